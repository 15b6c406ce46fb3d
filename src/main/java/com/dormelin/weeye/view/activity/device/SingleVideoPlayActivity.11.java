package com.dormelin.weeye.view.activity.device;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Constant;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.base.view.ruler.RulerView;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenIotController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.fenrofen.sdk.callback.CheckVerification;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.ppsplayer.FenrofenIotDeviceStatusListener;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.service.PreviewService;
import com.dormelin.weeye.utils.TipRecord;
import com.dormelin.weeye.view.activity.setting.setup.GuideRightPlacePicActivity;
import com.dormelin.weeye.view.fragment.BasePlayFragment;
import com.dormelin.weeye.view.fragment.LiveFragment;
import com.dormelin.weeye.view.pop.ScaleRulePop;
import com.vc.audio.MwAudioListener;
import com.vc.audio.MwAudioSdk;
import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

public class SingleVideoPlayActivity extends BaseActivity implements SingleVideoPlayContract.View ,
        ScaleRulePop.ScaleCallback {

    @Inject
    SingleVideoPlayPresenter presenter;

    @BindView(R.id.iv_scale)
    ImageView iv_scale;

    public Handler mHandler;

    private static SingleVideoPlayActivity instance;
    private WifiStrengthReceiver wifiStrengthReceiver;
    private boolean isGuideShowing;

    private boolean isFinish;
    private boolean isOpenIntercom;

    private Bundle bundle;

    private LocalBroadcastManager localBroadcastManager;
    private int currentPlayMode;
    private HeadSetBroadcastReceiver headSetBroadcastReceiver;
    private SharedPreferences mVideoTypePreferences;


    @BindView(R.id.tr_line)
    public RulerView tr_playback;

    public boolean mIsBackground;
    private boolean isSupportStop;

    private void requestOverlays() {
        // Before API 23, this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showToast(R.string.toast_need_permission);
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 0x05);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // When currentOrientation is 2, back switches to portrait and keeps the activity
                // open. A second back press then leaves normally.
                if (currentOrientation == 2) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return false;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            case KeyEvent.KEYCODE_VOLUME_UP:
                FenrofenDeviceController controller = presenter.getDeviceController();
                if (controller != null) {
                    // When bit 0x10 of the controller status is set, the volume keys change the
                    // MwAudioSdk local volume and are consumed. Otherwise the system handles them.
                    // With no controller, the keys are consumed and nothing changes.
                    if ((controller.getStatus() & 0x10) != 0x10) {
                        return super.onKeyDown(keyCode, event);
                    } else {
                        /**
                         * 增加本地音量
                         */
                        MwAudioSdk.addAudioVolume(new MwAudioListener() {
                            @Override
                            public void PPSuccessHandler(String message) {
                            }

                            @Override
                            public void PPFailureError(int codeError, String messageError) {
                            }
                        });
                        return true;
                    }
                } else {
                    return true;
                }
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                FenrofenDeviceController deviceController = presenter.getDeviceController();
                if (deviceController != null) {
                    if ((deviceController.getStatus() & 0x10) != 0x10) {
                        return super.onKeyDown(keyCode, event);
                    } else {
                        MwAudioSdk.downAudioVolume(new MwAudioListener() {

                            @Override
                            public void PPSuccessHandler(String message) {
                            }

                            @Override
                            public void PPFailureError(int codeError, String messageError) {
                            }
                        });
                        return true;
                    }
                } else {
                    return true;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void scaleCallback(int scale) {
        Logger.i(TAG, "RulerView--scale: " + scale);
        tr_playback.setZoom(scale);
    }

    @Override
    public void onDissmiss() {
        iv_scale.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PreferenceUtils.getInstance().getFirstPreview();
        mIsBackground = false;
        PreviewService.stopFloatWindow(this);
        registerFenrofenDeviceStatusListener();
        // Only devices marked isSupportStop clear the stop timer on resume.
        if (isSupportStop) {
            setStopTimeClear();
        }
    }


    int curStatus;

    private void registerFenrofenDeviceStatusListener() {
        if (presenter.getCameraInfo() == null) {
            return;
        }
        if (presenter.getCameraInfo().getIotType() != 3) {
            return;
        }
        // Reset to -1 on every registration, so the first status report after resume only records
        // a baseline and never triggers a reconnect.
        curStatus = -1;
        FenrofenIotController.getInstance().setFenrofenIotDeviceStatusListener(new FenrofenIotDeviceStatusListener() {

            @Override
            public void onFenrofenIotDeviceStatusListener(Map<String, Integer> map) {
                // The order matters here. curStatus is updated from the map before the early
                // return for position 2 or successful playback, so the baseline stays current even
                // while no reconnect is wanted. A null map records 0, so the next report is
                // compared against 0. A map without this device's formatted serial leaves
                // curStatus unchanged.
                if (presenter.getCameraInfo() == null) {
                    return;
                }
                String snNum = presenter.getCameraInfo().getSnNum();
                int temp = curStatus;
                if (map == null) {
                    curStatus = 0;
                    return;
                }
                if (map.containsKey(SdkUtils.formatSn(snNum))) {
                    curStatus = map.get(SdkUtils.formatSn(snNum));
                }
                Logger.i("onFenrofenIotDeviceStatusListener", "isPlaySuccess=" + presenter.isPlaySuccess);
                if (getCurrentPosition() == 2 || presenter.isPlaySuccess) {
                    return;
                }
                if (map.containsKey(SdkUtils.formatSn(snNum))) {
                    Logger.i("onFenrofenIotDeviceStatusListener", "temp=" + temp + " curStatus=" + curStatus);
                    // A reconnect is requested only when a known previous status changes to 1 or
                    // 3. The change from 3 to 1 is ignored. For example, 0 to 1 reconnects, 3 to 1
                    // does not, and 1 to 1 does not.
                    if (temp >= 0) {
                        if (curStatus != temp) {
                            if (temp == 3 && curStatus == 1) {
                                return;
                            }
                            if (curStatus == 1 || curStatus == 3) {
                                // The reconnect runs through runOnUiThread rather than directly
                                // inside the status callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PlayVideoMode videoMode = presenter.getCurPlayMode(getCurrentPosition());
                                        if (videoMode != null) {
                                            videoMode.onReconnect();
                                        }
                                    }
                                });
                            }
                        }
                    }

                }
            }
        });
    }

    @Override
    protected void setStatusBar() {
        if (!CustomUiManager.isPlayControlBlackBackground(this)) {
            super.setStatusBar();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsBackground = true;
        // With controls at the bottom, pausing stops an active recording, resets the recording
        // views, and closes the intercom views.
        if (CustomUiManager.isPlayControlAtBottom(this)) {
            if (getRecordStatus(currentPlayMode)) {
                showRecordView(false);
                showPlayRecordView(currentPlayMode, true, false);
                presenter.stopRecordVideo(currentPlayMode);
                showBottomRecord(false);
            }

            if (isOpenIntercom) {
                setVoiceTalkView(true, false);
                setBellIntercomView(false);
                showBottomCall(false);
            }
        }
        // This clears the listener set in registerFenrofenDeviceStatusListener, so no status reports
        // are handled while paused. onResume registers it again.
        FenrofenIotController.getInstance().setFenrofenIotDeviceStatusListener(null);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result refreshes the settings image before the request-specific handling below.
        if (resultCode == RESULT_OK) {
            if (presenter.getCameraInfo() != null) {
                setSettingImage();
            }
        }
        switch (requestCode) {
            // The result is expected to carry extras when OK. If the returned camera has the same
            // device ID, it replaces the presenter's copy and the title is refreshed, using the
            // channel name for NVR or base channels. Otherwise FenrofenUser is set back to this
            // activity's camera. "closePreview" true closes the preview.
            case 8:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    CameraInfo cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
                    if (presenter.getCameraInfo() != null && cameraInfo != null) {
                        if (presenter.getCameraInfo().getDeviceID().equals(cameraInfo.getDeviceID())) {
                            presenter.setCameraInfo(cameraInfo);
                            if (FenrofenDeviceUtil.isNvrOrBaseChannel(presenter.getCameraInfo())) {
                                setTitle(CommonUtils.getNvrChannelName(this, presenter.getCameraInfo()));
                            } else {
                                setTitle(presenter.getCameraInfo().getDeviceName());
                            }
                            setSettingImage();
                        } else {
                            //切换设备
                            FenrofenUser.getInstance().setCameraInfo(presenter.getCameraInfo());
                        }
                    }
                    isFinish = data.getExtras().getBoolean("closePreview", false);
                    if (isFinish) {
                        finish();
                        break;
                    }
                }
                break;
            // The preview closes when asked, or when the cached upgrade info has status 1 and is a
            // forced upgrade.
            case 39:
                if (null != data && null != data.getExtras()) {
                    boolean closePreview = data.getExtras().getBoolean("closePreview", false);
                    if (closePreview) {
                        finish();
                    } else {
                        DeviceUpgradeInfo deviceUpgradeInfo = presenter.getDeviceUpgradeInfo();
                        if (deviceUpgradeInfo != null) {
                            int upgradeStatus = deviceUpgradeInfo.getUpgradeStatus();
                            if (upgradeStatus == 1 && deviceUpgradeInfo.isForceUpgrade()) {
                                finish();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initBroadcastReceiver() {
        wifiStrengthReceiver = new WifiStrengthReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("fenrofen.device.refresh.property");
        filter.addAction(Intent.ACTION_HEADSET_PLUG);     // 有线耳机
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(wifiStrengthReceiver, filter);
    }


    private class HeadSetBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                // A state of 1 turns the speaker off and any other state turns it on. Intents
                // without "state" are ignored.
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    if (state == 1) {
                        setSpeakerOn(false);
                    } else {
                        setSpeakerOn(true);
                    }
                }
            }

            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // Only connected or disconnected changes the speaker. Intermediate profile states
                // leave it unchanged.
                if (BluetoothProfile.STATE_DISCONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    setSpeakerOn(true);
                } else if (BluetoothProfile.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    setSpeakerOn(false);
                }
            }
        }
    }

    // 检查WiFi信号弱
    private void checkWifi(int wifiLevel) {
        // Device type 7 is never checked. Levels below 70 count as weak.
        if (presenter.getCameraInfo().getDevTypeID() == 7) {
            return;
        }
        if (70 > wifiLevel) {
            TipRecord.isBadWifiSignalTipShowed(presenter.getCameraInfo().getDeviceID());
        }
    }

    private void showBadWifiDialog() {


        String message = getString(R.string.wifi_signal_weak);
        CharSequence cs = message;
        // The literal "70%" is highlighted only when the text splits into exactly two parts. For
        // example, "Signal below 70% may lag" becomes "Signal below ", a colored "70%", and " may
        // lag". split drops trailing empty strings, so text ending in "70%" gives one part and
        // shows uncolored.
        String[] message2 = message.split("70%");
        if (message2.length == 2) {
            SpannableStringBuilder msg = new SpannableStringBuilder();
            cs = msg;
            setSpan(msg, message2[0]);
            setSpan(msg, "70%", new ForegroundColorSpan(Color.parseColor("#FF945E")));
            setSpan(msg, message2[1]);
        }
        CommonUtils.showDlg(this
                , getString(R.string.alert_tips), cs, getString(R.string.device_setting_installation_guide)
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        realShowSetupDialog();
                    }
                }
                , getString(R.string.com_cancel)
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false);

    }


    /**
     * The guide shows at most once per serial. The stored hint must contain the serial wrapped in
     * commas, and that wrapped entry is then removed. For example, ",A,,B," for serial B becomes
     * ",A,". An empty hint shows nothing.
     */
    void showSetupDialog() {
        String hint = PreferenceUtils.getInstance().getFirstShowSetupHint();
        if (TextUtils.isEmpty(hint)) {
            return;
        }
        if (!hint.contains("," + presenter.getCameraInfo().getSnNum() + ",")) {
            return;
        }
        PreferenceUtils.getInstance().setFirstShowSetupHint(hint.replace("," + presenter.getCameraInfo().getSnNum() + ",", ""));
        realShowSetupDialog();
    }

    private void realShowSetupDialog() {
        CommonUtils.showDlg(this
                , this.getString(R.string.alert_tips), this.getString(R.string.device_setting_enter_camera_installation_guide)
                , this.getString(R.string.com_enter), (dialog, which) -> {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                    start2Activity(GuideRightPlacePicActivity.class, bundle);
                    dialog.dismiss();
                }
                , this.getString(R.string.com_cancel)
                , (dialog, which) -> dialog.dismiss(), false);
    }

    @Override
    protected void onDestroy() {
        // Handler messages are cleared after super.onDestroy so no queued message runs on a
        // destroyed activity. The static instance is cleared last.
        stopListenOri();
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        getPresenter().onDestroy();
        if (null != localBroadcastManager) {
            localBroadcastManager.unregisterReceiver(wifiStrengthReceiver);
        }
        if (null != headSetBroadcastReceiver) {
            unregisterReceiver(headSetBroadcastReceiver);
        }
        cancelTask();
        stopLoadingProgress();
        stopListenShowOrder();
        release();
        instance = null;

    }

    public void showPreviewGuide(boolean isdevice) {
        // The guide is shown only in play mode 0. For a device, it is skipped only when both guide
        // flags are set. Otherwise the first flag alone skips it.
        if (currentPlayMode != 0) {
            return;
        }
        PreferenceUtils.getInstance().init(this);
        boolean openPreviewGuide = PreferenceUtils.getInstance().getOpenPreviewGuide();
        boolean openPreviewGuideSliding = PreferenceUtils.getInstance().getOpenPreviewGuideSliding();
        if (isdevice) {
            if (openPreviewGuide && openPreviewGuideSliding) {
                return;
            }
        } else {
            if (openPreviewGuide) {
                return;
            }
        }
        // Pending work is cancelled and isGuideShowing is set before the dialog appears. The
        // button handler clears the flag and restarts autoHideToolView.
        cancelTask();
        isGuideShowing = true;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_preview_guide);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        View layout_guide = dialog.findViewById(R.id.layout_guide);
        View layout_guide_set = dialog.findViewById(R.id.layout_guide_set);
        LinearLayout layout_guide_resolution = dialog.findViewById(R.id.layout_guide_resolution);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_guide_resolution.getLayoutParams();
        layoutParams.topMargin = getMarginValue();
        layout_guide_resolution.setLayoutParams(layoutParams);
        View layout_guide_sliding = dialog.findViewById(R.id.layout_guide_sliding);
        TextView btn_know = (TextView) dialog.findViewById(R.id.btn_know);
        TextView tv_fill = (TextView) dialog.findViewById(R.id.tv_fill);
        // With the first guide already seen, only the sliding page and its button are shown.
        if (openPreviewGuide) {
            layout_guide_set.setVisibility(View.GONE);
            layout_guide_resolution.setVisibility(View.GONE);
            layout_guide_sliding.setVisibility(View.VISIBLE);
            btn_know.setVisibility(View.VISIBLE);
        } else {
            layout_guide_set.setVisibility(View.VISIBLE);
            layout_guide_resolution.setVisibility(View.GONE);
            layout_guide_sliding.setVisibility(View.GONE);
            btn_know.setVisibility(View.GONE);
        }
        // Taps step from the settings page to the resolution page, and then to the sliding page
        // for devices. Once the button is visible, taps are ignored, so only the button dismisses
        // the dialog.
        layout_guide.setOnClickListener(view -> {
            if (btn_know.getVisibility() == View.VISIBLE) {
                return;
            }
            if (layout_guide_set.getVisibility() == View.VISIBLE) {
                layout_guide_set.setVisibility(View.GONE);
                layout_guide_resolution.setVisibility(View.VISIBLE);
                if (!isdevice) {
                    btn_know.setVisibility(View.VISIBLE);
                    tv_fill.setVisibility(View.VISIBLE);
                    layout_guide_resolution.setClickable(false);
                }
            } else if (layout_guide_resolution.getVisibility() == View.VISIBLE) {
                layout_guide_resolution.setVisibility(View.GONE);
                btn_know.setVisibility(View.VISIBLE);
                if (isdevice) {
                    layout_guide_sliding.setVisibility(View.VISIBLE);
                }
            }

        });

        // The flags written here match the skip checks above, so the same guide is not shown
        // again.
        btn_know.setOnClickListener(view -> {
            dialog.dismiss();
            if (isdevice) {
                PreferenceUtils.getInstance().setOpenPreviewGuide(true);
                PreferenceUtils.getInstance().setOpenPreviewGuideSliding(true);
            } else {
                PreferenceUtils.getInstance().setOpenPreviewGuide(true);
            }
            isGuideShowing = false;
            autoHideToolView();
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置显示位置
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置显示动画
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.mystyle);
    }

    /**
     * The result is the video height at screen width plus 60dp. For example, with width 1080 and
     * pixels [1920, 1080], 1080*1080/1920 = 607 (integer division), plus 60dp. Any exception, such
     * as a short list or zero width, falls back to 16:9.
     */
    private int getMarginValue() {
        int marginTop = 0;
        try {
            int currentStreamId = CommonUtils.getCurrentStreamId(mVideoTypePreferences, presenter.getCameraInfo());
            ArrayList<Integer> pixels = CommonUtils.getPixel(presenter.getCameraInfo(), currentStreamId, currentPlayMode);
            int playHeight = Constant.width * pixels.get(1) / pixels.get(0);
            int topDis = DisplayUtil.dip2px(this, 60);
            marginTop = playHeight + topDis;
        } catch (Exception e) {
            int playHeight = Constant.width * 9 / 16;
            int topDis = DisplayUtil.dip2px(this, 60);
            marginTop = playHeight + topDis;
        }
        return marginTop;
    }


    private void getAuditCheck() {
        FenrofenUser.getInstance().getAuditCheck(String.valueOf(30), "5.2.6", CommonUtils.getStringMateData("APP_STORE_CHANNEL", this), new CheckVerification() {
            @Override
            public void onSuccess(String isInReview) {
                if (isInReview.equals("1")) {
                } else {
                    // An in-review reply of "1" does nothing. Otherwise message 8194 is sent only
                    // when support_version is above 13.
                    if (13 < presenter.getCachedDeviceParams().getSupport_version()) {
                        mHandler.sendEmptyMessage(8194);
                    }
                }
            }

            @Override
            public void onError(int status, String meg) {

            }
        });
    }

    @Override
    public void setRgbLightSwitchView(boolean show, boolean isOpen) {
        // Only item 0 of the play mode adapter is updated, and only when it is a LiveFragment. Any
        // other fragment ignores the call.
        BasePlayFragment fragment = (BasePlayFragment) presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setRgbLightSwitchView(show, isOpen);
        }
    }

    @Override
    public void setTourView(boolean show) {
        BasePlayFragment fragment = (BasePlayFragment) presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setTourView(show);
        }
    }

    @Override
    public void setPetCallView(boolean show) {
        BasePlayFragment fragment = (BasePlayFragment) presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setPetCallView(show);
        }
    }

    @Override
    public void setPetFeedSetView(boolean show) {
        BasePlayFragment fragment = (BasePlayFragment) presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setPetFeedSetView(show);
        }
    }

    @Override
    public void setPetFoodControlView(boolean show) {
        BasePlayFragment fragment = (BasePlayFragment) presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setPetFoodControlView(show);
        }
    }

}
