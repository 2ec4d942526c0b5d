// Stand-in for com.bazooka.firebasetrackerlib.TimeoutUtils (the maker's Firebase helper library).
package com.bazooka.firebasetrackerlib;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs one task on the main looper after TIMEOUT ms; removeDelay() drops it if it has not run.
 */
public class TimeoutUtils {
    public static final long TIMEOUT = 5000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public static TimeoutUtils newInstance() {
        return new TimeoutUtils();
    }

    public void run(Runnable runnable) {
        removeDelay();
        pending = runnable;
        handler.postDelayed(runnable, TIMEOUT);
    }

    public void removeDelay() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
