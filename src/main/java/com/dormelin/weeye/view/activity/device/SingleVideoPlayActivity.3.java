package com.dormelin.weeye.view.activity.device;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Constant;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.AppUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.GsonUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.base.util.StatusBarUtils;
import com.fenrofen.base.view.NoScrollViewPager;
import com.fenrofen.device.nvr.NvrMainActivity;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.play.PlaybackCloudControlMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.test.TestCaseType;
import com.dormelin.weeye.view.activity.cloud.CloudServiceListActivity;
import com.dormelin.weeye.view.activity.cloud.CloudServicePlanActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.CloudStatus2Activity;
import com.dormelin.weeye.view.activity.setting.TrafficManagerActivity;
import com.dormelin.weeye.view.pop.CloudPromotionDialog;
import com.dormelin.weeye.view.pop.ScaleRulePop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;

import javax.inject.Inject;

/**
 * Play screen for a single device, hosting its pages in a NoScrollViewPager. It also switches
 * speaker output around headsets and follows the orientation sensor.
 */
public class SingleVideoPlayActivity extends BaseActivity implements SingleVideoPlayContract.View, ScaleRulePop.ScaleCallback {
    @BindView(R.id.vp_single_play)
    NoScrollViewPager vp_single_play;

    @BindView(R.id.iv_wifi)
    ImageView iv_wifi;
    @BindView(R.id.ll_input_pwd)
    LinearLayout ll_input_pwd;
    TextView debugVideoInfoTv;
    private Handler playHandler;
    @BindView(R.id.ll_cloud_encrypted)
    View cloudEncryptedLl;

    @Inject
    SingleVideoPlayPresenter presenter;
    private boolean isEnableProgress;
    /**宝宝监视器*/
    private boolean isBabyMonitor;

    /**
     * 滚轮
     **/
    private ScaleRulePop scalePop;

    private int currVolume;
    private int audioMode;
    private boolean isToast;
    private boolean isSupportStop;
    private boolean isFromMessage;
    private Bundle bundle;
    private HeadSetBroadcastReceiver headSetBroadcastReceiver;
    private TestCaseType testCaseType;
    private boolean isAppEnableRotateScreen;

    private int noOperationTime2;
    /**空闲时间,2分钟*/
    private int MAX_NO_OPERATION_TIME;

    @BindView(R.id.tv_temp)
    TextView tv_temp;
    @BindView(R.id.tv_hum)
    TextView tv_hum;
    @BindView(R.id.tv_bitrate)
    TextView tv_bitrate;
    @BindView(R.id.rl_time)
    View rl_time;

    @BindView(R.id.iv_4g_traffic_manager)
    ImageView iv_4g_traffic_manager;
    @BindView(R.id.ll_camera_info)
    View ll_camera_info;

    private int curOri;
    private int lockedOri;
    private OrientationEventListener orientationEventListener;
    public Disposable switchDisposable;

    @BindView(R.id.ivNvrEntryList)
    ImageView ivNvrEntryList;
    @BindView(R.id.chk_playback_playing)
    CheckBox chk_playback_playing;

    @BindView(R.id.floatToolbar)
    View floatToolbar;
    @BindView(R.id.floatBack)
    ImageView floatBack;
    @BindView(R.id.floatTitle)
    TextView floatTitle;

    /**
     * Switches speaker output as wired or Bluetooth headsets come and go.
     */
    private class HeadSetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A state of 1 means a wired headset is plugged in, so the speaker goes off. An intent
            // without the state extra is ignored.
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())
                    && intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", 0);
                setSpeakerOn(state != 1);
            }

            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // Bluetooth headset is now disconnected
                if (BluetoothProfile.STATE_DISCONNECTED == adapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    setSpeakerOn(true);
                }
                // Bluetooth headset is now connected
                else if (BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    setSpeakerOn(false);
                }
            }
        }
    }

    private void initPromotionDialog() {
        // No promotion is shown when getSdcardStatus is above zero.
        if (presenter.getSdcardStatus() > 0) return;
        String cameraInfoStr = MMKVUtil.getData("DEVICE_CONNECT_SUCCESS");
        CameraInfo connectCameraInfo = GsonUtil.fromJson(cameraInfoStr, CameraInfo.class);
        // Shown only for the device last saved under DEVICE_CONNECT_SUCCESS. The promotion must be
        // on globally and for this user, the cloud status must not be 3, the user must be master,
        // and the device must not be an NVR or base.
        if (connectCameraInfo != null && connectCameraInfo.getDeviceID().equals(presenter.getCameraInfo().getDeviceID())
                && Constant.IS_CLOUD_PROMOTION_STATUS && PreferenceUtils.getInstance().getCloudPromotionShow(String.valueOf(FenrofenUser.getInstance().getUserInfo().getUserID())) && presenter.getCameraInfo().getCloudStatus() != 3
                && presenter.getCameraInfo().isMaster() && !FenrofenDeviceUtil.isNvrOrBase(connectCameraInfo)) {
            new CloudPromotionDialog(SingleVideoPlayActivity.this, view -> {
                int evt = presenter.getCameraInfo().getEvt();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                if (evt == 1) {
                    if (presenter.getCameraInfo().getCloudStatus() == 3) {
                        intent.setClass(SingleVideoPlayActivity.this, CloudServiceListActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(SingleVideoPlayActivity.this, CloudServicePlanActivity.class);
                        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                        bundle.putInt("servicePackageType", 0);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    intent.setClass(SingleVideoPlayActivity.this, CloudStatus2Activity.class);
                    bundle.putSerializable("cameraInfo", FenrofenUser.getInstance().getCameraInfo());
                    intent.putExtras(bundle);
                    // The result comes back with request code 10.
                    startActivityForResult(intent, 10);
                }
            }).show();
        }
    }

    /**
     * Applies to pages 0, 1 and 2. A page without a play mode is skipped.
     */
    final void starGetVideoInfo() {
        PlayVideoMode video = presenter.getPlayVideoMode(0);
        if (video != null) {
            video.enableGetVideoInfo(true);
        }
        video = presenter.getPlayVideoMode(1);
        if (video != null) {
            video.enableGetVideoInfo(true);
        }
        video = presenter.getPlayVideoMode(2);
        if (video != null) {
            video.enableGetVideoInfo(true);
        }
    }

    final void stopGetVideoInfo() {
        PlayVideoMode video = presenter.getPlayVideoMode(0);
        if (video != null) {
            video.enableGetVideoInfo(false);
        }
        video = presenter.getPlayVideoMode(1);
        if (video != null) {
            video.enableGetVideoInfo(false);
        }
        video = presenter.getPlayVideoMode(2);
        if (video != null) {
            video.enableGetVideoInfo(false);
        }
    }

    private void showVideoInfo(String info) {
        if (debugVideoInfoTv != null) {
            debugVideoInfoTv.setText(info);
        }
    }

    private boolean isUserSystemAutoRotateScreenEnable() {
        try {
            return (1 == android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION));
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // A missing setting counts as auto-rotate enabled.
        return true;
    }

    /**
     * Rotates only when both the app flag and the system auto-rotate setting allow it. It returns
     * false otherwise, so the caller keeps the old curOri.
     */
    private boolean autoSetScreenOrientation(int ori) {
        if (isAppEnableRotateScreen) {
            if (isUserSystemAutoRotateScreenEnable()) {
                setRequestedOrientation(ori);
                return true;
            }
        }
        return false;
    }

    private void startListenOri() {
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // The listener reports -1 when the device lies flat or the angle is unknown, so no
                // orientation can be derived from it.
                if (rotation == -1) {
                    return;
                }

                int ori = -1;
                // Buckets the sensor angle. Above 340 or below 20 degrees is portrait. The middle
                // branch catches every angle up to 250 and from 290 on, so only 251 to 289 reaches
                // landscape. For example, 270 gives landscape, while 90 and 180 are ignored.
                if (rotation > 340 || rotation < 20) {
                    ori = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else if ((rotation > 70 && rotation < 110) || (rotation > 160 && rotation < 200) || (rotation <= 250 || rotation >= 290)) {
                    ori = -1;
                } else {
                    ori = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
                if (ori < 0) {
                    return;
                }
                // Acts only when the bucket changes. When lockedOri is set, the first change just
                // clears the lock and is recorded without rotating. Otherwise curOri moves only if
                // the rotation was applied, so a refused rotation is tried again on the next
                // sample.
                if (ori != curOri) {
                    boolean isOri = true;
                    if (lockedOri > -1) {
                        lockedOri = -1;
                    } else {
                        isOri = autoSetScreenOrientation(ori);
                    }
                    if (isOri) {
                        curOri = ori;
                    }
                }
            }
        };
        orientationEventListener.enable();
    }

    private void stopListenOri() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }

    /**
     * Runs on a new thread. The receiver registered here still gets its broadcasts on the main
     * thread.
     */
    private void delayInit() {
        new Thread(() -> {
            closeConnectIfHas();
            initBroadcastReceiver();
            initHeadSetBroadcastReceiver();
        }).start();
    }

    /**
     * Stops a connection left open on the shared controller. The result is only logged.
     */
    private void closeConnectIfHas() {
        FenrofenDeviceController controller = FenrofenUser.getInstance().getController();
        if (controller != null && controller.isConnected()) {
            Logger.i(TAG, "deviceController-开始关洞" + controller);
            controller.stopConnect(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    Logger.i("tag", "deviceController-关闭洞成功:" + controller);
                }

                @Override
                public void onFailed(String s) {
                    Logger.i("tag", "deviceController-关闭洞失败:" + controller);
                }
            });
        }
    }

    private void initHeadSetBroadcastReceiver() {
        boolean isHeadSetHave = false;
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Must be read before the setSpeakerOn call below, because turning the speaker off
            // restores this mode.
            audioMode = audioManager.getMode();
            // Reflective call. If it fails for any reason, isHeadSetHave stays false and the
            // speaker is switched on.
            Method method = audioManager.getClass().getMethod("isWiredHeadsetOn");
            String hasHeadSet = method.invoke(audioManager).toString();
            isHeadSetHave = Boolean.parseBoolean(hasHeadSet);
        } catch (Exception e) {
        }
        setSpeakerOn(!isHeadSetHave);
        headSetBroadcastReceiver = new HeadSetBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headSetBroadcastReceiver, filter);
    }

    /**
     * Turning on saves the voice-call volume into currVolume before raising it to the maximum.
     * Turning off restores audioMode and puts that volume back, but only if the speakerphone was
     * on. Errors from AudioManager are printed and otherwise ignored.
     */
    void setSpeakerOn(boolean isOn) {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (isOn) {
            try {
                mAudioManager.setMode(AudioManager.MODE_IN_CALL);
                currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                if (!mAudioManager.isSpeakerphoneOn()) {
                    mAudioManager.setMode(AudioManager.MODE_IN_CALL);
                    mAudioManager.setSpeakerphoneOn(true);
                    int volume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (mAudioManager != null) {
                    mAudioManager.setMode(audioMode);
                    if (mAudioManager.isSpeakerphoneOn()) {
                        mAudioManager.setSpeakerphoneOn(false);
                        mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCurrentItem(int item) {
        if (vp_single_play != null) {
            vp_single_play.setCurrentItem(item);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData();
        // Saved state takes precedence over the launch extras. With neither, initData returns
        // early and none of the click listeners below are set.
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        } else {
            bundle = getIntent().getExtras();
        }
        if (bundle == null) return;
        isFromMessage = bundle.getBoolean("isFromMessage", false);
        presenter.initData(this, bundle);
        isEnableProgress = true;
        if (null != presenter.getCameraInfo()) {
            isBabyMonitor = presenter.getCameraInfo().getDevTypeID() == 3;
        }
        if(bundle.getSerializable("test_case_type") != null){
            testCaseType = (TestCaseType) bundle.getSerializable("test_case_type");
            // The page-switch subscription exists only for the PREVIEW_AND_PLAYBACK test case.
            // Each event moves the pager to the page given in its type.
            if(testCaseType != null && testCaseType == TestCaseType.PREVIEW_AND_PLAYBACK) {
                switchDisposable = RxBus.getInstance().toObservable(RxEvent.SwitchEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(switchEvent -> {
                            if(switchEvent != null) {
                                setCurrentItem(switchEvent.type);
                            }
                        });
            }
        }

        ll_input_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    isToast = true;
                    setVideoPwdDialog(null);
                }
            }
        });

        cloudEncryptedLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The encrypted-cloud prompt only acts on page 2, and the mode there is cast to
                // PlaybackCloudControlMode.
                if(getCurrentPosition() == 2) {
                    PlayVideoMode mode = presenter.getCurPlayMode(getCurrentPosition());
                    if (mode != null) {
                        ((PlaybackCloudControlMode) mode).showCloudVideoPwdDialog();
                    }
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(bundle != null ? bundle : outState);
    }

    @Override
    public void initView() {
        initInTimeView();
        initUnInTimeView();
    }

    private void initInTimeView() {
        // Without camera info, the whole view setup is skipped.
        if (null == presenter.getCameraInfo()) {
            return;
        }
        initCenterLayout();
        if (CommonUtils.isAdaptPreview(presenter.getCameraInfo())) {
            floatToolbar.setVisibility(View.VISIBLE);
            toolbarLayout.setVisibility(View.GONE);
            floatBack.setOnClickListener(v->finish());
            if (FenrofenDeviceUtil.isNvrOrBaseChannel(presenter.getCameraInfo())) {
                floatTitle.setText(CommonUtils.getNvrChannelName(this, presenter.getCameraInfo()));
            } else {
                floatTitle.setText(presenter.getCameraInfo().getDeviceName());
            }
        } else {
            floatToolbar.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.VISIBLE);
            if (FenrofenDeviceUtil.isNvrOrBaseChannel(presenter.getCameraInfo())) {
                setTitle(CommonUtils.getNvrChannelName(this, presenter.getCameraInfo()));
                ivNvrEntryList.setVisibility(View.GONE);
                ivNvrEntryList.setOnClickListener(v -> {
                    // Changes the presenter's camera info itself, resetting the channel to 0
                    // before it is stored globally and passed on.
                    presenter.getCameraInfo().setNvrChannelId(0);
                    FenrofenUser.getInstance().setCameraInfo(presenter.getCameraInfo());
                    Intent intent = new Intent(this, NvrMainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                    intent.putExtras(bundle);
                    startActivity(intent);
                });
            } else {
                ivNvrEntryList.setVisibility(View.GONE);
                setTitle(presenter.getCameraInfo().getDeviceName());
            }
        }


        // The traffic manager entry needs type 7, master rights and a non-empty SIM id.
        if (presenter.getCameraInfo().getDevTypeID() == 7 && presenter.getCameraInfo().isMaster() && !AppUtil.isNull(presenter.getCameraInfo().getSimID())) {
            iv_4g_traffic_manager.setVisibility(View.VISIBLE);
            iv_4g_traffic_manager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                    start2Activity(TrafficManagerActivity.class, bundle);
                }
            });
            getTrafficReminder(presenter.getCameraInfo().getDeviceID());
        } else {
            iv_4g_traffic_manager.setVisibility(View.GONE);
        }

        if (presenter.getCameraInfo().getDevTypeID() == 7 && presenter.getCameraInfo().getLmf() > 0) {
            isSupportStop = true;
            // Only for type 7 devices with lmf above 0. The idle limit is 120 seconds, and
            // noOperationTime2 starts 10 above it at 130. Pending 4113 messages are removed first
            // so only one is queued, posted one second later.
            MAX_NO_OPERATION_TIME = 120;
            noOperationTime2 = 120 + 10;
            playHandler.removeMessages(4113);
            playHandler.sendEmptyMessageDelayed(4113, 1000);
        }

        scalePop = new ScaleRulePop(this, 9600, -275, this);
        scalePop.setFocusable(true);

        if (CustomUiManager.isPlayControlBlackBackground(this)) {
            StatusBarUtils.initStatusBar(this, toolbarLayout, R.color.color_preview_black_2, true);
            findViewById(R.id.rl_time).setBackgroundColor(getResources().getColor(R.color.color_preview_black_1));
            findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.color_preview_black_2));
            findViewById(R.id.ll_camera_info).setBackgroundColor(getResources().getColor(R.color.color_preview_black_1));
            findViewById(R.id.tr_line).setBackgroundColor(getResources().getColor(R.color.color_preview_black_1));
            ((ImageView) findViewById(R.id.iv_back)).setImageResource(R.drawable.ic_back_w);
            ((ImageView) findViewById(R.id.iv_submit)).setImageResource(R.drawable.ic_back_w);
            ((TextView) findViewById(R.id.tv_title)).setTextColor(Color.WHITE);
            ((TextView) findViewById(R.id.tv_bitrate)).setTextColor(getResources().getColor(R.color.text_font_gray));
        }

        if (presenter.getCameraInfo().getNst() != 1) {//不是wifi
            iv_wifi.setVisibility(View.GONE);
        }
        initOpenGL2();
        initVideoViewSize(currentOrientation);
        initViewPager();
        initChangeTabFragment(presenter.getType());
        initFistEnter();
        initGestureDetector();
        getDeviceParams();
    }

    /**
     * 第一次进入推流页面，如果是宝宝监控则弹出提示，再次进入则不弹出
     */
    private void initFistEnter() {
        if (presenter.getCameraInfo().getDevTypeID() == 3) {
            // The flag is stored before the dialog is shown, so the tip appears once per getSnNum
            // value whether or not it is confirmed. Confirming opens camera settings with request
            // code 8.
            if (false == (MMKVUtil.getDataBool(MMKVUtil.MMKV_FIRST_ENTER_VIDEO + presenter.getCameraInfo().getSnNum()))) {
                MMKVUtil.setData(MMKVUtil.MMKV_FIRST_ENTER_VIDEO + presenter.getCameraInfo().getSnNum(), true);
                CommonUtils.showDlg(this, getString(R.string.alert_tips),
                        getString(R.string.alert_baby_led_tips),
                        getString(R.string.com_ok), (dialog, which) -> {
                            dialog.dismiss();
                            start2ActivityForResult(CameraSettingActivity.class, bundle, 8);
                        }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), false);
            }
        }

    }

    private void initUnInTimeView() {
        if (null == presenter.getCameraInfo()) {
            return;
        }
        initCameraImg();
        vp_single_play.setCurrentItem(presenter.getType());
        initPTZCloudView();
        initSetView();
        // 播放回放时的播放暂停
        chk_playback_playing.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Page 0 is skipped. A change made while the checkbox is disabled is ignored, so code
            // can set it without pausing playback.
            if(getCurrentPosition() == 0) {
                return;
            }
            if (chk_playback_playing.isEnabled()) {
                PlayVideoMode mode = presenter.getCurPlayMode(getCurrentPosition());
                if (mode != null) {
                    mode.onPausePlayback(isChecked);
                }
            }
        });

        CameraInfo cameraInfo = presenter.getCameraInfo();
        if (cameraInfo != null && cameraInfo.getTmpr() > 0) {
            tv_temp.setVisibility(View.VISIBLE);
        }
        if (cameraInfo != null && cameraInfo.getHmd() > 0) {
            tv_hum.setVisibility(View.VISIBLE);
        }
    }

}
