/*
 * Builds the account "more" settings screen: cache size and clearing, app version with an update
 * dot, about and delete-account entries, and switches for keep-alive, pop messages and a floating
 * preview window. Switch states are read from and saved to PreferenceUtils, and each handler flips
 * a field mirror instead of using the listener's isChecked. The floating-window switch is rebuilt
 * in onResume and again after returning from the overlay-permission screen, because its usable
 * state depends on whether the app may draw over other apps.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.base.util.ToastUtils;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.setting.AccountDeleteActivity;

/**
 * * @desc     : 更多管理界面
 **/

public class AccountMoreActivity extends BaseActivity {

    @BindView(R.id.iv_update_dot)
    ImageView ivUpdateDot;
    @BindView(R.id.switch_keep_alive)
    SwitchButton switchButton;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.switch_open_mqttpush)
    SwitchButton openMqttButton;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.about_layout)
    LinearLayout aboutLayout;
    @BindView(R.id.tv_delete)
    LinearLayout deleteLayout;
    @BindView(R.id.line_above_about_layout)
    TextView aboveAboutLine;
    @BindView(R.id.switch_window_preview)
    SwitchButton switchWindow;
    @BindView(R.id.window_layout)
    LinearLayout windowLayout;

    @BindView(R.id.permission_tips_layout)
    View permissionTipsLayout;
    /**
     * These mirror the stored switch values; each change handler inverts its field, redraws the
     * switch and saves the field, keeping the field and the preference in step.
     */
    private boolean isOpen;
    private boolean popIsOpen;
    private boolean windowIsOpen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_more);

        // Binding must follow setContentView so the annotated views exist, and must come before
        // initView, which uses them.
        ButterKnife.bind(this);
        CustomUiManager.initStatusBar(AccountMoreActivity.this, toolbarLayout);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.user_more_title));
        initClearCacheLayout();
        initAppVersionLayout();
        initAboutLayout();
        initSwitchButton();
        initDeleteLayout();
        initAlertPermission();

    }

    /**
     * 前台弹框权限提示,Android 10 及以上隐藏
     */
    private void initAlertPermission() {
        if (Build.VERSION.SDK_INT > 28) {
            permissionTipsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The overlay permission can change while the user is away, so the window switch is
        // re-evaluated each time the screen returns.
        initWindow();

    }

    private void initDeleteLayout() {
        // The delete-account row stays visible only for login type 0; every other type hides it.
        if(FenrofenUser.getInstance().getUserInfo().getLoginType() != 0) {
            deleteLayout.setVisibility(View.GONE);
        }

    }

    private void initSwitchButton() {
        // init(this) is called before the first read; the listeners later save through the same
        // singleton.
        isOpen = PreferenceUtils.getInstance().init(this).getForceKeepAlive();
        setSwitch(switchButton, isOpen);
        switchButton.setOnCheckedChangeListener((v, isChecked) -> {
            // Example: a stored false shows off; a toggle makes isOpen true, redraws the switch as
            // on and saves true.
            isOpen = !isOpen;
            setSwitch(switchButton, isOpen);
            PreferenceUtils.getInstance().setForceKeepAlive(isOpen);
        });

        popIsOpen = PreferenceUtils.getInstance().init(this).getPopMessageSwitch();
        setSwitch(openMqttButton, popIsOpen);
        openMqttButton.setOnCheckedChangeListener((v, isChecked) -> {
            popIsOpen = !popIsOpen;
            setSwitch(openMqttButton, popIsOpen);
            PreferenceUtils.getInstance().setPopMessageSwitch(popIsOpen);
        });

    }

    private void initWindow() {
        windowIsOpen = PreferenceUtils.getInstance().init(this).getOpenWindow();
        // The switch shows on only when the saved value is true and overlay drawing is allowed;
        // for example, saved true without permission shows off while the preference stays true.
        setSwitch(switchWindow, windowIsOpen && CommonUtils.isCanDrawOverlays(this));

        if (!CommonUtils.isCanDrawOverlays(AccountMoreActivity.this)) {
            // Without permission the switch is disabled and the whole row becomes the tap target
            // for a dialog asking for the permission.
            switchWindow.setEnabled(false);
            windowLayout.setEnabled(true);
            windowLayout.setOnClickListener(v -> {
                CommonUtils.showDlg(AccountMoreActivity.this, getString(R.string.alert_tips),
                        getString(R.string.request_float_permission), getString(R.string.com_ok), (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            // The overlay-permission settings action exists from API 23; on older
                            // versions the dialog just closes. Request code 1 is handled in
                            // onActivityResult.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // 跳转到可设置悬于其他应用上的页面
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent, 1);
                            }
                        }, getString(R.string.com_cancel), (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        }, false);
            });
        } else {
            // With permission the row is disabled so it no longer takes clicks, and the switch
            // itself handles taps.
            windowLayout.setEnabled(false);
            switchWindow.setEnabled(true);
        }

        // Setting the listener replaces the previous one, so repeated onResume calls do not stack
        // handlers; the saved value comes from flipping the field.
        switchWindow.setOnCheckedChangeListener((v, isChecked) -> {
            windowIsOpen = !windowIsOpen;
            setSwitch(switchWindow, windowIsOpen);

            PreferenceUtils.getInstance().setOpenWindow(windowIsOpen);
        });
    }

    private void initClearCacheLayout() {
        initCacheSize();
    }

    /**
     * The dot shows only when stored version info exists and its version ID is above the installed
     * version code; for example, 12 against 11 shows it.
     */
    private void initAppVersionLayout() {
        if (Preference.getPreference().getmVersionInfo() != null
                && Preference.getPreference().getmVersionInfo().getVersionID() > CommonUtils.getVersionCode(this)) {
            ivUpdateDot.setVisibility(View.VISIBLE);
        }
        tvVersion.setText(CommonUtils.getVersion(this));
    }

    private void initAboutLayout() {
        // A value of 0 hides both the about row and the divider above it; any other value leaves
        // them as laid out.
        if (CustomUiManager.getShowAboutUs(this) == 0) {
            aboutLayout.setVisibility(View.GONE);
            aboveAboutLine.setVisibility(View.GONE);
        }
    }

    private void initCacheSize() {
        // Any failure while reading the size shows "0" and logs the message instead of leaving the
        // earlier text.
        try {
            String cacheSize = CommonUtils.getCacheSize(this);
            tvCacheSize.setText(cacheSize);
        } catch (Exception e) {
            tvCacheSize.setText("0");
            Logger.e(this.getClass().getName(), e.getMessage());
        }
    }

    @OnClick({R.id.clear_cache_layout, R.id.permission_tips_layout, R.id.about_layout, R.id.app_version_layout, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The about and version rows are click targets but do nothing in this handler.
            case R.id.about_layout:
                break;
            case R.id.clear_cache_layout:
                CommonUtils.showDlg(AccountMoreActivity.this, getString(R.string.alert_tips),
                        getString(R.string.alert_clear_cache), getString(R.string.com_ok), (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            // The size is read again after clearing, so the row shows the new
                            // total before the success toast.
                            CommonUtils.clearCacheFile(this);
                            initCacheSize();
                            ToastUtils.getInstance().showToast(getString(R.string.toast_clear_success));
                        }, getString(R.string.com_cancel), (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        }, true);
                break;
            case R.id.app_version_layout:
                break;

            case R.id.tv_delete:
                Intent intent = new Intent();
                intent.setClass(this, AccountDeleteActivity.class);
                startActivity(intent);

                break;
            case R.id.permission_tips_layout:
                CommonUtils.showDlg(AccountMoreActivity.this, getString(R.string.alert_tips),
                        getString(R.string.tips_open_foreground), getString(R.string.com_go_setting),
                        (dialogInterface, i) -> {
                            // This opens the general system settings screen, not an app-specific
                            // page.
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                            dialogInterface.dismiss();
                        }, getString(R.string.com_cancel), (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        }, true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 matches the overlay request made in initWindow; for either code, initWindow runs
        // 500 ms later on the UI thread rather than at once.
        if(requestCode == 1 || requestCode == 10012) {
            new Handler().postDelayed(() -> runOnUiThread(() -> {
                initWindow();
            }), 500);
        }
    }

}
