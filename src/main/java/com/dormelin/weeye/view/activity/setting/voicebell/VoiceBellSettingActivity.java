/*
 * Shows the settings screen for one device, with different content depending on whether the
 * current user owns the device or received it by sharing. onCreate injects the presenter through
 * Dagger, then initData hands the launch extras to the presenter before initView reads camera and
 * user info from it, so that order must hold. Rename and delete requests go to the presenter
 * behind a loading indicator. The presenter reports back through showSetNickname and
 * showDeleteDevice, which dismiss that indicator. On finish, the presenter's closePreview flag is
 * returned to the caller as the activity result.
 */
package com.dormelin.weeye.view.activity.setting.voicebell;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.EmojiFilter;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.voicebell.DaggerVoiceBellSettingComponent;
import com.dormelin.weeye.di.modules.setting.voicebell.VoiceBellSettingModule;
import com.dormelin.weeye.presenter.setting.voicebell.VoiceBellSettingContract;
import com.dormelin.weeye.presenter.setting.voicebell.VoiceBellSettingPresenter;

import javax.inject.Inject;

public class VoiceBellSettingActivity extends BaseActivity implements VoiceBellSettingContract.View {

    @BindView(R.id.et_device_name)
    EditText etDeviceName;
    @BindView(R.id.iv_set_device_name)
    ImageView ivSetDeviceName;
    @BindView(R.id.btn_delete)
    TextView btnDelete;

    /**
     * Filled by the inject call in onCreate; any use before that call would find it null.
     */
    @Inject
    public VoiceBellSettingPresenter presenter;
    /**
     * Confirm action of the delete dialog: it closes the dialog, shows loading and asks the
     * presenter to delete; showDeleteDevice later ends the loading state.
     */
    private DialogInterface.OnClickListener positiveClick = (dialogInterface, i) -> {
        dialogInterface.dismiss();
        showLoading();
        presenter.deleteDevice();
    };
    private DialogInterface.OnClickListener negativeClick = (dialogInterface, i) -> {
        dialogInterface.dismiss();
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_bell_setting);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerVoiceBellSettingComponent.builder()
                .voiceBellSettingModule(new VoiceBellSettingModule(this))
                .build()
                .inject(this);

        initData();
        initView();
    }

    @Override
    public void initData() {
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.com_setting));

        // Delete never runs directly; it first opens a confirmation dialog wired to the two
        // listeners above.
        btnDelete.setOnClickListener(v -> {
            CommonUtils.showDlg(VoiceBellSettingActivity.this, getString(R.string.alert_tips),
                    getString(R.string.alert_delete), getString(R.string.com_ok), positiveClick,
                    getString(R.string.com_cancel), negativeClick, true);
        });

        // For a shared device the owner's account and the serial number are shown and
        // device-management sections are hidden; the rename controls get no listeners in this
        // branch.
        if (!presenter.getCameraInfo().isMaster()) {//分享与被分享显示信息
            findViewById(R.id.layout_share_info).setVisibility(View.VISIBLE);
            TextView tvShareHost = (TextView) findViewById(R.id.tv_share_host);
            TextView tvShareSN = (TextView) findViewById(R.id.tv_share_sn);

            tvShareHost.setText(presenter.getCameraInfo().getUserAccount());
            tvShareSN.setText(presenter.getCameraInfo().getSnNum());

            hideItemIfShare();
        } else {//主账号显示信息
            TextView tvAccount = (TextView) findViewById(R.id.tv_account);
            tvAccount.setText(presenter.getUserInfo().getUserAccount());//设置账号名称

            etDeviceName.setText(presenter.getCameraInfo().getDeviceName());
            etDeviceName.requestFocus();
            // Tapping the name field switches the icon to the confirm image and tags it "false",
            // so the next icon tap submits the name.
            etDeviceName.setOnClickListener(v -> {
                ivSetDeviceName.setImageResource(R.drawable.set_img_ok);
                ivSetDeviceName.setTag("false");
            });
            // The icon's tag string tracks the mode: on "true" a tap switches to editing;
            // otherwise it validates and submits. Example: after tapping the field the tag is
            // "false", so an icon tap takes the else branch, sets "true" and submits the trimmed
            // text.
            ivSetDeviceName.setOnClickListener(v -> {
                String tag = (String) ivSetDeviceName.getTag();
                if (tag.equals("true")) {
                    ivSetDeviceName.setImageResource(R.drawable.set_img_ok);
                    ivSetDeviceName.setTag("false");
                } else {
                    ivSetDeviceName.setImageResource(R.drawable.set_img_edit);
                    ivSetDeviceName.setTag("true");
                    // The mode flips back to viewing before validation, so an empty or emoji name
                    // is rejected with a toast while the icon already shows the edit image.
                    String deviceName = etDeviceName.getText().toString().trim();
                    if (TextUtils.isEmpty(deviceName)) {
                        showToast(R.string.toast_null_nickname);
                        return;
                    } else if (EmojiFilter.containsEmoji(deviceName)) {
                        showToast(getString(R.string.toast_name_format_error));
                        return;
                    }

                    // An unchanged name skips the presenter and reports success directly. Example:
                    // input " Door " trims to "Door"; if that equals the stored name, the field is
                    // reset to "Door" with the cursor at 4.
                    if (presenter.getCameraInfo().getDeviceName().equals(deviceName)) {
                        etDeviceName.setText(deviceName);
                        etDeviceName.setSelection(deviceName.length());
                        showToast(R.string.device_update_name_success);
                        return;
                    }

                    showLoading();
                    presenter.setNickname(deviceName);
                }
            });
        }
    }

    /**
     * Called only for shared devices; it hides device info, both item groups and the firmware
     * version row.
     */
    private void hideItemIfShare() {
        findViewById(R.id.cv_device_info).setVisibility(View.GONE);
        findViewById(R.id.group1).setVisibility(View.GONE);
        findViewById(R.id.group2).setVisibility(View.GONE);
        findViewById(R.id.layout_firmware_version).setVisibility(View.GONE);

    }

    @Override
    public void showSetNickname(boolean result) {
        dismissLoading();
        if (result) {
            showToast(R.string.device_update_name_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showDeleteDevice(boolean result) {
        dismissLoading();
        if (result) {
            finish();
        } else {
            showToast(R.string.toast_fail);
        }
    }

    @Override
    public void showSwitchFloating() {
        showToast(R.string.toast_set_success);
    }

    /**
     * Each row opens its own screen with a fresh intent carrying no extras; any other id does
     * nothing.
     */
    @OnClick({R.id.layout_local_recording, R.id.layout_wake_up_time})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.layout_local_recording:  //本地录像设置
                intent.setClass(VoiceBellSettingActivity.this, LocalRecordingActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_wake_up_time:  //唤醒时间
                intent.setClass(VoiceBellSettingActivity.this, WakeUpTimeActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("closePreview", presenter.isClosePreview());
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);

        super.finish();
    }
}
