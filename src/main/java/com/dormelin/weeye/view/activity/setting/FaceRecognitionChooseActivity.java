/*
 * Shows a device's face recognition switch and, while recognition is on, the entries for adding
 * and managing faces. The switch state comes from device parameters cached by the presenter.
 * Toggling it asks the presenter to change the setting, and the result returns through
 * switchFaceRecognition, which sets visibility again from the cache. Adding is refused with a
 * dialog once the presenter's face count reaches the limit. The face list is requested again on
 * every resume, including after returning from the add or manage screens.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerFaceRecognitionChooseComponent;
import com.dormelin.weeye.di.modules.setting.FaceRecognitionChooseModule;
import com.dormelin.weeye.presenter.setting.FaceRecognitionChooseContract;
import com.dormelin.weeye.presenter.setting.FaceRecognitionChoosePresenter;

import javax.inject.Inject;

public class FaceRecognitionChooseActivity extends BaseActivity implements FaceRecognitionChooseContract.View {
    @Inject
    FaceRecognitionChoosePresenter presenter;

    @BindView(R.id.switch_face_recognition)
    SwitchButton switchFaceRecognition;
    @BindView(R.id.group2)
    View group2;

    private DeviceParams deviceParams;

    /**
     * The add entry is blocked when the count is 20 or more.
     */
    private final int MAX_FACE_NUM = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_recognition_choose);
        ButterKnife.bind(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerFaceRecognitionChooseComponent.builder().faceRecognitionChooseModule(new FaceRecognitionChooseModule(this)).build().inject(this);
        // Here initData runs before initView, and initView reads the presenter's cached device
        // parameters.
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
    }

    @OnClick({R.id.layout_face_add, R.id.layout_face_manage})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // The bundle stays empty, so both target screens get no extras.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.layout_face_add:
                // For example, with 20 faces the limit dialog is shown and the add screen does not
                // open; with 19 it opens.
                if (presenter.getFaceNum() >= MAX_FACE_NUM) {
                    CommonUtils.showDlg(FaceRecognitionChooseActivity.this,
                            getString(R.string.alert_tips),
                            String.format("" + getString(R.string.device_setting_face_limit), MAX_FACE_NUM + ""),
                            getString(R.string.com_ok), (dialog, which) -> dialog.dismiss(),
                            null, null, false);
                    return;
                }
                intent.setClass(this, FaceAddChooseActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.layout_face_manage:
                intent.setClass(this, FaceManageActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_face_recognition));
        deviceParams = presenter.getCacheDeviceParams();
        // Without cached parameters, the switch listener is never attached.
        if (deviceParams == null) {
            return;
        }
        Logger.i("Face Detection", deviceParams.getFaceRecognitionEnable() + "");
        // The switch is set from the cache only when camera info exists; the listener is attached
        // either way.
        if (presenter.getCameraInfo() != null) {
            setSwitch(switchFaceRecognition, deviceParams.getFaceRecognitionEnable() == 1);
            refreshStatus();
        }
        switchFaceRecognition.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only user changes reach the presenter, because setSwitch disables the button while
            // it sets the state.
            if (buttonView.isEnabled()) {
                showLoading();
                presenter.switchFaceRecognition(isChecked);
            }
        });
    }

    @Override
    public void setSwitch(SwitchButton sb, boolean open) {
        // Disabling the button around setChecked marks the change as coming from code, so the
        // listener in initView ignores it.
        sb.setEnabled(false);
        sb.setChecked(open);
        sb.setEnabled(true);
    }

    public void refreshStatus() {
        deviceParams = presenter.getCacheDeviceParams();
        // A value of 1 means enabled, the same test initView uses for the switch.
        if (deviceParams.getFaceRecognitionEnable() == 1) {
            group2.setVisibility(View.VISIBLE);
        } else {
            group2.setVisibility(View.GONE);
        }
    }

    @Override
    public void switchFaceRecognition(boolean success) {
        dismissLoading();
        if (success) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }

        // Runs on both success and failure, so visibility follows whatever the cached parameters
        // now hold.
        refreshStatus();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getFaceList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
