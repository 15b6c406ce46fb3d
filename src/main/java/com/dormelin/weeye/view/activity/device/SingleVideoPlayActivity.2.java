package com.dormelin.weeye.view.activity.device;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.entity.app_bean.DataReminderBean;
import com.fenrofen.base.util.AppUpdateUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.view.PTZRoundView;
import com.fenrofen.base.view.dialog.ButtomFullDialogView;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.base.view.widget.ToastDialog;
import com.fenrofen.sdk.FenrofenIotController;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.device.DaggerSingleVideoPlayComponent;
import com.dormelin.weeye.di.modules.device.SingleVideoPlayModule;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.test.TestCaseType;
import com.dormelin.weeye.view.pop.ScaleRulePop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.HashSet;
import java.util.Random;

import javax.inject.Inject;

public class SingleVideoPlayActivity extends BaseActivity implements SingleVideoPlayContract.View, ScaleRulePop.ScaleCallback {
    private static SingleVideoPlayActivity instance;
    private boolean needStop = false;
    private DataReminderBean dataReminderBean;
    CustomDialog customDialog;
    private Bundle bundle;
    private Disposable delayInitDisposable;
    private boolean isEnableProgress;
    private TextView mTvStart;

    @Inject
    SingleVideoPlayPresenter presenter;

    @BindView(R.id.ll_rec)
    View ll_rec;


    private int uiType;
    private boolean isSupportStop = false;

    private long lastConnectErrToastTime = -1;


    @BindView(R.id.rl_cloud_control)
    RelativeLayout rl_cloud_control;

    @BindView(R.id.rv_cloud)
    PTZRoundView rv_cloud;

    private boolean isCenterLayout;


    private ToastDialog toastDialog;
    /**
     * This is the tolerance for comparing the float mScale with 1.
     */
    private final double EPSINON = 1e-6;
    /**
     * 刷新手势放大
     */
    private Thread scaleThread;
    private boolean isEnableUpdateRulerView = true;
    private boolean eanbleVideoOp = true;
    /**
     * The zoom factor stays in the range 1.0 to 8.0. A value of 1.0 means unzoomed, and that state
     * enables camera steering.
     */
    private float mScale = 1.0F;
    private boolean isToast = false;
    private boolean isFinish = false;

    TextView debugVideoInfoTv = null;
    private int curOri = 1;
    private int lockedOri = -1;
    private int currVolume = 0;
    private int audioMode = 0;
    private boolean isFromMessage = false;
    private TestCaseType testCaseType = null;
    private boolean isWait = false;
    private boolean isNewPixel = false;
    private boolean isLiveUIStored = false;
    private boolean isCameraClosed = false;
    private boolean isCloudUIStored = false;
    private boolean isCloudEncrypt = false;
    private boolean isFirstPoorTransmission = true;
    private int loadingCount = 0;
    private final StringBuilder loadingStringBuilder = new StringBuilder();
    private String loadingDesc0 = null;
    private String loadingDesc1 = null;
    private int curLoadingProgress = 0;
    private int curLoadingState = 0;
    private final Random loadingProgressRandom = new Random();
    private SparseArray<Runnable> playingUiRunnableMap = new SparseArray<>();


    public boolean mIsBackground;


    @Override
    public boolean isBackground() {
        // With no live instance, the screen always reports itself as background.
        if ((getInstance() == null)) {
            return true;
        }

        return mIsBackground;
    }


    public static SingleVideoPlayActivity getInstance() {
        return instance;

    }

    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_DISMISS_TOAST:
                    if (toastDialog != null && !isFinish) {
                        toastDialog.dismiss();
                    }
                    break;
                case MSG_CHANGE_PROGRESS_RULE:
                    isEnableProgress = (Boolean) message.obj;
                    break;
                case MSG_SHOW_NO_VIDEO_TOAST:
                    showToast(getString(R.string.toast_no_video));
                    break;
                case MSG_SHOW_SEEK_VIDEO:
                    // Seeking needs a current play mode; without one the message is ignored.
                    // message.obj must be a VideoTimeRecord.
                    PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
                    if (playVideoMode == null) return false;
                    VideoTimeRecord videoTimeRecord = (VideoTimeRecord) message.obj;
                    // Time refreshing and isEnableProgress are switched off before the seek
                    // starts.
                    playVideoMode.stopFreshPlayTime(true);
                    isEnableProgress = false;
                    videoViewStatus(0);
                    playVideoMode.seekVideo(false, videoTimeRecord.StartHour, videoTimeRecord.StartMinute, videoTimeRecord.StartSecond);
                    break;
                case MSG_SET_TITLE_ENABLE:
                    titleEnable = true;
                    break;
                // needStop is consumed once. If it was set while waiting, PTZ control is stopped
                // instead of continued. Otherwise message.obj must be the String passed to
                // continueStartPtz.
                case 1002:
                    isWait = false;
                    Logger.i("initPTZCloudView", "1002->" + needStop);
                    if (needStop) {
                        needStop = false;

                        presenter.stopPTZControl();
                    } else {
                        continueStartPtz((String) message.obj);
                    }
                    break;

                case 8194:
                    CommonUtils.showDlg(SingleVideoPlayActivity.this, getString(R.string.alert_tips),
                            getString(R.string.com_support_version), getString(R.string.com_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The store is only opened while the activity is still alive.
                                    // The dialog is dismissed either way.
                                    if (!isDestroyed()) {
                                        AppUpdateUtil.goAppStore(SingleVideoPlayActivity.this);
                                    }
                                    dialogInterface.dismiss();
                                }
                            }, getString(R.string.com_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }, true);

                    break;
            }
            return false;
        }
    });

    private float mSpan;
    private ButtomFullDialogView stopPreviewDialog;


    private int currentPlayMode;

    ScaleGestureDetector.OnScaleGestureListener scaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The raw factor is damped so the zoom changes slowly: zooming in is damped by 15 and
            // zooming out by 7. For example, 1.3 becomes 1 + 0.3 / 15 = 1.02, and 0.86 becomes 1 +
            // (-0.14) / 7 = 0.98.
            mSpan = detector.getScaleFactor();
            if (mSpan > 1) {
                mSpan = 1 + (mSpan - 1) / 15;
            } else {
                mSpan = 1 + (mSpan - 1) / 7;
            }
            // Every scale event interrupts the previous worker thread and starts a new one that
            // runs scaleRunnable.
            if (scaleThread != null) {
                scaleThread.interrupt();
            }
            scaleThread = new Thread(scaleRunnable);
            scaleThread.start();
            // Returning false makes the detector keep accumulating, so each factor is measured
            // from the span at onScaleBegin. That factor is then multiplied into mScale again on
            // every event.
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    };

    GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            int x = (int) e.getRawX();
            int y = (int) e.getRawY();

            // In landscape, taps on the tool panel, on the visible PTZ round view, or in play mode
            // 2 do not toggle the controls.
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏的时候
                if (currentPlayMode == 2)
                    return super.onSingleTapConfirmed(e);
                if (isTouchPointInView(findViewById(R.id.fl_tools_l), x, y)) {
                    return super.onSingleTapConfirmed(e);
                }
                if (rl_cloud_control.getVisibility() == View.VISIBLE) {
                    if (isTouchPointInView(findViewById(R.id.rv_cloud), x, y)) {
                        return super.onSingleTapConfirmed(e);
                    }
                }

            }

            onVideoClick();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Either event can arrive null, and both are needed to compute the drag distance.
            if (e1 == null || e2 == null) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            if (getCurrentPosition() == 2) {//事件视频不支持拖动
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            if (presenter.getPlayVideoMode(0) == null)
                return super.onScroll(e1, e2, distanceX, distanceY);
            //缩放比例等于1且是单点触控
            if (Math.abs(mScale - 1) < EPSINON && e2.getPointerCount() == 1 && e1.getPointerCount() == 1) {
                if (getCurrentPosition() == 1)
                    return super.onScroll(e1, e2, distanceX, distanceY);
                float x = e2.getX() - e1.getX();
                float y = e2.getY() - e1.getY();
                // In landscape on a new-pixel device, a mostly vertical drag (dy beyond 10 in
                // either direction with |dx| under 30) is consumed and does not move the camera.
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE && isNewPixel && (y > 10 && Math.abs(x) < 30 || y < -10 && Math.abs(x) < 30)) {
                    //横屏
                    return true;
                }
                presenter.moveCamera(x, y);
                Logger.i("tag", "onScroll: " + distanceX + ", " + distanceY);
                return super.onScroll(e1, e2, distanceX, distanceY);
            } else if (Math.abs(mScale - 1) < EPSINON) {
                return true;
            }
            if (presenter.getDeviceController() != null) {
                presenter.getDeviceController().moveVideo(distanceX, distanceY);
            }
            return true;
        }
    };

    private int videoStreamId = 0;
    private Runnable scaleRunnable = new Runnable() {
        @Override
        public void run() {
            // The zoom is clamped to the range 1 to 8. For example, 6.0 * 1.5 = 9.0 is stored as
            // 8.0, and 1.0 * 0.98 is stored as 1.0.
            mScale *= mSpan;
            if (mScale > 8.0F) {
                mScale = 8.0F;
            } else if (mScale < 1.0F) {
                mScale = 1.0F;
            }
            if (presenter.getDeviceController() != null) {
                presenter.getDeviceController().zoomVideo(mScale);

            }

        }
    };

    private HashSet<String> showingTipDialogSet = new HashSet<>();


    private boolean notShowFloat = false;


    private boolean titleEnable = true;


    int curStatus = -1;

    private final int MSG_GET_REMINDER_SUCCESS = 0x2001;

    private boolean isGuideShowing = false;

    private boolean isAppEnableRotateScreen = true;

    private boolean isInEditCloudState = false;


    private Handler playHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // After the view closes, messages are dropped. The timers below only reschedule
            // themselves inside the switch, so this also ends their chains.
            if (isViewClose())
                return false;
            switch (msg.what) {
                case MSG_GET_REMINDER_SUCCESS:
                    if (dataReminderBean != null) {
                        if (dataReminderBean.isIsForce()) {
                            if (dataReminderBean.getStatus() == 1) {
                                showDataDialog(getString(R.string.device_traffic_already));
                            } else {
                                showDataDialog(getString(R.string.device_traffic_not_enough_data));
                            }
                        } else {
                            showDialogTime(dataReminderBean.getCountDownSecond());
                        }
                    }
                    break;
                // This ticks once per 1000 ms, so noOperationTime counts idle seconds. At
                // MAX_NO_OPERATION_TIME (90 s) the idle dialog is shown, but only for live mode 0
                // with no talk, no recording, a successful play and a connection. Otherwise the
                // count is reset. At 120 s the unlink tip is shown.
                case NO_OPERATION_TIMER:
                    Logger.d("time---", noOperationTime + "");
                    // Returning here, and at the showing-dialog check below, skips the reschedule
                    // at the end, so the tick chain stops.
                    if(!isSupportStop) return false;
                    if (noOperationTime == MAX_NO_OPERATION_TIME) {
                        if (currentPlayMode == 0
                                && presenter.getVoiceTalkTime() == 0
                                && ll_rec.getVisibility() == View.GONE
                                && presenter.isPlaySuccess
                                && FenrofenIotController.isConnected){
                            if (customDialog != null && customDialog.isShowing()){
                                return false;
                            }
                            customDialog = CommonUtils.showDlg(SingleVideoPlayActivity.this,
                                    getString(R.string.alert_tips),
                                    getString(R.string.traffic_un_link_tip), null, null,
                                    null, null, true);

                            customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    // If the dialog is dismissed after the count has passed 120 s,
                                    // the count is kept instead of cleared.
                                    if (noOperationTime > MAX_NO_OPERATION_TIME + 30) {
                                        return;
                                    }
                                    setStopTimeClear();
                                }
                            });
                        } else {

                            setStopTimeClear();
                        }
                    } else if (noOperationTime == MAX_NO_OPERATION_TIME + 30) {
                        showUnLinkTip();
                    }
                    // Going to the background or losing playback or the connection resets the
                    // count. The count only advances while playing and connected.
                    if (isBackground() || !(presenter.isPlaySuccess && FenrofenIotController.isConnected)) {
                        setStopTimeClear();
                    }
                    else{
                        noOperationTime++;
                    }
                    playHandler.sendEmptyMessageDelayed(NO_OPERATION_TIMER, 1000);
                    break;
                // This is a second one-second countdown. The tick that sees 10 opens the
                // stop-preview dialog. Ticks seeing 9 to 1 relabel the button, so it shows 8s down
                // to 0s. The tick that sees 0 closes the dialog and finishes the activity. The
                // message is rescheduled on every tick, even at 0.
                case NO_OPERATION_TIMER_MAIN:
                    Logger.i("time-----", noOperationTime2 + "");
                    if (noOperationTime2 > 10) {

                        noOperationTime2--;
                    } else if (noOperationTime2 == 10) {

                        noOperationTime2--;
                        setStopPreviewDialog();
                    } else if (noOperationTime2 > 0) {

                        noOperationTime2--;
                        if (mTvStart != null) {
                            mTvStart.setText(getString(R.string.com_to_start_preview) + " (" + (noOperationTime2) + "s)");
                        }

                    } else if (noOperationTime2 == 0 && stopPreviewDialog != null && stopPreviewDialog.isShowing()) {
                        stopPreviewDialog.dismiss();
                        finish();
                    }
                    playHandler.sendEmptyMessageDelayed(NO_OPERATION_TIMER_MAIN, 1000);

                    break;
            }
            return false;
        }
    });


    private int currentSoundTouchType = 0;

    public final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    /**
     * 更新进度条
     */
    private final int MSG_CHANGE_PROGRESS_RULE = 4096;

    /**
     * 更新进度条
     */
    private final int UPDATE_RULE_PROGRESS_DELAY = 2000;

    private final int MSG_SHOW_NO_VIDEO_TOAST = 4097;

    private final int MSG_SHOW_SEEK_VIDEO = 4098;

    /**
     * 设置headerView 是否可以点击
     */
    private final int MSG_SET_TITLE_ENABLE = 4099;


    private final int MSG_DISMISS_TOAST = 5000;


    private int noOperationTime = 0;

    private int noOperationTime2 = 0;

    /**
     * This is in seconds, because the idle timer ticks every 1000 ms.
     */
    private int MAX_NO_OPERATION_TIME = 90;

    private final int NO_OPERATION_TIMER = 4112;

    private final int NO_OPERATION_TIMER_MAIN = 4113;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeping the screen on stops the display from sleeping during playback.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isChangeToolbar = false;
        isCenterLayout = !CustomUiManager.isPlayControlAtBottom(this);
        uiType = CustomUiManager.getCustomUiType(this);
        setContentView(R.layout.activity_single_video_2);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerSingleVideoPlayComponent.builder()
                .singleVideoPlayModule(new SingleVideoPlayModule(this))
                .build()
                .inject(this);
        // The static instance is set only after injection, so getInstance() never returns an
        // activity whose presenter is still null.
        instance = this;
        delayInit();
        initData(bundle);
        initMagicIndicator();
        listenShowOrder();
        ivSubmit.setImageResource(R.drawable.btn_camera_setting_2);
        // This reads the field, not the onCreate argument, and it is read after initData(bundle).
        if (!this.bundle.getBoolean("IS_DELAY_INIT", false)) {
            initView();
        } else {
            // inflate the immediate views now, the rest once the delay-inflate event arrives
            initInTimeView();
            // The event is observed on the main thread, so the remaining views are inflated there.
            // The subscription is kept in delayInitDisposable.
            delayInitDisposable = RxBus.getInstance().toObservable(RxEvent.DelayInflateEvent.class)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> initUnInTimeView());
        }
        if (presenter.getCameraInfo() != null && presenter.getCameraInfo().isAllowControl()
                && presenter.getCameraInfo().getPet() > 0) {
            showPetControlView();
        }
        // Orientation listening starts 1000 ms after creation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startListenOri();
            }
        }, 1000);
        initDebugView();
    }
}
