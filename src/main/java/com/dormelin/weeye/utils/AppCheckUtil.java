package com.dormelin.weeye.utils;

import android.app.Activity;
import android.content.Context;

import com.dormelin.weeye.R;
import com.fenrofen.base.app.FenrofenApplication;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.util.AppUpdateUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.FenrofenUser;

/**
 * App-level checks run from main: MQTT connection and app version.
 */
public class AppCheckUtil {
    private static AppCheckUtil instance;

    public static synchronized AppCheckUtil getInstance() {
        if (instance == null) {
            instance = new AppCheckUtil();
        }
        return instance;
    }

    /**
     * Reconnects the MQTT channel when a user is signed in.
     */
    public void checkMqttIotInfo(Context context) {
        if (FenrofenUser.getInstance().isLogin()) {
            FenrofenUser.getInstance().connectMqttServer(FenrofenApplication.getInstance());
        }
    }

    /**
     * Compares the version the cloud announced with the installed one. A newer one opens a dialog
     * leading to the store when showDialog is set; otherwise showLatestTip shows "already latest".
     */
    public void checkVersion(Activity activity, boolean showDialog, boolean showLatestTip) {
        int serverVersion = 0;
        if (Preference.getPreference().getmVersionInfo() != null) {
            serverVersion = Preference.getPreference().getmVersionInfo().getVersionID();
        }
        if (serverVersion > CommonUtils.getVersionCode(activity)) {
            if (showDialog && !activity.isFinishing()) {
                CommonUtils.showDlg(activity, activity.getString(R.string.alert_tips),
                        activity.getString(R.string.user_app_new_version), activity.getString(R.string.com_ok),
                        (dialog, which) -> {
                            dialog.dismiss();
                            AppUpdateUtil.goAppStore(activity, activity.getPackageName(), CommonUtils.getAppStoreChannel(activity));
                        }, activity.getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), false);
            }
        } else if (showLatestTip) {
            CommonUtils.showToast(R.string.user_app_latest_version);
        }
    }
}
