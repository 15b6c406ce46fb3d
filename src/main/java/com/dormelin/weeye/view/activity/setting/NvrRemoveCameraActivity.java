package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IResultCallback;

/**
 * Removes a camera (an NVR channel, extra "cameraInfo" or the current camera) from the account after confirmation and
 * returns RESULT_OK with "closePreview" = true.
 */
public class NvrRemoveCameraActivity extends BaseActivity {
    private CameraInfo cameraInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nvr_remove_camera);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cameraInfo = (CameraInfo) extras.getSerializable("cameraInfo");
        }
        if (cameraInfo == null) {
            cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        }
        setTitle(getString(R.string.alert_delete));
    }

    public void postDelData() {
        if (cameraInfo == null) {
            return;
        }
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.alert_delete),
                getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    delete();
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    private void delete() {
        showLoading();
        FenrofenUser.getInstance().deleteDevice(cameraInfo.getDeviceID(), new IResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                Intent intent = new Intent();
                intent.putExtra("closePreview", true);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(R.string.toast_fail);
            }
        });
    }
}
