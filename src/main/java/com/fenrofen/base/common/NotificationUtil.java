/*
 * Posts a notification for each pushed JSON message and records its id, so that clearNotification
 * can cancel them all later. Both methods are synchronized on the class, which guards the shared
 * id counter and id list.
 */
package com.fenrofen.base.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Notifications of pushed messages; {@link #clearNotification} removes the ones it posted. */
public class NotificationUtil {

    /**
     * Ids of the notifications posted and not yet cleared, in posting order.
     */
    private static final List<Integer> notificationIds = new ArrayList<>();
    /**
     * Each post takes the next value: the first gets 1000, the second 1001.
     */
    private static int nextId = 1000;

    /**
     * Shows a pushed message; a tap opens the launcher screen with the message fields as string
     * extras (msgType, deviceID, uuid, channel, evt, ...), which it treats as a push click.
     */
    public static synchronized void showPushNotification(Context context, JSONObject message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // msgType "0" picks the alarm channel; any other value, including a missing key (optString
        // gives ""), picks the user-information channel.
        String channelId = "0".equals(message.optString("msgType")) ? CommonFunction.CHANNEL_ALARM_MESSAGE_ID
                : CommonFunction.CHANNEL_USER_INFORMATION_ID;
        // Channels exist only from Android O; this one is made once, with its id also used as its
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launcher activity, the intent names only the package.
        if (intent == null) {
            intent = new Intent();
            intent.setPackage(context.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Iterator<String> keys = message.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Every top-level key is copied as a string, so nested objects and arrays arrive as
            // their JSON text.
            intent.putExtra(key, message.optString(key));
        }
        int id = nextId++;
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
        // Using the unique id as the request code keeps each PendingIntent separate, so
        // FLAG_UPDATE_CURRENT does not replace the extras of an earlier notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flag);
        // The title falls back to familyName when deviceName is absent.
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.optString("deviceName", message.optString("familyName")))
                .setContentText(message.optString("title"))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        manager.notify(id, notification);
        notificationIds.add(id);
    }

    /** Removes the push notifications posted here. */
    public static synchronized void clearNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            for (int id : notificationIds) {
                manager.cancel(id);
            }
        }
        // The list is emptied even when the manager is null.
        notificationIds.clear();
    }
}
