/*
 * Guides the user through the reset step of adding a device, with a separate layout for device
 * type 16, and hands off to the next screen that the injected presenter picks. onCreate injects
 * the presenter, gives it the launch extras, initialises the BLE helper and asks for Bluetooth
 * permissions. On grant, it prompts to switch Bluetooth on if it is off, then reads the device and
 * bell type IDs from the presenter and builds the image guide. The presenter drives the screen
 * back through the contract methods, updating the sound icon and starting the next activity for a
 * result. A RESULT_OK from any started activity is forwarded to this activity's caller and closes
 * it, unless the returned extras carry back_home equal to 3.
 */
package com.elvifen.module_add_device.view;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.adapter.ImageGuideAdapter;
import com.elvifen.module_add_device.contract.ResetDeviceContract;
import com.elvifen.module_add_device.di.components.DaggerResetDevHuntComponent;
import com.elvifen.module_add_device.di.modules.ResetDevHuntModule;
import com.elvifen.module_add_device.presenter.ResetDevicePresenter;
import com.elvifen.module_add_device.view.chime.ChimeScanCodeActivity;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.statistic.EventRecorder;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.sdk.ble.DeviceNetConfigBle;
import com.fenrofen.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

public class ResetDevHuntActivity extends BaseActivity implements ResetDeviceContract.View {


    @BindView(6520)
    ImageView iv_play_sound;
    @BindView(7985)
    TextView tv_des_title;
    @BindView(7983)
    TextView tv_des;
    @BindView(5964)
    CheckBox cb_confirm;
    @BindView(8111)
    TextView tv_next;
    @BindView(8042)
    TextView tv_help;
    @BindView(8393)
    ViewPager viewPager;
    @BindView(6341)
    CircleIndicator indicator;

    /**
     * Supplied by the Dagger component in onCreate and null before that, so nothing may touch it
     * until injection has run.
     */
    @Inject
    ResetDevicePresenter presenter;

    private ImageGuideAdapter adapter;
    /**
     * Copied from the presenter in initData once permissions are granted and 0 until then. 16
     * selects the hunting-camera layout and flow, and 4 changes the first page's description.
     */
    private int deviceTypeID;
    private int bellTypeID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_dev_hunt);
        setToolBarColorWhite();
        // Injection has to come before the presenter call below, which reads this field.
        DaggerResetDevHuntComponent.builder()
                .resetDevHuntModule(new ResetDevHuntModule(ResetDevHuntActivity.this))
                .build()
                .inject(this);
        // The launch extras go to the presenter on first creation and on recreation alike, since
        // the original intent is kept across recreation.
        presenter.initData(this, getIntent().getExtras());
        // Initialised before the permission request, because the grant path calls
        // DeviceNetConfigBle.bleEnable().
        DeviceNetConfigBle.init(getApplication());
        checkPermission();

    }

    private BlueToothStateReceiver blueToothStateReceiver;

    /**
     * Registers the receiver below for adapter state broadcasts only.
     */
    private void listenBluetoothState() {
        blueToothStateReceiver = new BlueToothStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(blueToothStateReceiver, filter);
    }


    /**
     * Logs when the adapter reaches STATE_ON or STATE_OFF and ignores the transitional states.
     */
    private class BlueToothStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra gives 0, which matches no BluetoothAdapter state and so falls to
                // default.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Logger.i("quanxian", "onReceive: onnnnnnnnnnnn");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Logger.i("quanxian", "onReceive: fffffffffffff");
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Picks the permission set by API level. From Android 12 (S) it asks for the runtime
     * BLUETOOTH_CONNECT and BLUETOOTH_SCAN; before that it asks for BLUETOOTH plus fine location,
     * which older versions require for BLE scanning.
     */
    private void checkPermission() {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN};
        } else {
            permissions = new String[]{android.Manifest.permission.BLUETOOTH, android.Manifest.permission.ACCESS_FINE_LOCATION};
        }
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
                // The enable prompt is started with a plain startActivity, so the guide below is
                // built without waiting for the user's answer.
                dealLogic();
                permissionBTGranted();
            }

            @Override
            public void permissionDenied() {
                // On denial both dialog buttons only dismiss the dialog; the guide views are not
                // set up from this path.
                CommonUtils.showDlg(ResetDevHuntActivity.this, getString(R.string.alert_tips), getString(R.string.tip_no_ble_permission), getString(R.string.com_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false);
            }
        }, permissions);

    }

    /**
     * Asks the system to turn Bluetooth on when it is off; the user's choice is not read back
     * here.
     */
    private void dealLogic() {
        if (!DeviceNetConfigBle.bleEnable()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivity(intent);
        }
    }

    /**
     * Order matters: initView branches on deviceTypeID, which initData must fill first.
     */
    protected void permissionBTGranted() {
        initData();
        initView();
    }

    @Override
    public void initData() {
        deviceTypeID = presenter.getDeviceTypeID();
        bellTypeID = presenter.getBellTypeID();
    }

    @Override
    public void initView() {
        List<String> data = new ArrayList<>();
        // Any type other than 16 gets the camera reset guide: one image, no page indicator, and
        // the checkbox left to gate the next button.
        if (deviceTypeID != 16) {
            setTitle(getString(R.string.add_camera));
            int image = R.mipmap.add_device_reset_ipc_1;
            data.add("res://" + getPackageName() + "/" + image);
            indicator.setVisibility(View.GONE);
        } else {
            // Type 16: the confirm checkbox is hidden, the submit image and help text are shown,
            // and the pager holds a single placeholder image.
            setTitle(getString(R.string.device_hunting_camera_add));
            tv_des_title.setText("打开手机蓝牙");
            tv_des.setText("");
            int image = R.mipmap.img_loading_failed;
            data.add("res://" + getPackageName() + "/" + image);
            indicator.setVisibility(View.GONE);
            cb_confirm.setVisibility(View.GONE);
            ivSubmit.setVisibility(View.VISIBLE);
            ivSubmit.setImageResource(R.drawable.ic_hunting);
            tv_help.setVisibility(View.VISIBLE);
            ivSubmit.setOnClickListener((v) -> {
                showToast("跳转狩猎相机H5");
            });
            tv_help.setOnClickListener((v) -> {
                // Re-checks the type and the Bluetooth state at click time, and opens the enable
                // prompt only while Bluetooth is off.
                if (deviceTypeID == 16 && !DeviceNetConfigBle.bleEnable()) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivity(intent);
                }
            });

        }
        adapter = new ImageGuideAdapter(this, data);
        viewPager.setAdapter(adapter);
        // Each branch above adds exactly one image, so the indicator is attached only if more
        // pages are added.
        if (data.size() > 1) {
            indicator.setViewPager(viewPager);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Page 0 shows add_reset_des_2 for type 4 and add_reset_des_1 for any other type;
                // every later page shows add_reset_des_2.
                if (i == 0) {
                    if (deviceTypeID == 4) {
                        tv_des_title.setText(getString(R.string.add_reset_des_title));
                        tv_des.setText(getString(R.string.add_reset_des_2));
                    } else {
                        tv_des_title.setText(getString(R.string.add_reset_des_title));
                        tv_des.setText(getString(R.string.add_reset_des_1));
                    }
                } else {
                    tv_des_title.setText(getString(R.string.add_reset_des_title));
                    tv_des.setText(getString(R.string.add_reset_des_2));
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The next button mirrors the checkbox: checking it enables the button, unchecking
        // disables it.
        cb_confirm.setOnCheckedChangeListener((cb, isCheck) -> {
            if (isCheck) {
                tv_next.setEnabled(true);
            } else {
                tv_next.setEnabled(false);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventRecorder.recordEnterResetDevice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sound icon and sound pool are handled only when the add-device voice setting is 1.
        // onPause releases the pool under the same check, so the two stay paired.
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.initSoundIcon();
        }

        // Paired with unRegisterWifi in onStop.
        presenter.registerWifi();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.releasePool();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getInt returns 0 when back_home is absent, so only an explicit 3 skips the forwarding,
        // and this screen then stays open.
        if (data != null && data.getExtras() != null && data.getExtras().getInt("back_home") == 3) {
            return;
        }

        // Request code 61 and every other code take the same path: on RESULT_OK the returned data
        // is passed to this activity's caller and the screen finishes.
        switch (requestCode) {
            case 61:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }

    }

    /**
     * 按钮点击
     *
     * @param view
     */
    @OnClick({8111, 6520, 6403})
    public void onViewClicked(View view) {
        // Only a tv_next click on a type-16 device is acted on. With Bluetooth off it opens the
        // enable prompt and returns; otherwise it shows a toast.
        if (view.getId() == R.id.tv_next && deviceTypeID == 16) {
            if (!DeviceNetConfigBle.bleEnable()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivity(intent);
                return;
            }
            showToast("跳转");
        }
    }

    @Override
    public void showToast(String message) {
        // Any message also dismisses the loading indicator, so a toast ends whatever loading was
        // shown before it.
        super.showToast(message);
        dismissLoading();
    }

    @Override
    public void switchSoundIcon(boolean isOpen) {
        if (isOpen) {
            iv_play_sound.setImageResource(R.mipmap.sound_img_on);
        } else {
            iv_play_sound.setImageResource(R.mipmap.sound_img_off);
        }
    }

    /**
     * Each next screen starts with its own request code (60 here, 61 for Wi-Fi config, 57, 35 and
     * 93 below), and its result returns through onActivityResult.
     */
    @Override
    public void goRouterWiFiActivity(Bundle bundle) {
        intoNextStep(RouterWiFiActivity.class, bundle, 60);
    }

    @Override
    public void goConfigWifiActivity(Bundle bundle) {
        intoNextStep(ConfigWifiActivity.class, bundle, 61);
    }

    @Override
    public void goDeviceOperationActivity(Bundle bundle) {
        intoNextStep(DeviceOperationActivity.class, bundle, 57);
    }

    @Override
    public void goChimeScanCodeActivity(Bundle bundle) {
        // Shares request code 35 with goSmartWiFiActivity, and onActivityResult does not tell the
        // two apart.
        intoNextStep(ChimeScanCodeActivity.class, bundle, 35);
    }

    @Override
    public void goConnectDeviceActivity(Bundle bundle) {
        intoNextStep(ConnectDeviceActivity.class, bundle, 93);
    }

    @Override
    public void goSmartWiFiActivity(Bundle bundle) {
        intoNextStep(SmartWiFiActivity.class, bundle, 35);
    }

    @Override
    public void goScanBtDeviceActivity(Bundle bundle) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the Wi-Fi listening that onResume started.
        presenter.unRegisterWifi();
    }
}
