/*
 * Loads AdMob ads into given containers and keeps handles so they can be released later. One
 * process-wide instance holds the isShow switch, one interstitial, and two maps from a caller's
 * key to its banner or native ad. Results go back through OnAdsListener: OnLoaded once the ad is
 * in its container, OnLoadFail on an error or when showing is off.
 */
package dg.admob;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.HashMap;

import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.L;

/**
 * AdMob side of AdManager: native (advanced) ads, banners and one interstitial. Ads loaded with a
 * key are kept so destroy(key) can release them. While isShow is false nothing is requested and
 * every slot reports its failure.
 */
public class AdMobAd {
    private final String TAG = "AdMobAd";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AdMobAd adMobAd;
    /**
     * Checked when each load starts; turning it off does not remove ads already shown.
     */
    private boolean isShow = true;
    private InterstitialAd interstitialAd;
    /**
     * Set by showInterstitialAd and cleared after its OnCloseAds, so each show notifies one
     * listener once.
     */
    private OnAdsListener interstitialListener;
    private HashMap<String, AdView> adViewHashMap = new HashMap<>();
    private HashMap<String, NativeAppInstallAd> nativeAdHashMap = new HashMap<>();

    public static AdMobAd getInstance() {
        if (adMobAd == null) {
            adMobAd = new AdMobAd();
        }
        return adMobAd;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * On load the ad is bound to adMobView, which replaces the container's content.
     */
    public void createAdvanced(Activity activity, String adKey, final LinearLayout adContainer, final NativeAppInstallAdView adMobView, final OnAdsListener onAdsListener, final String keyManager) {
        if (!isShow) {
            onAdsListener.OnLoadFail();
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(activity, adKey)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                        L.e(TAG, "AdMob : Load advanced done keyManager = " + keyManager);
                        // A null or empty key keeps the ad out of the map, so destroy cannot
                        // release it later.
                        if (keyManager != null && keyManager.length() > 0)
                            nativeAdHashMap.put(keyManager, nativeAppInstallAd);
                        adMobView.setNativeAd(nativeAppInstallAd);
                        // Clearing the container first means a reload replaces the previous ad
                        // instead of adding a second one.
                        adContainer.removeAllViews();
                        adContainer.addView(adMobView);
                        onAdsListener.OnLoaded();
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        L.e(TAG, "AdMob : Load advanced error = " + errorCode);
                        onAdsListener.OnLoadFail();
                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * HEIGHT_50DP (or null) is a banner, HEIGHT_100DP a large banner and HEIGHT_250DP a medium
     * rectangle. The banner is added to the container only after it loads.
     */
    public void loadBanner(Activity activity, String adKey, final LinearLayout adContainer, AdSizeBanner adSizeBanner, final OnAdsListener onAdsListener, String keyManager) {
        if (!isShow) {
            onAdsListener.OnLoadFail();
            return;
        }
        final AdView adView = new AdView(activity);
        // Any other size value, HEIGHT_250DP included, falls through to a medium rectangle.
        if (adSizeBanner == null || adSizeBanner == AdSizeBanner.HEIGHT_50DP) {
            adView.setAdSize(AdSize.BANNER);
        } else if (adSizeBanner == AdSizeBanner.HEIGHT_100DP) {
            adView.setAdSize(AdSize.LARGE_BANNER);
        } else {
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        }
        adView.setAdUnitId(adKey);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The container keeps its old content until a banner arrives, so a failed load
                // leaves it unchanged.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                onAdsListener.OnLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                L.e(TAG, "AdMob : Load banner error = " + errorCode);
                onAdsListener.OnLoadFail();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
        // Unlike a native ad, the banner is stored as soon as its load starts, so destroy(key)
        // also reaches a banner that is still loading.
        if (keyManager != null && keyManager.length() > 0)
            adViewHashMap.put(keyManager, adView);
    }

    /**
     * Keeps the loaded interstitial; a closed one loads the next.
     */
    public void initInterstitialAd(Activity activity, String adKey) {
        // Only the first call creates the interstitial; later calls keep it, even with a different
        // key or activity. With isShow off none is ever created, and isInterstitialLoaded then
        // reports false.
        if (!isShow || interstitialAd != null) {
            return;
        }
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adKey);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (interstitialListener != null) {
                    // The listener is dropped after use, so a later close cannot call it a second
                    // time.
                    interstitialListener.OnCloseAds();
                    interstitialListener = null;
                }
                // Reloading on close gets the next interstitial ready for a later show.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public boolean isInterstitialLoaded() {
        return isShow && interstitialAd != null && interstitialAd.isLoaded();
    }

    /**
     * Call only when isInterstitialLoaded(); the listener hears OnCloseAds when the ad closes.
     */
    public void showInterstitialAd(OnAdsListener onAdsListener) {
        interstitialListener = onAdsListener;
        interstitialAd.show();
    }

    public void destroy(String keyManager) {
        // Both maps are checked because one key may hold both a banner and a native ad; an unknown
        // key does nothing.
        AdView adView = adViewHashMap.remove(keyManager);
        if (adView != null) {
            adView.destroy();
        }
        NativeAppInstallAd nativeAd = nativeAdHashMap.remove(keyManager);
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
