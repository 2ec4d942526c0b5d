// Stand-in for mylibsutil.myinterface.IGetAsyncTaskLoader (the maker's utility library, not served):
// hands the caller the loader so it can cancel it.
package mylibsutil.myinterface;

public interface IGetAsyncTaskLoader {
    void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader);
}
