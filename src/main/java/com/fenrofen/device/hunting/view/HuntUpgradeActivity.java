/*
 * Shows a device firmware upgrade in progress, with release notes taken from the DeviceUpgradeInfo
 * passed as the "upgrade_info" extra. Progress arrives as RxBus UpgradeEvents, observed on the
 * main thread and dispatched by style in dealUpgradeEvent to one progress bar and percent label
 * shared by the download, install and reboot phases. Styles 4, 5 and 6 end the screen with a
 * toast; style 7 only records a stage value in updateState, which chooses the wording of the leave
 * dialog. Pressing back below 100% asks for confirmation, and confirming stops the device
 * connection and routes to the main activity.
 */
package com.fenrofen.device.hunting.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.view.RoundProgressBar;
import com.fenrofen.device.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class HuntUpgradeActivity extends BaseActivity {

    public TextView btnUpdate;
    public TextView tvNewVersion;
    public RoundProgressBar mProgressBar;
    public TextView tvCurrentVersion;
    public TextView tvProgress;
    public TextView tvProgressDes;
    TextView tvUpdateDes;
    public TextView ppsDeviceInfo;
    private LinearLayout layoutUpgradeDes;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Dialog dialog;
    /**
     * Last stage value from a style 7 event; below 2 the transfer warning is shown on back, 2 or
     * more the exit warning.
     */
    private int updateState = 0;
    private DeviceUpgradeInfo deviceUpgradeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunt_update);
        CustomUiManager.initStatusBar(this, toolbarLayout);//设置沉浸状态栏
        // Keeps the display from sleeping while the upgrade runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Without extras deviceUpgradeInfo stays null and the description block is hidden.
        if (getIntent().getExtras() != null) {
            deviceUpgradeInfo = (DeviceUpgradeInfo) getIntent().getExtras().getSerializable("upgrade_info");
        }
    }

    @Override
    public void initView() {
        super.initView();
        ppsDeviceInfo = findViewById(R.id.pps_device_info);
        tvCurrentVersion = findViewById(R.id.tv_current_version);
        tvNewVersion = findViewById(R.id.tv_new_version);
        layoutUpgradeDes = findViewById(R.id.layoutUpgradeDes);
        tvUpdateDes = findViewById(R.id.tv_upgrade_des);
        btnUpdate = findViewById(R.id.btn_upgrade);
        mProgressBar = findViewById(R.id.update_progress);
        tvProgressDes = findViewById(R.id.tv_progress_des);
        tvProgress = findViewById(R.id.tv_progress);

        setTitle(getString(R.string.device_setting_verison));
        if (deviceUpgradeInfo != null && !TextUtils.isEmpty(deviceUpgradeInfo.getUpgradeDescription())) {
            layoutUpgradeDes.setVisibility(View.VISIBLE);
            tvUpdateDes.setText(deviceUpgradeInfo.getUpgradeDescription());
        } else {
            layoutUpgradeDes.setVisibility(View.GONE);
        }
        // The toolbar back arrow goes through onBackPressed so it gets the same confirmation as
        // the system back key.
        ivBack.setOnClickListener(view -> {
            onBackPressed();
        });
        // The subscription is held in compositeDisposable and disposed in onDestroy, so events
        // after the screen closes do not reach its views.
        compositeDisposable.add(RxBus.getInstance().toObservable(RxEvent.UpgradeEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(upgradeEvent -> {
                    dealUpgradeEvent(upgradeEvent);
                }));
    }

    private void dealUpgradeEvent(RxEvent.UpgradeEvent upgradeEvent) {
        if (upgradeEvent == null) return;
        Logger.i("tag", "dealUpgradeEvent--upgradeEvent: " + upgradeEvent.style + "---" + upgradeEvent.progress);
        // Style codes: 1 download, 2 install, 3 reboot, 4 done, 5 low-power failure, 6 failure, 7
        // stage update; any other style is ignored.
        if (upgradeEvent.style == 1) {
            showDeviceDownloadPercent(upgradeEvent.progress);
        } else if (upgradeEvent.style == 2) {
            showDeviceUpgradePercent(upgradeEvent.progress);
        } else if (upgradeEvent.style == 3) {
            showDeviceRebootProgress(upgradeEvent.progress);
        } else if (upgradeEvent.style == 4) {
            showUpgradeFinished();
        } else if (upgradeEvent.style == 5) {
            showLowFail();
        } else if (upgradeEvent.style == 6) {
            showFail();
        } else if (upgradeEvent.style == 7) {
            updateState = upgradeEvent.progress;
        }
    }

    public void showDeviceDownloadPercent(int upgradePercent) {
        tvProgressDes.setText(R.string.set_version_upgrade_process_1);
        // The download percent is divided by three, e.g. 60% shows as 20 on the bar and label,
        // using integer division.
        mProgressBar.setProgress((upgradePercent / 3));
        tvProgress.setText((upgradePercent / 3) + "%");
    }

    public void showDeviceUpgradePercent(int upgradePercent) {
        tvProgressDes.setText(R.string.set_version_upgrade_process_2);
        mProgressBar.setProgress(upgradePercent);
        tvProgress.setText(upgradePercent + "%");
    }

    public void showDeviceRebootProgress(int authPercent) {
        tvProgressDes.setText(R.string.set_version_upgrade_process_3);
        // The reboot percent is added to 66, e.g. 10 shows as 76.
        mProgressBar.setProgress(authPercent + 66);
        tvProgress.setText((authPercent + 66) + "%");
    }

    public void showUpgradeFinished() {
        mProgressBar.setProgress(100);
        tvProgress.setText("100%");
        CommonUtils.showToast(getString(R.string.com_done));
        // Closing here also drops the subscription through onDestroy.
        finish();
    }

    public void showLowFail() {
        mProgressBar.setProgress(0);
        tvProgress.setText("0%");
        CommonUtils.showToast(getString(R.string.toast_low_power_update));
        finish();
    }

    public void showFail() {
        mProgressBar.setProgress(0);
        tvProgress.setText("0%");
        CommonUtils.showToast(getString(R.string.toast_update_device_fail));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Any value under 100, including 0 before the first event, shows the dialog instead of
        // leaving.
        if (mProgressBar.getProgress() < 100) {
            showAlertDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * In both dialogs the first button only dismisses and stays on the screen, while the second
     * calls goBackHome.
     */
    void showAlertDialog() {
        if (updateState < 2) {
            dialog = CommonUtils.showUpdateBackTip(this,
                    getString(R.string.device_prtp_transfer_tip),
                    getString(R.string.device_prtp_transfer_tip1),
                    getString(R.string.com_continue_trans),
                    (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    }, getString(R.string.com_ok),
                    (dialogInterface, i) -> {
                        goBackHome();
                    }, false);
        } else {
            dialog = CommonUtils.showUpdateBackTip(this,
                    getString(R.string.device_prtp_exit_tip),
                    getString(R.string.device_prtp_exit_tip1),
                    getString(R.string.com_cancel),
                    (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    }, getString(R.string.com_ok),
                    (dialogInterface, i) -> {
                        goBackHome();
                    }, false);
        }
    }

    private void goBackHome() {
        // The dialog is dismissed before leaving so it is not left open over a closing activity.
        if (dialog != null) dialog.dismiss();
        // The controller is checked for null before stopConnect; its success and failure results
        // are both ignored.
        if (FenrofenUser.getInstance().getPrtpDeviceController() != null) {
            FenrofenUser.getInstance().getPrtpDeviceController().stopConnect(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String msg) {
                }

                @Override
                public void onFailed(String msg) {
                }
            });
        }
        // Navigation does not wait for stopConnect to report back.
        ARouterUtil.goActivity("/app/main/activity");
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed before super.onDestroy so its window is not leaked
        // with the activity.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        super.onDestroy();
        // After disposing, the field is set to null; the null check keeps a repeated call from
        // failing.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }
}
