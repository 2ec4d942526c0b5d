// Part of the stand-in for Google Mobile Ads (not served, not rebuilt): no ad is ever filled; a
// load reports ERROR_CODE_NO_FILL to its listener on the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

class NoFill {
    private static final int ERROR_CODE_NO_FILL = 3;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    static void report(final AdListener listener) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }
}
