/*
 * Turns the extras of a launch intent into one navigation call on the splash view, and returns
 * whether it handled them. The checks run in a fixed order: a non-empty bellInfo first, then
 * msgType "0", then any other integer msgType. The bell route and the integer route send a
 * logged-out user to login instead, but the message route does not. initData only stores the
 * context.
 */
package com.dormelin.weeye.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenUser;

import javax.inject.Inject;

/**
 * Splash presenter. A push-click launch carries "msgType" in the extras: "0" opens the alarm
 * messages of the device, a payload with "bellInfo" opens the doorbell call, other numeric types
 * open main with that notify type.
 */
public class SplashPresenter implements SplashContract.Presenter {
    private final SplashContract.View view;
    private Context context;

    @Inject
    public SplashPresenter(SplashContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
    }

    @Override
    public boolean dealPushMessage(Bundle extras) {
        // A null bundle carries no push, so false reports that nothing was handled.
        if (extras == null) {
            return false;
        }
        // String.valueOf makes a msgType stored as an int or as text comparable; a missing key
        // becomes "null", which fails both the "0" check and the integer parse, so the method
        // returns false.
        String msgType = String.valueOf(extras.get("msgType"));
        String bellInfo = extras.getString("bellInfo");
        // Checked before msgType, so a payload with bellInfo goes to the call screen (or to login)
        // whatever its msgType.
        if (!TextUtils.isEmpty(bellInfo)) {
            if (!FenrofenUser.getInstance().isLogin()) {
                view.goLoginActivity();
                return true;
            }
            view.goBellCallActivity(bellInfo);
            return true;
        }
        if ("0".equals(msgType)) {
            String deviceName = valueOf(extras, "deviceName");
            // deviceID may come as a number or as text; an absent or non-numeric value (valueOf
            // gives "") leaves the id at 0 rather than failing.
            long deviceId = 0;
            try {
                deviceId = Long.parseLong(valueOf(extras, "deviceID"));
            } catch (NumberFormatException ignored) {
            }
            String uuid = valueOf(extras, "uuid");
            String channel = valueOf(extras, "channel");
            String evt = valueOf(extras, "evt");
            // An absent evt becomes "-1", so the message screen never gets an empty one.
            if (TextUtils.isEmpty(evt)) {
                evt = "-1";
            }
            String evtName = valueOf(extras, "evtName");
            // A fresh empty Bundle is passed, not the incoming extras.
            view.goMessageDevice(deviceName, deviceId, uuid, channel, evt, evtName, new Bundle());
            return true;
        }
        int type;
        try {
            // Example: msgType "3" gives type 3 and, when logged in, goMainActivity(3); "abc"
            // returns false.
            type = Integer.parseInt(msgType);
        } catch (NumberFormatException e) {
            return false;
        }
        if (!FenrofenUser.getInstance().isLogin()) {
            view.goLoginActivity();
            return true;
        }
        view.goMainActivity(type);
        return true;
    }

    /**
     * Reads any extra as text; a missing key or a null value gives "" rather than "null".
     */
    private static String valueOf(Bundle extras, String key) {
        Object value = extras.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
