// Stand-in for mylibsutil.myinterface.AsyncTaskLoader (the maker's utility library, not served):
// a cancellable AsyncTask running IDoBackGround; onCompleted runs on the main thread unless cancelled.
package mylibsutil.myinterface;

import android.os.AsyncTask;

public class AsyncTaskLoader extends AsyncTask<Void, Void, Void> {

    private final IDoBackGround doBackGround;

    public AsyncTaskLoader(IDoBackGround doBackGround) {
        this.doBackGround = doBackGround;
    }

    @Override
    protected Void doInBackground(Void... params) {
        doBackGround.onDoBackGround(isCancelled());
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        doBackGround.onCompleted();
    }
}
