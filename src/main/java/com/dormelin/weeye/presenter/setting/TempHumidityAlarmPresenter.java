/*
 * Converts alarm limits entered by the user into the device's format and sends them through the
 * FenrofenUser singleton. Each setter shows loading and reports through callback(), which drops
 * results once the view is closed. Temperatures may arrive in either unit and are converted to
 * Celsius before scaling, while humidity is only scaled. switchTempMode never contacts the device;
 * it only updates MMKV and notifies the view.
 */
package com.dormelin.weeye.presenter.setting;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.MMKVUtil;

import javax.inject.Inject;

/**
 * Temperature / humidity alarm. The device keeps Celsius and RH values multiplied by 1000; the display unit
 * (0 = Celsius, 1 = Fahrenheit) is kept in MMKV under "DEVICE_TEMPERATURE_UNIT".
 */
public class TempHumidityAlarmPresenter extends SettingPresenter {
    /**
     * Public so that other code can read the stored unit under the same key.
     */
    public static final String KEY_TEMPERATURE_UNIT = "DEVICE_TEMPERATURE_UNIT";

    private final TempHumidityAlarmContract.View view;

    @Inject
    public TempHumidityAlarmPresenter(TempHumidityAlarmContract.View view) {
        this.view = view;
    }

    /**
     * For example, 25 °C gives 25 * 9 / 5 + 32 = 77 °F.
     */
    public double degreeCConvertF(double c) {
        return c * 9 / 5 + 32;
    }

    /**
     * For example, 77 °F gives (77 - 32) * 5 / 9 = 25 °C; double arithmetic keeps the fractions.
     */
    public double degreeFConvertC(double f) {
        return (f - 32) * 5 / 9;
    }

    private interface Result {
        void on(boolean ok);
    }

    /**
     * Wraps the success and failure branches into one boolean result and skips the view once it
     * has closed.
     */
    private ISetDeviceParamsCallback callback(Result result) {
        return new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (!view.isViewClose()) {
                    result.on(true);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (!view.isViewClose()) {
                    result.on(false);
                }
            }
        };
    }

    public void switchTempHumidityAlarm(int status) {
        view.showLoading();
        FenrofenUser.getInstance().setTempHumidityAlarmEnable(status, callback(view::switchTempHumidityAlarm));
    }

    /**
     * Stores the chosen unit; the view converts its values only when the unit really changes.
     */
    public void switchTempMode(int mode) {
        // With no stored value the unit is read as 1 (Fahrenheit). Choosing the unit already
        // stored returns without writing and without a view callback.
        int old = MMKVUtil.mmkv.decodeInt(KEY_TEMPERATURE_UNIT, 1);
        if (old == mode) {
            return;
        }
        MMKVUtil.mmkv.encode(KEY_TEMPERATURE_UNIT, mode);
        view.switchTempModeSuccess(mode);
    }

    /**
     * Any unit other than 1 is taken as Celsius. For example, 70 °F becomes 21.111 °C, which
     * rounds to 21111, and 25 °C becomes 25000.
     */
    private int toDeviceCelsius(int value, int unit) {
        double c = unit == 1 ? degreeFConvertC(value) : value;
        return (int) Math.round(c * 1000);
    }

    public void setMinTemp(int value, int unit) {
        view.showLoading();
        FenrofenUser.getInstance().setTemperatureMin(toDeviceCelsius(value, unit), callback(view::setMinTempSuccess));
    }

    public void setMaxTemp(int value, int unit) {
        view.showLoading();
        FenrofenUser.getInstance().setTemperatureMax(toDeviceCelsius(value, unit), callback(view::setMaxTempSuccess));
    }

    public void setMinHumidity(int value) {
        view.showLoading();
        // For example, 60 % becomes 60000. The value is an integer, so no rounding is involved.
        FenrofenUser.getInstance().setHumidityMin(value * 1000, callback(view::setMinHumiditySuccess));
    }

    public void setMaxHumidity(int value) {
        view.showLoading();
        FenrofenUser.getInstance().setHumidityMax(value * 1000, callback(view::setMaxHumiditySuccess));
    }
}
