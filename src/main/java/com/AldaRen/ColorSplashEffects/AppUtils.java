package com.AldaRen.ColorSplashEffects;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.Locale;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;

/**
 * Permissions and their dialogs, locale, the Facebook key hash, screen tracking and the reminder.
 */
public class AppUtils {
    private static final String TAG = "AppUtils";
    private static Tracker tracker;

    public static boolean isPermissionAllow(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener askAgain) {
        showDenyDialog(activity, askAgain, null);
    }

    /**
     * "Ask again" runs askAgain; "Cancel" runs cancel when given, and closes the dialog.
     */
    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener askAgain, DialogInterface.OnClickListener cancel) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.permission_deny_message)
                .setPositiveButton(R.string.permission_ask_again, askAgain)
                .setNegativeButton(R.string.permission_cancel, cancel)
                .show();
    }

    /**
     * For a permission denied for good: "Go to settings" opens the app's settings page.
     */
    public static void showRememberDialog(final Activity activity) {
        showRememberDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(activity, activity.getPackageName());
            }
        }, null);
    }

    public static void showRememberDialog(Activity activity, DialogInterface.OnClickListener goToSettings, DialogInterface.OnClickListener cancel) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.permission_remember_message)
                .setPositiveButton(R.string.permission_go_to_settings, goToSettings)
                .setNegativeButton(R.string.permission_cancel, cancel)
                .show();
    }

    /**
     * The device's language code, e.g. "en" or "vi".
     */
    public static String getCurrentLocale() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isLocaleVn() {
        return "vi".equalsIgnoreCase(getCurrentLocale());
    }

    /**
     * Logs the base64 SHA hash of each signing certificate, the key hash Facebook asks for.
     */
    public static void genKeyHashFacebook(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                L.e("KeyHash", Base64.encodeToString(md.digest(), Base64.NO_WRAP));
            }
        } catch (Exception e) {
            L.e(TAG, "genKeyHashFacebook: " + e);
        }
    }

    /**
     * Plain stand-in for the analytics tracker: it logs each screen view.
     */
    public static class Tracker {
        public void sendScreenView(String screenName) {
            L.d("Tracker", "Screen view: " + screenName);
        }
    }

    public static synchronized Tracker getDefaultTracker(Application application) {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }

    public static void sendTracker(Application application) {
        getDefaultTracker(application).sendScreenView(application.getString(R.string.app_name));
    }

    /**
     * Flags for the reminder's PendingIntents: immutable where Android requires saying so.
     */
    static int pendingIntentFlags() {
        return Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /**
     * Schedules ReminderReceiver after delayMillis; a later call replaces the pending one.
     */
    public static void startTaskService(Context context, long delayMillis) {
        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.putExtra(ReminderReceiver.EXTRA_DELAY, delayMillis);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, pendingIntentFlags());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, pendingIntent);
    }
}
