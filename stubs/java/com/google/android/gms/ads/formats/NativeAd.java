// Stand-in for com.google.android.gms.ads.formats.NativeAd (Google Mobile Ads, not served, not rebuilt).
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
}
