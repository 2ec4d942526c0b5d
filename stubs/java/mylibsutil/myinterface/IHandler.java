// Stand-in for mylibsutil.myinterface.IHandler (the maker's utility library, not served): work run on the main looper.
package mylibsutil.myinterface;

public interface IHandler {
    void doWork();
}
