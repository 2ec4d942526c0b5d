// Stand-in for mylibsutil.util.ViewUtils (the maker's utility library, not served):
// unbinds drawables from a view tree being destroyed, so they don't keep it alive.
package mylibsutil.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    public static void clearActivity(Activity activity) {
        if (activity.getWindow() != null) clearRootView(activity.getWindow().peekDecorView());
    }

    public static void clearRootView(View view) {
        if (view == null) return;
        Drawable background = view.getBackground();
        if (background != null) background.setCallback(null);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearRootView(group.getChildAt(i));
            }
        }
    }
}
