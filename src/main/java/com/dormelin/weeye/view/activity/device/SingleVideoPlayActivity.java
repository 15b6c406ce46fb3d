package com.dormelin.weeye.view.activity.device;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.entity.app_bean.DataReminderBean;
import com.fenrofen.base.view.NoScrollViewPager;
import com.fenrofen.base.view.PTZRoundView;
import com.fenrofen.base.view.dialog.ButtomFullDialogView;
import com.fenrofen.base.view.ruler.RulerView;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.base.view.widget.MyFrameLayout;
import com.fenrofen.base.view.widget.SpeechDialog;
import com.fenrofen.base.view.widget.ToastDialog;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.test.TestCaseType;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.view.fragment.PetFoodFragment;
import com.dormelin.weeye.view.pop.ScaleRulePop;
import com.dormelin.weeye.view.pop.VideoSpeedPopupWindow;
import com.dormelin.weeye.widget.media.IjkVideoView;
import io.reactivex.disposables.Disposable;
import java.util.HashSet;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * Video screen for one device. It is the view side of SingleVideoPlayContract for the injected
 * presenter, and it takes scale changes back from ScaleRulePop through ScaleCallback.
 */
public class SingleVideoPlayActivity extends BaseActivity implements SingleVideoPlayContract.View,
        ScaleRulePop.ScaleCallback {

    /**
     * Runs on the Timer's own thread, not the main thread, so it must not touch views directly.
     */
    class AutoHideTask extends TimerTask {

        @Override
        public void run() {
            // 引导显示时不隐藏操作界面
            if (!isGuideShowing) {
                // View changes must happen on the main thread, so the hide step is posted there.
                runOnUiThread(() -> {
                    // The activity may start finishing between scheduling and running this, so
                    // skip the hide once it is finishing.
                    if (isFinishing()) {
                        return;
                    }
                    realHideToolView();
                });
            }
        }
    }

    private int uiType;
    private HeadSetBroadcastReceiver headSetBroadcastReceiver;
    private WifiStrengthReceiver wifiStrengthReceiver;
    private LocalBroadcastManager localBroadcastManager;

    CustomDialog customDialog1;
    private CustomDialog customDialogtest;
    @Inject
    SingleVideoPlayPresenter presenter;
    private final int MSG_GET_REMINDER_SUCCESS;

    /**
     * 音频类型
     */
    private int currentSoundTouchType;

    private boolean isInEditCloudState;
    private boolean isAppEnableRotateScreen;
    private boolean isGuideShowing;

    /**
     * Routes audio to the speaker only when no wired or Bluetooth headset is in use.
     */
    private class HeadSetBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 监听耳机是否插拔
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                // Without this check the default of 0 would read as "unplugged" and turn the
                // speaker on for an intent that says nothing about the plug state.
                if (intent.hasExtra("state")) {
                    // For ACTION_HEADSET_PLUG, 1 means plugged in and 0 means unplugged. Any value
                    // other than 1 turns the speaker on.
                    int state = intent.getIntExtra("state", 0);
                    // 拔出耳机让揚聲器開啟
                    setSpeakerOn(state != 1);
                }
            }
            // 监听蓝牙耳机连接状态
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                // The headset state is read back from the adapter, not from the intent's extras.
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // The connecting and disconnecting states match neither branch, so the speaker
                // stays as it was until a final state arrives.
                if (adapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {
                    setSpeakerOn(true);
                } else if (BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    setSpeakerOn(false);
                }
            }
        }
    }

    /**
     * 自动隐藏界面的定时器
     */
    private Timer autoHideTimer;
    /**
     * A TimerTask can be scheduled only once and cannot be rescheduled after cancel, so a new
     * AutoHideTask is needed every time the hide countdown restarts.
     */
    private AutoHideTask autoHideTask;

    private static final int FAST_CLICK_DELAY_TIME = 100;
    /**
     * This is static, so it is shared by every instance of this activity and outlives any single
     * one.
     */
    private static long lastClickTime;

    private static final int MAX_DOT_COUNT = 3;

    /**
     * The status codes are not contiguous. Nothing here uses 5, and login failure is -1, so do not
     * treat them as a range or as array indexes.
     */
    public static final int STATUS_LOADING = 0;//初始状态，连接中
    public static final int STATUS_REFRESH = 1;//重新加载
    public static final int STATUS_PLAY = 2;//开始播放
    public static final int STATUS_PLAYING = 3;//播放中
    public static final int STATUS_NONE = 4;//停止播放
    public static final int STATUS_CAMERA_CLOSED = 6;//镜头关闭
    public static final int STATUS_OFFLINE = 7;//设备离线
    public static final int STATUS_RECONNECT = 8;//重连
    public static final int STATUS_LOGIN_FAILED = -1;//登录失败
    /**
     * The TYPE_ values 0 to 2 are a separate set from the STATUS_ codes, and they overlap in
     * value. Do not compare a type against a status.
     */
    public static final int TYPE_LIVE = 0;//直播预览状态
    public static final int TYPE_PLAYBACK = 1;//本地回放
    public static final int TYPE_PLAYBACK_CLOUD = 2;//云录像回放
    public static final int WIFI_WEAK_VALUE = 70;
    private static SingleVideoPlayActivity instance;


    public boolean mIsBackground;

    @BindView(R.id.iv_wifi)
    ImageView iv_wifi;
    @BindView(R.id.iv_scale)
    ImageView iv_scale;
    @BindView(R.id.iv_electricity)
    ImageView iv_electricity;
    @BindView(R.id.iv_4g_traffic_manager)
    ImageView iv_4g_traffic_manager;
    @BindView(R.id.iv_tool_back)
    ImageView iv_tool_back;
    @BindView(R.id.ivNvrEntryList)
    ImageView ivNvrEntryList;
    @BindView(R.id.btn_refresh)
    ImageView btn_refresh;
    @BindView(R.id.chk_playback_playing)
    CheckBox chk_playback_playing;
    @BindView(R.id.ll_cloud_encrypted)
    View cloudEncryptedLl;
    @BindView(R.id.floatBack)
    ImageView floatBack;
    @BindView(R.id.floatSubmit)
    ImageView floatSubmit;
    @BindView(R.id.floatTitle)
    TextView floatTitle;
    @BindView(R.id.floatToolbar)
    View floatToolbar;
    @BindView(R.id.v_intercept_media_tool_click)
    View interceptMediaToolClickView;
    @BindView(R.id.img_playback_cloud_pet)
    ImageView img_playback_cloud_pet;
    @BindView(R.id.img_playback_pet)
    ImageView img_playback_pet;
    @BindView(R.id.lin_Ntv_pet)
    LinearLayout lin_Ntv_pet;
    @BindView(R.id.ll_input_pwd)
    LinearLayout ll_input_pwd;
    @BindView(R.id.ll_preview)
    MyFrameLayout ll_preview;
    @BindView(R.id.ll_rec)
    View ll_rec;
    @BindView(R.id.ll_video_view)
    LinearLayout ll_video_view;
    @BindView(R.id.tv_low_battery_warning)
    View lowBatteryWarningTv;
    @BindView(R.id.v_no_sd)
    View noSdView;
    @BindView(R.id.rv_cloud)
    PTZRoundView rv_cloud;
    @BindView(R.id.tv_reconnection_des)
    TextView tvReconnectionDes;
    @BindView(R.id.text_sleep)
    TextView tvSleep;
    @BindView(R.id.tv_bitrate)
    TextView tv_bitrate;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_hum)
    TextView tv_hum;
    @BindView(R.id.tv_mode)
    TextView tv_mode;
    @BindView(R.id.tv_playback_cloud_pet)
    TextView tv_playback_cloud_pet;
    @BindView(R.id.tv_playback_pet)
    TextView tv_playback_pet;
    @BindView(R.id.tv_temp)
    TextView tv_temp;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.video_view)
    IjkVideoView video_view;
    @BindView(R.id.view_pet)
    View view_pet;
    @BindView(R.id.vp_single_play)
    NoScrollViewPager vp_single_play;


    private TextView leftTv;
    private TextView bottomCall, bottomSnop, bottomVoice, bottomRecord, bottomCalendar;
    private View callView;
    private View calendarView;
    private boolean isSupportStop;
    private boolean bgRecordStatte;
    private boolean liveRecordStatte;
    private boolean cloudRecordStatte;
    private boolean isBabyMonitor;
    private boolean isVideoStop;

    TextView debugVideoInfoTv;

    private boolean isFromMessage;

    private boolean isOpenIntercom;
    private boolean isNewPixel;
    private boolean isCloudEncrypt;
    private boolean isLiveUIStored;
    private boolean isCloudUIStored;
    private int loadingCount;
    private final StringBuilder loadingStringBuilder;
    private String loadingDesc0;
    private String loadingDesc1;
    private int curLoadingProgress;
    private int curLoadingState;

    private final Random loadingProgressRandom;

    private PetFoodFragment petFoodFragment;


    private boolean mInitElectricity;
    private LinearLayout mLlTab15;
    private boolean petBellIntercomViewEnable;
    private DataReminderBean dataReminderBean;
    private VideoTimeRecord lastRecord;
    private Bundle bundle;
    private CountDownTimer countDownTimer;
    private Disposable refreshCameraInfo;

    private TextView mTvSetting, mTvPlayback, mTvPlaybackCloud, mTvLiving, mTvStart;

    /**
     * 0x2002 is 8194. It must differ from every other message code handled by the same Handler.
     */
    public static final int UPDATE_DIALOG_SHOW = 0x2002;

    @BindView(R.id.iv_screen_shot)
    SimpleDraweeView ivScreenShot;
    @BindView(R.id.iv_screen_shot_video)
    ImageView ivScreenShotVideo;

    @BindView(R.id.tr_line)
    public RulerView tr_playback;

    @BindView(R.id.preview_loading_view)
    View loadingView;
    @BindView(R.id.tv_loading_progress)
    TextView loadingStateDescTv;

    /**
     * 声音控制
     */
    private ImageView iv_pet_speaker;

    /**
     * Handler message codes. Each one must be distinct, or the handler cannot tell the messages
     * apart.
     */
    private final int MSG_CHANGE_PROGRESS_RULE;
    private final int UPDATE_RULE_PROGRESS_DELAY;
    private final int MSG_SHOW_NO_VIDEO_TOAST;

    private final int MSG_SHOW_SEEK_VIDEO;
    private final int MSG_SET_TITLE_ENABLE;
    private final int MSG_DISMISS_TOAST;
    private boolean isEnableUpdateRulerView;
    private boolean eanbleVideoOp;
    private float mScale;
    private boolean isToast;
    private final double EPSINON;
    private boolean isFinish;
    private boolean titleEnable;
    private int noOperationTime;
    private int noOperationTime2;
    private int MAX_NO_OPERATION_TIME;
    private final int NO_OPERATION_TIMER;
    private final int NO_OPERATION_TIMER_MAIN;
    /**
     * This is public, so it is a shared constant. Changing it changes the spacing of PTZ start and
     * stop everywhere it is read.
     */
    public static final int PTZ_START_STOP_INTERVAL = 200;
    private int currVolume;

    public static final int CODE_WINDOW = 5;

    //testCase
    private TestCaseType testCaseType;
    private boolean isWait;
    private boolean needStop;
    private Disposable order;
    public Disposable switchDisposable;
    private int currentPlayMode;
    public final String RECORD_AUDIO;

    private boolean isEnableProgress;

    private Handler playHandler;

    boolean isShowVideoTime;

    CustomDialog customDialog;


    private SpeechDialog mSpeechDialog;

    private int videoStreamId;

    private Runnable scaleRunnable;

    /**
     * Each string is held at most once, so adding a key that is already present does not add a
     * second entry.
     */
    private HashSet<String> showingTipDialogSet;

    private BasePlayToolFragment mPlaybackFragment;

    private BasePlayToolFragment mPreviewFragment;

    private SharedPreferences mVideoTypePreferences;

    private BasePlayToolFragment mPlaybackCloudFragment;

    private OrientationEventListener orientationEventListener;

    private long lastConnectErrToastTime;
    private boolean notShowFloat;

    private AlphaAnimation mAnimation;
    private ScaleRulePop scalePop;

    private Disposable delayInitDisposable;
    private Thread scaleThread;


    int curStatus;

    private BasePlayToolFragment currenToolFragment;
    public Handler mHandler;
    private Dialog pwdDialog;

    private PPSGLSurfaceView videoSurfaceView;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    private float mSpan;

    ScaleGestureDetector.OnScaleGestureListener scaleGestureListener;
    GestureDetector.SimpleOnGestureListener simpleOnGestureListener;
    @BindView(R.id.img_black)
    ImageView img_black;
    @BindView(R.id.tv_cloud_open_tip)
    TextView tvCloudOpenTip;
    @BindView(R.id.ll_camera_info)
    View ll_camera_info;
    private boolean isFirstPoorTransmission;
    private ToastDialog toastDialog;
    private Animation mPushOutAnimation;
    private Animation mPushInAnimation;
    private ButtomFullDialogView stopPreviewDialog;
    @BindView(R.id.rl_time)
    View rl_time;
    @BindView(R.id.rl_cloud_control)
    RelativeLayout rl_cloud_control;
    @BindView(R.id.rl_time_progress)
    RelativeLayout rl_time_progress;

    private int curOri;
    private int lockedOri;
    private boolean isCameraClosed;
    private VideoSpeedPopupWindow videoPlaySpeed;

    private int audioMode;
    private boolean isInitTimeRule;

    private boolean isCenterLayout;

    /**
     * Runnables are keyed by int. Putting a runnable under a key that already exists replaces the
     * old one.
     */
    private SparseArray<Runnable> playingUiRunnableMap;


}
