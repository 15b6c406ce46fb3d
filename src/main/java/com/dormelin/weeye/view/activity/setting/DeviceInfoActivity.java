/*
 * Shows a camera's details (network rows, serial number, region, name, firmware platform and
 * version, Wi-Fi band) and opens the Wi-Fi selection and rename screens. onCreate sets the layout,
 * binds the view fields, injects the presenter, then calls initData and initView in that order,
 * because showDeviceInfo reads the device parameters and camera info that presenter.initData loads
 * from the intent extras. Results from the two child screens come back through onActivityResult
 * under request codes 100 (Wi-Fi) and 89 (rename), and finish always reports RESULT_OK to the
 * caller.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.UserRequestManager;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.RefreshInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IGetRefreshInfoCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.utils.FenrofenExecutors;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerDeviceInfoComponent;
import com.dormelin.weeye.di.modules.setting.DeviceInfoModule;
import com.dormelin.weeye.presenter.setting.DeviceInfoContract;
import com.dormelin.weeye.presenter.setting.DeviceInfoPresenter;

import javax.inject.Inject;

import org.json.JSONException;

public class DeviceInfoActivity extends BaseActivity implements DeviceInfoContract.View {

    /**
     * Supplied by Dagger in onCreate and null until the inject call, so nothing may use it before
     * then.
     */
    @Inject
    DeviceInfoPresenter presenter;
    @BindView(R.id.layout_wifi_name)
    View layoutWifiName;
    @BindView(R.id.rl_ip)
    View rl_ip;
    @BindView(R.id.rl_mac)
    View rl_mac;
    @BindView(R.id.rl_wifi_type)
    View rl_wifi_type;
    @BindView(R.id.layout_signal_strength)
    View layoutSignalStrength;
    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;
    @BindView(R.id.tv_signal_strength)
    TextView tvSignalStrength;
    @BindView(R.id.tv_sn)
    TextView tvSn;
    @BindView(R.id.tv_ip)
    TextView tvIp;
    @BindView(R.id.tv_mac)
    TextView tvMac;
    @BindView(R.id.tv_f)
    TextView tv_f;
    @BindView(R.id.tv_time_zone)
    TextView tvTimeZone;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_platform)
    TextView tv_platform;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_title_ip)
    TextView tv_title_ip;
    @BindView(R.id.tv_title_mac)
    TextView tv_title_mac;
    @BindView(R.id.iv_arrow_wifi)
    ImageView iv_arrow_wifi;
    /**
     * Looked up with findViewById in initView rather than bound, so it is null until initView runs
     * and the binding's unbind never clears it.
     */
    private RelativeLayout rlDeviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, since the binding looks up every view id in the
        // window's decor view and fails on a missing one.
        setContentView(R.layout.activity_device_info_2);
        ButterKnife.bind(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection must come before initData, which calls straight into the presenter.
        DaggerDeviceInfoComponent.builder().deviceInfoModule(new DeviceInfoModule(this)).build().inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Hands the launching intent's extras to the presenter; getCacheDeviceParams and
        // getCameraInfo below read what this loads.
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        rlDeviceName = findViewById(R.id.layout_device_name);
        setTitle(getString(R.string.device_setting_info));
        // Runs after rlDeviceName is assigned, because showDeviceInfo uses it.
        showDeviceInfo();
    }

    @Override
    public void showDeviceInfo() {
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        CameraInfo cameraInfo = presenter.getCameraInfo();
        // With no cached device parameters nothing is filled in, and every row keeps its layout
        // default.
        if (deviceParams == null) {
            return;
        }
        // Any nonzero net mode hides the Wi-Fi name and signal rows.
        if (deviceParams.getNetMode() != 0) {
            layoutWifiName.setVisibility(View.GONE);
            layoutSignalStrength.setVisibility(View.GONE);
        } else {
            layoutWifiName.setVisibility(View.VISIBLE);
            layoutSignalStrength.setVisibility(View.VISIBLE);
        }
        //4g摄像机特殊处理
        if (cameraInfo.getDevTypeID() == 7) {
            // For this device type the IP and MAC rows are relabelled and reused for ICCID and
            // IMEI, and the Wi-Fi rows are hidden even if the net mode check above showed them.
            layoutWifiName.setVisibility(View.GONE);
            layoutSignalStrength.setVisibility(View.GONE);
            tv_title_ip.setText("ICCID");
            tv_title_mac.setText("IMEI");
            tvIp.setText(deviceParams.getDeviceIccid());
            tvMac.setText(deviceParams.getDeviceImei());
        } else {
            tvIp.setText(deviceParams.getIp());
            tvMac.setText(deviceParams.getMac());
        }
        tvWifiName.setText(deviceParams.getWifiName());
        // An int extra named wifiStrength overrides the cached value, which is only the fallback;
        // 73 is shown as 73%, while a value outside 0..100, such as -1, hides the text.
        int wifiStrength = getIntent().getExtras().getInt("wifiStrength", deviceParams.getWifiStrength());
        if (wifiStrength < 0 || wifiStrength > 100) {
            tvSignalStrength.setVisibility(View.GONE);//信号强度不对则不显示
        } else {
            String strength = wifiStrength + "%";
            tvSignalStrength.setText(strength);
        }
        // Only a positive swi value makes the Wi-Fi row tappable; the picker receives swi minus
        // one as wifi_num, so swi 3 sends 2, and its result arrives under request code 100.
        if (cameraInfo.getSwi() > 0) {
            iv_arrow_wifi.setVisibility(View.VISIBLE);
            layoutWifiName.setOnClickListener(view -> {
                Intent intent = new Intent(DeviceInfoActivity.this, WifiSelectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                bundle.putSerializable("wifi_num", cameraInfo.getSwi() - 1);
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
            });
        }

        tvSn.setText(presenter.getCameraInfo().getSnNum());
        // NoDoubleClickUtil filters rapid repeat taps, so one tap copies the serial number to the
        // clipboard and shows a single toast.
        tvSn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(presenter.getCameraInfo().getSnNum());
                    showToast(getString(R.string.toast_copy_success));
                }
            }
        });
        tvTimeZone.setText(presenter.getCameraInfo().getRegion());

        // The name row appears only when control is allowed; tapping it gives non-master users a
        // toast instead of the rename screen, whose result returns under request code 89.
        if (!cameraInfo.isAllowControl()) {
            rlDeviceName.setVisibility(View.GONE);
        } else {
            rlDeviceName.setVisibility(View.VISIBLE);
            rlDeviceName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NoDoubleClickUtil.isDoubleClick()) {
                        if (!cameraInfo.isMaster()) {
                            showToast(R.string.toast_owner_modify_nickname);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(DeviceInfoActivity.this, DeviceNameActivity.class);
                            startActivityForResult(intent, 89);
                        }
                    }
                }
            });
            tvDeviceName.setText(cameraInfo.getDeviceName());
        }

        // Version parsing splits on dashes: with a device version ID of A-B-C the platform shows B
        // and, when the firmware code is empty, the version shows C; a non-empty firmware code
        // supplies its own last segment instead.
        String versionIDTemp = deviceParams.getFirmwareCode();
        String[] currentVertionID = cameraInfo.getDeviceVersionID().split("-");
        String versionID;
        if (TextUtils.isEmpty(versionIDTemp)) {
            versionID = currentVertionID[currentVertionID.length - 1];
        } else {
            String[] versionIDs = versionIDTemp.split("-");
            versionID = versionIDs[versionIDs.length - 1];
        }
        // The platform text is set only when there are at least three segments, so with A-B it is
        // left untouched.
        if (currentVertionID.length > 2) {
            tv_platform.setText(currentVertionID[1]);
        }
        tv_version.setText(versionID);
        String deviceWifiInfo = deviceParams.getDeviceWifiInfo();
        // The band row needs JSON whose f field is 0 or 1; a missing f reads as -1, and that, any
        // other value or unparsable text hides the row.
        if (!TextUtils.isEmpty(deviceWifiInfo)) {
            rl_wifi_type.setVisibility(View.VISIBLE);
            try {
                BaseJSONObject jsonObject1 = new BaseJSONObject(deviceParams.getDeviceWifiInfo());
                int f = jsonObject1.optInt("f", -1);
                if (f == 0) {
                    tv_f.setText("2.4G");
                } else if (f == 1) {
                    tv_f.setText("5G");
                } else {
                    rl_wifi_type.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                rl_wifi_type.setVisibility(View.GONE);
            }
        } else {
            rl_wifi_type.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful child results are handled; a cancelled rename or Wi-Fi pick leaves the
        // screen as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 89:
                    // After a rename a RefreshDevices event is posted on RxBus 500 ms later
                    // through a Handler on this thread, and the name label is rewritten from the
                    // presenter's camera info.
                    new Handler().postDelayed(() -> RxBus.getInstance().post(new RxEvent.RefreshDevices(true)), 500);
                    CameraInfo cameraInfo = presenter.getCameraInfo();
                    if (cameraInfo != null) {
                        tvDeviceName.setText(cameraInfo.getDeviceName());
                    }
                    break;
                case 100:
                    Logger.i(TAG, "wifiName: ");
                    if (data != null && data.getExtras() !=null) {
                        // The picker's chosen Wi-Fi name replaces the label only when it is
                        // non-empty.
                        String wifiName = data.getExtras().getString("wifiName");
                        Logger.i(TAG, "wifiName: " + wifiName);
                        if (!TextUtils.isEmpty(wifiName)) {
                            tvWifiName.setText(wifiName);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Asks the SDK once for live refresh info, skipping the call when the activity is finishing or
     * no user token exists; a reply with a strength other than -1 re-shows and fills the signal
     * text, and failures are ignored.
     */
    private void getRefreshInfoOnce() {
        UserInfo userInfo = UserRequestManager.getInstance().getUserInfo();
        if (isFinishing() || userInfo == null || userInfo.getUserToken() == null)
            return;
        Logger.i(TAG, "refresh--RefreshInfo--start:");

        FenrofenUser.getInstance().getRefreshInfo(new IGetRefreshInfoCallback() {
            @Override
            public void onSuccess(final RefreshInfo refreshInfo) {
                if (refreshInfo == null) return;
                // The view update is posted to the main thread through FenrofenExecutors rather
                // than run on the callback's thread.
                FenrofenExecutors.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i(TAG, "refresh--wifiStrength: " + refreshInfo.getWifiStrength() + "; lightStatus: " + refreshInfo.getLightStatus() + "; sirenTimeout: " + refreshInfo.getSirenTimeout());
                        if (refreshInfo.getWifiStrength() != -1) {
                            tvSignalStrength.setVisibility(View.VISIBLE);
                            tvSignalStrength.setText(refreshInfo.getWifiStrength() + "%");
                        }
                    }
                });
            }

            @Override
            public void onFailed(int code, String error) {
            }
        });
    }

    @Override
    public void finish() {
        // Every call to finish reports RESULT_OK, whatever happened on this screen.
        setResult(RESULT_OK);
        super.finish();
    }
}
