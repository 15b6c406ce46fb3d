/*
 * Lets the user turn three camera alarms on and off. Each switch change shows the loading state
 * and sends 1 or 0 through the injected presenter. The presenter answers through the show
 * callbacks, which end loading and roll back a switch whose request failed. The Dagger component
 * must inject the presenter before initData receives the intent extras. Only after that are the
 * cached params and the camera read. A smart detection entry opens the intelligent detection page
 * for cameras whose idt is above 0.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerDetectionAlarmComponent;
import com.dormelin.weeye.di.modules.setting.DetectionAlarmModule;
import com.dormelin.weeye.presenter.setting.DetectionAlarmContract;
import com.dormelin.weeye.presenter.setting.DetectionAlarmPresenter;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;

import javax.inject.Inject;

/**
 * Detection alarms of a camera: crying, tamper (removal) and pet alarms, and the entry to the smart (AI) detection
 * settings for cameras that support them. Always returns RESULT_OK.
 */
public class DetectionAlarmActivity extends BaseActivity implements DetectionAlarmContract.View {
    @Inject
    DetectionAlarmPresenter presenter;

    private SwitchButton switchCry;
    private SwitchButton switchRemoveProtect;
    private SwitchButton switchPet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detection_alarm);
        DaggerDetectionAlarmComponent.builder()
                .detectionAlarmModule(new DetectionAlarmModule(this))
                .build()
                .inject(this);
        presenter.initData(this, getIntent().getExtras());
        setTitle(getString(R.string.area_c_title_detection_alarm));
        switchCry = findViewById(R.id.switch_cry_detection);
        switchRemoveProtect = findViewById(R.id.switch_remove_protect);
        switchPet = findViewById(R.id.switch_pet_alarm);
        // Without cached params, all three switches keep their layout defaults. A value of 1 means
        // on.
        DeviceParams params = presenter.getCacheDeviceParams();
        if (params != null) {
            setSwitch(switchCry, params.getCryDetection() == 1);
            setSwitch(switchRemoveProtect, params.getRemoveProtectAlert() == 1);
            setSwitch(switchPet, params.getPetDogAlarm() == 1);
        }
        // A change made while the switch is disabled sends no request and shows no loading state.
        switchCry.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                presenter.switchCryDet(isChecked ? 1 : 0);
            }
        });
        switchRemoveProtect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                presenter.switchRemoveProtectAlert(isChecked ? 1 : 0);
            }
        });
        switchPet.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                presenter.switchPetAlarm(isChecked ? 1 : 0);
            }
        });
        CameraInfo cameraInfo = presenter.getCameraInfo();
        View smart = findViewById(R.id.layout_intelligent_detection);
        // A null camera or an idt of 0 or less hides the entry.
        smart.setVisibility(cameraInfo != null && cameraInfo.getIdt() > 0 ? View.VISIBLE : View.GONE);
        smart.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The camera is read again at click time, not captured from above.
            bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
            start2Activity(IntelligentDetectionActivity.class, bundle);
        });
    }

    /**
     * success is the presenter's result. On failure, the switch is flipped back from its current
     * state, e.g. one the user just turned on goes back to off.
     */
    private void showResult(SwitchButton switchButton, boolean success) {
        dismissLoading();
        if (success) {
            showToast(R.string.toast_set_success);
        } else {
            setSwitch(switchButton, !switchButton.isChecked());
            showToast(R.string.toast_setting_fail);
        }
    }

    /**
     * The flag passed in is used as the outcome of the request, not as the new switch state.
     */
    @Override
    public void showSwitchCryDet(boolean isOpen) {
        showResult(switchCry, isOpen);
    }

    @Override
    public void showSwitchRemoveProtectAlert(boolean isOpen) {
        showResult(switchRemoveProtect, isOpen);
    }

    @Override
    public void showSwitchPetDet(boolean isOpen) {
        showResult(switchPet, isOpen);
    }

    @Override
    public void finish() {
        // Always RESULT_OK with an empty intent, whatever was changed.
        setResult(RESULT_OK, new Intent());
        super.finish();
    }
}
