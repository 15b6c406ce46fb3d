/*
 * Runs the settings screen for one device. After Dagger injects the presenter and hands it the
 * launching extras, the activity reads the presenter's CameraInfo. It shows or hides each settings
 * row from the device's capability fields and the app's UI configuration, builds a grid of
 * shortcut tiles, and collapses any section group left without visible rows. Device parameters
 * load through the presenter, and the getParamsStatus field records that load: switch states are
 * filled from the presenter's cached DeviceParams only once it reaches 1, and most row clicks are
 * refused until then. Toggles go to presenter methods, whose results return through the
 * CameraSettingContract.View callbacks below, and every finish() call hands the camera and a
 * closePreview flag back to the caller.
 */
package com.dormelin.weeye.view.activity.setting;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.base.adapter.BaseAdapter;
import com.fenrofen.base.base.adapter.CameraSettingAddItemAdapter;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.entity.app_bean.CameraSettingAddItemBean;
import com.fenrofen.base.util.AppUpdateUtil;
import com.fenrofen.base.util.AppUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.cloudconfig.ConfigUtils;
import com.fenrofen.device.common.IoTAddAndConnectActivity;
import com.fenrofen.device.nvr.NvrInformationActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.UserRequestManager;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CloudInfoBean;
import com.fenrofen.sdk.bean.CustomerInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.fenrofen.sdk.bean.iot.NewIoTDeviceInfo;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.ICheckNewFirmwareForDevCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerCameraSettingComponent;
import com.dormelin.weeye.di.modules.setting.CameraSettingModule;
import com.dormelin.weeye.presenter.setting.CameraSettingContract;
import com.dormelin.weeye.presenter.setting.CameraSettingPresenter;
import com.dormelin.weeye.view.CommonWebViewActivity;
import com.dormelin.weeye.view.activity.cloud.CloudServiceListActivity;
import com.dormelin.weeye.view.activity.cloud.CloudServicePlanActivity;
import com.dormelin.weeye.view.activity.customer.CustomerServiceActivity;
import com.dormelin.weeye.view.activity.setting.setup.GuideRightPlacePicActivity;
import com.dormelin.weeye.view.activity.setting.share.DeviceSettingShareActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements CameraSettingContract.View so the injected presenter can report device-parameter
 * loads and the outcome of each setting request back to this screen.
 */
public class CameraSettingActivity extends BaseActivity implements CameraSettingContract.View {
    @BindView(R.id.layout_ai)
    RelativeLayout layout_ai;
    @BindView(R.id.layout_custom)
    RelativeLayout layout_custom;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.layoutEmptyDevice)
    ConstraintLayout layoutEmptyDevice;
    @BindView(R.id.sv_setting)
    NestedScrollView sv_setting;
    @BindView(R.id.ivCameraIcon)
    ImageView ivCameraIcon;
    @BindView(R.id.tv_device_name_info)
    TextView tv_device_name_info;
    @BindView(R.id.ll_top_group2)
    LinearLayout ll_top_group2;
    @BindView(R.id.rv_top)
    RecyclerView rv_top;
    @BindView(R.id.layout_cloud)
    RelativeLayout layoutCloud;
    @BindView(R.id.layout_loop_task)
    RelativeLayout layout_loop_task;
    @BindView(R.id.layout_all_alarm)
    View layout_all_alarm;
    @BindView(R.id.layout_location_manager)
    View layoutLocationManager;
    @BindView(R.id.layout_install_guide)
    View layoutInstallGuide;
    @BindView(R.id.layout_encode_mode)
    View layoutEncodeMode;
    @BindView(R.id.switch_encode_mode)
    SwitchButton switchEncodeMode;
    @BindView(R.id.layout_onvif_settings)
    View layoutOnvifSettings;
    @BindView(R.id.layout_allow_discover)
    View layout_allow_discover;
    @BindView(R.id.layout_pwd)
    RelativeLayout layout_pwd;
    @BindView(R.id.switch_alarm_push)
    SwitchButton switchAlarmPush;
    @BindView(R.id.layout_receive_alarm)
    View layout_receive_alarm;
    @BindView(R.id.tv_share_host)
    TextView tvShareHost;
    @BindView(R.id.tv_share_sn)
    TextView tvShareSn;
    @BindView(R.id.group_check)
    LinearLayout group_check;
    @BindView(R.id.layout_host_message)
    RelativeLayout layoutHostMessage;
    @BindView(R.id.layout_message_setting)
    RelativeLayout layoutMessageSetting;
    @BindView(R.id.layout_ring)
    RelativeLayout layout_ring;
    @BindView(R.id.layout_set_433)
    RelativeLayout layout433Setting;
    @BindView(R.id.switch_set_433)
    SwitchButton switch433Button;
    @BindView(R.id.layout_chrome_cast)
    View layoutChromeCast;
    @BindView(R.id.layout_echo_show)
    View layoutEchoShow;
    @BindView(R.id.layout_battery_manager)
    View layoutBatteryManager;
    @BindView(R.id.layout_tamper_alarm)
    View layoutTamperAlarm;
    @BindView(R.id.switch_tamper_alarm)
    SwitchButton switchTamperAlarm;
    @BindView(R.id.layout_sd_card)
    View layoutSdCard;
    @BindView(R.id.layout_traffic_mamager)
    RelativeLayout layout_traffic_mamager;
    @BindView(R.id.layout_sleep)
    RelativeLayout layoutSleep;
    @BindView(R.id.group_base)
    LinearLayout group_base;
    @BindView(R.id.layout_power_protection)
    RelativeLayout layout_power_protection;
    @BindView(R.id.layout_relay_manage)
    RelativeLayout layoutRelayManage;
    @BindView(R.id.layout_temperature_unit_setting)
    RelativeLayout layoutTemperatureUnitSetting;
    @BindView(R.id.layout_face_detection)
    View layoutFaceDetection;
    @BindView(R.id.layout_light_schedule)
    RelativeLayout layoutLightSchedule;
    @BindView(R.id.layout_light_setting)
    RelativeLayout layoutLightSetting;
    @BindView(R.id.layout_led)
    RelativeLayout layoutLed;
    @BindView(R.id.switch_led)
    SwitchButton switchLed;
    @BindView(R.id.layout_ptz_calibration)
    RelativeLayout layoutPtzCalibration;
    @BindView(R.id.layout_safe_pwd)
    RelativeLayout layoutSafePwd;
    @BindView(R.id.switch_human_track)
    SwitchButton switchHumanTrack;
    @BindView(R.id.layout_human_track)
    RelativeLayout layoutHumanTrack;
    @BindView(R.id.switch_human_frame)
    SwitchButton switchHumanFrame;
    @BindView(R.id.layout_human_frame)
    RelativeLayout layoutHumanFrame;
    @BindView(R.id.layout_light_motion)
    RelativeLayout layoutLightMotion;
    @BindView(R.id.switch_all_alarm)
    SwitchButton switch_all_alarm;
    @BindView(R.id.iv_update_red_dot)
    ImageView ivUpdateRedDot;
    /**
     * Injected by DaggerCameraSettingComponent in onCreate, so nothing may touch it before that
     * call. initData and initView both rely on it being set.
     */
    @Inject
    public CameraSettingPresenter presenter;
    @BindView(R.id.cv_reset)
    CardView cv_reset;
    @BindView(R.id.btn_reset)
    TextView btn_reset;
    @BindView(R.id.cv_delete)
    CardView cv_delete;
    @BindView(R.id.btn_delete)
    TextView btnDelete;
    @BindView(R.id.layout_setting_image)
    RelativeLayout layout_setting_image;
    @BindView(R.id.layout_sound_settings)
    RelativeLayout layout_sound_settings;
    @BindView(R.id.layout_time_settings)
    RelativeLayout layout_time_settings;

    @BindView(R.id.iv_battery)
    ImageView iv_battery;
    @BindView(R.id.ll_battery)
    LinearLayout ll_battery;
    @BindView(R.id.tv_wifi)
    TextView tv_wifi;
    @BindView(R.id.tv_time_zone)
    TextView tv_time_zone;
    @BindView(R.id.layout_iot_device_bind)
    View deviceBindV;
    @BindView(R.id.cv_unbind_device)
    View unbindV;
    @BindView(R.id.rl_ai)
    RelativeLayout rl_ai;
    @BindView(R.id.rl_experience)
    RelativeLayout rl_experience;
    @BindView(R.id.layout_jingle_ring)
    RelativeLayout layoutJingleRing;
    /**
     * The calibration confirm dialog is built on the first request and kept, so later taps just
     * show the same instance again.
     */
    private CustomDialog mPtzCalibrationDlg;
    private CameraSettingAddItemAdapter cameraSettingAddItemAdapter;
    /**
     * Backs the top tile grid. The adapter is built over this list, and the span lookup reads its
     * size, so the grid layout follows whatever this list holds when it is measured.
     */
    private List<CameraSettingAddItemBean> cameraSettingAddItemBeans = new ArrayList<>();
    private CameraSettingAddItemBean receiveAlarmBean;
    /**
     * Tile IDs tell the tiles apart in the check handler, which reacts only to
     * SETTING_TOP_RECEIVE_ALARM_ID.
     */
    private final int SETTING_TOP_RECEIVE_ALARM_ID = 0;
    private final int SETTING_TOP_DETECTION_ALARM_ID = 2;
    private final int SETTING_TOP_SHARE_ID = 3;
    private final int SETTING_TOP_IMAGE_ID = 4;
    private final int SETTING_TOP_FEED_SETTING_ID = 5;
    /**
     * Message code for the banner rotation. setHandler reacts to no other code and reposts this
     * one after handling it.
     */
    private final int CHANGE_TOP_EX = 0x10001;
    /**
     * Set to isMaster by showItemByCapability and cleared for NVR/base and IoT device types by
     * showItemBySpecial. showList reads it to add or drop the share tile, so both passes must run
     * before showList.
     */
    private boolean isShare;
    private boolean isShowLed;
    /**
     * Latest signal percentage, from initStatus or showSignalStrength. It is handed to the device
     * info pages as the "wifiStrength" extra.
     */
    private int wifiStrength;
    private Dialog buyCloudDialog;
    /**
     * Set true only by showItemByCapability. showList reads it to decide whether to add the
     * image-setting tile.
     */
    private boolean isShowImageSetting;
    /**
     * Set true only by showItemByCapability when the device reports any pet-feed capability.
     * showList reads it for the feed tile.
     */
    private boolean isShowFeedSetting;
    /**
     * Set by showMotion(info): true when exactly one alarm feature remains, so alarm management
     * can open that feature's page directly.
     */
    private boolean showMotion = false;
    /**
     * Cleared when no alarm feature remains, or when the user lacks control. While false, showList
     * adds no alarm-management tile and showItemByCapability hides the alarm row.
     */
    private boolean showAlarmManager = true;
    /**
     * Tells which single-feature page to open when showMotion is true: 0 opens MotionActivity, 1
     * opens PirActivity.
     */
    private int motionType = 0;
    /**
     * Starting count of alarm features for a low-power device. Other devices start one higher,
     * because they get one extra check on getSla.
     */
    private final int ALARM_NUM = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_setting_2);
        ButterKnife.bind(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerCameraSettingComponent.builder()
                .cameraSettingModule(new CameraSettingModule(this))
                .build().inject(this);
        // showEmpty hides the settings scroll view and shows the loading image. The settings stay
        // hidden until something calls showScrollView.
        showEmpty();
        Glide.with(this).load(R.drawable.request_loadding).into(ivEmpty);
        // initData must come before initView: initView reads the camera from the presenter, which
        // receives the intent extras only in initData.
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        // With no extras, presenter.initData is never called.
        if (getIntent().getExtras() == null) return;

        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        // The title is set before the null check, so even a screen with no camera shows the
        // settings title over the loading layout.
        CameraInfo info = presenter.getCameraInfo();
        setTitle(getString(R.string.com_setting));
        if (info == null) {
            return;
        }

        // NVR and base channels get a fixed channel icon and a name from
        // CommonUtils.getNvrChannelName. Other devices load their own icon through Glide and fall
        // back to ic_default_ipc on error.
        if (FenrofenDeviceUtil.isNvrOrBaseChannel(info)) {
            Glide.with(this).load(R.drawable.ic_default_nvr_channel).into(ivCameraIcon);
            tv_device_name_info.setText(CommonUtils.getNvrChannelName(this, info));
        } else {
            Glide.with(this).load(info.getDeviceIcon()).error(R.drawable.ic_default_ipc).into(ivCameraIcon);
            tv_device_name_info.setText(info.getDeviceName());
        }
        tv_time_zone.setText(getString(R.string.device_setting_zone) + ":" + info.getRegion());
        if (presenter.getCameraInfo() == null) {
            return;
        }
        // A closePush of 0 means alarm push is on. So when it is 0, both the push row switch and
        // the receive-alarm tile start checked.
        int closePush = presenter.getCameraInfo().getClosePush();
        setSwitch(switchAlarmPush, closePush == 0);
        receiveAlarmBean = new CameraSettingAddItemBean(SETTING_TOP_RECEIVE_ALARM_ID, getString(R.string.device_setting_receive_alarm_push), R.drawable.ic_set_alarm_push, true, closePush == 0);
        // The add is skipped when the list already holds an equal bean, so a repeated initView
        // does not add a second receive-alarm tile.
        if (!cameraSettingAddItemBeans.contains(receiveAlarmBean)) {
            cameraSettingAddItemBeans.add(receiveAlarmBean);
        }

        setSwitch(switchTamperAlarm, closePush == 0);
        switchTamperAlarm.setOnCheckedChangeListener((buttonView, isChecked) -> {
        });
        // The OK button runs positiveClick, which shows loading and asks the presenter to delete.
        // The outcome arrives in showDeleteDevice.
        btnDelete.setOnClickListener(v ->
                CommonUtils.showDlg(this, getString(R.string.alert_tips),
                        getString(R.string.alert_delete),
                        getString(R.string.com_ok), positiveClick,
                        getString(R.string.com_cancel), negativeClick, true));
        // Reset is offered only once device parameters have loaded (status 1). For status 0, 2 or
        // -1 it only shows the wait toast; unlike the settings rows, it does not start a new
        // fetch.
        btn_reset.setOnClickListener(v -> {
            if (getParamsStatus == 0) {
                showToast(getString(R.string.toast_wait));
            } else if (getParamsStatus == 2 || getParamsStatus == -1) {
                showToast(getString(R.string.toast_wait));
            } else {
                CommonUtils.showDlg(this, getString(R.string.alert_tips),
                        getString(R.string.com_alert_reset),
                        getString(R.string.com_ok), positiveResetClick,
                        getString(R.string.com_cancel), negativeClick, true);
            }
        });

        if (!presenter.getCameraInfo().getRelayLicenseID().isEmpty()) {
            layoutSdCard.setVisibility(View.GONE);
        }

        showMotion(info);

        // A user without control sees the share-info block with the owner's account and serial
        // number, and most settings are hidden. Clearing showAlarmManager here keeps showList from
        // adding the alarm-management tile.
        if (!info.isAllowControl()) {
            Logger.d("user---", "1");
            findViewById(R.id.layout_share_info).setVisibility(View.VISIBLE);
            tvShareHost.setText(info.getUserAccount());
            tvShareSn.setText(info.getSnNum());
            this.hideItemIfShare();
            showScrollView();
            showAlarmManager = false;
        } else {
            Logger.d("user---", "2");
            // Users with control get the full capability pass, which decides each row from
            // CameraInfo fields.
            this.showItemByCapability();
        }
        // Order matters. showItemBySpecial runs after the capability or share pass so its NVR/base
        // and IoT overrides win, and so its closing group collapse sees the final rows. showList
        // runs last because it reads isShare, isShowImageSetting, isShowFeedSetting and
        // showAlarmManager, which the earlier passes set.
        showItemBySpecial(info);
        showList();

        // The PTZ calibration row is wired here rather than in @OnClick. Its dialog therefore
        // opens without the getParamsStatus check that onViewClicked applies.
        layoutPtzCalibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPtzCalibrationDialog();
            }
        });
    }

    /**
     * Confirming shows loading, then calls presenter.setPtzCalibration, whose result comes back
     * through showSetPtzCalibration. Cancel only dismisses the dialog.
     */
    private void showPtzCalibrationDialog() {
        if (mPtzCalibrationDlg == null) {
            mPtzCalibrationDlg = CommonUtils.showDlg(this, getString(R.string.alert_tips),
                    getString(R.string.device_setting_ptz_correct_tip),
                    getString(R.string.com_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showLoading();
                            presenter.setPtzCalibration();
                            dialog.dismiss();
                        }
                    },
                    getString(R.string.com_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, false);
        } else {
            mPtzCalibrationDlg.show();
        }
    }

    /**
     * These tile beans are rebuilt on every showList call. The fields keep the latest instances
     * for later lookups.
     */
    private CameraSettingAddItemBean feedSettingBean;
    private CameraSettingAddItemBean detectionAlarmBean;
    private CameraSettingAddItemBean imageSettingBean;
    private CameraSettingAddItemBean shareBean;

    /**
     * The grid shows tiles in the order they were added. Receive alarm comes first (added in
     * initView, unless showItemBySpecial removed it), then feed, alarm management, image settings
     * and share, each only when its flag allows it.
     */
    private void showList() {
        feedSettingBean = new CameraSettingAddItemBean(SETTING_TOP_FEED_SETTING_ID, getString(R.string.com_set_pet_food), R.drawable.ic_setting_feed, PetFeedSettingActivity.class, 0);
        if (isShowFeedSetting) {
            if (!cameraSettingAddItemBeans.contains(feedSettingBean)) {
                cameraSettingAddItemBeans.add(feedSettingBean);
            }
        } else {
            if (!cameraSettingAddItemBeans.contains(feedSettingBean)) {
                cameraSettingAddItemBeans.remove(feedSettingBean);
            }
        }

        detectionAlarmBean = new CameraSettingAddItemBean();
        // The alarm-management tile opens the same page the layout_detection_alarm row picks in
        // onViewClicked. With a single alarm feature, motionType chooses between MotionActivity
        // and PirActivity; otherwise it opens DetectionAlarmActivity.
        if (showAlarmManager) {
            detectionAlarmBean.setId(SETTING_TOP_DETECTION_ALARM_ID);
            detectionAlarmBean.setTitle(getString(R.string.com_alarm_management));
            detectionAlarmBean.setPicRes(R.drawable.ic_set_alarm_setting);
            if (showMotion) {
                if (motionType == 0) {
                    detectionAlarmBean.setCls(MotionActivity.class);
                } else {
                    detectionAlarmBean.setCls(PirActivity.class);
                }
            } else {
                detectionAlarmBean.setCls(DetectionAlarmActivity.class);
            }
            // Request code 65 matches what the alarm-management row uses in onViewClicked, so both
            // entry points return under the same code.
            detectionAlarmBean.setRequestCode(65);
            cameraSettingAddItemBeans.add(detectionAlarmBean);
        }

        imageSettingBean = new CameraSettingAddItemBean(SETTING_TOP_IMAGE_ID, getString(R.string.device_setting_image),
                R.drawable.ic_set_img_setting, ImageSettingActivity.class, 0);
        if (isShowImageSetting) {
            if (!cameraSettingAddItemBeans.contains(imageSettingBean)) {
                cameraSettingAddItemBeans.add(imageSettingBean);
            }
        } else {
            if (!cameraSettingAddItemBeans.contains(imageSettingBean)) {
                cameraSettingAddItemBeans.remove(imageSettingBean);
            }
        }

        shareBean = new CameraSettingAddItemBean(SETTING_TOP_SHARE_ID, getString(R.string.device_setting_share), R.drawable.ic_set_card_share, DeviceSettingShareActivity.class, 0);
        if (isShare) {
            if (!cameraSettingAddItemBeans.contains(shareBean)) {
                cameraSettingAddItemBeans.add(shareBean);
            }
        } else {
            if (cameraSettingAddItemBeans.contains(shareBean)) {
                cameraSettingAddItemBeans.remove(shareBean);
            }
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // These UI types show the top items in a single column
        if (CustomUiManager.getUIType() == 16 || CustomUiManager.getUIType() == 17 || CustomUiManager.getUIType() == 19) {
            gridLayoutManager = new GridLayoutManager(this, 1);
        }
        // This copy exists because the anonymous SpanSizeLookup can capture only an effectively
        // final variable, and gridLayoutManager may be reassigned above.
        GridLayoutManager gridLayoutManager1 = gridLayoutManager;
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // When the tile count is odd and the grid has two columns, the last tile spans
                // both. For example, with 3 tiles, positions 0 and 1 span 1 each and position 2
                // spans 2, filling its own row. With 4 tiles, or a single column, every tile spans
                // 1.
                int countNum = 2;
                boolean b = cameraSettingAddItemBeans.size() % countNum > 0;
                if (b &&
                        gridLayoutManager1.getSpanCount() > 1 && position == cameraSettingAddItemBeans.size() - 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        rv_top.setLayoutManager(gridLayoutManager);
        // A new adapter is created on each showList call, over the same bean list.
        cameraSettingAddItemAdapter = new CameraSettingAddItemAdapter(cameraSettingAddItemBeans, R.layout.camera_setting_item);
        rv_top.setAdapter(cameraSettingAddItemAdapter);
        cameraSettingAddItemAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Rapid repeat taps are dropped, and so are tiles whose getCls() is null. Any
                // other tile starts its page with the presenter's camera as "cameraInfo" and its
                // own request code: 65 for alarm management, 0 for the tiles built here with that
                // value.
                if (!NoDoubleClickUtil.isDoubleClick() && cameraSettingAddItemBeans.get(position).getCls() != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                    intent.putExtras(bundle);
                    intent.setClass(CameraSettingActivity.this, cameraSettingAddItemBeans.get(position).getCls());
                    startActivityForResult(intent, cameraSettingAddItemBeans.get(position).getRequestCode());
                }
            }
        });
        cameraSettingAddItemAdapter.setOnItemCheckClickListener(new CameraSettingAddItemAdapter.OnItemCheckClickListener() {
            @Override
            public void onClick(int position, CompoundButton buttonView, boolean isChecked) {
                // Only the receive-alarm tile has a check action. Its value is updated at once so
                // the tile follows the tap before the server replies.
                if (cameraSettingAddItemBeans.get(position).getId() == SETTING_TOP_RECEIVE_ALARM_ID) {
                    if (receiveAlarmBean == null) return;
                    receiveAlarmBean.setSwitchValue(isChecked);
                    cameraSettingAddItemAdapter.notifyDataSetChanged();
                    // Turning push off needs confirmation first. OK sends isChecked ? 0 : 1, which
                    // is 1 here because isChecked is false; Cancel puts the tile, the row switch
                    // and the tapped button back to on.
                    if (!isChecked) {
                        CommonUtils.showCustomPicDialog(CameraSettingActivity.this, getResources().getString(R.string.alert_close_push_title), getResources().getString(R.string.alert_close_push_des), getString(R.string.com_ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The isEnabled check skips the request when the button
                                        // was flipped while disabled. initSwitch flips switches
                                        // that way, so its flips trigger no server call.
                                        if (buttonView.isEnabled()) {
                                            showLoading();
                                            presenter.switchAlarmPush(isChecked ? 0 : 1);
                                        }
                                    }
                                },
                                getString(R.string.com_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        receiveAlarmBean.setSwitchValue(true);
                                        cameraSettingAddItemAdapter.notifyDataSetChanged();
                                        setSwitch(switchAlarmPush, true);
                                        setSwitch(((SwitchButton) buttonView), true);
                                        dialog.dismiss();
                                    }
                                }
                                , true);
                    } else {
                        // Turning push on needs no confirmation. isChecked is true, so the value
                        // sent is 0, matching closePush where 0 means push enabled.
                        if (buttonView.isEnabled()) {
                            showLoading();
                            presenter.switchAlarmPush(isChecked ? 0 : 1);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showScrollView() {
        // The swap happens only while the loading layout is still visible, so repeated calls leave
        // the screen unchanged.
        if (layoutEmptyDevice.getVisibility() == View.VISIBLE) {
            sv_setting.setVisibility(View.VISIBLE);
            layoutEmptyDevice.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        // Shows the loading layout in place of the settings, the reverse of showScrollView.
        sv_setting.setVisibility(View.GONE);
        layoutEmptyDevice.setVisibility(View.VISIBLE);
    }

    /**
     * Asks FenrofenUser for promotion data for this device's tp, then uses the first returned
     * entry to decide the cloud trial banner, the AI row and banner, and the after-sales row.
     * Errors are ignored, so on failure those views keep whatever state they had.
     */
    private void initCloud(CameraInfo cameraInfo) {
        List<String> tpsList = new ArrayList<>();
        tpsList.add(cameraInfo.getTp());
        FenrofenUser.getInstance().getPromotion(tpsList, new IStringResultCallback() {
            @Override
            public void onSuccess(String list) {
                if (list != null) {
                    Logger.i(TAG, "--->getPromotion: 2---" + list);
                    // The JSON string is parsed into a list of CloudInfoBean. An empty or
                    // unparsable result, or a null string, leaves all the views untouched.
                    List<CloudInfoBean> cloudInfoBeans = GsonUtil.fromJson(list, new TypeToken<List<CloudInfoBean>>() {
                    });
                    if (cloudInfoBeans != null && cloudInfoBeans.size() > 0) {

                        // The cloud trial banner appears only when cloud is open and an after-sale
                        // email is present. Its click opens CloudExActivity with FenrofenUser's
                        // current camera.
                        if (cloudInfoBeans.get(0).getCloudOpen()
                                && cloudInfoBeans.get(0).getAfterSaleInfo() != null
                                && !AppUtil.isNull(cloudInfoBeans.get(0).getAfterSaleInfo().getEmail())) {
                            rl_experience.setVisibility(View.VISIBLE);
                            rl_experience.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("cameraInfo", FenrofenUser.getInstance().getCameraInfo());
                                    start2Activity(CloudExActivity.class, bundle);
                                }
                            });
                        } else {
                            rl_experience.setVisibility(View.GONE);
                        }

                        // When AI is open and the cloud banner is already showing, index is reset
                        // to 0 and the first rotation message is queued for 3 s later. That first
                        // message shows rl_ai and hides the cloud banner. Without the cloud
                        // banner, rl_ai is simply shown.
                        if (cloudInfoBeans.get(0).getAiOpen()) {
                            layout_ai.setVisibility(View.VISIBLE);
                            if (rl_experience.getVisibility() == View.VISIBLE) {
                                index = 0;
                                setHandler.sendEmptyMessageDelayed(CHANGE_TOP_EX, 3000);
                            } else {
                                rl_ai.setVisibility(View.VISIBLE);
                            }
                            rl_ai.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("cameraInfo", FenrofenUser.getInstance().getCameraInfo());
                                    start2Activity(AiExActivity.class, bundle);
                                }
                            });

                            // showItemBySpecial runs again so that NVR/base and IoT device types
                            // hide layout_ai, which was just made visible, and so that group
                            // visibility is recomputed with the rows changed by this callback.
                            showItemBySpecial(cameraInfo);
                        } else {
                            // When the promotion says AI is closed, the AI row falls back to the
                            // same rule as showItemByCapability: the device's ai flag equals 1 and
                            // the user is the master.
                            if (cameraInfo.getAi() == 1 && cameraInfo.isMaster()) {
                                layout_ai.setVisibility(View.VISIBLE);
                            } else {
                                layout_ai.setVisibility(View.GONE);
                            }
                            rl_ai.setVisibility(View.GONE);
                        }
                        if (cloudInfoBeans.get(0).getAfterSaleInfo() != null) {
                            // The after-sales row is hidden only when email, Facebook and phone
                            // are all empty. Any one contact is enough to show it. Its click
                            // passes all three contacts plus the SN and tp to AfterSalesActivity.
                            if (TextUtils.isEmpty(cloudInfoBeans.get(0).getAfterSaleInfo().getEmail())
                                    && TextUtils.isEmpty(cloudInfoBeans.get(0).getAfterSaleInfo().getFacebook())
                                    && TextUtils.isEmpty(cloudInfoBeans.get(0).getAfterSaleInfo().getPhone())) {
                                layout_custom.setVisibility(View.GONE);
                            } else {
                                layout_custom.setVisibility(View.VISIBLE);
                                group_check.setVisibility(View.VISIBLE);
                                layout_custom.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!NoDoubleClickUtil.isDoubleClick()) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("AfterSaleEmail", cloudInfoBeans.get(0).getAfterSaleInfo().getEmail());
                                            bundle.putString("AfterSalePhone", cloudInfoBeans.get(0).getAfterSaleInfo().getPhone());
                                            bundle.putString("Facebook", cloudInfoBeans.get(0).getAfterSaleInfo().getFacebook());
                                            bundle.putString("sn", cameraInfo.getSnNum());
                                            bundle.putString("tp", cameraInfo.getTp());
                                            start2Activity(AfterSalesActivity.class, bundle);
                                        }
                                    }
                                });
                            }
                        } else {
                            layout_custom.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    // Counts the supported alarm features; with exactly one left, its page is opened directly
    private boolean showMotion(CameraInfo info) {
        boolean isPir = FenrofenDeviceUtil.isLowPowerDevice(info);
        // Example: a device that is not low power starts at 8. If it supports only motion, the
        // other seven checks each subtract 1, leaving 1, so showMotion becomes true and motionType
        // stays 0. A low-power device skips the getSla check, so it starts at 7 and runs seven
        // checks.
        int lengthMotion = isPir ? ALARM_NUM : ALARM_NUM + 1;
        if (info != null) {
            if (info.getDcb() <= 0) {
                lengthMotion--;
            }
            if (!FenrofenDeviceUtil.isSupportPir(info)) {
                lengthMotion--;
            } else {
                motionType = 1;
            }
            // The motion check runs after the PIR check. When both are supported, motionType ends
            // up 0 and motion wins. motionType is 1 only when the device supports PIR and not
            // motion.
            if (!FenrofenDeviceUtil.isSupportMotion(info)) {
                lengthMotion--;
            } else {
                motionType = 0;
            }
            if (info.getBcd() <= 0) {
                lengthMotion--;
            }
            if (info.getDbd() <= 0) {
                lengthMotion--;
            }
            if (!FenrofenDeviceUtil.isSupportPatrol(info)) {
                lengthMotion--;
            }
            if (!FenrofenDeviceUtil.isSupportTamperAlarm(info)) {
                lengthMotion--;
            }
            if (!isPir && info.getSla() <= 0) {
                lengthMotion--;
            }
            showMotion = lengthMotion == 1;
            // With no alarm feature left, the alarm-management entry is dropped:
            // showItemByCapability hides its row and showList skips its tile.
            if (lengthMotion == 0) {
                showAlarmManager = false;
            }
            return lengthMotion == 1;
        } else {
            return false;
        }
    }

    /**
     * Used for users without control. It hides individual rows, then calls GoneView on each
     * section group, which hides the group and all its non-TextView children.
     */
    private void hideItemIfShare() {
        findViewById(R.id.layout_device_info).setVisibility(View.GONE);
        findViewById(R.id.layout_install_guide).setVisibility(View.GONE);
        layout_ai.setVisibility(View.GONE);
        ll_top_group2.setVisibility(View.GONE);
        layoutLed.setVisibility(View.GONE);
        findViewById(R.id.layout_firmware_version).setVisibility(View.GONE);
        cv_reset.setVisibility(View.GONE);


        GoneView((LinearLayout) findViewById(R.id.group1));
        GoneView((LinearLayout) findViewById(R.id.group2));
        GoneView((LinearLayout) findViewById(R.id.group3));
        GoneView((LinearLayout) findViewById(R.id.group_light));
        GoneView((LinearLayout) findViewById(R.id.group_base));
        GoneView((LinearLayout) findViewById(R.id.group_ring));
        GoneView((LinearLayout) findViewById(R.id.group_iot));
        GoneView((LinearLayout) findViewById(R.id.group_human));
        GoneView((LinearLayout) findViewById(R.id.group_check));
    }

    /**
     * Sets each row's visibility from CameraInfo capability fields and the app configuration. It
     * also sets isShare, isShowImageSetting and isShowFeedSetting for showList. Group visibility
     * is decided later by isGroupVisible, so the group_base calls here do not decide the final
     * result.
     */
    private void showItemByCapability() {
        CameraInfo info = presenter.getCameraInfo();
        if (!showAlarmManager) {
            findViewById(R.id.layout_detection_alarm).setVisibility(View.GONE);
        }
        if (info.getDevTypeID() != 6) {
            layoutTamperAlarm.setVisibility(View.GONE);
        }
        // The SD card row: if getEvs is not 1, a device with version 6 or later hides it unless
        // getSd is 1, and an older device hides it only for device type 6. The app configuration
        // can hide the row in any case.
        if (info.getEvs() != 1) {
            if (info.getVer() >= 6) {
                if (info.getSd() != 1) {
                    layoutSdCard.setVisibility(View.GONE);
                }
            } else if (info.getDevTypeID() == 6) {
                layoutSdCard.setVisibility(View.GONE);
            }
        }
        if (CustomUiManager.getSdCardManagerEnable(this) == 0) {
            layoutSdCard.setVisibility(View.GONE);
        }
        if (CustomUiManager.getCloudStorageEnable(this) == 1) {
            FenrofenDeviceUtil.canBuyCloudService(info);
        }
        layoutCloud.setVisibility(View.GONE);
        if (info.getMup() > 0 && !info.isShare()) {
            layout_pwd.setVisibility(View.VISIBLE);
        } else {
            layout_pwd.setVisibility(View.GONE);
        }
        // The share tile follows the master flag, so only the master account is offered sharing,
        // unless showItemBySpecial clears the flag for NVR/base or IoT types.
        isShare = info.isMaster();
        if (info.getVec() <= 0) {
            layoutEncodeMode.setVisibility(View.GONE);
        } else {
            layoutEncodeMode.setVisibility(View.VISIBLE);
        }
        // The human-track switch gets its listener only when the device reports the feature. The
        // isEnabled guard keeps programmatic flips from sending requests.
        if (info.getPtr() <= 0) {
            layoutHumanTrack.setVisibility(View.GONE);
        } else {
            switchHumanTrack.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (buttonView.isEnabled()) {
                    showLoading();
                    presenter.switchHumanTrack(isChecked ? 1 : 0);
                }
            });
            initHumanStatus();
        }
        int pdt = info.getPdt();
        // Bit value 2 of getPdt enables the human-frame switch on version 12 or later. For
        // example, pdt 3 gives 3 & 2 = 2, so it is shown; pdt 5 gives 0, so it is hidden. -1 is
        // excluded explicitly because -1 & 2 would also equal 2.
        if (info.getVer() >= 12 && pdt != -1 && (pdt & 2) == 2) {
            initHumanStatus();
            layoutHumanFrame.setVisibility(View.VISIBLE);
            switchHumanFrame.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (buttonView.isEnabled()) {
                    showLoading();
                    presenter.switchHumanFrame(isChecked ? 1 : 0);
                }
            });
        } else {
            layoutHumanFrame.setVisibility(View.GONE);
        }
        if (info.getSvc() <= 0) {
            layoutOnvifSettings.setVisibility(View.GONE);
        } else {
            layoutOnvifSettings.setVisibility(View.VISIBLE);
        }
        // initStatus runs only when the encode-mode or ONVIF row is shown. Even then it returns
        // early until device parameters have loaded.
        if (info.getSvc() <= 0 && info.getVec() <= 0) {
            layoutEncodeMode.setVisibility(View.GONE);
            layoutOnvifSettings.setVisibility(View.GONE);
        } else {
            initStatus();
        }
        if (FenrofenDeviceUtil.isSupportPowerManagement(info)) {
            layoutBatteryManager.setVisibility(View.VISIBLE);
        } else {
            layoutBatteryManager.setVisibility(View.GONE);
        }
        // The Echo Show row stays visible only when the app enables it and the device reports
        // getEcs above 0. With Alexa account linking enabled, its title becomes the link title.
        if (CustomUiManager.getEchoShowEnable(this) == 1 && presenter.cameraInfo.getEcs() > 0) {
            if (CustomUiManager.enableAlexaAccountLinking(this)) {
                ((TextView) findViewById(R.id.tv_echo_show)).setText(R.string.alexa_link_title);
            }
        } else {
            layoutEchoShow.setVisibility(View.GONE);
        }
        if (CustomUiManager.getChromeCastEnable(this) != 1 || presenter.cameraInfo.getCct() <= 0) {
            layoutChromeCast.setVisibility(View.GONE);
        }
        // The install guide is hidden for non-master users and for device types 6, 1 and 9.
        // showItemBySpecial may show it again for type 12.
        if (!info.isMaster() || info.getDevTypeID() == 6 || info.getDevTypeID() == 1
                || info.getDevTypeID() == 9) {
            layoutInstallGuide.setVisibility(View.GONE);
        }
        if (info.getFcr() <= 0) {
            layoutFaceDetection.setVisibility(View.GONE);
        }
        if (info.getLed() <= 0) {
            layoutLed.setVisibility(View.GONE);
            isShowLed = false;
        } else {
            layoutLed.setVisibility(View.VISIBLE);
            isShowLed = true;
            group_base.setVisibility(View.VISIBLE);
            initLedStatus();
            // Toggling the LED before parameters load is refused. Status 0 shows the wait toast;
            // status 2 or -1 also starts a fetch. In both cases initSwitch flips the switch back.
            // Only when parameters are loaded does a user toggle reach presenter.switchLed.
            switchLed.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (getParamsStatus == 0) {
                    showToast(getString(R.string.toast_wait));
                    initSwitch(switchLed);
                    return;
                }
                if (getParamsStatus == 2 || getParamsStatus == -1) {
                    getDeviceParams();
                    initSwitch(switchLed);
                    showToast(getString(R.string.toast_wait));
                    return;
                }
                if (buttonView.isEnabled()) {
                    presenter.switchLed(isChecked ? 1 : 0);
                }
            });
        }
        boolean twelveHourEnable = CustomUiManager.getTwelveHourEnable(this) == 1;
        if (info.isMaster()) {
            // && binds tighter than ||, so this reads (ttp > 0 && twelveHourEnable) || tmz > 0.
            // For example, ttp 1 with the 12-hour option off and tmz 0 hides the row, while tmz 1
            // shows it whatever the other two values are.
            if (info.getTtp() > 0 && twelveHourEnable || info.getTmz() > 0) {
                layout_time_settings.setVisibility(View.VISIBLE);
                group_base.setVisibility(View.VISIBLE);
            } else {
                layout_time_settings.setVisibility(View.GONE);
            }
        } else {
            layout_time_settings.setVisibility(View.GONE);
        }
        int flk = info.getFlk();
        boolean supportFlip;
        // From version 6 the flip capability is the getFlp field. Older devices are assumed to
        // flip unless they are type 4 or 6, or their tp has "0402" in the four characters that end
        // two before the last. For example, tp "AB040201" has length 8, and substring(2, 6) is
        // "0402", so flip is off.
        if (info.getVer() >= 6) {
            supportFlip = info.getFlp() > 0;
        } else {
            supportFlip = info.getDevTypeID() != 4 && info.getDevTypeID() != 6;
            String tp = info.getTp();
            if (tp != null && tp.length() >= 6 && "0402".equals(tp.substring(tp.length() - 6, tp.length() - 2))) {
                supportFlip = false;
            }
        }
        // The image settings row stays only when at least one of flicker, the two day/night
        // fields, flip or real-time preview control is supported. In that case isShowImageSetting
        // also adds the image tile.
        if (flk <= 0 && info.getDnm() <= 0 && info.getDnm2() <= 0 && !supportFlip
                && !FenrofenDeviceUtil.isSupportControlRealTimePreview(info)) {
            layout_setting_image.setVisibility(View.GONE);
        } else {
            isShowImageSetting = true;
        }
        if (!FenrofenDeviceUtil.isSupportSpeakerVolume(info) && info.getRae() <= 0 && info.getMen() <= 0) {
            layout_sound_settings.setVisibility(View.GONE);
        } else {
            layout_sound_settings.setVisibility(View.VISIBLE);
            group_base.setVisibility(View.VISIBLE);
        }
        if (info.getFlt() == 1 || info.getFlt() == 2) {
            layoutLightSetting.setVisibility(View.VISIBLE);
        }
        if (info.getVer() >= 60 && info.getLot() > 0) {
            layoutLightSetting.setVisibility(View.VISIBLE);
        }
        boolean mechanicalBellEnable = CustomUiManager.getMechanicalBellEnable(this) == 1;
        boolean wirelessBellEnable = CustomUiManager.getWirelessBellEnable(this) == 1;
        boolean showRing;
        // Ring settings need version 8 or later, plus a mechanical bell enabled in both the app
        // and the device, a wireless bell enabled in both, or radio signal support. When none
        // apply, the 433 row is hidden together with the ring row.
        if (info.getVer() >= 8) {
            showRing = mechanicalBellEnable && FenrofenDeviceUtil.isSupportMechanicalBell(info);
            if (wirelessBellEnable && FenrofenDeviceUtil.isSupportWirelessBell(info)) {
                showRing = true;
            }
            if (FenrofenDeviceUtil.isSupportRadioSignal(info)) {
                showRing = true;
            }
        } else {
            showRing = false;
        }
        if (showRing) {
            layout_ring.setVisibility(View.VISIBLE);
        } else {
            layout_ring.setVisibility(View.GONE);
            layout433Setting.setVisibility(View.GONE);
        }
        if (FenrofenDeviceUtil.isSupportHostMessage(info)) {
            layoutHostMessage.setVisibility(View.VISIBLE);
        } else {
            layoutHostMessage.setVisibility(View.GONE);
        }
        if (info.getDevTypeID() != 6) {
            layoutMessageSetting.setVisibility(View.GONE);
        }
        // From version 9 the sleep row follows getSlp. Older devices show it unless the presenter
        // reports a low-power device.
        if (info.getVer() >= 9) {
            if (info.getSlp() > 0) {
                layoutSleep.setVisibility(View.VISIBLE);
            } else {
                layoutSleep.setVisibility(View.GONE);
            }
        } else if (presenter.isLowPowerDevice()) {
            layoutSleep.setVisibility(View.GONE);
        } else {
            layoutSleep.setVisibility(View.VISIBLE);
        }
        if (info.getVer() < 49 || info.getRgb() <= 0) {
            findViewById(R.id.layout_night_light).setVisibility(View.GONE);
        }
        if (info.getRbt() > 0) {
            cv_reset.setVisibility(View.VISIBLE);
        } else {
            cv_reset.setVisibility(View.GONE);
        }
        // The traffic manager row appears only for device type 7, the master user and a non-empty
        // SIM ID.
        if (info.getDevTypeID() == 7 && presenter.getCameraInfo().isMaster()
                && !AppUtil.isNull(info.getSimID())) {
            layout_traffic_mamager.setVisibility(View.VISIBLE);
        } else {
            layout_traffic_mamager.setVisibility(View.GONE);
        }
        // Only a master user on the family UI gets the location row and triggers the two async
        // requests, initCloud and initCustom, which later adjust the banners, the AI row and the
        // toolbar help icon.
        if (info.isMaster() && !CustomUiManager.isNoFamilyUI()) {
            layoutLocationManager.setVisibility(View.VISIBLE);
            initCloud(info);
            initCustom(info);
        } else {
            layoutLocationManager.setVisibility(View.GONE);
        }
        if (info.getAi() == 1 && info.isMaster()) {
            layout_ai.setVisibility(View.VISIBLE);
        } else {
            layout_ai.setVisibility(View.GONE);
        }
        if (info.getCpn() > 0 && info.getNvrChannelId() <= 0) {
            layout_allow_discover.setVisibility(View.VISIBLE);
        } else {
            layout_allow_discover.setVisibility(View.GONE);
        }
        if (info.getTmpr() > 0) {
            layoutTemperatureUnitSetting.setVisibility(View.VISIBLE);
        } else {
            layoutTemperatureUnitSetting.setVisibility(View.GONE);
        }
        // These three rows are hidden for every device in this pass.
        layout_all_alarm.setVisibility(View.GONE);
        layout_loop_task.setVisibility(View.GONE);
        layout_power_protection.setVisibility(View.GONE);
        // Any one of getPms, getPfv or getPfp above 0 enables the pet feed tile in showList.
        if (info.getPms() > 0 || info.getPfv() > 0 || info.getPfp() > 0) {
            isShowFeedSetting = true;
        }
        if (info.getRel() > 0) {
            layoutRelayManage.setVisibility(View.VISIBLE);
        } else {
            layoutRelayManage.setVisibility(View.GONE);
        }
        if (info.getPtc() == 1) {
            layoutPtzCalibration.setVisibility(View.VISIBLE);
        } else {
            layoutPtzCalibration.setVisibility(View.GONE);
        }
        if (info.getSap() == 1) {
            layoutSafePwd.setVisibility(View.VISIBLE);
        } else {
            layoutSafePwd.setVisibility(View.GONE);
        }
        if (info.getOta() > 0) {
            findViewById(R.id.layout_firmware_version).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_firmware_version).setVisibility(View.GONE);
        }
    }

    private void onAllAlarmCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (getParamsStatus == 0) {
            showToast(getString(R.string.toast_wait));
            initSwitch(switch_all_alarm);
            return;
        }
        if (getParamsStatus == 2 || getParamsStatus == -1) {
            getDeviceParams();
            initSwitch(switch_all_alarm);
            showToast(getString(R.string.toast_wait));
            return;
        }
        if (buttonView.isEnabled()) {
            presenter.switchAllAlarm(isChecked ? 1 : 0);
        }
    }

    /**
     * Applies overrides for NVR/base and IoT device types on top of the capability pass, then
     * recomputes group visibility. initCloud calls it again later, so it must stay safe to repeat.
     */
    private void showItemBySpecial(CameraInfo info) {
        if (FenrofenDeviceUtil.isNvrOrBase(info)) {
            layoutInstallGuide.setVisibility(View.GONE);
            isShare = false;
            layoutLocationManager.setVisibility(View.GONE);
            layout_ai.setVisibility(View.GONE);
            // For an NVR channel (channel ID above 0), alarm push is managed elsewhere, so both
            // the row and the tile are removed. The delete card needs the master user and getDpc
            // above 0, and channel type 1 also loses the LED and firmware rows.
            if (info.getNvrChannelId() > 0) {
                layout_receive_alarm.setVisibility(View.GONE);
                if (cameraSettingAddItemBeans.contains(receiveAlarmBean)) {
                    cameraSettingAddItemBeans.remove(receiveAlarmBean);
                }
                if (info.isMaster() && info.getDpc() > 0) {
                    cv_delete.setVisibility(View.VISIBLE);
                } else {
                    cv_delete.setVisibility(View.GONE);
                }
                if (info.getNvrChannelType() == 1) {
                    findViewById(R.id.layout_led).setVisibility(View.GONE);
                    findViewById(R.id.layout_firmware_version).setVisibility(View.GONE);
                }
            }
        }
        // device types 12 and 13 are IoT devices with bindable sub devices
        if (12 == info.getDevTypeID()
                || 13 == info.getDevTypeID()) {
            deviceBindV.setVisibility(View.VISIBLE);
            layout_receive_alarm.setVisibility(View.GONE);
            if (cameraSettingAddItemBeans.contains(receiveAlarmBean)) {
                cameraSettingAddItemBeans.remove(receiveAlarmBean);
            }
            layoutInstallGuide.setVisibility(View.GONE);
            isShare = false;
            layout_ai.setVisibility(View.GONE);
            NewIoTDeviceInfo deviceInfo = info instanceof NewIoTDeviceInfo ? (NewIoTDeviceInfo) info : null;
            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getBindDeviceID())) {
                unbindV.setVisibility(View.VISIBLE);
                unbindV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.unbindDevice();
                    }
                });
            }
            layout_ring.setVisibility(View.GONE);
            layoutJingleRing.setVisibility(View.VISIBLE);

        } else {
            deviceBindV.setVisibility(View.GONE);
        }

        // Type 12 shows the install guide again, overriding the hides above and in
        // showItemByCapability.
        if (12 == info.getDevTypeID()) {
            layoutInstallGuide.setVisibility(View.VISIBLE);
        }
        // Must stay last so the group collapse sees every row change made above.
        isGroupVisible();
    }

    /**
     * Hides every section group, then filterView shows each one again if any non-TextView child is
     * still visible. A group whose only visible children are TextViews, such as its title, stays
     * hidden. The local group_check shadows the bound field of the same name and refers to the
     * same view ID.
     */
    private void isGroupVisible() {
        LinearLayout group1 = findViewById(R.id.group1);
        LinearLayout group2 = findViewById(R.id.group2);
        LinearLayout group3 = findViewById(R.id.group3);
        LinearLayout group_light = findViewById(R.id.group_light);
        LinearLayout group_ring = findViewById(R.id.group_ring);
        LinearLayout group_human = findViewById(R.id.group_human);
        LinearLayout group_iot = findViewById(R.id.group_iot);
        LinearLayout group_check = findViewById(R.id.group_check);
        group1.setVisibility(View.GONE);
        group_check.setVisibility(View.GONE);
        group2.setVisibility(View.GONE);
        group3.setVisibility(View.GONE);
        group_base.setVisibility(View.GONE);
        group_light.setVisibility(View.GONE);
        group_ring.setVisibility(View.GONE);
        group_human.setVisibility(View.GONE);
        group_iot.setVisibility(View.GONE);

        filterView(group1);
        filterView(group2);
        filterView(group3);
        filterView(group_base);
        filterView(group_light);
        filterView(group_ring);
        filterView(group_check);
        filterView(group_iot);
        filterView(group_human);
    }

    // Alternates the AI and cloud trial banners every 3 seconds
    private final Handler setHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // index alternates between 0 and 1 to choose which banner slides in. Each handled
            // message queues the next one 3 s later, so the rotation continues until onDestroy
            // clears the queue.
            if (msg.what == CHANGE_TOP_EX) {
                if (index == 0) {
                    rl_ai.setAnimation(AnimationUtils.makeInAnimation(CameraSettingActivity.this, true));
                    rl_ai.setVisibility(View.VISIBLE);
                    rl_experience.setVisibility(View.GONE);
                    rl_experience.setAnimation(AnimationUtils.makeOutAnimation(CameraSettingActivity.this, false));
                    index = 1;
                } else {
                    rl_ai.setVisibility(View.GONE);
                    rl_ai.setAnimation(AnimationUtils.makeOutAnimation(CameraSettingActivity.this, false));
                    rl_experience.setAnimation(AnimationUtils.makeInAnimation(CameraSettingActivity.this, true));
                    rl_experience.setVisibility(View.VISIBLE);
                    index = 0;
                }
                setHandler.sendEmptyMessageDelayed(CHANGE_TOP_EX, 3000);
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Removing all pending messages stops the banner rotation, so no message touches the views
        // after the activity is destroyed.
        setHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // -1 not requested, 0 loading, 1 loaded, 2 failed
    private int getParamsStatus = -1;

    /**
     * Fills the encode, 433, WiFi and battery views from the presenter's cached DeviceParams. It
     * does nothing unless getParamsStatus is 1 and the cache is non-null, so it is safe to call
     * before the load and is called again from ShowGetDeviceParams and showSwitchH265Enable.
     */
    public void initStatus() {
        if (getParamsStatus == 0) {
            return;
        }
        if (getParamsStatus == 2 || getParamsStatus == -1) {
            return;
        }
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        CameraInfo mCameraInfo = presenter.getCameraInfo();
        if (deviceParams == null) return;
        // For an NVR or base channel, the serial number shown comes from the device parameters
        // rather than from the camera info.
        if (FenrofenDeviceUtil.isNvrOrBaseChannel(presenter.getCameraInfo())) {
            tvShareSn.setText(presenter.getCacheDeviceParams().getSnNum());
        } else {
            tvShareSn.setText(presenter.getCameraInfo().getSnNum());
        }
        setSwitch(switchEncodeMode, deviceParams.getH265Enable() == 1);
        // With H.265 on and getOvf below 1, the ONVIF row is dimmed and its arrow hidden. Its
        // click still goes through onViewClicked.
        if (deviceParams.getH265Enable() == 1 && presenter.getCameraInfo().getOvf() < 1) {
            ((TextView) findViewById(R.id.tv_onvif)).setTextColor(ContextCompat.getColor(this, R.color.font_light));
            findViewById(R.id.iv_arrow).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_onvif)).setTextColor(ContextCompat.getColor(this, R.color.font_dark));
            findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
        }

        // Turning H.265 on goes through the confirmation in showAlarm. Turning it off sends 0 at
        // once. In both cases the parameters must be loaded first, and programmatic flips while
        // disabled are ignored.
        switchEncodeMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (getParamsStatus == 0) {
                showToast(getString(R.string.toast_wait));
                return;
            }
            if (getParamsStatus == 2 || getParamsStatus == -1) {
                getDeviceParams();
                showToast(getString(R.string.toast_wait));
                return;
            }
            if (buttonView.isEnabled()) {
                if (isChecked) {
                    showAlarm();
                } else {
                    showLoading();
                    presenter.switchH265Enable(0);
                }
            }
        });

        setSwitch(switch433Button, deviceParams.getWirelessChimeEnable() == 1);
        // The 433 switch sends each change straight to the presenter. showSetWirelessChimeEnable
        // then resets the switch from the cached parameters, whatever the outcome.
        switch433Button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            showLoading();
            presenter.switch433Protocol(isChecked ? 1 : 0);
        });
        // The WiFi label is hidden when the network mode is not 0, for device type 7, and for
        // NVR/base devices. Otherwise a value from 0 to 100 is shown; for example 73 gives
        // "WIFI：73%". Out-of-range values hide the label.
        if (deviceParams.getNetMode() != 0 || mCameraInfo.getDevTypeID() == 7 || FenrofenDeviceUtil.isNvrOrBase(mCameraInfo)) {
            tv_wifi.setVisibility(View.GONE);
        } else {
            int signal = deviceParams.getWifiStrength();
            if (signal >= 0 && signal <= 100) {
                tv_wifi.setVisibility(View.VISIBLE);
                wifiStrength = deviceParams.getWifiStrength();
                String strength = wifiStrength + "%";
                tv_wifi.setText("WIFI" + "：" + strength);
            } else {
                tv_wifi.setVisibility(View.GONE);
            }
            presenter.getRefreshInfoOnce();
        }
        // For users with control, the battery manager row is decided again here with the loaded
        // parameters, replacing the capability-only choice made in showItemByCapability.
        if (mCameraInfo.isAllowControl()) {
            if (FenrofenDeviceUtil.isSupportPowerShow(mCameraInfo, deviceParams)) {
                layoutBatteryManager.setVisibility(View.VISIBLE);
            } else {
                layoutBatteryManager.setVisibility(View.GONE);
            }
        }
        if (FenrofenDeviceUtil.isSupportPowerShow(mCameraInfo, deviceParams)) {
            ll_battery.setVisibility(View.GONE);
            if (deviceParams != null) {
                int batteryPercent = deviceParams.getBatteryPercent();
                boolean isCharge = deviceParams.getChargeStatus() == 1;
                // A percentage of 0 or less keeps the battery indicator hidden. Otherwise the icon
                // is chosen by band: below 10, below 20, below 45, below 70, below 90, then 100.
                // For example, 50% while not charging picks battery_ico_60, and 95% while charging
                // picks battery_ico_charging_100.
                if (batteryPercent > 0) {
                    ll_battery.setVisibility(View.VISIBLE);
                    if (isCharge) {
                        if (batteryPercent < 10) {
                            iv_battery.setImageResource(R.drawable.battery_ico_charging_10);
                        } else if (batteryPercent < 20) {
                            iv_battery.setImageResource(R.drawable.battery_ico_charging_20);
                        } else if (batteryPercent < 45) {
                            iv_battery.setImageResource(R.drawable.battery_ico_charging_40);
                        } else if (batteryPercent < 70) {
                            iv_battery.setImageResource(R.drawable.battery_ico_charging_60);
                        } else if (batteryPercent < 90) {
                            iv_battery.setImageResource(R.drawable.battery_ico_charging_80);
                        } else {
                            iv_battery.setImageResource(R.drawable.battery_ico_charging_100);
                        }
                    } else {
                        if (batteryPercent < 10) {
                            iv_battery.setImageResource(R.drawable.battery_ico_10);
                        } else if (batteryPercent < 20) {
                            iv_battery.setImageResource(R.drawable.battery_ico_20);
                        } else if (batteryPercent < 45) {
                            iv_battery.setImageResource(R.drawable.battery_ico_40);
                        } else if (batteryPercent < 70) {
                            iv_battery.setImageResource(R.drawable.battery_ico_60);
                        } else if (batteryPercent < 90) {
                            iv_battery.setImageResource(R.drawable.battery_ico_80);
                        } else {
                            iv_battery.setImageResource(R.drawable.battery_ico_100);
                        }
                    }

                }
            }
        } else {
            ll_battery.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSignalStrength(int signal) {
        // Only a label that initStatus made visible is updated, so devices whose WiFi label is
        // hidden never show a signal. The value is also kept for the device info page.
        if (tv_wifi != null) {
            if (tv_wifi.getVisibility() == View.VISIBLE) {
                wifiStrength = signal;
                String strength = signal + "%";
                tv_wifi.setText("WIFI" + "：" + strength);
            }
        }
    }

    /**
     * Like the other init*Status methods, this reads the cached parameters only at status 1 and
     * leaves the switch alone otherwise. It also returns when the LED row is hidden.
     */
    public void initLedStatus() {
        if (!isShowLed) return;
        if (getParamsStatus == 0) {
            return;
        }
        if (getParamsStatus == 2 || getParamsStatus == -1) {
            return;
        }
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        if (deviceParams == null) return;
        setSwitch(switchLed, deviceParams.getLedEnable() == 1);

    }

    public void initHumanStatus() {
        if (getParamsStatus == 0) {
            return;
        }
        if (getParamsStatus == 2 || getParamsStatus == -1) {
            return;
        }
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        if (deviceParams == null) return;
        setSwitch(switchHumanTrack, deviceParams.getHumanTrackEnable() == 1);
        setSwitch(switchHumanFrame, deviceParams.getHumanFrameEnable() == 1);
    }

    public void initAllAlarmStatus() {
        if (getParamsStatus == 0) {
            return;
        }
        if (getParamsStatus == 2 || getParamsStatus == -1) {
            return;
        }
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        if (deviceParams == null) return;
        setSwitch(switch_all_alarm, deviceParams.getAllAlarmsEnable() == 1);
    }

    /**
     * Makes the group visible as soon as it finds one visible child that is not a TextView. It
     * never hides the group, so isGroupVisible must hide all groups first.
     */
    private void filterView(LinearLayout linearLayout) {
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            if (!(child instanceof TextView) && child.getVisibility() == View.VISIBLE) {
                linearLayout.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Hides every non-TextView child, then the group itself. The TextView children keep their
     * visibility but disappear with their group.
     */
    private void GoneView(LinearLayout linearLayout) {
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            if (!(child instanceof TextView)) {
                child.setVisibility(View.GONE);
            }
        }
        linearLayout.setVisibility(View.GONE);
    }

    /**
     * The status is set to 0 before the request, so clicks while the fetch is running get the wait
     * toast instead of a second fetch. ShowGetDeviceParams then moves it to 1 or 2.
     */
    private void getDeviceParams() {
        getParamsStatus = 0;
        presenter.getDeviceParams();
    }

    /**
     * Lets the presenter read the load state through the contract.
     */
    @Override
    public int getParamsStatus() {
        return getParamsStatus;
    }

    /**
     * Failure sets status 2, so the next row tap or toggle retries through getDeviceParams.
     * Success sets 1, then refreshes each switch from the cache and checks the firmware version,
     * which needs the firmware code from those parameters.
     */
    @Override
    public void ShowGetDeviceParams(boolean isSuccess) {
        dismissLoading();
        if (!isSuccess) {
            getParamsStatus = 2;
            return;
        }
        getParamsStatus = 1;
        initStatus();
        initLedStatus();
        initHumanStatus();
        initAllAlarmStatus();
        getDeviceVersion(presenter.getCameraInfo());
    }

    /**
     * Which banner the next rotation message shows. initCloud resets it to 0 before the first
     * message.
     */
    private int index;

    private void onAppStoreConfirm(DialogInterface dialog, int which) {
        if (!isDestroyed()) {
            AppUpdateUtil.goAppStore(this);
        }
        dialog.dismiss();
    }

    private static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Result of the delete confirmation. showDeleteDevice dismisses the loading indicator shown
     * here.
     */
    private DialogInterface.OnClickListener positiveClick = (dialog, which) -> {
        dialog.dismiss();
        showLoading();
        presenter.deleteDevice();
    };

    /**
     * Result of the reset confirmation. showSwitchResetDevice dismisses the loading indicator
     * shown here.
     */
    private DialogInterface.OnClickListener positiveResetClick = (dialog, which) -> {
        dialog.dismiss();
        showLoading();
        presenter.resetDevice();
    };

    private DialogInterface.OnClickListener negativeClick = (dialog, which) -> {
        dialog.dismiss();
    };

    @Override
    public void switchAlarmPush(boolean isSuccess) {
        dismissLoading();
        // On success the device list is told to refresh through RxBus, so other screens can pick
        // up the changed push setting.
        if (isSuccess) {
            showToast(getString(R.string.toast_set_success));
            RxBus.getInstance().post(new RxEvent.RefreshDevices(true));
        } else {
            showToast(getString(R.string.toast_setting_fail));
            // On failure the tile is flipped back to its state before the toggle, and the row
            // switch is set to match it.
            receiveAlarmBean.setSwitchValue(!receiveAlarmBean.isSwitchValue());
            setSwitch(switchAlarmPush, receiveAlarmBean.isSwitchValue());
            cameraSettingAddItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSetNickname(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(R.string.device_update_name_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showDeleteDevice(boolean isSuccess) {
        dismissLoading();
        // The refresh event is posted 500 ms later through a separate Handler, after finish().
        // onDestroy clears only setHandler's messages, so this delayed post is not removed by it.
        if (isSuccess) {
            new Handler().postDelayed(() -> RxBus.getInstance().post(new RxEvent.RefreshDevices(true)), 500);
            finish();
        } else {
            showToast(R.string.toast_fail);
        }
    }

    /**
     * Confirms turning H.265 on. OK sends 1 to the presenter; Cancel puts the encode switch back
     * to off.
     */
    private void showAlarm() {
        CommonUtils.showDlg(this, getString(R.string.alert_tips),
                getString(R.string.alert_speed_mode),
                getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    showLoading();
                    presenter.switchH265Enable(1);
                },
                getString(R.string.com_cancel), (dialog, which) -> {
                    dialog.dismiss();
                    setSwitch(switchEncodeMode, false);
                }, false);
    }

    @Override
    public void showSwitchH265Enable(boolean isSuccess) {
        dismissLoading();
        // initStatus runs whatever the outcome, so the switch and the ONVIF row are set again from
        // the presenter's cached parameters.
        initStatus();
        if (isSuccess) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSwitchResetDevice(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showSwitchLed(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(R.string.toast_set_success);
            // On success the switch is reloaded from the cache. On failure initSwitch flips it
            // back, disabling it during the flip so the listener sends no new request.
            initLedStatus();
        } else {
            showToast(R.string.toast_setting_fail);
            initSwitch(switchLed);
        }
    }


    @Override
    public void showSwitchHumanTrack(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
        // Both human switches are set again from the cached parameters whatever the outcome.
        initHumanStatus();
    }

    @Override
    public void showSwitchHumanFrame(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
        initHumanStatus();
    }

    /**
     * Called through the contract once the presenter has handled an unbind, to remove the card
     * shown by showItemBySpecial.
     */
    @Override
    public void hideUnbindBtn() {
        unbindV.setVisibility(View.GONE);
    }

    @Override
    public void showSwitchAllAlarm(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(R.string.toast_set_success);
            // Same pattern as the LED: reload from the cache on success, flip back on failure.
            initAllAlarmStatus();
        } else {
            showToast(R.string.toast_setting_fail);
            initSwitch(switch_all_alarm);
        }
    }

    @Override
    public void showSetPtzCalibration(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showSetWirelessChimeEnable(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
        init433Switch();
    }

    private void init433Switch() {
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        if (deviceParams == null) return;
        setSwitch(switch433Button, deviceParams.getWirelessChimeEnable() == 1);
    }

    /**
     * Runs only when cloud config enables customer service. A non-empty customer ID turns the
     * inherited ivSubmit view into an online help button, hidden for device types 12 and 13, that
     * opens CustomerServiceActivity with the customer and device details. Failures are ignored.
     */
    private void initCustom(CameraInfo cameraInfo) {
        if (ConfigUtils.getInstance().isSupportCustomerService(this)) {
            FenrofenUser.getInstance().getCustomerServiceInfo(cameraInfo.getSnNum(), cameraInfo.getTp(),
                    new IBaseModelCallback<CustomerInfo>() {
                        @Override
                        public void onSuccess(CustomerInfo customerInfo) {
                            if (customerInfo.getCustomerId() != null && !customerInfo.getCustomerId().isEmpty()) {
                                if (12 != cameraInfo.getDevTypeID() && 13 != cameraInfo.getDevTypeID()) {
                                    ivSubmit.setVisibility(View.VISIBLE);
                                } else {
                                    ivSubmit.setVisibility(View.GONE);
                                }
                                ivSubmit.setImageResource(R.drawable.ic_label_online_help);
                                ivSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!NoDoubleClickUtil.isDoubleClick()) {
                                            CustomerServiceActivity.start(CameraSettingActivity.this,
                                                    customerInfo.getCustomerId(), customerInfo.getWoNo(),
                                                    customerInfo.getCloudType(), customerInfo.getBrand(),
                                                    cameraInfo.getSnNum(), cameraInfo.getTp());
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailed(int code, String desc) {

                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; canceled sub-pages change nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            // Request 13 is the firmware page. A successful upgrade hides the red dot and reloads
            // the parameters, and a closePreview request is passed up by finishing this screen.
            // finish() itself rebuilds the result from presenter.isClosePreview(), which
            // setClosePreview has just updated.
            if (requestCode == 13) {
                presenter.setClosePreview(bundle.getBoolean("closePreview", false));
                if (bundle.getBoolean("isSuccess", false)) {
                    ivUpdateRedDot.setVisibility(View.GONE);
                    presenter.getDeviceParams();
                }
                if (bundle.getBoolean("closePreview", false)) {
                    Intent intent = new Intent();
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean("closePreview", true);
                    intent.putExtras(bundle1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }

        // Request 89 is the device info page. The name may have changed there, so it is read again
        // from the presenter's camera even when the page returned no extras.
        if (requestCode == 89) {//device info pager
            CameraInfo updatedInfo = presenter.getCameraInfo();
            if (updatedInfo != null) {
                if (FenrofenDeviceUtil.isNvrOrBaseChannel(updatedInfo)) {
                    tv_device_name_info.setText(CommonUtils.getNvrChannelName(this, updatedInfo));
                } else {
                    tv_device_name_info.setText(updatedInfo.getDeviceName());
                }
            }
        }
    }

    /**
     * The rows listed here open their sub-pages only once device parameters are loaded. Status 0
     * shows the wait toast; status 2 or -1 also starts a fetch and the user must tap again.
     */
    @OnClick({R.id.layout_pwd, R.id.layout_loop_task, R.id.layout_device_info,
            R.id.layout_firmware_version, R.id.layout_host_message, R.id.layout_chrome_cast,
            R.id.layout_echo_show, R.id.layout_onvif_settings, R.id.layout_night_light,
            R.id.layout_set_433, R.id.layout_time_settings,
            R.id.layout_location_manager, R.id.layout_cloud, R.id.layout_detection_alarm,
            R.id.layout_battery_manager, R.id.layout_sleep, R.id.layout_sd_card,
            R.id.layout_ring, R.id.layout_sound_settings, R.id.layout_traffic_mamager, R.id.layout_ai,
            R.id.layout_install_guide, R.id.layout_face_detection, R.id.layout_setting_image,
            R.id.layout_power_protection, R.id.layout_relay_manage, R.id.layout_allow_discover,
            R.id.layout_temperature_unit_setting, R.id.layout_light_setting, R.id.layout_light_schedule,
            R.id.layout_safe_pwd, R.id.layout_message_setting, R.id.layout_iot_device_bind,
            R.id.layout_light_motion, R.id.layout_jingle_ring})
    public void onViewClicked(View view) {
        if (getParamsStatus == 0) {
            showToast(getString(R.string.toast_wait));
            return;
        }
        if (getParamsStatus == 2 || getParamsStatus == -1) {
            getDeviceParams();
            showToast(getString(R.string.toast_wait));
            return;
        }
        Intent intent = new Intent();
        Bundle bundle2;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // The hub's ID, SN, type and camera object go to IoTAddAndConnectActivity for binding
            // sub-devices.
            case R.id.layout_iot_device_bind://bind sub device of hub
                bundle.putString("deviceID", presenter.getCameraInfo().getDeviceID());
                bundle.putString("snNum", presenter.getCameraInfo().getSnNum());
                bundle.putInt("deviceTypeID", presenter.getCameraInfo().getDevTypeID());
                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                start2Activity(IoTAddAndConnectActivity.class, bundle);
                break;
            case R.id.layout_cloud:
                // When getEvt is 1, a cloud status of 3 opens the service list. Any other status
                // records the device ID under MMKVUtil.CLOUD_INTO and opens the plan page with
                // package type 0. Otherwise the older cloud status page opens with request code
                // 10.
                if (presenter.getCameraInfo().getEvt() == 1) {
                    if (presenter.getCameraInfo().getCloudStatus() == 3) {
                        intent.setClass(this, CloudServiceListActivity.class);
                        startActivity(intent);
                    } else {
                        MMKVUtil.setData(MMKVUtil.CLOUD_INTO, presenter.getCameraInfo().getDeviceID());
                        intent.setClass(CameraSettingActivity.this, CloudServicePlanActivity.class);
                        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                        bundle.putInt("servicePackageType", 0);
                        bundle.putBoolean("formSetting", true);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    intent.setClass(CameraSettingActivity.this, CloudStatus2Activity.class);
                    bundle2 = new Bundle();
                    // These pages take the camera from FenrofenUser's shared instance rather than
                    // from the presenter.
                    bundle2.putSerializable("cameraInfo", FenrofenUser.getInstance().getCameraInfo());
                    intent.putExtras(bundle2);
                    startActivityForResult(intent, 10);
                }
                break;
            case R.id.layout_detection_alarm:
                // Uses the same choice as the alarm-management tile, but passes no camera extra.
                // Every branch returns under request code 65.
                if (showMotion) {
                    if (motionType == 0) {
                        intent.setClass(CameraSettingActivity.this, MotionActivity.class);
                        startActivityForResult(intent, 65);
                    } else {
                        intent.setClass(CameraSettingActivity.this, PirActivity.class);
                        startActivityForResult(intent, 65);
                    }
                } else {
                    intent.setClass(CameraSettingActivity.this, DetectionAlarmActivity.class);
                    startActivityForResult(intent, 65);
                }
                break;
            case R.id.layout_device_info:
                // NVR channels open NvrInformationActivity with the channel ID, and other devices
                // open DeviceInfoActivity. Both get the last WiFi strength and return under 89,
                // which refreshes the name here.
                if (presenter.cameraInfo != null && presenter.cameraInfo.getNvrChannelId() > 0) {
                    // A channel is set as FenrofenUser's current camera before its info page opens.
                    FenrofenUser.getInstance().setCameraInfo(presenter.cameraInfo);
                    intent.setClass(this, NvrInformationActivity.class);
                    bundle.putSerializable("cameraInfo", presenter.cameraInfo);
                    bundle.putInt("wifiStrength", wifiStrength);
                    bundle.putSerializable("channelId", presenter.cameraInfo.getNvrChannelId());
                    intent.putExtras(bundle);
                } else {
                    intent.setClass(this, DeviceInfoActivity.class);
                    bundle.putInt("wifiStrength", wifiStrength);
                    intent.putExtras(bundle);
                }
                startActivityForResult(intent, 89);
                break;
            case R.id.layout_setting_image:
                intent.setClass(CameraSettingActivity.this, ImageSettingActivity.class);
                bundle2 = new Bundle();
                bundle2.putSerializable("cameraInfo", FenrofenUser.getInstance().getCameraInfo());
                intent.putExtras(bundle2);
                startActivity(intent);
                break;
            case R.id.layout_sound_settings:
                intent.setClass(CameraSettingActivity.this, SoundSettingActivity.class);
                bundle2 = new Bundle();
                bundle2.putSerializable("cameraInfo", FenrofenUser.getInstance().getCameraInfo());
                intent.putExtras(bundle2);
                startActivity(intent);
                break;
            case R.id.layout_time_settings:
                intent.setClass(CameraSettingActivity.this, TimeSettingActivity.class);
                bundle2 = new Bundle();
                bundle2.putSerializable("cameraInfo", FenrofenUser.getInstance().getCameraInfo());
                intent.putExtras(bundle2);
                startActivity(intent);
                break;
            case R.id.layout_location_manager:
                intent.setClass(this, LocationManagerActivity.class);
                bundle2 = new Bundle();
                bundle2.putSerializable("cameraInfo", FenrofenUser.getInstance().getCameraInfo());
                intent.putExtras(bundle2);
                startActivity(intent);
                break;
            case R.id.layout_battery_manager:
                intent.setClass(this, BatteryManagerTotalActivity.class);
                bundle2 = new Bundle();
                bundle2.putSerializable("cameraInfo", FenrofenUser.getInstance().getCameraInfo());
                intent.putExtras(bundle2);
                startActivity(intent);
                break;
            // The leave-message page needs microphone access. It opens only after RECORD_AUDIO is
            // granted; a refusal shows a toast and nothing opens.
            case R.id.layout_host_message:
                requestPermission(new PermissionCallBack() {
                    @Override
                    public void permissionGranted() {
                        start2ActivityForResult(LeaveMessageActivity.class, bundle, 45);
                    }

                    @Override
                    public void permissionDenied() {
                        showToast(R.string.toast_need_permission);
                    }
                }, Manifest.permission.RECORD_AUDIO);
                break;
            case R.id.layout_message_setting:
                start2Activity(MessageSettingActivity.class,bundle);
                break;
            case R.id.layout_jingle_ring://jingle bell setting
                start2ActivityForResult(WirelessChimeSettingActivity.class, bundle, 48);
                break;
            case R.id.layout_night_light:
                start2Activity(NightLightSettingActivity.class);
                break;
            case R.id.layout_onvif_settings:
                Intent i = new Intent(this, OnvifSettingActivity.class);
                startActivityForResult(i, 67);
                break;
            case R.id.layout_sleep:
                start2Activity(SleepModeActivity.class, bundle);
                break;
            case R.id.layout_light_schedule:
                start2ActivityForResult(LightScheduleActivity.class, bundle, 61);
                break;
            case R.id.layout_light_setting:
                start2ActivityForResult(LightSettingActivity.class, bundle, 61);
                break;
            case R.id.layout_sd_card:
                intent.setClass(this, SdCardActivity.class);
                startActivityForResult(intent, 4);
                break;
            case R.id.layout_relay_manage:
                start2ActivityForResult(RelayManageActivity.class, bundle, 88);
                break;
            // With account linking, the native Alexa page opens. Otherwise a help page is loaded
            // in the web view from the API host, with the app's language code in its path.
            case R.id.layout_echo_show:
                if (CustomUiManager.enableAlexaAccountLinking(this)) {
                    start2Activity(AlexaActivity.class);
                } else {
                    String lang = SdkUtils.getLangType(this);
                    String url = UserRequestManager.apiUrl + "/img/30/" + lang + "/Alexa_en.html";
                    CommonWebViewActivity.createWebView(this, url, "EchoShow", 1, 2, "alexa");
                }
                break;
            case R.id.layout_chrome_cast:
                String url = UserRequestManager.apiUrl + "/img/30/en/Google_Assistant.html";
                CommonWebViewActivity.createWebView(this, url, "ChromeCast", 1, 2, "chrome");
                break;
            // Firmware returns under 13, so onActivityResult can clear the update dot and pass on
            // a closePreview request.
            case R.id.layout_firmware_version:
                intent.setClass(CameraSettingActivity.this, DeviceVersionActivity.class);
                startActivityForResult(intent, 13);
                break;
            case R.id.layout_traffic_mamager:
                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                start2Activity(TrafficManagerActivity.class, bundle);
                break;
            case R.id.layout_ai:
                CameraInfo mCameraInfo = presenter.getCameraInfo();
                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                // When getEvt is 1, the device ID is recorded under MMKVUtil.CLOUD_INTO and the
                // newer AI page opens; otherwise the older page opens.
                if (mCameraInfo != null && mCameraInfo.getEvt() == 1) {
                    MMKVUtil.setData(MMKVUtil.CLOUD_INTO, presenter.getCameraInfo().getDeviceID());
                    start2Activity(AiAnalyzeActivityNew.class, bundle);
                } else {
                    start2Activity(AiAnalyzeActivity.class, bundle);
                }
                break;
            case R.id.layout_install_guide://Installation position guidance
                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                start2Activity(GuideRightPlacePicActivity.class, bundle);
                break;
            case R.id.layout_face_detection:
                intent.setClass(CameraSettingActivity.this, FaceRecognitionChooseActivity.class);
                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.layout_power_protection:
                bundle.putString("snNum", presenter.getCameraInfo().getSnNum());
                start2Activity(PowerProtectionActivity.class, bundle);
                break;
            case R.id.layout_allow_discover:
                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                start2Activity(AllowDiscoverActivity.class, bundle);
                break;
            case R.id.layout_temperature_unit_setting:
                bundle.putString("snNum", presenter.getCameraInfo().getSnNum());
                start2Activity(TemperatureUnitActivity.class, bundle);
                break;
            case R.id.layout_ring:
                intent.setClass(CameraSettingActivity.this, RingSettingActivity.class);
                bundle2 = new Bundle();
                bundle2.putSerializable("cameraInfo", FenrofenUser.getInstance().getCameraInfo());
                intent.putExtras(bundle2);
                startActivity(intent);
                break;
            case R.id.layout_pwd:
                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                start2Activity(VideoEncryptActivity.class, bundle);
                break;
            case R.id.layout_safe_pwd:
                start2Activity(DevicePwdActivity.class, bundle);
                break;
            case R.id.layout_loop_task:
                bundle.putString("snNum", presenter.getCameraInfo().getSnNum());
                start2Activity(LoopTaskActivity.class, bundle);
                break;
            case R.id.layout_light_motion:
                // Light camera model 2 opens the double-PIR page, and any other model opens the
                // light PIR page. Both return under 62.
                if (FenrofenDeviceUtil.getFlightCameraModel(presenter.getCameraInfo()) == 2) {
                    start2ActivityForResult(PirDoubleActivity.class, bundle, 62);
                } else {
                    start2ActivityForResult(LightPirActivity.class, bundle, 62);
                }
                break;
        }
    }

    private void onCloudPlanChosen(int switchS, Intent intent, Bundle bundle, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (switchS == 1) {
            if (presenter.getCameraInfo().getCloudStatus() == 3) {
                intent.setClass(this, CloudServiceListActivity.class);
                startActivity(intent);
            } else {
                MMKVUtil.setData(MMKVUtil.CLOUD_INTO, presenter.getCameraInfo().getDeviceID());
                intent.setClass(CameraSettingActivity.this, CloudServicePlanActivity.class);
                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                bundle.putInt("servicePackageType", 0);
                bundle.putBoolean("formSetting", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            intent.setClass(CameraSettingActivity.this, CloudStatus2Activity.class);
            bundle.putSerializable("cameraInfo", FenrofenUser.getInstance().getCameraInfo());
            intent.putExtras(bundle);
            startActivityForResult(intent, 10);
        }
    }

    /**
     * Decides the firmware-update dot. A cached result for this camera's SN answers at once.
     * Otherwise the server is asked with the firmware code from the parameters, and its answer is
     * cached before use. The dot shows only when the protocol version is present, parses to 13 or
     * less, and the upgrade status is 1. For example, "12" with status 1 shows it, while "14"
     * hides it whatever the status.
     */
    private void getDeviceVersion(CameraInfo cameraInfo) {
        DeviceParams data = presenter.getCacheDeviceParams();
        if (data == null) return;
        String mTp = data.getFirmwareCode();
        String snNum = cameraInfo.getSnNum();
        String tp = cameraInfo.getTp();
        // For NVR or base channels, the SN and tp sent to the server come from the channel's
        // parameters. The cache is still keyed by the camera's own SN.
        if (FenrofenDeviceUtil.isNvrOrBaseChannel(cameraInfo)) {
            snNum = data.getSnNum();
            tp = data.getTp();
        }
        DeviceUpgradeInfo upgradeInfo = CommonUtils.getFirmwareVersionCache(cameraInfo.getSnNum());
        if (upgradeInfo != null) {
            if (!TextUtils.isEmpty(upgradeInfo.getAppProtocolVer()) && AppUtil.toInt(upgradeInfo.getAppProtocolVer()) <= 13) {
                if (upgradeInfo.getUpgradeStatus() == 1) {
                    ivUpdateRedDot.setVisibility(View.VISIBLE);
                } else {
                    ivUpdateRedDot.setVisibility(View.GONE);
                }
            } else {
                ivUpdateRedDot.setVisibility(View.GONE);
            }
            return;
        }
        FenrofenUser.getInstance().checkNewFirmwareForDev(mTp, snNum, tp, new ICheckNewFirmwareForDevCallback() {
            @Override
            public void onSuccess(DeviceUpgradeInfo upgrade) {
                CommonUtils.saveFirmwareVersionCache(cameraInfo.getSnNum(), upgrade);
                if (!TextUtils.isEmpty(upgrade.getAppProtocolVer()) && AppUtil.toInt(upgrade.getAppProtocolVer()) <= 13) {
                    if (upgrade.getUpgradeStatus() == 1) {
                        ivUpdateRedDot.setVisibility(View.VISIBLE);
                    } else {
                        ivUpdateRedDot.setVisibility(View.GONE);
                    }
                } else {
                    ivUpdateRedDot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }


    /**
     * Flips the switch to its other state while it is disabled. The listeners that check isEnabled
     * therefore treat the flip as programmatic and send no request; the re-enable restores user
     * input.
     */
    public void initSwitch(SwitchButton switchButton) {
        if (switchButton.isChecked()) {
            switchButton.setEnabled(false);
            switchButton.setChecked(false);
            switchButton.setEnabled(true);
        } else {
            switchButton.setEnabled(false);
            switchButton.setChecked(true);
            switchButton.setEnabled(true);
        }
    }

    /**
     * Every finish() call, including those after a delete or a closePreview request, tells the
     * presenter to finish and returns RESULT_OK with the current camera and the presenter's
     * closePreview flag to the screen that opened this one.
     */
    @Override
    public void finish() {
        presenter.finish();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putBoolean("closePreview", presenter.isClosePreview());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    private void initVersion() {
    }
}
