// Stand-in for mylibsutil.myinterface.IDoBackGround (the maker's utility library, not served):
// onDoBackGround runs on a worker thread, onCompleted afterwards on the main thread.
package mylibsutil.myinterface;

public interface IDoBackGround {
    void onDoBackGround(boolean isCancelled);

    void onCompleted();
}
