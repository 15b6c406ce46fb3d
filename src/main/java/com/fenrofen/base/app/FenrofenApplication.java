package com.fenrofen.base.app;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenrofen.base.R;
import com.fenrofen.base.RouteTable;
import com.fenrofen.base.base.activity.BaseAppCompatActivity;
import com.fenrofen.base.common.CommonFunction;
import com.fenrofen.base.common.Constant;
import com.fenrofen.base.util.fresco.MyFresco;
import com.fenrofen.sdk.FenrofenSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: sets up the SDK (its context and key-value store), paths, Fresco, ARouter and
 * the notification channels, and keeps track of the activities (the one in front, whether the app
 * is in the background) so that it can close them all.
 */
public class FenrofenApplication extends Application {

    private static FenrofenApplication instance;

    /** The activity last resumed (null when none is alive). */
    public Activity currentActivity;

    /** True until the account's region redirect has been done once (MainActivity). */
    public boolean isNeedRedirect = true;

    /** Set while the live view is shown in the floating window. */
    public boolean isOpenSuspensionWindow;

    private final List<Activity> activities = new ArrayList<>();
    private int startedCount;

    public static FenrofenApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.fenrofen.base.common.CommonData.mNowContext = this;
        FenrofenSdk.getInstance().init(this);
        Constant.init(this);
        Fresco.initialize(this, MyFresco.getImagePipelineConfig(this));
        RouteTable.register();
        ARouter.init(this);
        createNotificationChannels();
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    private void createNotificationChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        manager.createNotificationChannel(new NotificationChannel(CommonFunction.CHANNEL_BELL_CALL_ID,
                getString(R.string.notification_channel_bell_call), NotificationManager.IMPORTANCE_HIGH));
        manager.createNotificationChannel(new NotificationChannel(CommonFunction.CHANNEL_ALARM_MESSAGE_ID,
                getString(R.string.notification_channel_alarm_message), NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannel(new NotificationChannel(CommonFunction.CHANNEL_USER_INFORMATION_ID,
                getString(R.string.notification_channel_user_information), NotificationManager.IMPORTANCE_DEFAULT));
    }

    /** True when no activity of the app is started (visible). */
    public boolean isRunBackground() {
        return startedCount <= 0;
    }

    /** The session ended (signed out or token no longer valid): the front screen checks it. */
    public void tokenChange() {
        if (currentActivity instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) currentActivity).onTokenChanged();
        }
    }

    /** Closes every activity of the app. */
    public void exitApp(int code) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            activities.add(activity);
            currentActivity = activity;
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            startedCount++;
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            startedCount--;
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            activities.remove(activity);
            if (currentActivity == activity) {
                currentActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
            }
        }
    }
}
