// Stand-in for mylibsutil.myinterface.IOnResourceReady (the maker's utility library, not served):
// result of ExtraUtils.displayImage.
package mylibsutil.myinterface;

import android.graphics.Bitmap;

public interface IOnResourceReady {
    void OnResourceReady(Bitmap bitmap);

    void onLoadFailed();
}
