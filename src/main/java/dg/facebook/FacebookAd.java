/*
 * Manages Facebook Audience Network ads through one shared instance: one interstitial and one
 * banner held in fields, plus banners tracked by a caller-chosen key. initInterstitialAd builds
 * and loads the interstitial, forwards its events to mMyInterstitialAdListener and reloads it
 * after each dismissal; the show methods run their loaded check through UtilLib's handler. Banners
 * come two ways: addAdView_For_LayoutView reuses the adView field and adds the banner to a layout
 * before loading, while loadBanner creates an independent banner, places it in its container only
 * once loaded, and stores it in adViewHashMap under keyManager. onDestroy releases the field-held
 * ads; keyed banners are released one at a time by destroy(key).
 */
package dg.facebook;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.HashMap;

import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

public class FacebookAd {

    private final String TAG = "AdManager";

    public static final String KEY_FACEBOOK_FULL_TEST = "YOUR_PLACEMENT_ID";
    public static final String KEY_FACEBOOK_BANNER_TEST = "YOUR_PLACEMENT_ID";
    public static final String KEY_FACEBOOK_ADVANCED_TEST = "YOUR_PLACEMENT_ID";

    public InterstitialAd interstitialAd;
    public AdView adView;

    /**
     * Set by getInstance on its first call; being public and non-final, other code can also read
     * or replace it.
     */
    public static FacebookAd facebookAds;

    /**
     * Maps a keyManager string to the banner that loadBanner created for it, so destroy(key) can
     * find and release it later.
     */
    private HashMap<String, AdView> adViewHashMap = new HashMap<>();

    public FacebookAd() {
        adViewHashMap = new HashMap<>();
    }

    public static FacebookAd getInstance() {
        if (facebookAds == null) {
            facebookAds = new FacebookAd();
        }
        return facebookAds;
    }

    /**
     * A call while a loaded interstitial exists is ignored, even with a different ad_key, so the
     * existing ad stays; an existing ad that has not loaded yet is replaced by a new one for
     * ad_key.
     */
    public void initInterstitialAd(final Activity mActivity, final String ad_key) {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            return;
        }
        interstitialAd = new InterstitialAd(mActivity, ad_key);
        // Each callback reads mMyInterstitialAdListener when the event fires, so a temporary swap
        // such as the one in showInterstitialAd_And_Finish_Activity takes effect at once.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (mMyInterstitialAdListener != null)
                    mMyInterstitialAdListener.onInterstitialDisplayed();
                L.e(TAG, "initInterstitialAd onInterstitialDisplayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (mMyInterstitialAdListener != null)
                    mMyInterstitialAdListener.onInterstitialDismissed();
                L.e(TAG, "initInterstitialAd onInterstitialDismissed");
                // Reloads the same interstitial after it is dismissed so the next show can find it
                // ready; onError does not reload, so after a failed load a new initInterstitialAd
                // call is needed.
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (mMyInterstitialAdListener != null)
                    mMyInterstitialAdListener.onError();
                L.e(TAG, "initInterstitialAd onError = " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (mMyInterstitialAdListener != null)
                    mMyInterstitialAdListener.onAdLoaded();
                L.e(TAG, "initInterstitialAd onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (mMyInterstitialAdListener != null)
                    mMyInterstitialAdListener.onAdClicked();
                L.e(TAG, "initInterstitialAd onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        interstitialAd.loadAd();
    }

    /**
     * The loaded check runs when the handler work runs, not at call time; if nothing is loaded
     * then, nothing is shown and no load is started.
     */
    public void showInterstitialAd() {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    /**
     * Shows only when getRandomIndex(0, level) returns 0; any other result does nothing.
     */
    public void showInterstitialAdRandom(int level) {
        if (UtilLib.getInstance().getRandomIndex(0, level) == 0) {
            showInterstitialAd();
        }
    }

    /**
     * The loaded check happens after the delay, so an ad that finishes loading during the wait can
     * still be shown.
     */
    public void showInterstitialAdDelay(int timeDelay) {
        UtilLib.getInstance().handlerDelay(new IHandler() {
            @Override
            public void doWork() {
                showInterstitialAd();
            }
        }, timeDelay);
    }

    /**
     * Needs initInterstitialAd to have run first, because interstitialAd is read before any null
     * check; with no loaded ad the activity finishes at once.
     */
    public void showInterstitialAd_And_Finish_Activity(final Activity mActivity) {
        if (!interstitialAd.isAdLoaded()) {
            mActivity.finish();
        } else {
            // This replaces any interstitial listener set earlier until the ad is dismissed or
            // fails; then the earlier one is put back, so the activity is finished only once.
            final MyInterstitialAdListener previousListener = mMyInterstitialAdListener;
            mMyInterstitialAdListener = new MyInterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed() {
                }

                @Override
                public void onInterstitialDismissed() {
                    mMyInterstitialAdListener = previousListener;
                    mActivity.finish();
                }

                @Override
                public void onError() {
                    mMyInterstitialAdListener = previousListener;
                    mActivity.finish();
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClicked() {
                }
            };
            showInterstitialAd();
        }
    }

    /**
     * Used only by the field-held banner built in initAdView; banners from loadBanner report
     * through their OnAdsListener instead.
     */
    public MyAdViewAdListener mMyAdViewAdListener;

    /**
     * Each call replaces the adView field and destroys the banner it held, so onDestroyAdView()
     * reaches the most recent one.
     */
    private void initAdView(Activity mActivity, String ad_key) {
        if (adView != null)
            adView.destroy();
        adView = new AdView(mActivity, ad_key, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onError();
                L.e(TAG, "initAdView onError");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdLoaded();
                L.e(TAG, "initAdView onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdClicked();
                L.e(TAG, "initAdView onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    /**
     * idLayout must name a LinearLayout in the activity; the banner is added before loading
     * starts, and the container is not cleared first, so earlier children stay.
     */
    public void addAdView_For_LayoutView(Activity mActivity, int idLayout, String ad_key) {
        initAdView(mActivity, ad_key);
        LinearLayout l = mActivity.findViewById(idLayout);
        l.addView(adView);
        adView.loadAd();
    }

    /**
     * Same as the overload above, but looks the layout up inside mView instead of the activity.
     */
    public void addAdView_For_LayoutView(Activity mActivity, int idLayout, View mView, String ad_key) {
        initAdView(mActivity, ad_key);
        LinearLayout l = mView.findViewById(idLayout);
        l.addView(adView);
        adView.loadAd();
    }

    /**
     * Affects only the banner in the adView field; keyed banners from loadBanner are untouched.
     */
    public void onDestroyAdView() {
        if (adView != null)
            adView.destroy();
    }

    /**
     * Keyed banners stored in adViewHashMap are not released here; each needs destroy(key).
     */
    public void onDestroy() {
        if (adView != null)
            adView.destroy();
        if (interstitialAd != null)
            interstitialAd.destroy();
    }

    /**
     * This and the next overload pass a null listener; a null adSize selects the 50 dp banner.
     */
    private void loadBanner(Activity mActivity, String ad_key, LinearLayout layoutContainer, String keyManager) {
        loadBanner(mActivity, ad_key, layoutContainer, null, null, keyManager);
    }

    private void loadBanner(Activity mActivity, String ad_key, LinearLayout layoutContainer, AdSizeBanner adSize, String keyManager) {
        loadBanner(mActivity, ad_key, layoutContainer, adSize, null, keyManager);
    }

    /**
     * Size mapping: null or HEIGHT_50DP gives BANNER_HEIGHT_50, HEIGHT_100DP gives
     * BANNER_HEIGHT_90, and any other value gives RECTANGLE_HEIGHT_250; the local adView shadows
     * the field, so this banner is independent of initAdView and onDestroyAdView.
     */
    public void loadBanner(Activity mActivity, String ad_key, final LinearLayout layoutContainer, AdSizeBanner adSize, final OnAdsListener onAdsListener, final String keyManager) {
        L.e(TAG, "Facebook : Start load banner");
        final AdView adView;
        if (adSize == null || adSize == AdSizeBanner.HEIGHT_50DP) {
            adView = new AdView(mActivity, ad_key, AdSize.BANNER_HEIGHT_50);
        } else if (adSize == AdSizeBanner.HEIGHT_100DP) {
            adView = new AdView(mActivity, ad_key, AdSize.BANNER_HEIGHT_90);
        } else {
            adView = new AdView(mActivity, ad_key, AdSize.RECTANGLE_HEIGHT_250);
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                L.e(TAG, "Facebook : Load banner error keyManager = " + keyManager + "\t AdError = " + adError.getErrorMessage());
                if (onAdsListener != null)
                    onAdsListener.OnLoadFail();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                L.e(TAG, "Facebook : Load banner done keyManager = " + keyManager);
                // Android refuses to add a view that already has a parent, so the banner is
                // detached first; the container is then cleared so it shows only this banner.
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeView(adView);
                    L.e(TAG, "Facebook : Remove adView");
                }
                layoutContainer.removeAllViews();
                layoutContainer.addView(adView);
                if (onAdsListener != null)
                    onAdsListener.OnLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Loading starts before the banner is registered, so a later destroy(keyManager) can
        // release it even before its load completes.
        adView.loadAd();
        // Only a non-empty key is tracked, so a banner loaded with a null or empty key cannot be
        // destroyed through destroy(key). Reusing a key destroys the banner stored there before.
        if (keyManager != null && keyManager.length() > 0) {
            destroy(keyManager);
            adViewHashMap.put(keyManager, adView);
        }
    }

    /**
     * Unknown or untracked keys do nothing; a found banner is destroyed and its entry removed, so
     * a repeated call for the same key is a no-op.
     */
    public void destroy(String keyManager) {
        AdView adView = adViewHashMap.get(keyManager);
        if (adView != null) {
            adView.destroy();
            L.e(TAG, "Facebook : Destroy adView");
            adViewHashMap.remove(keyManager);
        }
    }

    public MyAdViewAdListener getMyAdViewAdListener() {
        return mMyAdViewAdListener;
    }

    public void setMyAdViewAdListener(MyAdViewAdListener mMyAdViewAdListener) {
        this.mMyAdViewAdListener = mMyAdViewAdListener;
    }

    public MyInterstitialAdListener mMyInterstitialAdListener;

    public MyInterstitialAdListener getMyInterstitialAdListener() {
        return mMyInterstitialAdListener;
    }

    /**
     * Replaces the single listener that receives every interstitial event;
     * showInterstitialAd_And_Finish_Activity overrides it for one showing and then restores the
     * listener it found.
     */
    public void setMyInterstitialAdListener(
            MyInterstitialAdListener mMyInterstitialAdListener) {
        this.mMyInterstitialAdListener = mMyInterstitialAdListener;
    }

    /**
     * Receives the interstitial events forwarded by initInterstitialAd's listener; impression
     * logging is not forwarded.
     */
    public interface MyInterstitialAdListener {
        public void onInterstitialDismissed();

        public void onError();

        public void onInterstitialDisplayed();

        public void onAdLoaded();

        public void onAdClicked();
    }

    /**
     * Receives the events of the banner in the adView field.
     */
    public interface MyAdViewAdListener {
        public void onError();

        public void onAdLoaded();

        public void onAdClicked();
    }
}
