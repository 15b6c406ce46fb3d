package com.dormelin.weeye.view.activity.device;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elvifen.module_add_device.view.AddSeriesTypeActivity;
import com.elvifen.module_add_device.view.PowerOnActivity;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.DeviceSeriesTypeHelper;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.entity.app_bean.DataReminderBean;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.GsonUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.view.dialog.ButtomFullDialogView;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.sdk.FenrofenIotController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.play.PlaybackCloudControlMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.activity.cloud.CloudServicePlanActivity;
import com.dormelin.weeye.view.activity.setting.PetFeedTimeActivity;
import com.dormelin.weeye.view.activity.setting.TrafficManagerActivity;
import com.dormelin.weeye.view.fragment.BasePlayFragment;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.view.fragment.LiveFragment;
import com.dormelin.weeye.view.fragment.PlaybackCloudFragmentNew;
import com.dormelin.weeye.view.fragment.PreviewToolFragment;
import com.dormelin.weeye.view.pop.ScaleRulePop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * 视频预览及回放界面
 */

public class SingleVideoPlayActivity extends BaseActivity implements SingleVideoPlayContract.View, ScaleRulePop.ScaleCallback {

    @Inject
    SingleVideoPlayPresenter presenter;

    @BindView(R.id.tv_mode)
    TextView tv_mode;
    @BindView(R.id.v_intercept_media_tool_click)
    View interceptMediaToolClickView;

    private BasePlayToolFragment mPreviewFragment;//控制播放控件
    private BasePlayToolFragment currenToolFragment;

    private Bundle bundle;
    private boolean eanbleVideoOp;
    private int currentPlayMode;//当前视频播放的模式
    private boolean isFinish;

    private int noOperationTime;
    private int noOperationTime2;
    private int MAX_NO_OPERATION_TIME;

    private int currentSoundTouchType;

    private Handler playHandler;
    private boolean isAppEnableRotateScreen, isEnableUpdateRulerView;
    private boolean isFromMessage;
    private DataReminderBean dataReminderBean;

    private CustomDialog customDialogtest;
    @BindView(R.id.ll_rec)
    View ll_rec;

    CustomDialog customDialog, customDialog1;

    private TextView mTvStart;
    private ButtomFullDialogView stopPreviewDialog;

    private Disposable order, refreshCameraInfo;

    private boolean isInEditCloudState;//标识是否处于编辑云状态
    private TextView leftTv;

    /**
     * Only position 1 maps to mode 1. Every other position, including 2 and negative values, falls
     * back to mode 0.
     */
    public int getPlayMode(int position) {
        switch (position) {
            case 1:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Both RxBus subscriptions deliver on the main thread. Their disposables are kept in fields so
     * stopListenShowOrder can end them.
     */
    private void listenShowOrder() {
        order = RxBus.getInstance().toObservable(RxEvent.ReSetConnect.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxEvent.ReSetConnect>() {
                    @Override
                    public void accept(RxEvent.ReSetConnect reSetConnect) throws Exception {
                        // The result of stopConnect is ignored, because both callbacks are empty.
                        presenter.getDeviceController().stopConnect(new FenrofenDeviceListener() {
                            @Override
                            public void onFailed(String s) {

                            }

                            @Override
                            public void onSuccess(String s) {

                            }
                        });
                    }
                });
        refreshCameraInfo = RxBus.getInstance().toObservable(RxEvent.RefreshCameraInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxEvent.RefreshCameraInfo>() {
                    @Override
                    public void accept(RxEvent.RefreshCameraInfo refreshCameraInfo) throws Exception {
                        Logger.i("refreshCameraInfo", "refreshCameraInfo get");
                        CameraInfo cameraInfo = refreshCameraInfo.cameraInfo;
                        // The event is dropped unless both the presenter and the camera info it
                        // carries are non-null.
                        if (presenter != null && cameraInfo != null) {
                            presenter.setCameraInfo(cameraInfo);
                            Logger.i("refreshCameraInfo", "refreshCameraInfo CameraInfo evt=" + cameraInfo.getEvt());
                            // The cast requires the mode returned for index 2 to be a
                            // PlaybackCloudControlMode. When the bundle has no historyEventEnable
                            // entry, 0 is passed.
                            PlayVideoMode mode = presenter.getCurPlayMode(2);
                            if (mode != null) {
                                Logger.i("refreshCameraInfo", "refreshCameraInfo set");
                                ((PlaybackCloudControlMode) mode).setHistoryEventEnable(bundle.getLong("historyEventEnable", 0));
                            }
                        }
                    }
                });
    }


    /**
     * The null checks let this run even if listenShowOrder never subscribed.
     */
    private void stopListenShowOrder() {
        if (order != null) {
            order.dispose();
        }
        if (refreshCameraInfo != null) {
            refreshCameraInfo.dispose();
        }
    }

    /**
     * Leaves the cloud edit state and restores the normal toolbar. Under UI type 15 the submit
     * button stays hidden. Screen rotation and ruler updates are turned back on.
     */
    public void hideEdit() {
        BasePlayToolFragment toolFragment = getCurrentPlayToolFragment(2);
        if (toolFragment != null) {
            toolFragment.showHideChangeScreenBtn(true);
        }
        leftTv.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        if (CustomUiManager.getUIType() == 15) {
            ivSubmit.setVisibility(View.GONE);
        } else {
            ivSubmit.setVisibility(View.VISIBLE);
        }
        isInEditCloudState = false;
        isAppEnableRotateScreen = true;
        isEnableUpdateRulerView = true;
    }


    public void setStopPreviewDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_stop_preview_video, null);
        stopPreviewDialog = new ButtomFullDialogView(this, view, false);
        RelativeLayout rl_top = view.findViewById(R.id.rl_top);
        mTvStart = view.findViewById(R.id.tv_start);
        TextView mTvFinish = view.findViewById(R.id.tv_finish);
        // The countdown label starts at 10 seconds.
        mTvStart.setText(getString(R.string.com_to_start_preview) + " (" + 10 + "s)");
        mTvStart.setOnClickListener(v -> {
            // The double-click guard keeps fast repeated taps from dismissing or finishing twice.
            if (!NoDoubleClickUtil.isDoubleClick()) {
                stopPreviewDialog.dismiss();
                // Pushes noOperationTime2 ten units past the limit. For example, with
                // MAX_NO_OPERATION_TIME 300 it becomes 310.
                noOperationTime2 = MAX_NO_OPERATION_TIME + 10;
            }
        });
        mTvFinish.setOnClickListener(v -> {
            if (!NoDoubleClickUtil.isDoubleClick()) {
                stopPreviewDialog.dismiss();
                finish();
            }
        });
        stopPreviewDialog.show();
    }


    //初始化摄像机图片
    private void initCameraImg() {
    }

    private void initDebugView() {
    }

    private void showDataDialog(String content) {
        CommonUtils.showDlg(this, getString(R.string.alert_tips), content, getString(R.string.cloud_service_go_buy), (dialog, which) -> {
            dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
            start2Activity(TrafficManagerActivity.class, bundle);
        }, getString(R.string.com_cancel), (dialog, which) -> {
            dialog.dismiss();
        }, false);
    }

    /**
     * A timeout of zero or less is replaced by 5, so showDialogTime(0) counts down from 5. Each
     * call replaces customDialogtest, and onSuccess dismisses whichever dialog that field holds at
     * that moment.
     */
    private void showDialogTime(int tiemOut) {
        if (tiemOut <= 0) {
            tiemOut = 5;
        }
        customDialogtest = CommonUtils.showDlgTime(this, getString(R.string.alert_tips), getString(R.string.device_traffic_not_enough_data), getString(R.string.cloud_service_go_buy), (dialog, which) -> {
            dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
            start2Activity(TrafficManagerActivity.class, bundle);
        }, getString(R.string.com_cancel), (dialog, which) -> {
            dialog.dismiss();
        }, false, 0, tiemOut, new IStringResultCallback() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(String s) {
                if (customDialogtest != null) {
                    customDialogtest.dismiss();
                }
            }
        });
    }

    private boolean isGuideShowing;

    /**
     * Resets the idle counter and closes whichever unlink dialog is still showing.
     */
    private void setStopTimeClear() {
        noOperationTime = 0;
        if (customDialog1 != null && customDialog1.isShowing()) {
            customDialog1.dismiss();
        }
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    private boolean isVideoStop;

    /**
     * In mode 0, the stop happens only when no voice talk is running, ll_rec is gone, playback
     * succeeded and the controller is connected. In every other case the counter is reset and the
     * dialogs are closed.
     */
    private void showUnLinkTip() {
        if (currentPlayMode == 0) {
            if (presenter.getVoiceTalkTime() == 0 && ll_rec.getVisibility() == View.GONE
                    && presenter.isPlaySuccess && FenrofenIotController.isConnected) {
                isVideoStop = true;
                stopPlay(0);
                // Setting the counter 31 past the limit keeps it out of the normal idle range
                // while the dialog is up.
                noOperationTime = MAX_NO_OPERATION_TIME + 31;
                // Playback has already stopped at this point. An open dialog is simply reused
                // instead of being shown twice.
                if (customDialog1 != null && customDialog1.isShowing()) {
                    return;
                }
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }
                customDialog1 = CommonUtils.showDlg(this, getString(R.string.alert_tips),
                        getString(R.string.traffic_un_link_tip2),
                        getString(R.string.traffic_re_link), (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        }, null, null, true);
                // Any dismissal, whether by the button or by cancelling, resumes the preview and
                // restarts the idle count.
                customDialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        presenter.onResumePreview();
                        noOperationTime = 0;
                    }
                });
            } else {
                setStopTimeClear();
            }
        } else {
            setStopTimeClear();
        }
    }

    /**
     * An empty reply is ignored. A handler message is sent only when the parsed bean reports a
     * reminder, and playHandler must be set by then.
     */
    private void getTrafficReminder(String sn) {
        FenrofenUser.getInstance().getTrafficReminder(sn, new IStringResultCallback() {
            @Override
            public void onSuccess(String param) {
                if (!TextUtils.isEmpty(param)) {
                    dataReminderBean = GsonUtil.fromJson(param, DataReminderBean.class);
                    if (dataReminderBean.isReminder()) {
                        playHandler.sendEmptyMessage(8193);
                    }
                }
            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }

    /**
     * Without camera info, nothing is requested.
     */
    private void getDeviceParams() {
        if (presenter.getCameraInfo() == null) {
            return;
        }
        // 从消息进入时按云存储到期时间判断，否则按云存储状态判断
        boolean cloudValid = presenter.getCameraInfo().getCloudStatus() != 3;
        if (isFromMessage) {
            cloudValid = presenter.getCameraInfo().getCloudEndTime() < System.currentTimeMillis();
        }
        // && binds tighter than ||, so lem > 0 alone is enough to request parameters, whatever the
        // cloud conditions are.
        if (presenter.getCameraInfo().getLem() > 0 || presenter.getCameraInfo().getEvt() >= 1 && cloudValid
                && presenter.getCameraInfo().getEvt2() >= 1
                && !MMKVUtil.getDataBool(MMKVUtil.CLOUD_ALERT_VIDEO_TIPS + presenter.getCameraInfo().getDeviceID())) {
            // Copied into a final local so the callback below can capture it.
            boolean finalCloud = cloudValid;
            FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
                @Override
                public void onSuccess(DeviceParams params) {
                    // isFinish stops the low-power dialog from appearing on an activity that is
                    // finishing.
                    if (!isFinish && presenter.getCameraInfo().getLem() > 0 && params != null
                            && params.getPlugLowPowerMode() == 1) {
                        CommonUtils.showDlg(SingleVideoPlayActivity.this, getString(R.string.alert_tips),
                                getString(R.string.com_baby_outline_alert), getString(R.string.com_ok),
                                (dialog, which) -> dialog.dismiss(),
                                getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
                    }
                    // The video tip needs a master account, cst > 0, uploads turned off and the
                    // per-device flag still unset.
                    if (params != null && presenter.getCameraInfo().isMaster()
                            && presenter.getCameraInfo().getEvt() >= 1 && finalCloud
                            && presenter.getCameraInfo().getEvt2() >= 1
                            && presenter.getCameraInfo().getCst() > 0
                            && params.getUploadVideo() == 0
                            && !MMKVUtil.getDataBool(MMKVUtil.CLOUD_ALERT_VIDEO_TIPS + presenter.getCameraInfo().getDeviceID())) {
                        CommonUtils.showDlg(SingleVideoPlayActivity.this, getString(R.string.alert_tips),
                                getString(R.string.device_service_picture_to_video_tip),
                                getString(R.string.com_go_to_try), (dialog, which) -> {
                                    dialog.dismiss();
                                    MMKVUtil.setData(MMKVUtil.CLOUD_INTO, presenter.getCameraInfo().getDeviceID());
                                    Intent intent = new Intent(SingleVideoPlayActivity.this, CloudServicePlanActivity.class);
                                    // Writes into the activity's own bundle field, so these keys
                                    // stay there for any later use of it.
                                    bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                                    bundle.putInt("servicePackageType", 0);
                                    bundle.putBoolean("formSetting", true);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }, getString(R.string.com_ignore), (dialog, which) -> dialog.dismiss(), true);
                        // The flag is stored when the dialog is shown, not when a button is
                        // pressed. The tip therefore appears at most once per device ID.
                        MMKVUtil.setData(MMKVUtil.CLOUD_ALERT_VIDEO_TIPS + presenter.getCameraInfo().getDeviceID(), true);
                    }
                }

                @Override
                public void onFailed(int code, String error) {

                }
            });
        }
    }

    @Override
    public void updateSwitchCloudVersionView(boolean isShow) {
        // The cloud fragment is taken from the last tab. With three titles, that is item 2.
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(presenter.getTitleArray(SingleVideoPlayActivity.this).length - 1);
        if (fragment instanceof PlaybackCloudFragmentNew) {
            ((PlaybackCloudFragmentNew) fragment).updateSwitchCloudVersionView(isShow, 2);
        }
    }

    @Override
    public void callbackVideoInfo(int play_mode, String data) {
        // Info for a mode other than the current one is discarded.
        if (currentPlayMode == play_mode) {
            showVideoInfo(data);
        }
    }

    @Override
    public void enterFeedSet() {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        start2Activity(PetFeedTimeActivity.class, mBundle);
    }

    @Override
    public void setRelayOnView(boolean enable) {
        // Item 0 is checked for the live fragment. The preview tool fragment gets the same relay
        // state.
        BasePlayFragment currentPlayFragment = presenter.getPlayModeAdapter().getItem(0);
        if (currentPlayFragment instanceof LiveFragment) {
            ((LiveFragment) currentPlayFragment).setRelayEnable(enable);
        }
        if (mPreviewFragment instanceof PreviewToolFragment) {
            ((PreviewToolFragment) mPreviewFragment).setRelayEnable(enable);
        }
    }

    /**
     * Runs on the timer thread. While a guide is showing nothing is hidden, and the hide step is
     * posted to the UI thread and skipped once the activity is finishing.
     */
    class AutoHideTask extends TimerTask {
        @Override
        public void run() {
            if (isGuideShowing){
                return;
            }
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                realHideToolView();
            });
        }
    }

    @Override
    public TextView getModeView() {
        return tv_mode;
    }

    /**
     * One flag drives video operations, rotation and ruler updates. When disabled, the overlay
     * view becomes visible and intercepts media tool clicks.
     */
    public void enableVideoOp(boolean enable) {
        eanbleVideoOp = enable;
        isAppEnableRotateScreen = enable;
        isEnableUpdateRulerView = enable;
        interceptMediaToolClickView.setVisibility(enable ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initVersion() {

    }

    @Override
    public void playFailed(int err) {

    }

    @Override
    public void showResetToAddDeviceDialog() {
        // No dialog is shown on a closed, destroyed or finishing activity.
        if (isViewClose() || isDestroyed() || isFinishing()) {
            return;
        }
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.com_reset_add_tip), getString(R.string.add_device), (dialog, which) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("deviceTypeID", presenter.getCameraInfo().getDevTypeID());
            bundle.putInt("DistributionType", DeviceSeriesTypeHelper.getDistributionTypeByDevTypeId(presenter.getCameraInfo().getDevTypeID()));
            bundle.putString("ADD_DEVICE_RESET_STATUS", presenter.getCameraInfo().getSnNum());
            // Device type 2 goes to the series-type screen and every other type to the power-on
            // screen. This activity finishes after either one starts.
            if (presenter.getCameraInfo().getDevTypeID() == 2) {
                start2Activity(AddSeriesTypeActivity.class, bundle);
            } else {
                start2Activity(PowerOnActivity.class, bundle);
            }
            finish();
        }, null, null, false);
    }

    @Override
    public int getSoundTouchType() {
        return currentSoundTouchType;
    }

    @Override
    public void setTwoWayIntercomParameter(int currentSoundTouchType) {
        this.currentSoundTouchType = currentSoundTouchType;
    }

    @Override
    public void setCloudOpenTip(boolean isShow) {

    }

    @Override
    public void setFastForwardView(boolean isVisible) {
        // Speed controls change only at position 2, and currenToolFragment must be set by then.
        if (getCurrentPosition() == 2) {
            currenToolFragment.showSpeedView(isVisible);
        }
    }

    private class HeadSetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {//h判断有线耳机是否插入
                if (intent.hasExtra("state")) {
                    // A state of 1 turns the speaker off, and any other value turns it on.
                    // Broadcasts without a state extra leave the speaker as it is.
                    int state = intent.getIntExtra("state", 0);
                    setSpeakerOn(state != 1);
                }
            }
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {//蓝牙耳机
                BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
                // Only the disconnected and connected states switch the speaker. Intermediate
                // states leave it unchanged.
                if (BluetoothProfile.STATE_DISCONNECTED == mAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                    setSpeakerOn(true);
                } else if (BluetoothProfile.STATE_CONNECTED == mAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                    setSpeakerOn(false);
                }
            }
        }
    }


    private class WifiStrengthReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strAction = intent.getAction();
            if (TextUtils.equals(strAction, "fenrofen.device.refresh.property")) {
                //这个地方 返回的数据 是1007 1008 1009
                String data = intent.getStringExtra("mqttData");
                try {
                    // Malformed JSON is caught and logged. No values are applied in that case.
                    BaseJSONObject jsonObject = new BaseJSONObject(data);
                    BaseJSONObject parameterDictionary = jsonObject.optBaseJSONObject("items");
                    if (parameterDictionary.has("1007")) {
                        BaseJSONObject top = parameterDictionary.optBaseJSONObject("1007");
                        int signal = top.optInt("value");
                        Logger.d("wifi---3", signal + "");
                        // Device type 7 takes the 4G signal path and skips the Wi-Fi check.
                        if (presenter.getCameraInfo().getDevTypeID() == 7) {
                            set4Gsignal(signal);
                        } else {
                            setsignal(signal);
                            checkWifi(signal);
                        }
                    }
                    if (parameterDictionary.has("1008")) {
                        //1008表示温度数据
                        BaseJSONObject top = parameterDictionary.optBaseJSONObject("1008");
                        int signal = top.optInt("value");
                        // Integer division drops the fraction, so 23750 becomes 23.
                        setTemperature(signal / 1000);
                    }
                    if (parameterDictionary.has("1009")) {
                        //1009表示湿度数据
                        BaseJSONObject top = parameterDictionary.optBaseJSONObject("1009");
                        int signal = top.optInt("value");
                        setHumidity(signal);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
