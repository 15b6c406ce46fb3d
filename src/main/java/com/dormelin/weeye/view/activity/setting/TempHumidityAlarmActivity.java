/*
 * Configures a camera's temperature and humidity alarm: an on/off switch, a temperature unit, and
 * minimum and maximum limits for both readings, each chosen from a bottom picker. Limits come from
 * the presenter's cached device params, which hold them in thousandths (degrees Celsius for
 * temperature), and are shown in the unit stored in MMKV. Each pick goes to the presenter, and the
 * matching *Success view callback re-reads the cache, updates the label and rebuilds the opposite
 * picker. That keeps the minimum list from running past the current maximum and the maximum list
 * from starting below the current minimum.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerTempHumidityAlarmComponent;
import com.dormelin.weeye.di.modules.setting.TempHumidityAlarmModule;
import com.dormelin.weeye.presenter.setting.TempHumidityAlarmContract;
import com.dormelin.weeye.presenter.setting.TempHumidityAlarmPresenter;
import com.dormelin.weeye.view.pop.TemperatureUnitDialog;
import com.dormelin.weeye.view.pop.TimeSetPop;

import java.util.ArrayList;

import javax.inject.Inject;

public class TempHumidityAlarmActivity extends BaseActivity implements TempHumidityAlarmContract.View {
    @BindView(R.id.switch_temp_humidity_alarm)
    SwitchButton switchAlarm;
    @BindView(R.id.tv_temperature_unit)
    TextView temperatureUnit;
    @BindView(R.id.tv_temperature_minimum)
    TextView temperatureMinimum;
    @BindView(R.id.temperature_maximum)
    TextView temperatureMaximum;
    @BindView(R.id.tv_humidity_minimum)
    TextView humidityMinimum;
    @BindView(R.id.tv_humidity_maximum)
    TextView humidityMaximum;
    @BindView(R.id.layout_temperature_unit)
    LinearLayout layoutTemperatureUnit;
    @BindView(R.id.group1)
    LinearLayout layoutTemp;
    @BindView(R.id.group2)
    LinearLayout layoutHumidity;
    /**
     * Bottom pickers for the four limits; each is fed the matching items list below, and its
     * listener maps the picked index back into that list.
     */
    private TimeSetPop minTempPop, maxTempPop, minHumidityPop, maxHumidityPop;
    TemperatureUnitDialog temperatureUnitPop;
    /**
     * Picker contents as decimal strings; each list is cleared and refilled in place rather than
     * replaced, so a listener's index is read against the list last passed to setPicker.
     */
    private ArrayList<String> minTempItems, maxTempItems, minHumidityItems, maxHumidityItems;
    /**
     * 0 shows Celsius and any other value Fahrenheit; replaced in initData by the stored setting
     * and in switchTempModeSuccess by the chosen mode.
     */
    private int tempUnit = 1;
    /**
     * Current temperature limits in the display unit, kept as doubles and rounded only for labels
     * and picker bounds; the literals are used only when no cached params exist.
     */
    private double minTemp = 10, maxTemp = 30;
    /**
     * Current humidity limits in whole percent; each bounds the opposite humidity picker.
     */
    private int minHumidity = 40, maxHumidity = 70;

    @Inject
    TempHumidityAlarmPresenter presenter;

    /**
     * Injection has to run before initData, which reads cached params through the presenter, and
     * initData before initView, whose initStatus reads them again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_humidity);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerTempHumidityAlarmComponent.builder()
                .tempHumidityAlarmModule(new TempHumidityAlarmModule(TempHumidityAlarmActivity.this))
                .build()
                .inject(this);
        initData();
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_humiture_alarm));
        temperatureUnitPop = new TemperatureUnitDialog(this);

        // Sends the new state as 1 or 0 only while the button is enabled; the reply arrives in
        // switchTempHumidityAlarm, which hides the loading indicator.
        switchAlarm.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                presenter.switchTempHumidityAlarm(isChecked ? 1 : 0);
            }
        });
        initStatus();
    }

    @Override
    public void initData() {
        super.initData();
        // Defaults to 1, so without a stored value the limits are shown in Fahrenheit.
        tempUnit=(int) MMKVUtil.mmkv.decodeInt("DEVICE_TEMPERATURE_UNIT",1);
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        // With no cached params, the labels keep their layout text and the pickers below are
        // built from the default fields.
        if (deviceParams != null) {
            // Stored values are thousandths of a degree Celsius, e.g. 25500 becomes 25.5 and, when
            // tempUnit is 1, goes through the presenter's conversion before display.
            minTemp = deviceParams.getTemperatureMin() / 1000.0;
            maxTemp = deviceParams.getTemperatureMax() / 1000.0;
            if (tempUnit == 1) {
                minTemp = presenter.degreeCConvertF(minTemp);
                maxTemp = presenter.degreeCConvertF(maxTemp);
            }
            String unit = tempUnit == 0 ? "℃" : "℉";
            temperatureUnit.setText(unit);
            // Labels show the rounded value: 25.5 becomes "26" followed by the unit.
            temperatureMinimum.setText(Math.round(minTemp) + unit);
            temperatureMaximum.setText(Math.round(maxTemp) + unit);

            // Integer division truncates, so 45999 gives 45 and the label reads "45RH".
            minHumidity = deviceParams.getHumidityMin() / 1000;
            maxHumidity = deviceParams.getHumidityMax() / 1000;
            humidityMinimum.setText(minHumidity + "RH");
            humidityMaximum.setText(maxHumidity + "RH");
            // Only reached with cached params; without them the presenter gets no extras from this
            // screen.
            presenter.initData(this, getIntent().getExtras());
        }

        minTempItems = new ArrayList<>();
        minTempPop = new TimeSetPop(this);
        // The minimum picker is bounded above by the rounded maximum and the maximum picker below
        // by the rounded minimum, e.g. 10 and 30 in Celsius give minimum items "0".."30" and
        // maximum items "10".."60".
        resetMinTempPicker(Math.round(maxTemp), tempUnit);
        minTempPop.setOnoptionsSelectListener((options1, option2) -> {
            showLoading();
            // The picked string is parsed back to an int and sent with the current unit; the
            // result returns through setMinTempSuccess.
            presenter.setMinTemp(Integer.parseInt(minTempItems.get(options1)), tempUnit);
        });
        maxTempItems = new ArrayList<>();
        maxTempPop = new TimeSetPop(this);
        resetMaxTempPicker(Math.round(minTemp), tempUnit);
        maxTempPop.setOnoptionsSelectListener((options1, option2) -> {
            showLoading();
            presenter.setMaxTemp(Integer.parseInt(maxTempItems.get(options1)), tempUnit);
        });
        minHumidityItems = new ArrayList<>();
        // Minimum humidity runs from 10 up to the current maximum, e.g. "10".."70" with the
        // default 70.
        for (int i = 10; i <= maxHumidity; i++) {
            minHumidityItems.add(String.valueOf(i));
        }
        minHumidityPop = new TimeSetPop(this);
        minHumidityPop.setPicker(minHumidityItems);
        minHumidityPop.setOnoptionsSelectListener((options1, option2) -> {
            showLoading();
            presenter.setMinHumidity(Integer.parseInt(minHumidityItems.get(options1)));
        });
        maxHumidityItems = new ArrayList<>();
        // Maximum humidity runs from the current minimum up to 99.
        for (int i = minHumidity; i <= 99; i++) {
            maxHumidityItems.add(String.valueOf(i));
        }
        maxHumidityPop = new TimeSetPop(this);
        maxHumidityPop.setPicker(maxHumidityItems);
        maxHumidityPop.setOnoptionsSelectListener((options1, option2) -> {
            // The result returns through setMaxHumiditySuccess.
            presenter.setMaxHumidity(Integer.parseInt(maxHumidityItems.get(options1)));
        });
    }

    /**
     * One handler for five rows: the unit row opens the unit dialog, and each limit row toggles
     * its picker, dismissing it if showing and otherwise showing it at the bottom, anchored on the
     * matching label.
     */
    @OnClick({R.id.rl_temperature_humidity_alarm, R.id.layout_temperature_minimum, R.id.layout_temperature_maximum, R.id.layout_humidity_minimum, R.id.layout_humidity_maximum})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_temperature_humidity_alarm:
                temperatureUnitPop.show();
                // The listener is set again on every open; switchTempModeSuccess is the view
                // callback that applies a new mode.
                temperatureUnitPop.setonItemClickListener(index -> presenter.switchTempMode(index));
                break;
            case R.id.layout_temperature_minimum:
                minTempPop.setFocusable(true);
                if (minTempPop.isShowing()) {
                    minTempPop.dismiss();
                } else {
                    minTempPop.showAtLocation(temperatureMinimum, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.layout_temperature_maximum:
                maxTempPop.setFocusable(true);
                if (maxTempPop.isShowing()) {
                    maxTempPop.dismiss();
                } else {
                    maxTempPop.showAtLocation(temperatureMaximum, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.layout_humidity_minimum:
                minHumidityPop.setFocusable(true);
                if (minHumidityPop.isShowing()) {
                    minHumidityPop.dismiss();
                } else {
                    minHumidityPop.showAtLocation(humidityMinimum, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.layout_humidity_maximum:
                maxHumidityPop.setFocusable(true);
                if (maxHumidityPop.isShowing()) {
                    maxHumidityPop.dismiss();
                } else {
                    maxHumidityPop.showAtLocation(humidityMaximum, Gravity.BOTTOM, 0, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Syncs the switch with the cached enable flag and sets the visibility of the unit row and
     * limit groups; with no cached params nothing changes.
     */
    private void initStatus() {
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        if (deviceParams == null) {
            return;
        }
        setSwitch(switchAlarm, deviceParams.getTempHumidityAlarmEnable() == 1);
        // Temperature and humidity groups are shown only when the alarm is on and the camera supports them
        if(deviceParams.getTempHumidityAlarmEnable()==1) {
            if(presenter.getCameraInfo()!=null&&presenter.getCameraInfo().getTtc()>0){
                layoutTemperatureUnit.setVisibility(View.VISIBLE);
                layoutTemp.setVisibility(View.VISIBLE);
            }else {
                layoutTemperatureUnit.setVisibility(View.GONE);
                layoutTemp.setVisibility(View.GONE);
            }
            if(presenter.getCameraInfo()!=null&&presenter.getCameraInfo().getHts()>0){
                layoutHumidity.setVisibility(View.VISIBLE);
            }else {
                layoutHumidity.setVisibility(View.GONE);
            }
        }else {
            layoutTemperatureUnit.setVisibility(View.GONE);
            layoutTemp.setVisibility(View.GONE);
            layoutHumidity.setVisibility(View.GONE);
        }
    }

    @Override
    public void switchTempHumidityAlarm(boolean result) {
        dismissLoading();
        initStatus();
        if (result) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }
    @Override
    public void switchTempModeSuccess(int mode) {
        temperatureUnit.setText(mode == 0 ? "\u2103" : "\u2109");
        tempUnit = mode;
        refresh();
    }

    /**
     * Converts minTemp and maxTemp in place to the unit in tempUnit, relabels both, and rebuilds
     * the pickers on the new unit's range, 0 to 60 for Celsius and 32 to 140 for Fahrenheit.
     */
    private void refresh() {
        if (tempUnit == 0) {
            minTemp = presenter.degreeFConvertC(minTemp);
            maxTemp = presenter.degreeFConvertC(maxTemp);
            temperatureMinimum.setText(Math.round(minTemp) + "℃");
            temperatureMaximum.setText(Math.round(maxTemp) + "℃");
        } else {
            minTemp = presenter.degreeCConvertF(minTemp);
            maxTemp = presenter.degreeCConvertF(maxTemp);
            temperatureMinimum.setText(Math.round(minTemp) + "℉");
            temperatureMaximum.setText(Math.round(maxTemp) + "℉");
        }
        // Both limits are converted before either picker is rebuilt, so each bound is already in
        // the new unit.
        resetMinTempPicker(Math.round(maxTemp), tempUnit);
        resetMaxTempPicker(Math.round(minTemp), tempUnit);
    }

    @Override
    public void setMinTempSuccess(boolean result) {
        dismissLoading();
        if (result) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        if (deviceParams == null) {
            return;
        }
        // The local shadows the field until stored below; e.g. 18000 with tempUnit 0 gives 18, the
        // label "18℃" and maximum items "18".."60".
        double minTemp = deviceParams.getTemperatureMin() / 1000.0;
        if (tempUnit == 1) {
            minTemp = presenter.degreeCConvertF(minTemp);
        }
        String unit = tempUnit == 0 ? "℃" : "℉";
        temperatureMinimum.setText(Math.round(minTemp) + unit);
        this.minTemp = minTemp;
        resetMaxTempPicker(Math.round(minTemp), tempUnit);
    }

    @Override
    public void setMaxTempSuccess(boolean result) {
        dismissLoading();
        if (result) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        if (deviceParams == null) {
            return;
        }
        double maxTemp = deviceParams.getTemperatureMax() / 1000.0;
        if (tempUnit == 1) {
            maxTemp = presenter.degreeCConvertF(maxTemp);
        }
        String unit = tempUnit == 0 ? "℃" : "℉";
        temperatureMaximum.setText(Math.round(maxTemp) + unit);
        this.maxTemp = maxTemp;
        resetMinTempPicker(Math.round(maxTemp), tempUnit);
    }

    @Override
    public void setMinHumiditySuccess(boolean result) {
        dismissLoading();
        if (result) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        if (deviceParams == null) {
            return;
        }
        // E.g. 50000 gives 50, so the maximum humidity picker is refilled with "50".."99" in the
        // same list object before setPicker.
        int humidity = deviceParams.getHumidityMin() / 1000;
        humidityMinimum.setText(humidity + "RH");
        this.minHumidity = humidity;
        maxHumidityItems.clear();
        for (int i = minHumidity; i <= 99; i++) {
            maxHumidityItems.add(String.valueOf(i));
        }
        maxHumidityPop.setPicker(maxHumidityItems);
    }

    @Override
    public void setMaxHumiditySuccess(boolean result) {
        dismissLoading();
        if (result) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        if (deviceParams == null) {
            return;
        }
        // The minimum humidity picker is refilled from 10 up to the new maximum.
        int humidity = deviceParams.getHumidityMax() / 1000;
        humidityMaximum.setText(humidity + "RH");
        this.maxHumidity = humidity;
        minHumidityItems.clear();
        for (int i = 10; i <= maxHumidity; i++) {
            minHumidityItems.add(String.valueOf(i));
        }
        minHumidityPop.setPicker(minHumidityItems);
    }

    /**
     * Fills minTempItems from the unit's floor, 0 for Celsius or 32 for Fahrenheit, up to max
     * inclusive; a max below the floor leaves the list empty.
     */
    private void resetMinTempPicker(long max, int unitMode) {
        int tempMin = unitMode == 0 ? 0 : 32;
        minTempItems.clear();
        for (int i = tempMin; i <= max; i++) {
            minTempItems.add(String.valueOf(i));
        }
        minTempPop.setPicker(minTempItems);
    }

    /**
     * Fills maxTempItems from min up to 60 for Celsius or 140 for Fahrenheit inclusive; min is
     * cast to int, and a min above the ceiling leaves the list empty.
     */
    private void resetMaxTempPicker(long min, int unitMode) {
        int tempMax = unitMode == 0 ? 60 : 140;
        maxTempItems.clear();
        for (int i = (int) min; i <= tempMax; i++) {
            maxTempItems.add(String.valueOf(i));
        }
        maxTempPop.setPicker(maxTempItems);
    }
}
