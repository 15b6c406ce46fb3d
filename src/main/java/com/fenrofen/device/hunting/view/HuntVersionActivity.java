/*
 * Shows the installed firmware version cached under the camera's serial and the newer version
 * CommonUtils reports. The upgrade button and description are hidden when there is no newer
 * version. An upgrade needs the downloaded file on disk: the screen opens HuntUpgradeActivity with
 * the version and description, hands the file to HuntUpgradeHelper after a delay and closes
 * itself.
 */
package com.fenrofen.device.hunting.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dormelin.utils.FenrofenExecutors;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.device.R;
import com.fenrofen.device.hunting.util.HuntUpgradeHelper;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.fenrofen.sdk.utils.MMKVUtil;

import java.io.File;

/**
 * Firmware version of a trail camera (extra "cameraInfo"): the installed version, the downloaded
 * newer one with its description, and the upgrade, which sends the file to the camera and follows
 * the progress on HuntUpgradeActivity.
 */
public class HuntVersionActivity extends BaseActivity {
    private CameraInfo cameraInfo;
    private String newVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunt_version);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        if (getIntent() != null && getIntent().getExtras() != null) {
            cameraInfo = (CameraInfo) getIntent().getExtras().getSerializable("cameraInfo");
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_verison));
        // Without the extra, only the title is set and no button is wired.
        if (cameraInfo == null) {
            return;
        }
        String sn = cameraInfo.getSnNum();
        // HuntUpgradeHelper writes this same key when an upgrade reaches 100, so a finished
        // upgrade shows here the next time the screen opens.
        String current = MMKVUtil.getData("CACHE_FIRMWARE_VERSION_" + sn);
        ((TextView) findViewById(R.id.tv_current_version)).setText(TextUtils.isEmpty(current) ? "--" : current);
        newVersion = CommonUtils.getHuntNewVersion(sn);
        TextView tvNewVersion = findViewById(R.id.tv_new_version);
        View btnUpgrade = findViewById(R.id.btn_upgrade);
        View layoutDes = findViewById(R.id.layout_upgrade_des);
        // Null means there is no newer firmware: the page says so and offers no upgrade.
        if (newVersion == null) {
            tvNewVersion.setText(R.string.area_e_latest_version);
            btnUpgrade.setVisibility(View.GONE);
            layoutDes.setVisibility(View.GONE);
            return;
        }
        tvNewVersion.setText(newVersion);
        String des = MMKVUtil.getData("CACHE_HUNT_UPDATE_DES_" + sn);
        if (TextUtils.isEmpty(des)) {
            layoutDes.setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_upgrade_des)).setText(des);
        }
        btnUpgrade.setOnClickListener(v -> {
            // Taps that NoDoubleClickUtil reports as double clicks are ignored.
            if (!NoDoubleClickUtil.isDoubleClick()) {
                startUpgrade(des);
            }
        });
    }

    private void startUpgrade(String des) {
        String sn = cameraInfo.getSnNum();
        // The file is looked up as <firmware path>/<serial>/<version>.bin, so serial S1 and
        // version 2.1 give .../S1/2.1.bin.
        File file = new File(FileUtil.getInstance().getHuntFirmwarePath() + "/" + sn + "/" + newVersion + ".bin");
        if (!file.isFile()) {
            showToast(getString(R.string.area_e_upgrade_no_file));
            return;
        }
        DeviceUpgradeInfo info = new DeviceUpgradeInfo();
        info.setNewVersion(newVersion);
        info.setUpgradeDescription(des);
        Bundle bundle = new Bundle();
        bundle.putSerializable("upgrade_info", info);
        start2Activity(HuntUpgradeActivity.class, bundle);
        // started once the progress screen is listening
        String version = newVersion;
        // The version is copied into a local so the delayed task keeps the value read now.
        // Together with sn and the file path, the task needs nothing from this screen after
        // finish.
        FenrofenExecutors.runOnMainThreadDelayed(() -> HuntUpgradeHelper.startUpgrade(sn, file.getAbsolutePath(), version), 500);
        finish();
    }
}
