// Stand-in for com.facebook.ads.AdView (Facebook Audience Network, not served, not rebuilt): an empty banner view that never fills.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        NoFill.report(this, adListener);
    }

    public void destroy() {
        adListener = null;
    }
}
