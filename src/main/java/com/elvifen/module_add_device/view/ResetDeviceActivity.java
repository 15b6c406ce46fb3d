/*
 * Shows the reset-guide step of adding a device. It picks a title, guide image and instructions
 * from the device type ID, enables Next only while a confirmation box is ticked, then lets the
 * presenter choose the route; the presenter calls back one of the go* methods, which opens the
 * next step for a result. The screen is built only after location permission is confirmed:
 * onCreate and onNewIntent load the presenter's bundle and check permission, and only a grant runs
 * initData and initView. OK results from later steps are passed to this activity's caller. Request
 * code 0 instead starts a one-second hotspot poll. Token, hotspot and timer events all go through
 * one Handler, and the timer and queued messages are cleared in onDestroy.
 */
package com.elvifen.module_add_device.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.R2;
import com.elvifen.module_add_device.adapter.ImageGuideAdapter;
import com.elvifen.module_add_device.contract.ResetDeviceContract;
import com.elvifen.module_add_device.di.components.DaggerResetDeviceComponent;
import com.elvifen.module_add_device.di.modules.ResetDeviceModule;
import com.elvifen.module_add_device.presenter.ResetDevicePresenter;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Distribution;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;
import com.fenrofen.base.statistic.EventRecorder;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.base.util.ApConnectManager;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.view.dialog.ButtomFullDialogView;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.base.view.widget.MyVideoView;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.utils.SdkCacheUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

/**
 * Acts as the View of the reset-device contract. It reads the presenter's bundle and distribution
 * type both through getters and directly as fields.
 */
public class ResetDeviceActivity extends BaseActivity implements ResetDeviceContract.View {

    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.indicator)
    CircleIndicator indicator;
    @BindView(R2.id.tv_des)
    TextView tv_des;
    @BindView(R2.id.tv_des_title)
    TextView tv_des_title;
    @BindView(R2.id.iv_play_sound)
    ImageView iv_play_sound;
    @BindView(R2.id.vv_sketch)
    MyVideoView vv_sketch;
    @BindView(R2.id.tv_next)
    TextView tv_next;
    @BindView(R2.id.cb_confirm)
    CheckBox cb_confirm;
    /**
     * Filled by the Dagger component in onCreate before initData is called, so nothing may touch
     * the presenter before that inject call.
     */
    @Inject
    ResetDevicePresenter presenter;
    private ImageGuideAdapter adapter;
    private int deviceTypeID;
    private int bellTypeID;
    private String wifiPrefix = "STRN_";
    private int retryNumber = 2;
    private boolean isSecret = false;
    /**
     * Created lazily, only when request code 0 returns; getWifiList returns early while it is
     * still null.
     */
    private ApConnectManager connectManager;
    /**
     * A new timer is made for each request-code-0 result. It is cancelled when the hotspot check
     * succeeds, when apTime runs out, or in onDestroy.
     */
    private Timer timer;
    private GetScanCodeDeviceStatus getScanCodeDeviceStatus;
    /**
     * Countdown of polling ticks. It is reset to 5 before each poll, so each poll gives up after
     * five one-second ticks.
     */
    private int apTime = 5;
    private FenrofenDeviceController deviceController;
    /**
     * Kept so showNoApDialog can skip opening a second copy, and so a later hotspot success can
     * close it.
     */
    private CustomDialog noApDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_device);
        setToolBarColorWhite();

        DaggerResetDeviceComponent.builder()
                .resetDeviceModule(new ResetDeviceModule(this))
                .build()
                .inject(this);

        // A fresh launch reads the step data from the intent extras. A recreated activity reads
        // the same keys back from the state that onSaveInstanceState copied out of
        // presenter.bundle.
        if (savedInstanceState == null) {
            presenter.initData(this, getIntent().getExtras());
        } else {
            presenter.initData(this, savedInstanceState);
        }
        // The views are filled only once location permission is confirmed, either at once or after
        // the explanation and request path.
        this.handleLocationPermission();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance reloads the presenter from the new extras and repeats the permission
        // check, which rebuilds the guide views from the new data.
        Bundle bundle = intent.getExtras();
        presenter.initData(this, bundle);
        this.handleLocationPermission();
    }

    /**
     * Runs from handleLocationPermission or from the permission callback. initData must come
     * first, because initView reads the deviceTypeID and bellTypeID it sets. The sound icon is
     * hidden unless the add-device voice setting equals 1.
     */
    protected void permissionGranted() {
        initData();
        initView();
        if (1 == CustomUiManager.getAddDeviceVoice(this)) {
            presenter.initSoundPlay();
        } else {
            iv_play_sound.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        deviceTypeID = presenter.getDeviceTypeID();
        bellTypeID = presenter.getBellTypeID();
        // The scanned device names the hotspot that the AP steps look for.
        getScanCodeDeviceStatus = (GetScanCodeDeviceStatus) presenter.bundle.getSerializable("SCAN_DEVICE_STATUS");
        // Stores the serial numbers already in the SDK device cache under DEVICE_LIST_FIRST,
        // recording the device list as it was before this add flow goes on.
        MMKVUtil.setArrayString(this, getAllListSn2(), MMKVUtil.DEVICE_LIST_FIRST);
    }

    /**
     * Collects serial numbers from the SDK's cached device list in cache order; an empty cache
     * gives an empty list.
     */
    public ArrayList<String> getAllListSn2() {
        List<CameraInfo> infoList = SdkCacheUtil.getInstance().getMyDevices();

        ArrayList<String> listSn = new ArrayList<String>();
        for (CameraInfo info : infoList) {
            listSn.add(info.getSnNum());
        }
        return listSn;
    }

    @Override
    public void initView() {
        final List<String> urls = new ArrayList<>();
        switch (deviceTypeID) {
            case 102:
                // Type 102 changes the Next label only while the presenter is in NVR help mode,
                // then shares the generic camera guide below.
                if (presenter.isNvrHelp()) {
                    tv_next.setText(getString(R.string.com_done));
                }
                // falls through to the generic camera guide
            case 1:
            case 3:
            case 101:
                setTitle(getString(R.string.add_camera));
                urls.add("res://" + getPackageName() + "/" + R.mipmap.add_device_reset_ipc);
                break;
            case 2:
                setTips();
                setTitle(getString(R.string.add_camera));
                urls.add("res://" + getPackageName() + "/" + R.mipmap.add_device_reset_ipc);
                break;
            case 5:
                setTitle(getString(R.string.add_battery_camera_add));
                urls.add("res://" + getPackageName() + "/" + R.mipmap.add_device_reset_battery_camera);
                tv_des_title.setText(getString(R.string.add_reset_des_title));
                tv_des.setText(getString(R.string.add_camera_des));
                indicator.setVisibility(View.GONE);
                break;
            case 4:
                setTitle(getString(R.string.add_doorbell));
                // bellTypeID picks between two reset images; any value other than 2 gets the
                // second image.
                if (bellTypeID == 2) {
                    urls.add("res://" + getPackageName() + "/" + R.mipmap.add_device_reset_bell5c);
                } else {
                    urls.add("res://" + getPackageName() + "/" + R.mipmap.add_device_reset_ipc_2);
                }

                tv_des_title.setText(getString(R.string.add_reset_des_title));
                tv_des.setText(getString(R.string.add_reset_des));
                indicator.setVisibility(View.GONE);
                break;
            case 15:
                setTitle(getString(R.string.add_doorbell));
                urls.add("res://" + getPackageName() + "/" + R.mipmap.add_device_reset_ipc_2);
                tv_des_title.setText(getString(R.string.add_reset_des_title));
                tv_des.setText(getString(R.string.add_reset_des));
                indicator.setVisibility(View.GONE);
                break;
            case 7:
                setTitle(getString(R.string.add_4G_camera));
                // The 4G layout depends on the devType4GType extra, which defaults to 0 when
                // absent. Only a value of 1 selects the plug image and two bullet tips; every
                // other value shows three bullets.
                int devType = presenter.bundle.getInt("devType4GType", 0);
                if (devType == 1) {
                    urls.add("res://" + getPackageName() + "/" + R.drawable.add_wake_4g_camera_power_plug);
                    tv_des_title.setText(getString(R.string.add_power_on_des_title));
                    tv_des.setText("\u2022 " + getString(R.string.com_add_4g_device_tip2) + "\n" + "\u2022 " + getString(R.string.com_add_4g_device_tip4));
                } else {
                    urls.add("res://" + getPackageName() + "/" + R.mipmap.add_wake_4g_camera);
                    tv_des_title.setText(getString(R.string.com_add_4g_power_on_title));
                    tv_des.setText("\u2022 " + getString(R.string.com_add_4g_device_tip1) + "\n" + "\u2022 " + getString(R.string.com_add_4g_device_tip2) + "\n" + "\u2022 " + getString(R.string.com_add_4g_device_tip4));
                }
                break;
            case 8:
                setTitle(getString(R.string.add_flight_camera));
                urls.add("res://" + getPackageName() + "/" + R.mipmap.add_device_reset_flight_camera);
                tv_des_title.setText(getString(R.string.add_reset_des_title));
                setTips();
                indicator.setVisibility(View.GONE);
                break;
            case 9:
                setTitle(getString(R.string.add_chime_pro));
                urls.add("res://" + getPackageName() + "/" + R.mipmap.add_device_reset_chime);
                break;
            case 12:
                setTitle(getString(R.string.device_add_jing4));
                urls.add("res://" + getPackageName() + "/" + R.mipmap.add_device_reset_jingle4);
                tv_des.setText(getString(R.string.add_reset_click_des3));
                break;
            case 13:
                setTitle(getString(R.string.device_add_jing4));
                urls.add("res://" + getPackageName() + "/" + R.mipmap.add_device_reset_jingle5);
                tv_des.setText(getString(R.string.add_reset_click_des3));
                break;
            case 105:
                setTips();
                setTitle(getString(R.string.add_camera));
                urls.add("res://" + getPackageName() + "/" + R.drawable.add_device_reset_bulb_camera);
                indicator.setVisibility(View.GONE);
                break;
            case 103:
                setTips();
                setTitle(getString(R.string.add_camera));
                urls.add("res://" + getPackageName() + "/" + R.mipmap.add_device_reset_pet_camera);
                indicator.setVisibility(View.GONE);
                break;
            case 11:
                setTitle(getString(R.string.add_nvr_neutral));
                urls.add("res://" + getPackageName() + "/" + R.mipmap.add_new_nvr_status);
                tv_des_title.setText(getString(R.string.add_nvr_step_indicator));
                tv_des.setVisibility(View.GONE);
                // With the checkbox hidden it can never be ticked, so its listener never changes
                // Next's enabled state on this screen.
                cb_confirm.setVisibility(View.GONE);
                break;
            case 17:
                setTitle(getString(R.string.add_base_neutral));
                urls.add("res://" + getPackageName() + "/" + R.mipmap.add_base_status);
                tv_des_title.setText(getString(R.string.add_nvr_step_indicator));
                tv_des.setVisibility(View.GONE);
                cb_confirm.setVisibility(View.GONE);
                break;
            case 104:
                setTitle(getString(R.string.add_camera));
                urls.add("res://" + getPackageName() + "/" + R.mipmap.add_wire_poe_status);
                tv_des_title.setText(getString(R.string.com_blue_light_flashing_sure));
                tv_des.setVisibility(View.GONE);
                cb_confirm.setVisibility(View.GONE);
                break;
            default:
                setTitle(getString(R.string.add_camera));
                urls.add("res://" + getPackageName() + "/" + R.mipmap.add_device_reset_ipc_1);
                indicator.setVisibility(View.GONE);
                break;
        }

        // The adapter is rebuilt on each call. The dot indicator is bound only when there is more
        // than one image to page through.
        adapter = new ImageGuideAdapter(this, urls);
        viewPager.setAdapter(adapter);
        if (urls.size() > 1) {
            indicator.setViewPager(viewPager);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping rewrites the description. Page 0 shows the des_1 text, except for type
                // 4, which shows des_2 like every later page.
                if (position == 0) {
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
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (1 == urls.size() && !TextUtils.isEmpty(urls.get(0)) && !urls.get(0).startsWith("res://")) {
            viewPager.setVisibility(View.GONE);
            vv_sketch.show(urls.get(0));
        }

        // Next follows the confirmation checkbox and is enabled only while the box is ticked.
        cb_confirm.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tv_next.setEnabled(true);
            } else {
                tv_next.setEnabled(false);
            }
        });
    }


    /**
     * Fills the two-tip template with two localized tips, then colors each tip red. Spans are
     * placed by searching the formatted text, so each span covers the first place its tip's text
     * appears.
     */
    private void setTips() {
        String tips1 = getString(R.string.com_red_light_flashing_sure);
        String tips2 = getString(R.string.com_red_light_flashing);
        String string = String.format(getString(R.string.add_search_smart_plug_two_tips), tips1, tips2);
        int startIndex1 = string.indexOf(tips1);
        int startIndex2 = string.indexOf(tips2);
        SpannableStringBuilder ssb = new SpannableStringBuilder(string);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_red)), startIndex1, startIndex1 + tips1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_red)), startIndex2, startIndex2 + tips2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_des.setText(ssb);
    }

    private void handleLocationPermission() {
        boolean locationPermission = false;
        // On API 29 (Q) and later, both fine and coarse location must be granted; earlier versions
        // need only coarse. Without a grant, an explanation dialog comes before any system
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            locationPermission = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            locationPermission = rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (locationPermission) {
            permissionGranted();
        } else {
            showLocationPermissionDesc();
        }
    }

    private void requestLocationPermission() {
        // Asks for both location permissions on every version. The callback sends the outcome to
        // this activity's own permissionGranted or permissionDenied.
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
                ResetDeviceActivity.this.permissionGranted();
            }

            @Override
            public void permissionDenied() {
                ResetDeviceActivity.this.permissionDenied();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void showLocationPermissionDesc() {
        // Confirming the explanation dismisses the dialog and only then starts the system
        // permission request.
        CommonUtils.showDialog(ResetDeviceActivity.this, getString(R.string.com_need_location_permission), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestLocationPermission();
            }
        }, false);
    }

    @Override
    protected void permissionDenied() {
        showLocationPermissionDialog();
    }

    private void showLocationPermissionDialog() {
        // The dialog is not cancelable, so the user must choose. Cancel finishes the activity, and
        // OK opens app settings, which also finishes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.alert_tips));
        builder.setMessage(getString(R.string.alert_guide_grant_permissions));
        builder.setNegativeButton(getString(R.string.com_cancel), (dialog, which) -> finish());
        builder.setPositiveButton(getString(R.string.com_ok), (dialog, which) -> startAppSettings());
        builder.setCancelable(false);
        builder.show();
    }

    private void startAppSettings() {
        // Opens this app's details page in system settings through a package: URI. Because the
        // activity then finishes, the flow must be entered again after returning.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Recorded on every start, including returns from later steps.
        EventRecorder.recordEnterResetDevice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The voice icon and sound pool are handled only when the add-device voice setting is 1;
        // onPause releases the pool. Wi-Fi registration here is undone by unRegisterWifi in
        // onStop.
        if (1 == CustomUiManager.getAddDeviceVoice(this)) {
            presenter.initSoundIcon();
        }
        presenter.registerWifi();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (1 == CustomUiManager.getAddDeviceVoice(this)) {
            presenter.releasePool();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result whose extras carry back_home equal to 3 is ignored entirely, so neither
        // forwarding nor the hotspot poll runs.
        if (data != null && data.getExtras() != null) {
            if (data.getExtras().getInt("back_home") == 3)
                return;
        }
        switch (requestCode) {
            case 61:
                // On OK, the config-Wi-Fi step's data goes to this activity's caller and the
                // activity closes; other outcomes keep this screen open.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            // Request code 0 starts the hotspot poll. The first tick comes after one second, then
            // one tick follows every second.
            case 0:
                showLoading();
                timer = new Timer();
                if (connectManager == null) {
                    connectManager = new ApConnectManager(ResetDeviceActivity.this);
                }
                // Trace: apTime 5 becomes 4 on the first tick and the handler tries the hotspot.
                // The ticks that leave it at 3, 2 and 1 retry. The fifth tick leaves 0, so the
                // handler stops the timer and calls getWifiList anyway, about five seconds after
                // the result.
                apTime = 5;

                // poll the AP connection once per second
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        apTime--;
                        // TimerTask runs on the timer's own thread, so each tick is posted to
                        // mEventHandle to do its work on the handler's thread.
                        mEventHandle.sendEmptyMessage(SET_WIFI_ACTIVITY_RESULT);
                    }
                }, 1000L, 1000L);
                break;
            default:
                // Every request code except 0 ends up here or in case 61, and both forward an OK
                // result to the caller and close.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

    @Override
    public void switchSoundIcon(boolean open) {
        if (open) {
            iv_play_sound.setImageResource(R.mipmap.sound_img_on);
        } else {
            iv_play_sound.setImageResource(R.mipmap.sound_img_off);
        }
    }

    /**
     * Each go* method is a presenter callback that opens the next step for a result. Its request
     * code decides which onActivityResult branch handles the return.
     */
    @Override
    public void goAp(Bundle bundle) {
        intoNextStep(NoSenseApConnectActivity.class, bundle, 35);
    }

    @Override
    public void goSmartWiFiActivity(Bundle bundle) {
        intoNextStep(SmartWiFiActivity.class, bundle, 35);
    }

    @Override
    public void goScanBtDeviceActivity(Bundle bundle) {
        intoNextStep(BleSearchDeviceActivity.class, bundle, 94);
    }

    @Override
    public void goConnectDeviceActivity(Bundle bundle) {
        // Distribution type 5 goes to ConnectDeviceActivity with its own request code; every other
        // type uses SmartWiFiActivity.
        if (presenter.distributionType == 5) {
            intoNextStep(ConnectDeviceActivity.class, bundle, 93);
        } else {
            intoNextStep(SmartWiFiActivity.class, bundle, 35);
        }
    }

    @Override
    public void goChimeScanCodeActivity(Bundle bundle) {
        intoNextStep(ScanAddDeviceActivity.class, bundle, 35);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unRegisterWifi();
    }

    @OnClick({R2.id.tv_next, R2.id.iv_play_sound,R2.id.iv_back})
    public void onViewClicked(View view) {
        // In NVR help mode, Next opens the NVR QR-code route. Otherwise the presenter routes,
        // unless isInsertReticle is set, which opens the chime AP step with request code 60.
        if (view.getId() == R.id.tv_next) {
            if (presenter.isNvrHelp()) {
                ARouterUtil.goActivity("/module_device/nvr/qrcode");
            } else if (!presenter.isInsertReticle) {
                presenter.clickNext();
            } else {
                intoNextStep(ChimeApConnectActivity.class, presenter.bundle, 60);
            }
        } else if (R.id.iv_play_sound == view.getId()) {
            // Taps on the sound icon do nothing unless the add-device voice setting is 1.
            if (1 == CustomUiManager.getAddDeviceVoice(this)) {
                presenter.clickSoundIcon();
            }
        }else if (R.id.iv_back == view.getId()) {
            finish();
        }
    }

    /**
     * Bottom sheet asking which light the 4G camera shows. The top area only dismisses it. Red and
     * red-plus-blue both go to SIM type selection, and blue goes on to configuration. Each choice
     * opens its step before dismissing the sheet.
     */
    public void show4GLightStatusDialog(Bundle bundle) {
        View selectlightStatusView = LayoutInflater.from(this).inflate(R.layout.dialog_4g_add_device_select_red_blue_light, null);
        ButtomFullDialogView selectlightStatusDialogView = new ButtomFullDialogView(ResetDeviceActivity.this, selectlightStatusView, false);
        RelativeLayout rl_top = selectlightStatusView.findViewById(R.id.rl_top);
        LinearLayout rl_red_blue = selectlightStatusView.findViewById(R.id.rl_red_blue);
        LinearLayout rl_blue = selectlightStatusView.findViewById(R.id.rl_blue);
        LinearLayout rl_red = selectlightStatusView.findViewById(R.id.rl_red);

        rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectlightStatusDialogView.dismiss();
            }
        });

        rl_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoNextStep(Camera4GHelpSelectSimTypeActivity.class, bundle, 35);
                selectlightStatusDialogView.dismiss();
            }
        });

        rl_red_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoNextStep(Camera4GHelpSelectSimTypeActivity.class, bundle, 35);
                selectlightStatusDialogView.dismiss();
            }
        });

        rl_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blue opens SmartWiFiActivity only when SCAN_CODE is 1 and the distribution type
                // is 8; every other combination opens DeviceOperationActivity.
                if (bundle.getInt("SCAN_CODE", 0) == 1 && presenter.distributionType == 8) {
                    intoNextStep(SmartWiFiActivity.class, bundle, 35);
                } else {
                    intoNextStep(DeviceOperationActivity.class, bundle, 35);
                }
                selectlightStatusDialogView.dismiss();
            }
        });
        selectlightStatusDialogView.show();
    }

    @Override
    public void goDeviceOperationActivity(Bundle bundle) {
        // Type 7 first asks for the light state, and those routes use request code 35 instead of
        // 57.
        if (deviceTypeID == 7) {
            show4GLightStatusDialog(bundle);
        } else {
            intoNextStep(DeviceOperationActivity.class, bundle, 57);
        }
    }

    @Override
    public void goRouterWiFiActivity(Bundle bundle) {
        intoNextStep(RouterWiFiActivity.class, bundle, 60);
    }

    @Override
    public void goConfigWifiActivity(Bundle bundle) {
        intoNextStep(ConfigWifiActivity.class, bundle, 61);
    }

    @Override
    public void showToast(String msg) {
        // Any toast from the presenter also ends the loading indicator, so error paths need not
        // dismiss it themselves.
        super.showToast(msg);
        dismissLoading();
    }

    /**
     * Message codes for mEventHandle. They only need to differ from each other and from
     * SET_WIFI_ACTIVITY_RESULT.
     */
    private final int GET_TOKEN_SUCCESS = 0x1001;
    private final int GET_TOKEN_FAIL = 0x1002;
    private final int SET_WIFI_SUCCESS = 0x1003;
    private final int SET_WIFI_FAIL = 0x1004;

    /**
     * Shows loading, then stores the new token in preferences and posts GET_TOKEN_SUCCESS, which
     * chains into setConnectAp. An error posts GET_TOKEN_FAIL and shows the SDK's message.
     */
    private void getToken() {
        showLoading();
        FenrofenUser.getInstance().getToken(new IGetTokenCallback() {
            @Override
            public void onSuccess(String token, final int deviceType, int deviceModel) {
                Preference.getPreference().setToken(token);
                mEventHandle.sendEmptyMessage(GET_TOKEN_SUCCESS);
            }

            @Override
            public void onError(int errorCode, String error) {
                mEventHandle.sendEmptyMessage(GET_TOKEN_FAIL);
                showToast(error);
            }
        });
    }

    private void setConnectAp() {
        // Joins the hotspot named from the scanned device status. Both outcomes become messages
        // carrying the SDK's string, handled on mEventHandle's thread. connectManager must already
        // exist when this runs.
        connectManager.startConnectAp(connectManager.getApName(getScanCodeDeviceStatus), new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                Message message = Message.obtain();
                message.what = SET_WIFI_SUCCESS;
                message.obj = s;
                mEventHandle.sendMessage(message);
            }

            @Override
            public void onFailed(String s) {
                Message message = Message.obtain();
                message.what = SET_WIFI_FAIL;
                message.obj = s;
                mEventHandle.sendMessage(message);
                Logger.i("tag", "--->ap---10----" + s);
            }
        });
    }

    private final int SET_WIFI_ACTIVITY_RESULT = 0x1010;

    /**
     * The handler is built without an explicit Looper while the activity is being constructed, so
     * its messages run on the main thread. Messages that arrive after isViewClose reports true are
     * dropped.
     */
    public Handler mEventHandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (isViewClose()) {
                return false;
            }
            switch (msg.what) {
                case GET_TOKEN_SUCCESS:
                    dismissLoading();
                    setConnectAp();
                    break;
                case GET_TOKEN_FAIL:
                    dismissLoading();
                    break;
                case SET_WIFI_SUCCESS:
                    dismissLoading();
                    String sn = (String) msg.obj;
                    // A success closes any open no-hotspot dialog. The Wi-Fi list step opens only
                    // when the returned string is non-empty.
                    if (null != noApDialog && noApDialog.isShowing()) {
                        noApDialog.dismiss();
                    }
                    if (!TextUtils.isEmpty(sn)) {
                        getWifiList();
                    }
                    break;
                case SET_WIFI_FAIL:
                    dismissLoading();
                    String errMsg = (String) msg.obj;
                    // Only the failure string "-1" brings up the no-hotspot dialog; other failures
                    // just end the loading indicator.
                    if (!TextUtils.isEmpty(errMsg) && errMsg.equals("-1")) {
                        showNoApDialog();
                    }
                    break;
                case SET_WIFI_ACTIVITY_RESULT:
                    if (apTime > 0) {
                        // While ticks remain, a successful hotspot check sets apTime to 0 and
                        // cancels the timer, so no later tick repeats the navigation.
                        if (connectManager.setApConnect(connectManager.getApName(getScanCodeDeviceStatus))) {
                            apTime = 0;
                            dismissLoading();
                            getWifiList();
                            timer.cancel();
                        }
                    } else {
                        // Out of ticks: getWifiList checks the hotspot one last time and shows the
                        // no-hotspot dialog if it is still not joined.
                        dismissLoading();
                        getWifiList();
                        timer.cancel();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private void showNoApDialog() {
        // Returns early while a copy is already showing, so repeated failures or ticks produce one
        // dialog at a time.
        if (null != noApDialog && noApDialog.isShowing()) {
            return;
        }
        String guideApConnect = getString(R.string.com_no_get_connect_ap);
        noApDialog = CommonUtils.showDlg(this, getString(com.fenrofen.base.R.string.alert_tips), guideApConnect,
                getString(R.string.com_change_other_ways),
                (dialog, which) -> {
                    dialog.dismiss();
                    // Switching method derives a new distribution type from the scanned UUID with
                    // argument 2. It writes the type to both the presenter field and the bundle so
                    // later steps see it, then reruns clickNext.
                    int tempDistributionType = Distribution.dealUUiDistribution(presenter.bundle.getString("SCAN_CODE_UUID", ""), 2);
                    presenter.distributionType = tempDistributionType;
                    presenter.bundle.putInt("DistributionType", tempDistributionType);
                    presenter.clickNext();
                }, getString(com.fenrofen.base.R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    private void getWifiList() {
        if (connectManager == null) {
            return;
        }
        // Opens the Wi-Fi list step only if the phone is on the device hotspot; otherwise offers
        // the no-hotspot dialog.
        if (connectManager.setApConnect(connectManager.getApName(getScanCodeDeviceStatus))) {
            intoNextStep(NewApWifiListActivity.class, presenter.bundle, 35);
        } else {
            showNoApDialog();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null && presenter.bundle != null) {
            // Copies the presenter's whole bundle into the saved state so onCreate can rebuild
            // from it after recreation.
            outState.putAll(presenter.bundle);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the poll and clears every queued message before teardown, so no tick or SDK result
        // is handled against a destroyed screen.
        if (timer != null) {
            timer.cancel();
        }
        mEventHandle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
