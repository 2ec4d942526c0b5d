/*
 * Chooses which network fills each ad slot, and in what order. Each create method first asks
 * Facebook; if Facebook reports failure, it makes the matching AdMob call with the same container
 * and listener. The caller therefore hears one final OnLoaded or OnLoadFail. Interstitials are
 * loaded from both networks up front and shown from whichever is ready, Facebook first.
 */
package lib.bazookastudio.admanager;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bazooka.networklibs.core.model.Advertisement;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import dg.admob.AdMobAd;
import dg.facebook.FacebookAd;
import dg.facebook.FacebookAdvanced;
import dg.facebook.OnFacebookAdvancedListener;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.OnAdsListener;

/**
 * Fills the screens' ad slots: Facebook first, AdMob when Facebook fails. LoadingActivity sets
 * the flags and keys; until it has (no keys), every slot reports its failure at once.
 */
public class AdManager {
    private static AdManager adManager;

    /**
     * isTestAd and isAdvanced are only stored and read back here; nothing in this class acts on
     * them.
     */
    private boolean isTestAd;
    private boolean isAdvanced;
    private boolean isShowFull;
    private boolean isShowAdvanced;
    private boolean isShowBanner;
    /**
     * Null until it is set; every create and init method checks it first.
     */
    private KeyAdParameter keyAdParameter;
    /**
     * Only stored here for other code to read.
     */
    private Advertisement advertisement;

    public static AdManager getInstance() {
        if (adManager == null) {
            adManager = new AdManager();
        }
        return adManager;
    }

    /**
     * Drops the flags and keys, and FacebookAdvanced's timeout state with them.
     */
    public static void clear() {
        // The next getInstance call builds a new manager with every flag false and no keys, so
        // slots fail until the flags and keys are set again.
        adManager = null;
        FacebookAdvanced.clear();
    }

    /**
     * Adds a native ad of the given size to adContainer: facebookView filled by FacebookAdvanced,
     * else adMobView filled by AdMob. The listener hears OnLoaded or OnLoadFail.
     */
    public void createAdvancedAndAddView(final Activity activity, final LinearLayout adContainer, final NativeAppInstallAdView adMobView, RelativeLayout facebookView, AdSizeAdvanced adSizeAdvanced, final OnAdsListener onAdsListener, final String keyManager) {
        if (!isShowAdvanced || keyAdParameter == null) {
            onAdsListener.OnLoadFail();
            return;
        }
        // Facebook's advanced key is used first; AdMob's advanced key is read only if Facebook
        // fails.
        FacebookAdvanced.getInstance().reloadAds(activity, keyAdParameter.getKeyFacebookParameter().getKEY_FACEBOOK_ADVANCED(), adContainer, facebookView, adSizeAdvanced, new OnFacebookAdvancedListener() {
            @Override
            public void OnAdLoaded() {
                onAdsListener.OnLoaded();
            }

            @Override
            public void OnAdLoadFail(String error) {
                // AdMob gets the caller's own listener, so its success or failure is the final
                // answer; there is no third fallback.
                AdMobAd.getInstance().createAdvanced(activity, keyAdParameter.getKeyAdMobParameter().getKEY_ADMOB_ADVANCED(), adContainer, adMobView, onAdsListener, keyManager);
            }
        }, keyManager);
    }

    /**
     * Adds a banner to adContainer: Facebook's, else AdMob's.
     */
    public void createBanner(final Activity activity, final LinearLayout adContainer, final AdSizeBanner adSizeBanner, final OnAdsListener onAdsListener, final String keyManager) {
        if (!isShowBanner || keyAdParameter == null) {
            onAdsListener.OnLoadFail();
            return;
        }
        FacebookAd.getInstance().loadBanner(activity, keyAdParameter.getKeyFacebookParameter().getKEY_FACEBOOK_BANNER(), adContainer, adSizeBanner, new OnAdsListener() {
            @Override
            public void OnLoaded() {
                onAdsListener.OnLoaded();
            }

            @Override
            public void OnLoadFail() {
                // The same fallback as the native slot, using AdMob's banner key and the caller's
                // listener.
                AdMobAd.getInstance().loadBanner(activity, keyAdParameter.getKeyAdMobParameter().getKEY_ADMOB_BANNER(), adContainer, adSizeBanner, onAdsListener, keyManager);
            }

            @Override
            public void OnCloseAds() {
                // Close events from the Facebook banner go straight to the caller.
                onAdsListener.OnCloseAds();
            }
        }, keyManager);
    }

    /**
     * Starts loading both networks' interstitials, for showInterstitialAd later.
     */
    public void initInterstitialAd(Activity activity) {
        if (!isShowFull || keyAdParameter == null) {
            return;
        }
        // Both networks load regardless of which one will be shown, so either can serve
        // showInterstitialAd.
        FacebookAd.getInstance().initInterstitialAd(activity, keyAdParameter.getKeyFacebookParameter().getKEY_FACEBOOK_FULL());
        AdMobAd.getInstance().initInterstitialAd(activity, keyAdParameter.getKeyAdMobParameter().getKEY_ADMOB_FULL());
    }

    /**
     * Shows a loaded interstitial and calls OnCloseAds when it closes; with none loaded,
     * OnCloseAds is called at once.
     */
    public void showInterstitialAd(final OnAdsListener onAdsListener) {
        final FacebookAd facebookAd = FacebookAd.getInstance();
        // Reads FacebookAd's interstitialAd field directly to check that Facebook's ad is loaded
        // before choosing it.
        if (isShowFull && facebookAd.interstitialAd != null && facebookAd.interstitialAd.isAdLoaded()) {
            facebookAd.setMyInterstitialAdListener(new FacebookAd.MyInterstitialAdListener() {
                @Override
                public void onInterstitialDismissed() {
                    // The listener is cleared on dismiss or on error, so a later show cannot reach
                    // this caller again; either way the caller continues through OnCloseAds.
                    facebookAd.setMyInterstitialAdListener(null);
                    onAdsListener.OnCloseAds();
                }

                @Override
                public void onError() {
                    facebookAd.setMyInterstitialAdListener(null);
                    onAdsListener.OnCloseAds();
                }

                @Override
                public void onInterstitialDisplayed() {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClicked() {
                }
            });
            facebookAd.showInterstitialAd();
        } else if (isShowFull && AdMobAd.getInstance().isInterstitialLoaded()) {
            // AdMob is tried only when Facebook has no loaded ad; with isShowFull off, neither
            // network is tried.
            AdMobAd.getInstance().showInterstitialAd(onAdsListener);
        } else {
            // With nothing to show, the caller is told at once, so code waiting for the close
            // still runs.
            onAdsListener.OnCloseAds();
        }
    }

    /**
     * Releases every network's ads kept under this key.
     */
    public void destroy(String keyManager) {
        // Call once per key to release whatever any of the three networks stored under it.
        FacebookAdvanced.getInstance().destroy(keyManager);
        FacebookAd.getInstance().destroy(keyManager);
        AdMobAd.getInstance().destroy(keyManager);
    }

    public boolean isTestAd() {
        return isTestAd;
    }

    public void setTestAd(boolean testAd) {
        isTestAd = testAd;
    }

    public boolean isAdvanced() {
        return isAdvanced;
    }

    public void setAdvanced(boolean advanced) {
        isAdvanced = advanced;
    }

    public void setShowFull(boolean showFull) {
        isShowFull = showFull;
    }

    public void setShowAdvanced(boolean showAdvanced) {
        isShowAdvanced = showAdvanced;
    }

    public void setShowBanner(boolean showBanner) {
        isShowBanner = showBanner;
    }

    public KeyAdParameter getKeyAdParameter() {
        return keyAdParameter;
    }

    /**
     * The slots work only when these keys are set and the matching show flag is on; without keys
     * they fail at once.
     */
    public void setKeyAdParameter(KeyAdParameter keyAdParameter) {
        this.keyAdParameter = keyAdParameter;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }
}
