// Stand-in for mylibsutil.myinterface.OnCustomClickListener (the maker's utility library, not served):
// called when a touch set by UtilLib.setOnCustomTouchViewScale is released on the view.
package mylibsutil.myinterface;

import android.view.MotionEvent;
import android.view.View;

public interface OnCustomClickListener {
    void OnCustomClick(View view, MotionEvent event);
}
