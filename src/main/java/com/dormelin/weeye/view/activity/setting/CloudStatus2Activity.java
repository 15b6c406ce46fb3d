/*
 * Shows one camera's cloud storage state and lets the user buy a plan, redeem an activation code
 * or turn alarm video upload on and off. The camera comes from the "cameraInfo" extra, or else
 * from the SDK's current camera. If neither exists, the page closes at once. showStatus redraws
 * the page from cameraInfo and the SDK's cached device params. It runs on create, after a code is
 * redeemed, after a purchase comes back with payStatus 1, and when the loading icon is tapped.
 * Both success paths only set cloudStatus to 3 locally before redrawing, and finish hands the
 * possibly changed camera back to the caller.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.base.view.widget.CustomInputDialog;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Cloud storage status of one camera (cloud 1.0): active or not (cloudStatus 3 = active) with its end date and trial
 * mark, buying a plan, redeeming an activation code and the "upload alarm videos" switch. Always returns RESULT_OK
 * with the camera so the caller can refresh.
 */
public class CloudStatus2Activity extends BaseActivity {
    /**
     * Request code for the plan page; onActivityResult only acts on results carrying it.
     */
    private static final int REQUEST_BUY = 10;

    /**
     * showStatus uses every view below without a null check, except tv_cloud_status and the three
     * views guarded by it. All the others must therefore be bound once the layout is set.
     */
    TextView tv_activation_code;
    ImageView iv_cloud_status;
    TextView tv_cloud_status;
    TextView tv_cloud_operation;
    ImageView status_img;
    TextView nickname_tv;
    TextView validity_tv;
    TextView status_tv;
    TextView tv_buy_cloud;
    TextView tv_or;
    TextView tv_activation;
    View ll_cloud_upload;
    SwitchButton sb_upload_cloud;
    ImageView loading_upload_video;
    ImageView ivTryDay;
    ImageView ivChange;
    View cloudView;
    View ll_cloud_ex_tip;

    /**
     * The camera shown and later returned from finish. Redeeming a code or paying changes its
     * cloud status in place.
     */
    private CameraInfo cameraInfo;
    /**
     * Kept as a field so the OK lambda can read the typed code from the dialog that holds it.
     */
    private CustomInputDialog customInputDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The lookup falls back from the intent extra to the SDK's current camera. With neither,
        // finish runs and still sends RESULT_OK, but with a null camera.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cameraInfo = (CameraInfo) extras.getSerializable("cameraInfo");
        }
        if (cameraInfo == null) {
            cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        }
        if (cameraInfo == null) {
            finish();
            return;
        }
        setTitle(getString(R.string.cloud_storage_service));
        // The inherited right-hand title text may be absent. The tv_right_text case in
        // onViewClicked opens the activation dialog.
        if (rightText != null) {
            rightText.setText(getString(R.string.device_cloud_activation_code_exchange));
            rightText.setVisibility(View.VISIBLE);
        }
        // Only an enabled switch sends a request, so a change made while it is disabled updates
        // the view without a server call.
        sb_upload_cloud.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                setUploadVideo(isChecked);
            }
        });
        showStatus();
    }

    /**
     * The older status page (CloudStatusActivity) shows the same data with fewer views.
     */
    protected int getLayoutId() {
        return R.layout.activity_cloud_status_2;
    }

    private void showStatus() {
        nickname_tv.setText(cameraInfo.getDeviceName());
        // Status 3 is the only value treated as active; any other value renders as not active.
        boolean active = cameraInfo.getCloudStatus() == 3;
        String status = getString(active ? R.string.area_c_cloud_active : R.string.area_c_cloud_not_active);
        status_tv.setText(status);
        status_img.setSelected(active);
        // When tv_cloud_status is null, iv_cloud_status, tv_cloud_operation and ll_cloud_ex_tip
        // are left untouched too, so a layout without these views still renders.
        if (tv_cloud_status != null) {
            tv_cloud_status.setText(status);
            iv_cloud_status.setSelected(active);
            tv_cloud_operation.setText(getString(R.string.device_cloud_buy_cloud_storage));
            ll_cloud_ex_tip.setVisibility(cameraInfo.isCloudExperience() ? View.VISIBLE : View.GONE);
        }
        // The end time is read as epoch milliseconds. A zero or negative value hides the validity
        // line even when the service is active.
        if (active && cameraInfo.getCloudEndTime() > 0) {
            String end = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(cameraInfo.getCloudEndTime()));
            validity_tv.setText(getString(R.string.area_c_cloud_valid_until, end));
            validity_tv.setVisibility(View.VISIBLE);
        } else {
            validity_tv.setVisibility(View.GONE);
        }
        ivTryDay.setVisibility(cameraInfo.isCloudExperience() ? View.VISIBLE : View.GONE);
        ll_cloud_upload.setVisibility(active ? View.VISIBLE : View.GONE);
        // uploadVideo 1 means the switch is on. Without cached params, the switch keeps whatever
        // state it already has.
        DeviceParams deviceParams = FenrofenUser.getInstance().getCachedDeviceParams();
        if (deviceParams != null) {
            setSwitch(sb_upload_cloud, deviceParams.getUploadVideo() == 1);
        }
    }

    /**
     * Paired ids lead to the same action. Tapping the loading icon only redraws from the data
     * already held, without any request.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cloud_operation:
            case R.id.tv_buy_cloud:
                Bundle bundle = new Bundle();
                bundle.putSerializable("cameraInfo", cameraInfo);
                // The purchase outcome comes back through onActivityResult under REQUEST_BUY.
                start2ActivityForResult(CloudPlanActivity.class, bundle, REQUEST_BUY);
                break;
            case R.id.tv_activation_code:
            case R.id.tv_activation:
            case R.id.tv_right_text:
                showActivationDialog();
                break;
            case R.id.loading_upload_video:
                showStatus();
                break;
        }
    }

    private void showActivationDialog() {
        customInputDialog = CommonUtils.showInputDlg(this, getString(R.string.alert_tips),
                getString(R.string.device_cloud_activation_please), getString(R.string.com_ok), (dialog, which) -> {
                    // Empty input leaves the dialog open for another try. Only a non-empty code
                    // dismisses it and is sent.
                    String code = customInputDialog.getMessage();
                    if (TextUtils.isEmpty(code)) {
                        showToast(R.string.device_cloud_activation_empty);
                        return;
                    }
                    dialog.dismiss();
                    requestActive(code);
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    private void requestActive(String code) {
        showLoading();
        FenrofenUser.getInstance().requestActive(code, cameraInfo.getDeviceID(), new IResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                // Status is set locally rather than reloaded, so an end date only shows if
                // cameraInfo already carries one.
                cameraInfo.setCloudStatus(3);
                showToast(R.string.toast_set_success);
                showStatus();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(R.string.toast_setting_fail);
            }
        }, this);
    }

    private void setUploadVideo(boolean enable) {
        showLoading();
        // Keyed by serial number. On success, the cached params are updated to match, so a later
        // showStatus keeps the new switch state.
        FenrofenUser.getInstance().setUploadVideoEnable(cameraInfo.getSnNum(), enable, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                dismissLoading();
                DeviceParams deviceParams = FenrofenUser.getInstance().getCachedDeviceParams();
                if (deviceParams != null) {
                    deviceParams.setUploadVideo(enable ? 1 : 0);
                }
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(R.string.toast_setting_fail);
                // A failed request puts the switch back, e.g. turning it on and failing returns it
                // to off.
                setSwitch(sb_upload_cloud, !enable);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The checks run in this order so that a missing intent or extras bundle cannot throw.
        // Only payStatus 1 counts as paid; cancelling or any other status leaves the page as it
        // was.
        if (requestCode == REQUEST_BUY && resultCode == RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().getInt("payStatus") == 1) {
            cameraInfo.setCloudStatus(3);
            showStatus();
        }
    }

    @Override
    public void finish() {
        // Every exit goes through here, so the caller always gets RESULT_OK and the current
        // camera, whether it changed or not.
        Intent intent = new Intent();
        intent.putExtra("cameraInfo", cameraInfo);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
