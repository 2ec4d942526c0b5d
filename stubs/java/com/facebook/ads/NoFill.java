// Part of the stand-in for Facebook Audience Network (not served, not rebuilt): no ad is ever
// filled; a load reports AdError.NO_FILL to its listener on the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

class NoFill {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    static void report(final Ad ad, final AdListener listener) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
