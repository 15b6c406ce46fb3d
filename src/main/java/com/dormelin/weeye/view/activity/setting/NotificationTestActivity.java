package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Shows a test notification so the user can check that alarms reach the phone.
 */
public class NotificationTestActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_notification_test;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        addLink(getString(R.string.area_c_send_test), v -> {
            android.app.NotificationManager manager = (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String channelId = "notification_test";
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new android.app.NotificationChannel(channelId,
                        getString(R.string.area_c_title_notification_test), android.app.NotificationManager.IMPORTANCE_DEFAULT));
            }
            androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle(getString(R.string.area_c_title_notification_test))
                    .setContentText(getString(R.string.area_c_send_test))
                    .setAutoCancel(true);
            manager.notify(1001, builder.build());
        });
    }
}
