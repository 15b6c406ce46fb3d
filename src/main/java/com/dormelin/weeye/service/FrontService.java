/*
 * Foreground service that holds an ongoing notification for as long as it runs. startFrontService
 * uses startForegroundService on Android 8 and later. That obliges the service to call
 * startForeground soon after, and onStartCommand does so on every start after making sure the
 * low-importance channel exists. stopFrontService stops the service, onDestroy removes the
 * notification, and binding is not supported.
 */
package com.dormelin.weeye.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dormelin.weeye.R;

/**
 * Keep-alive foreground service: while it runs, a low-priority notification keeps the app process
 * (and so its MQTT channel) alive.
 */
public class FrontService extends Service {
    /**
     * Used both when creating the channel and when building the notification; the two must match,
     * or on Android 8 and later the notification has no channel.
     */
    private static final String CHANNEL_ID = "107120";
    private static final int NOTIFICATION_ID = 102;

    public static void startFrontService(Context context) {
        Intent intent = new Intent(context, FrontService.class);
        // From Android 8, an app in the background cannot start a service with startService, hence
        // the foreground variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopFrontService(Context context) {
        context.stopService(new Intent(context, FrontService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8; creating one again with an existing id does not add
        // a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm != null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.android_app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_small_app)
                .setContentTitle(getString(R.string.android_app_name))
                .setOngoing(true)
                .build();
        // Runs on every start, so each startForegroundService call is followed by startForeground.
        startForeground(NOTIFICATION_ID, notification);
        // START_STICKY asks the system to recreate the service if it is killed; the redelivered
        // intent may be null, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the notification, not just the foreground state.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
