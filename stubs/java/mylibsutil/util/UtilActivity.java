// Stand-in for mylibsutil.util.UtilActivity (the maker's utility library, not served).
package mylibsutil.util;

import android.app.Activity;
import android.view.WindowManager;

public class UtilActivity {

    /** Hides the status bar for the activity's window. */
    public static void requestFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
