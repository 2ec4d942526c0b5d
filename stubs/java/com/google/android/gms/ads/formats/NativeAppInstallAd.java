// Stand-in for com.google.android.gms.ads.formats.NativeAppInstallAd (Google Mobile Ads, not served, not rebuilt): none is ever loaded.
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd extends NativeAd {

    public abstract void destroy();

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
