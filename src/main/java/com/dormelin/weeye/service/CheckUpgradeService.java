/*
 * Polls the cloud for a device's firmware version after an upgrade and announces when it matches
 * the expected one. onStartCommand reads the device id and expected version from the intent and
 * starts a two-minute CountDownTimer, whose ticks call checkDeviceVersion. A matching version
 * posts RefreshDevices(true) on RxBus and stops the service. Otherwise the timer's onFinish stops
 * it, and onDestroy cancels and clears the timer.
 */
package com.dormelin.weeye.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;

import org.json.JSONException;

public class CheckUpgradeService extends Service {

    private final String TAG = "CheckService";
    private CountDownTimer countDownTimer;


    /**
     * Only started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.i(TAG,"CheckService--onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.i(TAG,"CheckService--onStartCommand");
        // Only the first start with a non-null intent creates a timer; further starts while it
        // exists are ignored. A restart by the system with a null intent creates none.
        if (intent != null && null == countDownTimer) {
            String deviceId = intent.getStringExtra("deviceId");
            String deviceVersion = intent.getStringExtra("deviceVersion");
            Logger.i(TAG,"CheckService--onStartCommand--" + deviceVersion);
            // Ticks every 5 s for 120000 ms, so the version is queried about 24 times before
            // onFinish.
            countDownTimer = new CountDownTimer(2 * 60 * 1000, 5 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    checkDeviceVersion(deviceId, deviceVersion);
                }

                @Override
                public void onFinish() {
                    CheckUpgradeService.this.stopSelf();
                }
            };
            countDownTimer.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void checkDeviceVersion(String deviceId, String deviceVersion) {
        Logger.i(TAG,"CheckService--queryVersion--query: ");
        FenrofenUser.getInstance().getDeviceFirmwareVersion(deviceId, new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseJSONObject baseJSONObject = new BaseJSONObject(result);
                    BaseJSONObject resultBaseJSONObject = baseJSONObject.optBaseJSONObject("result");
                    String version = resultBaseJSONObject.optString("devVersion");
                    Logger.i(TAG,"CheckService--queryVersion--query: " + version + ", current: " + deviceVersion);
                    // The null check ignores replies that arrive after onDestroy has cleared the
                    // timer.
                    if (null != countDownTimer && FenrofenDeviceUtil.isSameDeviceVersion(deviceVersion, version)) {
                        Logger.i(TAG,"CheckService--queryVersion--success: ");
                        RxBus.getInstance().post(new RxEvent.RefreshDevices(true));
                        // Stopping leads to onDestroy, which cancels the timer so no further polls
                        // run.
                        CheckUpgradeService.this.stopSelf();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
                // Errors are only logged; the next tick tries again.
                Logger.i(TAG,"CheckService--queryVersion--onError: " + code + ", errorMsg: " + message);

            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending ticks, and clearing the field lets a later start create a new
        // timer.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
        Logger.i(TAG,"CheckService--onDestroy");
    }
}
