package com.AldaRen.ColorSplashEffects;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.AldaRen.ColorSplashEffects.ui.activity.LoadingActivity;

import mylibsutil.util.SharePrefUtils;

/**
 * The reminder scheduled by AppUtils.startTaskService: when the app was last opened longer ago
 * than the scheduled delay, it posts a notification that opens LoadingActivity.
 */
public class ReminderReceiver extends BroadcastReceiver {
    public static final String EXTRA_DELAY = "EXTRA_DELAY";
    public static final String CHANNEL_ID = "reminder";
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        long delay = intent.getLongExtra(EXTRA_DELAY, 0);
        long lastOpenApp = SharePrefUtils.getLong("LAST_OPEN_APP", 0);
        if (System.currentTimeMillis() - lastOpenApp < delay) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent openApp = new Intent(context, LoadingActivity.class);
        openApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openApp, AppUtils.pendingIntentFlags());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_message))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
