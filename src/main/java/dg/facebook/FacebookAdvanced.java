/*
 * Loads Facebook native ads and binds each loaded ad into a view that is added to a caller's
 * container. reloadAds creates a NativeAd and gives it a listener whose onAdLoaded reuses a
 * supplied view or inflates the 300dp or 100dp layout, then calls fillData. It then starts the
 * load, records the ad under a non-empty key so destroy can release it later, and schedules a
 * check after TIMEOUT. The shared instance from getInstance keeps the key map, the timeout flag
 * and the timeout listener across calls. clear drops that instance so the next getInstance builds
 * a fresh one.
 */
package dg.facebook;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

public class FacebookAdvanced {
    /**
     * Shared instance, created lazily by getInstance and reset to null by clear.
     */
    private static FacebookAdvanced facebookAdvanced;
    private final String TAG = "FacebookAdvanced";
    /**
     * Maps caller-chosen keys to the ad last loaded under each, so destroy(key) can find it; only
     * non-empty keys are stored.
     */
    private HashMap<String, NativeAd> nativeAdHashMap = new HashMap<>();
    /**
     * Set by a timeout check that finds its ad not loaded. Only the constructor resets it, so once
     * true, reloadAds schedules no further checks on this instance.
     */
    private boolean isTimeOut = false;
    /**
     * Delay handed to UtilLib.handlerDelay before the load check runs.
     */
    private final int TIMEOUT = 5000;
    private OnFacebookTimeOutListener onFacebookTimeOutListener;

    public FacebookAdvanced() {
        nativeAdHashMap = new HashMap<>();
        isTimeOut = false;
        onFacebookTimeOutListener = null;
    }

    /**
     * Creates the shared instance on first use; an object built with the public constructor has
     * its own separate map and flag.
     */
    public static FacebookAdvanced getInstance() {
        if (facebookAdvanced == null) {
            facebookAdvanced = new FacebookAdvanced();
            L.e("FacebookAdvanced", "Create new FacebookAdvanced");
        }
        return facebookAdvanced;
    }

    /**
     * Drops the shared instance without destroying the ads in its map. The next getInstance starts
     * with an empty map and isTimeOut false.
     */
    public static void clear() {
        facebookAdvanced = null;
    }


    /**
     * Passes no prebuilt view and no options, so a layout is inflated on load and the layout's own
     * colors are kept.
     */
    public void reloadAds(final Activity activity, String placementID, final LinearLayout adContainer, final AdSizeAdvanced adSizeAdvanced, final OnFacebookAdvancedListener onFacebookAdvancedListener, String keyManager) {
        reloadAds(activity, placementID, adContainer, null, adSizeAdvanced, onFacebookAdvancedListener, null, keyManager);
    }

    /**
     * Passes null options, so a supplied adViewFacebook is used as is, with no colors overridden.
     */
    public void reloadAds(final Activity activity, String placementID, final LinearLayout adContainer, final RelativeLayout adViewFacebook, final AdSizeAdvanced adSizeAdvanced, final OnFacebookAdvancedListener onFacebookAdvancedListener, String keyManager) {
        reloadAds(activity, placementID, adContainer, adViewFacebook, adSizeAdvanced, onFacebookAdvancedListener, null, keyManager);
    }

    /**
     * A non-null adViewFacebook is filled instead of an inflated layout. The listener may be null;
     * otherwise it gets OnAdLoadFail with the SDK error message, or OnAdLoaded after the view is
     * bound.
     */
    public void reloadAds(final Activity activity, String placementID, final LinearLayout adContainer, final RelativeLayout adViewFacebook, final AdSizeAdvanced adSizeAdvanced, final OnFacebookAdvancedListener onFacebookAdvancedListener, final FacebookAdvancedOptions facebookAdvancedOptions, String keyManager) {
        final NativeAd nativeAd = new NativeAd(activity, placementID);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                String error = adError.getErrorMessage();
                L.e(TAG, "onError = " + error);
                if (onFacebookAdvancedListener != null) {
                    onFacebookAdvancedListener.OnAdLoadFail(error);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                L.e(TAG, "onAdLoaded");
                LayoutInflater layoutInflater = LayoutInflater.from(activity);
                RelativeLayout adView = adViewFacebook;
                // Any size other than HEIGHT_300DP, null included, gets the 100dp layout, which
                // has no media view.
                if (adSizeAdvanced == AdSizeAdvanced.HEIGHT_300DP) {
                    if (adView == null) {
                        adView = (RelativeLayout) layoutInflater.inflate(R.layout.facebook_advanced_layout_300dp, adContainer, false);
                    }

                    fillData(activity, nativeAd, adSizeAdvanced, adView, adContainer, facebookAdvancedOptions);
                } else {
                    if (adView == null) {
                        adView = (RelativeLayout) layoutInflater.inflate(R.layout.facebook_advanced_layout_100dp, adContainer, false);
                    }

                    fillData(activity, nativeAd, adSizeAdvanced, adView, adContainer, facebookAdvancedOptions);

                }

                // Fires only after fillData has put the view into adContainer.
                if (onFacebookAdvancedListener != null) {
                    onFacebookAdvancedListener.OnAdLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // With a null or empty keyManager the ad is not tracked, and destroy can never reach it.
        nativeAd.loadAd();
        // A repeated key replaces the earlier map entry, and the replaced ad is destroyed.
        if (keyManager != null && keyManager.length() > 0) {
            destroy(keyManager);
            nativeAdHashMap.put(keyManager, nativeAd);
            L.e(TAG, "Add keyManager = " + keyManager + " nativeAdHashMap.size = " + nativeAdHashMap.size());
        }


        // For example, if the first call's ad is not loaded when its check runs, isTimeOut becomes
        // true and later calls schedule nothing. Two calls made before any check runs each
        // schedule a check, so OnTimeOut can fire more than once.
        if (!isTimeOut) {
            UtilLib.getInstance().handlerDelay(new IHandler() {
                @Override
                public void doWork() {
                    // Only this call's ad is checked, and the load is not cancelled. A late
                    // onAdLoaded still binds the view and reports success after OnTimeOut.
                    if (!nativeAd.isAdLoaded()) {
                        isTimeOut = true;
                        // The listener is read when the check runs, so one set after reloadAds
                        // still receives the callback.
                        if (onFacebookTimeOutListener != null) {
                            onFacebookTimeOutListener.OnTimeOut();
                        }
                        L.e(TAG, "");
                        L.e(TAG, "Facebook time out");
                    }
                }
            }, TIMEOUT);
        }
    }

    /**
     * Adds the view to the container before binding, so each successful load appends another view;
     * a view that already has a parent is moved, as a view can have only one. The layout must
     * contain every id looked up below; the media view exists only in the 300dp layout.
     */
    private void fillData(Activity activity, NativeAd nativeAd, AdSizeAdvanced adSizeAdvanced, RelativeLayout adView, LinearLayout adContainer, FacebookAdvancedOptions facebookAdvancedOptions) {
        if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
        adContainer.addView(adView);

        // Create native UI using the ad metadata.
        RelativeLayout mainView = adView.findViewById(R.id.mainView);
        ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = null;
        // Outside 300dp, nativeAdMedia stays null, so the uses below sit behind the same size
        // test.
        if (adSizeAdvanced == AdSizeAdvanced.HEIGHT_300DP) {
            nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        }
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdBody.setText(nativeAd.getAdBody());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        // Download and display the ad icon.
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        // Show the ad media.
        if (adSizeAdvanced == AdSizeAdvanced.HEIGHT_300DP) {
            nativeAdMedia.setNativeAd(nativeAd);

        }

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // A new AdChoicesView is appended on every call, so filling the same adView again adds
        // another one to its container.
        AdChoicesView adChoicesView = new AdChoicesView(activity, nativeAd, true);
        adChoicesContainer.addView(adChoicesView);

        // With null options, every color and the button background keep the layout defaults.
        if (facebookAdvancedOptions != null) {
            int backgroundColor = facebookAdvancedOptions.getBackgroundColor();
            // 0 means "keep the layout default", so 0 (fully transparent) can never be applied.
            if (backgroundColor != 0) {
                mainView.setBackgroundColor(backgroundColor);
            }
            int titleTextColor = facebookAdvancedOptions.getTitleTextColor();
            if (titleTextColor != 0) {
                nativeAdTitle.setTextColor(titleTextColor);
            }
            int socialTextColor = facebookAdvancedOptions.getSocialTextColor();
            if (socialTextColor != 0) {
                nativeAdSocialContext.setTextColor(socialTextColor);
            }

            // A null drawable keeps the layout's button background.
            Drawable selectorButton = facebookAdvancedOptions.getSelectorButton();
            if (selectorButton != null) {
                nativeAdCallToAction.setBackground(selectorButton);
            }
            int textButtonColor = facebookAdvancedOptions.getButtonTextColor();
            if (textButtonColor != 0) {
                nativeAdCallToAction.setTextColor(textButtonColor);
            }
        }

        // Collect the title, CTA button, media and icon as clickable views.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        if (adSizeAdvanced == AdSizeAdvanced.HEIGHT_300DP) {
            clickableViews.add(nativeAdMedia);
        }
        clickableViews.add(nativeAdIcon);

        // Register the clickable views to listen for clicks.
        nativeAd.registerViewForInteraction(adContainer, clickableViews);
    }

    /**
     * Does nothing for an unknown, null or empty key. The entry is removed before destroy, so the
     * map never holds an ad that has already been destroyed.
     */
    public void destroy(String keyManager) {
        NativeAd nativeAd = nativeAdHashMap.get(keyManager);
        if (nativeAd != null) {
            nativeAdHashMap.remove(keyManager);
            nativeAd.destroy();
            L.e(TAG, "");
            L.e(TAG, "destroy keyManager = " + keyManager + " \t nativeAdHashMap.size = " + nativeAdHashMap.size());
        }
    }

    public OnFacebookTimeOutListener getOnFacebookTimeOutListener() {
        return onFacebookTimeOutListener;
    }

    /**
     * Shared by every reloadAds on this instance; replacing it also redirects checks that are
     * already scheduled.
     */
    public void setOnFacebookTimeOutListener(OnFacebookTimeOutListener onFacebookTimeOutListener) {
        this.onFacebookTimeOutListener = onFacebookTimeOutListener;
    }
}
