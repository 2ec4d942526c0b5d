/*
 * Wraps one rewarded video ad from Google Mobile Ads in a shared instance that getInstance creates
 * on first use. init stores the ad unit key, gets the ad, attaches a listener that forwards each
 * event to the two public listener fields, and starts the first load; reload and the show methods
 * need init to have run, because they use that key and ad. The show methods display the ad only
 * when it is loaded and otherwise request a load. Closing or rewarding starts the next load, so a
 * later show can find an ad ready.
 */
package dg.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import mylibsutil.util.L;

public class ManagerRewardedVideoAd {

    private final String TAG = "RewardedVideoAd";
    /**
     * Set by getInstance on its first call; the constructor is public too, so callers can also
     * make separate instances.
     */
    private static ManagerRewardedVideoAd managerRewardedVideoAd;
    private String keyRewardedVideoAd;
    private RewardedVideoAd rewardedVideoAd;

    public ManagerRewardedVideoAd() {
    }

    public static ManagerRewardedVideoAd getInstance() {
        if (managerRewardedVideoAd == null) {
            managerRewardedVideoAd = new ManagerRewardedVideoAd();
        }
        return managerRewardedVideoAd;
    }

    public void init(Activity activity, String keyRewardedVideoAd) {
        L.e(TAG, "Ad Init");
        this.keyRewardedVideoAd = keyRewardedVideoAd;
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        // The callbacks read the listener fields when each event fires, so a listener assigned
        // after init still receives later events.
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (myRewardedVideoAdListener != null)
                    myRewardedVideoAdListener.onRewardedVideoAdLoaded();
                L.e(TAG, "Ad Loaded");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                if (myRewardedVideoAdListener != null)
                    myRewardedVideoAdListener.onRewardedVideoAdOpened();
                L.e(TAG, "Ad Opened");
            }

            @Override
            public void onRewardedVideoStarted() {
                if (myRewardedVideoAdListener != null)
                    myRewardedVideoAdListener.onRewardedVideoStarted();
                L.e(TAG, "Ad Started");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                if (myRewardedVideoAdListener != null)
                    myRewardedVideoAdListener.onRewardedVideoAdClosed();
                // Starts loading the next ad right after this one closes, so a later show does not
                // have to wait for a request it never made.
                reload();
                L.e(TAG, "Ad Closed");
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                if (myRewardedVideoAdListener != null)
                    myRewardedVideoAdListener.onRewarded();
                // The reward-only listener stays set after it fires; only the overload that takes
                // a full listener clears it.
                if (myRewardedVideoAdListenerRewarded != null)
                    myRewardedVideoAdListenerRewarded.onRewarded();
                else
                    L.e(TAG, "MyRewardedVideoAdListenerRewarded = Null");
                reload();
                L.e(TAG, "Ad Rewarded");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                if (myRewardedVideoAdListener != null)
                    myRewardedVideoAdListener.onRewardedVideoAdLeftApplication();
                L.e(TAG, "Ad Left Application");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                if (myRewardedVideoAdListener != null)
                    myRewardedVideoAdListener.onRewardedVideoAdFailedToLoad();
                L.e(TAG, "Ad Load Fail");
            }
        });
        reload();
    }

    /**
     * Does nothing before init, when the ad is null, and does nothing while an ad is already
     * loaded, so repeated calls do not replace a ready ad.
     */
    public void reload() {
        if (rewardedVideoAd != null && !rewardedVideoAd.isLoaded())
            rewardedVideoAd.loadAd(keyRewardedVideoAd, new AdRequest.Builder().build());
    }

    /**
     * Keeps whatever listeners earlier calls set, so their callbacks also fire for this showing.
     */
    public void showRewardedVideo() {
        if (rewardedVideoAd.isLoaded()) rewardedVideoAd.show();
        else reload();
    }

    /**
     * Receives every ad event; it is replaced by showRewardedVideo(MyRewardedVideoAdListener) only
     * when an ad is loaded, so a call that only triggers a reload keeps the old listener.
     */
    public MyRewardedVideoAdListener myRewardedVideoAdListener;

    public void showRewardedVideo(MyRewardedVideoAdListener myRewardedVideoAdListener) {
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            this.myRewardedVideoAdListener = myRewardedVideoAdListener;
            // A reward-only listener from an earlier show must not grant its reward again.
            this.myRewardedVideoAdListenerRewarded = null;
            rewardedVideoAd.show();
        } else reload();
    }

    public MyRewardedVideoAdListenerRewarded myRewardedVideoAdListenerRewarded;

    /**
     * Unlike the other overload, this leaves myRewardedVideoAdListener in place, so a full
     * listener from an earlier show keeps receiving events alongside this one.
     */
    public void showRewardedVideo(MyRewardedVideoAdListenerRewarded myRewardedVideoAdListenerRewarded) {
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            this.myRewardedVideoAdListenerRewarded = myRewardedVideoAdListenerRewarded;
            rewardedVideoAd.show();
        } else reload();
    }

    /**
     * This and the next two forward the host's lifecycle to the ad, and each needs init to have
     * run first.
     */
    public void onResume(Context context) {
        rewardedVideoAd.resume(context);
        L.e(TAG, "Ad onResume");
    }

    public void onPause(Context context) {
        rewardedVideoAd.pause(context);
        L.e(TAG, "Ad onPause");
    }

    public void onDestroy(Context context) {
        rewardedVideoAd.destroy(context);
        L.e(TAG, "Ad onDestroy");
    }

    /**
     * Returns false before init instead of reaching the null ad.
     */
    public boolean isLoaded() {
        if (rewardedVideoAd == null)
            return false;
        return getRewardedVideoAd().isLoaded();
    }

    public RewardedVideoAd getRewardedVideoAd() {
        return rewardedVideoAd;
    }

    public interface MyRewardedVideoAdListener {
        void onRewardedVideoAdLoaded();

        void onRewardedVideoAdOpened();

        void onRewardedVideoStarted();

        void onRewardedVideoAdClosed();

        void onRewarded();

        void onRewardedVideoAdLeftApplication();

        void onRewardedVideoAdFailedToLoad();
    }

    /**
     * For callers that only need to grant a reward; onRewarded calls it after the full listener,
     * if both are set.
     */
    public interface MyRewardedVideoAdListenerRewarded {
        void onRewarded();
    }
}
