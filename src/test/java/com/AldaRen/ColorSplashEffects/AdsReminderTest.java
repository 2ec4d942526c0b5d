/*
 * Checks two app-wide behaviours under Robolectric. First, the reminder alarm scheduled by
 * AppUtils.startTaskService posts a notification only when the app was last opened longer ago than
 * the alarm delay, with time scripted through the LAST_OPEN_APP preference written just before the
 * alarm fires. Second, the AdManager singleton's advanced, banner and interstitial slots report
 * failure or closing to their listeners without adding anything to the view. The ad test first
 * builds LoadingActivity offline so the shared ad state is set, then clears the singleton to show
 * that a slot with no keys fails synchronously.
 */
package com.AldaRen.ColorSplashEffects;

import static com.AldaRen.ColorSplashEffects.TestSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;

import com.AldaRen.ColorSplashEffects.ui.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

import lib.bazookastudio.admanager.AdManager;
import mylibsutil.AdSizeAdvanced;
import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.SharePrefUtils;

/** The reminder and the ad slots as the stand-in networks leave them. */
@RunWith(RobolectricTestRunner.class)
public class AdsReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Schedules the reminder with the given delay, fires it after backdating the last open by
     * lastOpenAgo ms, and returns every notification the manager holds, so earlier calls in the
     * same test count too.
     */
    private List<Notification> fire(long delay, long lastOpenAgo) {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Taken before scheduling, so the trigger-time check below holds however long
        // startTaskService takes.
        long now = System.currentTimeMillis();
        AppUtils.startTaskService(app, delay);
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= now + delay);
        // Written between scheduling and firing, so the value seen when the alarm goes off is this
        // backdated one.
        SharePrefUtils.putLong("LAST_OPEN_APP", System.currentTimeMillis() - lastOpenAgo);
        shadowOf(alarms).fireAlarm(alarm);
        // Lets the work started by the alarm finish before the notifications are read.
        idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void reminderNotifiesOnlyWhenLastOpenIsOlderThanDelay() {
        // 1000 ms ago is within the 60000 ms delay, so nothing is posted; the next call uses
        // 120000 ms ago, past the delay, so exactly one notification appears.
        assertTrue(fire(60000, 1000).isEmpty());
        List<Notification> shown = fire(60000, 120000);
        assertEquals(1, shown.size());
        // Tapping the notification must open LoadingActivity.
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Records each callback as a word in call order, so one string comparison checks both which
     * callbacks ran and how many times.
     */
    private static class Heard implements OnAdsListener {
        String calls = "";

        @Override
        public void OnLoaded() {
            calls += "loaded ";
        }

        @Override
        public void OnLoadFail() {
            calls += "fail ";
        }

        @Override
        public void OnCloseAds() {
            calls += "close ";
        }
    }

    @Test
    public void slotsFailAfterBothNetworksAndInterstitialClosesAtOnce() {
        // The splash (offline: no server keys) sets the flags and keys.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        LinearLayout slot = new LinearLayout(activity);
        Heard advanced = new Heard();
        Heard banner = new Heard();
        AdManager.getInstance().createAdvancedAndAddView(activity, slot, CustomLayoutAdvanced.getAdMobView300dpForMenuLeftOrSave(activity),
                CustomLayoutAdvanced.getFacebookView300dpForMenuLeftOrSave(activity), AdSizeAdvanced.HEIGHT_300DP, advanced, "k");
        AdManager.getInstance().createBanner(activity, slot, AdSizeBanner.HEIGHT_250DP, banner, "k");
        // No listener is called synchronously; the failures arrive only once queued work runs.
        assertTrue((advanced.calls + banner.calls).isEmpty());
        idle();
        // Each slot reports exactly one failure and adds no view to the shared slot.
        assertEquals("fail ", advanced.calls);
        assertEquals("fail ", banner.calls);
        assertEquals(0, slot.getChildCount());

        Heard full = new Heard();
        // With no interstitial loaded, showing one calls OnCloseAds synchronously, before
        // showInterstitialAd returns.
        AdManager.getInstance().showInterstitialAd(full);
        assertEquals("close ", full.calls);
        // Releases the ads registered under key "k" before the singleton is cleared.
        AdManager.getInstance().destroy("k");

        // Before any keys are set, a slot fails at once.
        AdManager.clear();
        Heard early = new Heard();
        AdManager.getInstance().createBanner(activity, slot, AdSizeBanner.HEIGHT_250DP, early, "k");
        assertEquals("fail ", early.calls);
    }
}
