/*
 * Turns door events received on the shared RxBus into an incoming-call alert: dealWakeUp parses
 * the event JSON, skips a repeat that matches the skip rule below, wakes the screen, opens
 * BellCallActivity, posts a call notification and vibrates for a limited time. onCreate subscribes
 * three handlers to one static CompositeDisposable: door events, clear-notification events and
 * keep-alive changes. The ids of posted notifications are kept in notificationList so a later
 * clear event can cancel each of them. NotificationUtils builds the full-screen call notification
 * and creates its channel on Android O and later.
 */
package com.dormelin.weeye.service;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.jcminarro.philology.Philology;
import com.fenrofen.base.common.NotificationUtil;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.KeepUtils;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.device.BellCallActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started service only; onBind returns null, so all input arrives through RxBus subscriptions made
 * in onCreate.
 */
public class BellCallService extends Service {
    private final String TAG = getClass().getSimpleName();
    private RxBus rxBus = RxBus.getInstance();
    public static SoundPool soundPool;
    public static int soundID;

    /**
     * Static, so every instance adds to it and clearDisposable can reach it without an instance.
     */
    private static CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Request code for the notification PendingIntent, raised after each call so every
     * notification gets a distinct PendingIntent.
     */
    int requestCode = 1000;

    /**
     * Message id and platIot of the last handled event; -1 means no event has been handled yet.
     */
    private int msgID = -1;
    private int platIot = -1;
    private NotificationManager notificationManager;
    /**
     * Notification ids posted so far; clearNotification cancels them and empties the list.
     */
    private final List<Integer> notificationList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // clearDisposable leaves the static composite null.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // Door events and clear events are observed on the main thread, because they start an
        // activity and post notifications; keep-alive changes stay on io.
        registerDoorEvent();
        registerKeepChange();
        clearDoorNotification();
    }

    private void registerDoorEvent() {
        compositeDisposable.add(rxBus.toObservable(RxEvent.DoorEvent.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).map(bellEvent -> bellEvent.bellInfo)
                .subscribe(this::dealWakeUp));
    }

    private void clearDoorNotification() {
        compositeDisposable.add(rxBus.toObservable(RxEvent.ClearDoorNotification.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).map(clearNotification -> clearNotification.isClear)
                .subscribe(this::clearNotification));
    }

    /**
     * Reacts only to the plain string "EVENT_KEEP_CHANGE", reads the current keep-alive setting
     * and starts or stops FrontService to match it.
     */
    private void registerKeepChange() {
        compositeDisposable.add(rxBus.toObservable(String.class).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .filter(event -> event.equals("EVENT_KEEP_CHANGE"))
                .map(event -> KeepUtils.isKeepAlive())
                .subscribe((isKeepAlive) -> {
                    if (isKeepAlive) {
                        FrontService.startFrontService(getApplicationContext());
                    } else {
                        FrontService.stopFrontService(getApplicationContext());
                    }
                }));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Philology and then ViewPump, so resource lookups such as the
        // getString calls in dealWakeUp go through those wrappers.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(Philology.INSTANCE.wrap(newBase)));
    }

    /**
     * Invalid JSON is logged and dropped; nothing is shown for it.
     */
    private void dealWakeUp(String bellInfo) {
        //校验是不是同一条消息
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(bellInfo);
        } catch (JSONException e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
        if (null == jsonObject) {
            return;
        }

        // Missing keys read as 0, so an event without msgID or platIot is compared as id 0 or
        // space 0.
        int msgID = jsonObject.optInt("msgID", 0);
        int platIot = jsonObject.optInt("platIot", 0);
        // An event is skipped only when its msgID equals the last one and a platIot is already
        // stored and the platIot differs. With stored 5/2: an event 5/3 is skipped, while 5/2 and
        // 6/3 are both handled. The first event always passes, because platIot is still -1.
        if (this.msgID == msgID) {
            if (this.platIot != -1) {
                if (this.platIot != platIot) {
                    //msgID相等，空间不相等，不用处理
                    return;
                }
            }
        }
        // Stored before anything is shown, so an event that later fails still counts for the next
        // comparison.
        this.msgID = msgID;
        this.platIot = platIot;

        wakeUpAndUnlock(getApplicationContext());
        Intent intent = new Intent(BellCallService.this, BellCallActivity.class);
        // NEW_TASK is required to start an activity from a service context; EXCLUDE_FROM_RECENTS
        // keeps the call screen out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        Bundle bundle = new Bundle();
        bundle.putString("bellInfo", bellInfo);
        intent.putExtras(bundle);
        startActivity(intent);
        NotificationUtil.clearNotification(BellCallService.this);
        //通知栏提示
        String notificationTitle = getString(R.string.android_app_name);
        String notificationContent = getString(R.string.com_return_answer_page);
        String callRingtone = getString(R.string.user_call_ringtone);
        notificationManager = (NotificationManager) getSystemService(
                NOTIFICATION_SERVICE);
        Intent notifyIntent = new Intent(BellCallService.this, BellCallActivity.class);
        Bundle notifyBundle = new Bundle();
        notifyBundle.putString("bellInfo", bellInfo);
        notifyIntent.putExtras(notifyBundle);
        // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // added only there; UPDATE_CURRENT replaces the extras of a matching PendingIntent.
        int flag = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getActivity(BellCallService.this, requestCode, notifyIntent, flag);
        // Lower-case "msgid" is a separate key from "msgID", because JSON keys are case-sensitive;
        // a value of 201 switches the notification text.
        int msgid = jsonObject.optInt("msgid", 0);
        if (msgid == 201) {
            notificationContent = getString(R.string.com_return_someone_call_page);
        }
        //兼容8.0 通知
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // An android.resource URI to a resource of this package by numeric id; it is used as
            // both the channel sound and the notification sound.
            Uri systemDefaultRingtoneUri = Uri.parse("android.resource://" + getPackageName() + "/2131755014");
            // Overwrites the static channel fields before fitAndroidO and getCallNotification read
            // them.
            NotificationUtils.CHANNEL_ID_CALL = "107117";
            NotificationUtils.CHANNEL_NAME_CALL = callRingtone;
            NotificationUtils.fitAndroidO(notificationManager, systemDefaultRingtoneUri);
            Notification notification = NotificationUtils.getCallNotification(this, notificationTitle,
                    notificationContent, pendingIntent, R.drawable.icon_incoming_call, systemDefaultRingtoneUri);
            // The local msgID is the notification id, so a second event with the same msgID
            // replaces the notification on screen.
            notificationManager.notify(msgID, notification);
            notificationList.add(msgID);
        } else {
            // Below O the channel id is not used, so sound, vibration and lights come from
            // DEFAULT_ALL.
            Notification notification = new NotificationCompat.Builder(BellCallService.this, "107117").setChannelId("107117")
                    .setContentTitle(notificationTitle)
                    .setContentText(notificationContent)
                    .setSmallIcon(R.mipmap.ic_small_app)
                    .setTicker(notificationTitle)
                    .setDefaults(android.app.Notification.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon_incoming_call))
                    .build();
            notificationManager.notify(msgID, notification);
            notificationList.add(msgID);
        }

        requestCode++;
        // Disposes the pending stop timer from a previous call, so each new call restarts the full
        // 7-second vibration window.
        if (cancelVirateCancel != null) {
            cancelVirateCancel.dispose();
        }
        CommonUtils.vibrateStart(BellCallService.this, new long[]{1000, 1000, 1000, 1000}, 0);
        // After 7 seconds the vibration started just above is cancelled.
        cancelVirateCancel = Observable.timer(7, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                CommonUtils.virateCancel(BellCallService.this);
            }
        });
        // A CancelNotifyEvent stops the vibration early; onDestroy disposes only the subscription
        // held in this field.
        cancelNotifyDisposable = RxBus.getInstance().toObservable(RxEvent.CancelNotifyEvent.class).
                subscribe(cancelNotifyEvent -> {
                    CommonUtils.virateCancel(BellCallService.this);
                });

        if (BellCallActivity.getInstance() == null) {
            Logger.i(TAG, "BellCall-BellCallActivity为空");
        }
    }


    /**
     * When the list is not empty, dealWakeUp has run and set notificationManager.
     */
    private void clearNotification(boolean isClear) {
        if (isClear) {
            for (Integer msgIDMapTemp : notificationList
            ) {
                notificationManager.cancel(msgIDMapTemp);
            }
            notificationList.clear();
        }
    }

    /**
     * 唤醒锁屏，如果没锁屏，亮屏显示
     */
    private void wakeUpAndUnlock(Context context) {

        //黑屏唤醒，锁屏界面消失
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Dismisses the keyguard so the call activity shows above the lock screen.
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        kl.disableKeyguard();

        PowerManager powerManager = (PowerManager) context.getSystemService(POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at the moment of acquire; the lock is released
        // right after.
        @SuppressLint({"InvalidWakeLockTag", "WakelockTimeout"}) PowerManager.WakeLock wl = powerManager.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "com.example.doorbell:bright");
        wl.acquire();  //点亮屏幕
        wl.release();  //任务结束后释放
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Disposable cancelNotifyDisposable;
    private Disposable cancelVirateCancel;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != cancelNotifyDisposable) {
            cancelNotifyDisposable.dispose();
        }
    }

    /**
     * Leaves the composite null, which onCreate checks before subscribing again.
     */
    public static void clearDisposable() {
        compositeDisposable.clear();
        compositeDisposable = null;
    }

    /**
     * Builds call notifications and their channel from two static fields that callers may
     * overwrite.
     */
    private static class NotificationUtils {
        private static String CHANNEL_ID_CALL = "bell-call";
        private static String CHANNEL_NAME_CALL = "call";

        /**
         * The sound is passed to both the builder and the channel; on O and later the channel's
         * sound is used.
         */
        public static Notification getCallNotification(Context context, String title, String content, PendingIntent pendingIntent, int iconId, Uri uri) {
            NotificationCompat.Builder builder = getFullScreenBuilder(context, title, content, uri, pendingIntent);
            builder.setSound(uri);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconId));
            return builder.build();
        }

        /**
         * Uses the system default ringtone as the sound.
         */
        public static Notification getCallNotification(Context context, String title, String content, PendingIntent pendingIntent,int iconId) {
            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            return getCallNotification(context, title, content, pendingIntent,iconId,defaultUri);
        }

        private static NotificationCompat.Builder getFullScreenBuilder(Context context, String title, String content, Uri uri, PendingIntent pendingIntent) {
            NotificationCompat.Builder builder;
            builder = new NotificationCompat.Builder(context, CHANNEL_ID_CALL);
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setContentTitle(title);
            builder.setSmallIcon(R.mipmap.ic_small_app);
            builder.setContentText(content);
            builder.setTicker(content);
            builder.setAutoCancel(true);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setCategory(Notification.CATEGORY_CALL);
            if (pendingIntent != null) {
                builder.setContentIntent(pendingIntent);
                // Uses the same PendingIntent for a tap and for the full-screen launch; with a
                // null intent the notification opens nothing.
                builder.setFullScreenIntent(pendingIntent, true);
            }
            return builder;
        }

        public static void fitAndroidO(NotificationManager notificationManager, Uri callUri) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // A channel is created only when none exists with this id, so later changes to its
                // name or sound do not reach an existing channel.
                if (notificationManager.getNotificationChannel(CHANNEL_ID_CALL) == null) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID_CALL, CHANNEL_NAME_CALL, NotificationManager.IMPORTANCE_HIGH);
                    channel.enableLights(true);
                    channel.enableVibration(true);
                    channel.setShowBadge(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        channel.setAllowBubbles(true);
                    }
                    channel.setBypassDnd(true);
                    int usage = AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_REQUEST;
                    int contentType = AudioAttributes.CONTENT_TYPE_MUSIC;

                    AudioAttributes attributes = new AudioAttributes.Builder().setContentType(contentType).setUsage(usage).build();
                    channel.setSound(callUri, attributes);
                    notificationManager.createNotificationChannel(channel);
                } else {
                    Log.i("notification---", "fitAndroidO: not null ");
                }
            }
        }


    }
}
