// Stand-in for mylibsutil.util.T (the maker's utility library, not served): short toasts from the context given to init.
package mylibsutil.util;

import android.content.Context;
import android.widget.Toast;

public class T {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void show(int resId) {
        if (context != null) show(context.getString(resId));
    }

    public static void show(String msg) {
        if (context != null) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
