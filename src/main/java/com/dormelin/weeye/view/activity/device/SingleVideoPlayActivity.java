/*
 * Drives the single-camera play screen: a pager whose pages are live preview (mode 0), device
 * playback (mode 1) and cloud playback (mode 2), with each presenter callback turned into changes
 * on shared views, per-mode tool fragments and a 24-hour time ruler. getCurrentPosition and
 * onPageSelected translate pager items into play modes, so on a device without SD-card support the
 * cloud page sits at item 1 but reports mode 2. Ruler drags and alarm jumps pass through mHandler
 * messages that pause progress updates and resume them later, while playHandler counts idle
 * seconds to prompt, stop preview or close the screen. onCreate must inject the presenter and run
 * initData before any view setup, since nearly every method reads the presenter's camera info;
 * onPause, finish and onDestroy undo the listeners, timers, receivers and subscriptions set up
 * along the way.
 */
package com.dormelin.weeye.view.activity.device;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Message;
import android.view.MotionEvent;
import android.view.WindowManager;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.AppUpdateUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.sdk.FenrofenIotController;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.di.components.device.DaggerSingleVideoPlayComponent;
import com.dormelin.weeye.di.modules.device.SingleVideoPlayModule;
import com.dormelin.weeye.play.PlayVideoMode;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import com.fenrofen.base.common.Constant;
import com.fenrofen.base.util.AppUtil;
import com.fenrofen.base.util.GsonUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.base.util.StatusBarUtils;
import com.fenrofen.device.nvr.NvrMainActivity;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.play.PlaybackCloudControlMode;
import com.dormelin.weeye.view.activity.cloud.CloudServiceListActivity;
import com.dormelin.weeye.view.activity.cloud.CloudServicePlanActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.CloudStatus2Activity;
import com.dormelin.weeye.view.activity.setting.TrafficManagerActivity;
import com.dormelin.weeye.view.pop.CloudPromotionDialog;
import java.lang.reflect.Method;
import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import com.fenrofen.base.peferences.PromptSharedPreferences;
import com.fenrofen.base.view.widget.HighLight;
import java.util.List;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.GeneralGlideShowUtil;
import com.dormelin.weeye.view.fragment.BasePlayFragment;
import com.dormelin.weeye.view.fragment.LiveFragment;
import java.util.ArrayList;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import com.fenrofen.base.view.ruler.bean.TimeSlot;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import com.fenrofen.base.util.NetUtil;
import com.fenrofen.base.view.ruler.bean.OnBarMoveListener;
import java.util.Locale;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import androidx.fragment.app.FragmentTransaction;
import com.dormelin.weeye.utils.TipRecord;
import com.dormelin.weeye.view.fragment.BabyPlaybackToolFragment;
import com.dormelin.weeye.view.fragment.PlaybackToolFragment;
import com.dormelin.weeye.view.fragment.PreviewToolFragment;
import android.os.Build;
import android.widget.FrameLayout;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.util.PermissionUtil;
import com.dormelin.weeye.view.activity.customer.SeeHelpActivity;
import com.dormelin.weeye.view.fragment.PlaybackCloudFragmentNew;
import com.dormelin.weeye.view.fragment.PlaybackFragment;
import java.util.Date;
import butterknife.OnClick;
import com.fenrofen.base.app.FenrofenApplication;
import com.fenrofen.base.util.CommonDateUtils;
import com.fenrofen.sdk.bean.FileInfo;
import com.dormelin.weeye.service.PreviewService;
import com.dormelin.weeye.view.activity.setting.LightSettingActivity;
import com.dormelin.weeye.view.activity.user.ScreenPreviewActivity;
import java.io.File;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Window;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.fenrofen.sdk.callback.CheckVerification;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.ppsplayer.FenrofenIotDeviceStatusListener;
import com.dormelin.weeye.view.activity.setting.setup.GuideRightPlacePicActivity;
import com.vc.audio.MwAudioListener;
import com.vc.audio.MwAudioSdk;
import java.util.Map;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import com.fenrofen.base.util.CloudPwdHelper;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.dormelin.weeye.view.InputPwdDialog;
import com.elvifen.module_add_device.view.AddSeriesTypeActivity;
import com.elvifen.module_add_device.view.PowerOnActivity;
import com.fenrofen.base.common.DeviceSeriesTypeHelper;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.weeye.view.activity.setting.PetFeedTimeActivity;
import io.reactivex.functions.Consumer;
import org.json.JSONException;

/**
 * Video screen for one device. It is the view side of SingleVideoPlayContract for the injected
 * presenter, and it takes scale changes back from ScaleRulePop through ScaleCallback.
 *
 * Play screen for a single device, hosting its pages in a NoScrollViewPager. It also switches
 * speaker output around headsets and follows the orientation sensor.
 *
 * Single-camera screen with live and playback pages in a pager, a tab header above them and a
 * settings entry. Scale callbacks arrive through ScaleRulePop.
 *
 * Hosts the live and playback pages of one camera and carries out the presenter's view calls. Page
 * 0 is live preview, page 1 is SD-card playback and page 2 is cloud playback. Most callbacks take
 * a page index and act only when it matches the page on screen.
 *
 * Playback screen for one camera. The pager page in view is the play mode; page 0 is the live
 * view, and the pet tabs switch between pages 0, 1 and 2.
 *
 * Play screen for a single device, with one page per play mode, picked by getCurrentPosition();
 * position 1 is device playback and 2 is cloud playback. It also hosts the pet feeding controls
 * and the video password prompts.
 *
 * 视频预览及回放界面
 */
@Route(path = "/app/device/single/video/activity")
public class SingleVideoPlayActivity extends BaseActivity implements SingleVideoPlayContract.View,
        ScaleRulePop.ScaleCallback {


    /**
     * Custom UI type read once in onCreate; the value 2 picks the alternate settings icons in
     * setSettingImage and the main-color alarm bars in initTimeRuler.
     */
    private int uiType;
    /**
     * Created and registered on the background thread started by delayInit; onDestroy unregisters
     * it only when the field is non-null.
     */
    private HeadSetBroadcastReceiver headSetBroadcastReceiver;
    /**
     * Receiver for device property pushes, registered through localBroadcastManager in
     * initBroadcastReceiver and unregistered from that same manager in onDestroy.
     */
    private WifiStrengthReceiver wifiStrengthReceiver;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Second idle prompt, shown by showUnLinkTip after preview has been stopped; setStopTimeClear
     * dismisses it, and its own dismiss listener resumes preview and resets the idle count.
     */
    CustomDialog customDialog1;
    /**
     * Countdown traffic dialog built by showDialogTime; kept in a field so the countdown's success
     * callback can dismiss it when time runs out.
     */
    private CustomDialog customDialogtest;

    /**
     * Injected by Dagger inside onCreate before initData runs; almost every method dereferences
     * it, so no view or data code may run before the injection step.
     */
    @Inject
    SingleVideoPlayPresenter presenter;

    /**
     * Equal to 8193, the literal that getTrafficReminder posts to playHandler when the server
     * reply marks a reminder.
     */
    private final int MSG_GET_REMINDER_SUCCESS = 0x2001;

    /**
     * 音频类型
     */


    private int currentSoundTouchType = 0;


    /**
     * Set by showEdit and cleared by hideEdit; while true, both the indicator titles and the UI-15
     * tab buttons ignore taps, so the page cannot change in the middle of a cloud edit.
     */
    private boolean isInEditCloudState = false;

    /**
     * Gate for every rotation this activity requests: autoSetScreenOrientation and onChangeScreen
     * both return without rotating while it is false. showEdit and enableVideoOp(false) clear it;
     * hideEdit and enableVideoOp(true) set it again.
     */
    private boolean isAppEnableRotateScreen = true;

    /**
     * True while the preview guide dialog is open; AutoHideTask checks it so the tools stay
     * visible underneath the guide.
     */
    private boolean isGuideShowing = false;

    /**
     * 自动隐藏界面的定时器
     */
    private Timer autoHideTimer;
    /**
     * Task belonging to the current autoHideTimer; cancelTask cancels and drops both, so at most
     * one hide is pending at any time.
     */
    private AutoHideTask autoHideTask;

    /**
     * Same 100 ms window that isFastClick compares against as a literal.
     */
    private static final int FAST_CLICK_DELAY_TIME = 100;
    /**
     * Static, so the fast-click window is shared by every instance of this activity; zero means no
     * tap has been recorded yet.
     */
    private static long lastClickTime;

    private static final int MAX_DOT_COUNT = 3;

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
     * TYPE_LIVE, TYPE_PLAYBACK and TYPE_PLAYBACK_CLOUD match the mode numbers returned by
     * getCurrentPosition and stored in currentPlayMode.
     */
    public static final int TYPE_LIVE = 0;//直播预览状态
    public static final int TYPE_PLAYBACK = 1;//本地回放
    public static final int TYPE_PLAYBACK_CLOUD = 2;//云录像回放
    /**
     * Same threshold as the literal 70 that checkWifi compares with and that showBadWifiDialog
     * splits its message on.
     */
    public static final int WIFI_WEAK_VALUE = 70;
    /**
     * Set in onCreate and cleared in onDestroy; isBackground treats a missing instance as a screen
     * in the background.
     */
    private static SingleVideoPlayActivity instance;


    /**
     * False between onResume and onPause; videoViewStatus, dealPlayVideoView and connectFailed
     * return early while it is true, so no loading or play views change while the screen is
     * hidden.
     */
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
    /**
     * Pause/resume toggle for the playback pages. Its change listener acts only while the box is
     * enabled, which lets setPauseView change the check state without sending a pause to the play
     * mode.
     */
    @BindView(R.id.chk_playback_playing)
    CheckBox chk_playback_playing;
    /**
     * Cloud-encryption notice; showHideCloudVideoEncrypted shows it only on page 2, and tapping it
     * opens the cloud password dialog of the page-2 play mode.
     */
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
    /**
     * Blocker placed over the media tools, made visible by enableVideoOp(false) so taps on the
     * tools are swallowed while video operations are off.
     */
    @BindView(R.id.v_intercept_media_tool_click)
    View interceptMediaToolClickView;
    @BindView(R.id.img_playback_cloud_pet)
    ImageView img_playback_cloud_pet;
    @BindView(R.id.img_playback_pet)
    ImageView img_playback_pet;
    @BindView(R.id.lin_Ntv_pet)
    LinearLayout lin_Ntv_pet;
    /**
     * Password entry row shown when a device video password is rejected; tapping it opens the
     * password dialog. initChangeTabFragment and the loading statuses of videoViewStatus hide it
     * again.
     */
    @BindView(R.id.ll_input_pwd)
    LinearLayout ll_input_pwd;
    @BindView(R.id.ll_preview)
    MyFrameLayout ll_preview;

    /**
     * Blinking recording marker. Its visibility also serves as the is-recording test in the idle
     * checks: while it is visible, no idle prompt stops preview.
     */
    @BindView(R.id.ll_rec)
    View ll_rec;
    @BindView(R.id.ll_video_view)
    LinearLayout ll_video_view;
    @BindView(R.id.tv_low_battery_warning)
    View lowBatteryWarningTv;

    // 播放视频的view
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
    /**
     * Player used for the cloud page (mode 2); the other pages draw into videoSurfaceView, and
     * initChangeTabFragment shows one of the two and hides the other.
     */
    @BindView(R.id.video_view)
    IjkVideoView video_view;
    @BindView(R.id.view_pet)
    View view_pet;
    /**
     * Pager holding the play pages; initMagicIndicator also assigns it with findViewById before
     * the rest of the view setup reads it.
     */
    @BindView(R.id.vp_single_play)
    NoScrollViewPager vp_single_play;

    //标识是否处于编辑云状态


    private TextView leftTv;
    /**
     * Bottom control bar buttons, looked up only when isCenterLayout is false; in the centered
     * layout they stay null. setBottomViewEnable and refreshBottomVoiceView are called from behind
     * an isCenterLayout check.
     */
    private TextView bottomCall, bottomSnop, bottomVoice, bottomRecord, bottomCalendar;
    private View callView;
    private View calendarView;
    /**
     * Turns on the idle handling (both counters and the touch resets); initInTimeView sets it for
     * devTypeID 7 with lmf above zero.
     */
    private boolean isSupportStop = false;
    /**
     * Per-mode record flags used by the bottom bar: bgRecordStatte is device playback,
     * liveRecordStatte live and cloudRecordStatte cloud. getRecordStatus reads them and
     * switchRecordStatus flips them by mode.
     */
    private boolean bgRecordStatte;
    private boolean liveRecordStatte;
    private boolean cloudRecordStatte;

    /**宝宝监视器*/
    private boolean isBabyMonitor;
    /**
     * Set when showUnLinkTip stops preview for idleness; dispatchTouchEvent then resumes preview
     * on a touch while the idle count is still past the limit.
     */
    private boolean isVideoStop;

    /**
     * showVideoInfo writes the video info text into it only when it is non-null.
     */
    TextView debugVideoInfoTv = null;
    /**
     * Read from the launch bundle; when true the settings button stays hidden and getDeviceParams
     * judges cloud validity by the cloud end time rather than by the cloud status.
     */
    private boolean isFromMessage = false;

    /**
     * Two-way intercom state for the bottom call button; flipped by the button's click handler and
     * by showBottomCall.
     */
    private boolean isOpenIntercom;
    /**
     * Set by initVideoViewSize when sizing for landscape; onScroll reads it to ignore
     * near-vertical drags on those streams.
     */
    private boolean isNewPixel = false;
    /**
     * Snapshot of the encryption notice taken by storeCloudEncryptUI when leaving the cloud page,
     * used by resumeCloudEncryptUI to black out the cloud player on return.
     */
    private boolean isCloudEncrypt = false;

    /**
     * These guards make each store/resume pair run once: a second store cannot overwrite the
     * snapshot with an already-hidden state, and a resume without a store does nothing.
     */
    private boolean isLiveUIStored = false;
    private boolean isCloudUIStored = false;
    /**
     * Counts getLoadingStr calls and wraps from 4 back to 0; reset whenever the loading state
     * changes.
     */
    private int loadingCount = 0;
    /**
     * One builder reused for every loading label, cleared at the start of each getLoadingStr call.
     */
    private final StringBuilder loadingStringBuilder = new StringBuilder();
    /**
     * Loading descriptions cached on first use, so each timer tick avoids a new resource lookup.
     */
    private String loadingDesc0 = null;
    private String loadingDesc1 = null;

    // 当前加载进度（最大为100）
    private int curLoadingProgress = 0;

    /**
     * Selects the loading description: 0 while connecting, 1 after the controller has connected. A
     * change resets loadingCount, and a change to 0 also resets the progress to zero.
     */
    private int curLoadingState = 0;
    /**
     * Source of the random 1 to 3 point steps that increaseLoadingProgress adds on each tick.
     */
    private final Random loadingProgressRandom = new Random();

    /**
     * Set by showPetControlView when it swaps page 0 for the pet food page; setBitRateView
     * forwards bit rates to it when present.
     */
    private PetFoodFragment petFoodFragment;


    /**
     * Becomes true once setBatteryPercent has run, so returning to the live tab re-shows the
     * battery icon only after a level is known.
     */
    private boolean mInitElectricity;
    private LinearLayout mLlTab15;
    /**
     * Cached by updatePopVoiceView so a pet popup opened later starts with the same speaker button
     * state.
     */
    private boolean petBellIntercomViewEnable;
    /**
     * Parsed in getTrafficReminder and read by playHandler when the reminder message arrives.
     */
    private DataReminderBean dataReminderBean;
    /**
     * Last entry of the newest non-empty list given to setVideoTime; freshCurPlayTime stops
     * playback once the play time reaches its end.
     */
    private VideoTimeRecord lastRecord;
    /**
     * Saved state when the activity is recreated, otherwise the launch extras. onSaveInstanceState
     * copies all of it into the outgoing state, so values put into it later also survive
     * recreation.
     */
    private Bundle bundle;
    /**
     * Drives the loading percentage once per second; startLoadingProgress always cancels the
     * previous timer before creating a new one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Subscription to camera-info refresh events; disposed together with the reset subscription in
     * stopListenShowOrder.
     */
    private Disposable refreshCameraInfo;

    /**
     * Tab buttons used by UI type 15, which replaces the indicator strip with its own tab bar;
     * mTvStart instead belongs to the stop-preview dialog and is set in setStopPreviewDialog.
     */
    private TextView mTvSetting, mTvPlayback, mTvPlaybackCloud, mTvLiving, mTvStart;

    public static final int UPDATE_DIALOG_SHOW = 0x2002;

    @BindView(R.id.iv_screen_shot)
    SimpleDraweeView ivScreenShot;
    @BindView(R.id.iv_screen_shot_video)
    ImageView ivScreenShotVideo;

    /**
     * Time ruler. Its positions are milliseconds of the day plus one day (86,400,000), so 00:00:00
     * sits at 86,400,000 and each conversion in this class adds or removes that offset.
     */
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
     * 更新进度条
     */
    private final int MSG_CHANGE_PROGRESS_RULE = 4096;

    /**
     * 更新进度条
     */
    private final int UPDATE_RULE_PROGRESS_DELAY = 2000;

    /**
     * Shows the no-video toast; posted by the ruler listeners when no record exists near the
     * chosen time.
     */
    private final int MSG_SHOW_NO_VIDEO_TOAST = 4097;

    /**
     * Carries a VideoTimeRecord in obj; the handler seeks the current page to that record's start
     * time.
     */
    private final int MSG_SHOW_SEEK_VIDEO = 4098;

    /**
     * 设置headerView 是否可以点击
     */
    private final int MSG_SET_TITLE_ENABLE = 4099;


    /**
     * Dismisses the custom toast; showCustomToast posts it five seconds after each show.
     */
    private final int MSG_DISMISS_TOAST = 5000;
    /**
     * When false, freshCurPlayTime leaves the ruler where the user put it; edit mode and
     * enableVideoOp(false) clear it.
     */
    private boolean isEnableUpdateRulerView = true;
    /**
     * When false, ruler moves still update the time label but start no seek.
     */
    private boolean eanbleVideoOp = true;
    /**
     * Digital zoom factor kept within 1 to 8 by scaleRunnable; at 1, a one-finger drag on the live
     * page steers the camera instead of panning the picture.
     */
    private float mScale = 1.0F;
    /**
     * Set when the user opens the password dialog by tapping the input row; the next rejection
     * then shows the wrong-password toast once and clears it.
     */
    private boolean isToast = false;
    /**
     * Tolerance for treating the float mScale as exactly 1.
     */
    private final double EPSINON = 1e-6;

    //当前视频播放的模式
    private boolean isFinish = false;


    /**
     * Cleared elsewhere and set back to true when MSG_SET_TITLE_ENABLE reaches mHandler.
     */
    private boolean titleEnable = true;


    /**
     * Idle seconds counted by NO_OPERATION_TIMER while live playback is connected and in front. At
     * MAX_NO_OPERATION_TIME the first prompt appears, 30 seconds later preview stops, and
     * showUnLinkTip then parks the count one beyond that.
     */
    private int noOperationTime = 0;

    /**
     * Countdown in seconds handled by NO_OPERATION_TIMER_MAIN: it starts at the idle limit plus
     * 10, opens the stop dialog when it reaches 10 and closes the screen at 0.
     */
    private int noOperationTime2 = 0;

    /**空闲时间,2分钟*/

    private int MAX_NO_OPERATION_TIME = 90;

    /**
     * Each handled message of this kind schedules the next one a second later, so once started it
     * ticks until the view closes or isSupportStop is false.
     */
    private final int NO_OPERATION_TIMER = 4112;

    /**
     * Posted as the literal 4113 by initInTimeView; like the other timer it reschedules itself
     * every second.
     */
    private final int NO_OPERATION_TIMER_MAIN = 4113;
    /**
     * Same 200 ms as the delay startPtz and continueStartPtz use for the 1002 message.
     */
    public static final int PTZ_START_STOP_INTERVAL = 200;
    /**
     * Voice-call volume saved before setSpeakerOn(true) raises it to maximum; written back when
     * the speaker is turned off.
     */
    private int currVolume = 0;

    public static final int CODE_WINDOW = 5;

    //testCase
    private TestCaseType testCaseType = null;

    /**
     * PTZ press state: isWait is true during the 200 ms after a start command, and needStop
     * records a release that arrives inside that window so the 1002 message can stop the movement.
     */
    private boolean isWait = false;
    private boolean needStop = false;
    /**
     * Subscription to reset-connection events; disposed in stopListenShowOrder.
     */
    private Disposable order;
    /**
     * Created only for the preview-and-playback test case, where SwitchEvent posts change the
     * page; disposed in finish.
     */
    public Disposable switchDisposable;



    /**
     * Play mode of the selected page: 0 live, 1 device playback, 2 cloud. onPageSelected sets it,
     * turning pager item 1 into mode 2 when the device has no SD support.
     */
    private int currentPlayMode;

    public final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    /**
     * While false, freshCurPlayTime only stores the time in the presenter. Seeks and drags clear
     * it, and a delayed 4096 message carrying true turns it back on two seconds later.
     */
    private boolean isEnableProgress;


    /**
     * Idle and reminder handler, built on the thread that constructs the activity. Returning early
     * when the view is closed also ends the self-rescheduling timer loops, since no repost is made
     * on that path.
     */
    private Handler playHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (isViewClose())
                return false;
            switch (msg.what) {
                case MSG_GET_REMINDER_SUCCESS:
                    // Forced reminders show a fixed dialog whose text depends on whether status is
                    // 1; other reminders show a dialog that counts down from the server's seconds.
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
                case NO_OPERATION_TIMER:
                    Logger.d("time---", noOperationTime + "");
                    if(!isSupportStop) return false;
                    // Worked case with a limit of 120: the first prompt opens when the count
                    // reaches 120, and showUnLinkTip runs at 150 to stop preview.
                    if (noOperationTime == MAX_NO_OPERATION_TIME) {
                        // The prompt is only for idle live viewing: live page, no talk timer
                        // running, not recording, playing and connected. In any other situation
                        // the count restarts instead.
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

                            // Closing the first prompt resets the count, except once showUnLinkTip
                            // has moved it past the limit plus 30; that keeps the stopped state
                            // when showUnLinkTip itself dismisses this prompt.
                            customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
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
                        // Thirty idle seconds after the first prompt, showUnLinkTip decides
                        // whether to stop preview.
                        showUnLinkTip();
                    }
                    // A screen in the background or a stream that is not playing keeps the count
                    // at zero; only connected live playback in front adds idle seconds.
                    if (isBackground() || !(presenter.isPlaySuccess && FenrofenIotController.isConnected)) {
                        setStopTimeClear();
                    }
                    else{
                        noOperationTime++;
                    }
                    playHandler.sendEmptyMessageDelayed(NO_OPERATION_TIMER, 1000);
                    break;
                // Screen-close countdown. Trace from 130: silent ticks down to 11, at 10 the stop
                // dialog opens, then the start button shows the seconds left, and at 0 the screen
                // closes if the dialog is still open. Touches do not reset this count; only the
                // dialog's start button does.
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
                        // Closing happens only when the stop dialog is still showing at zero; with
                        // it dismissed the count stays at zero and the message keeps reposting.
                        stopPreviewDialog.dismiss();
                        finish();
                    }
                    playHandler.sendEmptyMessageDelayed(NO_OPERATION_TIMER_MAIN, 1000);

                    break;
            }
            return false;
        }
    });

    /**
     * Whether cloud-page record slots are drawn on the ruler; setVideoTime stores it only while
     * the cloud mode is current, and later returns to the cloud tab reuse it.
     */
    boolean isShowVideoTime;
    /**
     * First idle prompt, opened by playHandler; setStopTimeClear and showUnLinkTip dismiss it.
     */
    CustomDialog customDialog;


    private SpeechDialog mSpeechDialog;

    /**
     * Stream id last read from the preview tool fragment in dealPlayVideoView or passed to
     * changePreviewVideo.
     */
    private int videoStreamId = 0;
    /**
     * Multiplies mScale by the damped factor mSpan, clamps it to 1..8 and hands it to the device
     * controller when one exists. Example: 7.9 times 1.02 gives 8.058, clamped to 8.
     */
    private Runnable scaleRunnable = new Runnable() {
        @Override
        public void run() {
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


    /**
     * Messages of tip dialogs now on screen; showTipsDialog adds before showing and the dismiss
     * listener removes, so dialogs with equal text never stack.
     */
    private HashSet<String> showingTipDialogSet = new HashSet<>();

    /**
     * Tool fragments are created lazily in initToolsView and kept, so each page reuses its
     * fragment and its state when revisited.
     */
    private BasePlayToolFragment mPlaybackFragment;

    private BasePlayToolFragment mPreviewFragment;

    //用于区分视频的大小，标准和高清

    private SharedPreferences mVideoTypePreferences;

    private BasePlayToolFragment mPlaybackCloudFragment;

    /**
     * Created one second after onCreate by startListenOri; disabled in onDestroy.
     */
    private OrientationEventListener orientationEventListener;

    /**
     * Timestamp updated by connectFailed for generic errors, at most once per second; -1 means
     * none has been recorded yet.
     */
    private long lastConnectErrToastTime = -1;


    /**
     * Set from outside to keep showFloat from starting the floating preview window when the screen
     * finishes.
     */
    private boolean notShowFloat = false;

    /**
     * Blink animation for ll_rec, built on first use by showRecordView.
     */
    private AlphaAnimation mAnimation;

    /**
     * 滚轮
     **/
    private ScaleRulePop scalePop;
    /**
     * Subscription waiting for the delay-inflate event when IS_DELAY_INIT is set; disposed in
     * finish.
     */
    private Disposable delayInitDisposable;
    /**
     * 刷新手势放大
     */
    private Thread scaleThread;


    /**
     * Last IoT status of this camera seen by the status listener; -1 until the first report after
     * registering, so that first report only records a value.
     */
    int curStatus = -1;

    //控制播放控件

    private BasePlayToolFragment currenToolFragment;

    /**
     * Handler for ruler, seek, toast and PTZ messages, built on the thread that constructs the
     * activity; onDestroy clears all of its callbacks and messages.
     */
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
                    // Senders put Boolean true in obj, so this turns progress updates back on
                    // after the delay.
                    isEnableProgress = (Boolean) message.obj;
                    break;
                case MSG_SHOW_NO_VIDEO_TOAST:
                    showToast(getString(R.string.toast_no_video));
                    break;
                case MSG_SHOW_SEEK_VIDEO:
                    // The current play mode can be missing; the seek is then dropped.
                    PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
                    if (playVideoMode == null) return false;
                    // obj is the nearest record chosen by the ruler listener; progress updates
                    // pause, the loading view shows and playback jumps to that record's start.
                    VideoTimeRecord videoTimeRecord = (VideoTimeRecord) message.obj;
                    playVideoMode.stopFreshPlayTime(true);
                    isEnableProgress = false;
                    videoViewStatus(0);
                    playVideoMode.seekVideo(false, videoTimeRecord.StartHour, videoTimeRecord.StartMinute, videoTimeRecord.StartSecond);
                    break;
                case MSG_SET_TITLE_ENABLE:
                    titleEnable = true;
                    break;
                // PTZ timer, fired 200 ms after a start command. A release that came meanwhile
                // stops movement now; otherwise continueStartPtz repeats the start using the
                // direction in obj. Messages sent by startPtz carry null, so continueStartPtz
                // returns at once and the move is not repeated.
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

                // Posted by getAuditCheck; the dialog's confirm button opens the store page only
                // if the activity has not been destroyed.
                case 8194:
                    CommonUtils.showDlg(SingleVideoPlayActivity.this, getString(R.string.alert_tips),
                            getString(R.string.com_support_version), getString(R.string.com_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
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
    /**
     * Password dialog built by setVideoPwdDialog; its listeners dismiss it after a saved password
     * or a cancel.
     */
    private Dialog pwdDialog;

    // SD卡提示界面

    private PPSGLSurfaceView videoSurfaceView;
    /**
     * Both detectors are created in initGestureDetector and are null before that, which
     * dispatchTouchEvent and onTouchEvent check.
     */
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * Damped per-event scale factor written by onScale and consumed by scaleRunnable.
     */
    private float mSpan;

    ScaleGestureDetector.OnScaleGestureListener scaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mSpan = detector.getScaleFactor();
            // Pinch steps are damped, more for zooming in than out: a detector factor of 1.3
            // becomes 1 + 0.3/15 = 1.02, and 0.65 becomes 1 - 0.35/7 = 0.95.
            if (mSpan > 1) {
                mSpan = 1 + (mSpan - 1) / 15;
            } else {
                mSpan = 1 + (mSpan - 1) / 7;
            }
            // Every scale event runs scaleRunnable on the UI thread, so zoom updates are applied
            // one at a time and in order.
            if (scaleThread != null) {
                scaleThread.interrupt();
            }
            scaleRunnable.run();
            // Returning true tells the detector the event was handled, so each later factor is
            // relative to the previous event and multiplies into mScale.
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    };

    /**
     * Tap and drag handling for the video area, fed by ll_video_view's touch listener and, in
     * landscape, by dispatchTouchEvent for the whole window.
     */
    GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Raw screen coordinates, because isTouchPointInView compares them with
            // getLocationOnScreen.
            int x = (int) e.getRawX();
            int y = (int) e.getRawY();

            // In landscape, taps on the cloud page, on the tool panel or on a visible PTZ wheel
            // are left to those views and do not toggle the tools.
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
            // With either event missing there is no displacement to measure, so nothing moves.
            if (e1 == null || e2 == null) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            if (getCurrentPosition() == 2) {//事件视频不支持拖动
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            // The live mode must exist before any drag can steer the camera or pan the zoomed
            // picture.
            if (presenter.getPlayVideoMode(0) == null)
                return super.onScroll(e1, e2, distanceX, distanceY);
            //缩放比例等于1且是单点触控
            if (Math.abs(mScale - 1) < EPSINON && e2.getPointerCount() == 1 && e1.getPointerCount() == 1) {
                // At zoom 1 a drag on device playback does nothing; only the live page steers the
                // camera.
                if (getCurrentPosition() == 1)
                    return super.onScroll(e1, e2, distanceX, distanceY);
                // The total displacement since the finger went down, not the per-event distance,
                // is what moveCamera receives.
                float x = e2.getX() - e1.getX();
                float y = e2.getY() - e1.getY();
                // Example: in landscape on a new-pixel stream, a drag of 40 px down and 10 px
                // sideways is consumed without moving the camera, while 40 px sideways with 5 px
                // down is sent on.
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
            // Zoomed in: the drag pans the zoomed picture by the per-event distance.
            if (presenter.getDeviceController() != null) {
                presenter.getDeviceController().moveVideo(distanceX, distanceY);
            }
            return true;
        }
    };
    @BindView(R.id.img_black)
    ImageView img_black;
    @BindView(R.id.tv_cloud_open_tip)
    TextView tvCloudOpenTip;
    @BindView(R.id.ll_camera_info)
    View ll_camera_info;
    /**
     * poorTransmission shows its dialog at most once per activity through this flag.
     */
    private boolean isFirstPoorTransmission = true;


    private ToastDialog toastDialog;
    private Animation mPushOutAnimation;
    private Animation mPushInAnimation;
    /**
     * Bottom dialog opened by the screen-close countdown; its buttons either restart the countdown
     * or finish the screen.
     */
    private ButtomFullDialogView stopPreviewDialog;
    @BindView(R.id.rl_time)
    View rl_time;


    @BindView(R.id.rl_cloud_control)
    RelativeLayout rl_cloud_control;
    @BindView(R.id.rl_time_progress)
    RelativeLayout rl_time_progress;
    /**
     * Orientation last applied from the sensor, starting as portrait (SCREEN_ORIENTATION_PORTRAIT
     * is 1).
     */
    private int curOri = 1;
    /**
     * Set by onChangeScreen after a manual rotate; the next differing sensor reading only clears
     * it, so the sensor does not undo the manual rotation straight away.
     */
    private int lockedOri = -1;
    /**
     * Snapshot of the camera-closed black cover, saved by storeLiveUI and used by resumeLiveUI.
     */
    private boolean isCameraClosed = false;
    private VideoSpeedPopupWindow videoPlaySpeed;
    /**
     * Audio mode saved in initHeadSetBroadcastReceiver and restored by setSpeakerOn(false).
     */
    private int audioMode = 0;
    /**
     * initTimeRuler configures the ruler once; this flag blocks later repeats.
     */
    private boolean isInitTimeRule;

    /**
     * True when play controls sit in the middle rather than at the bottom; the bottom bar is then
     * hidden and its buttons are never looked up.
     */
    private boolean isCenterLayout;

    /**
     * One delayed playing-view runnable per page index, created once and reused; videoViewStatus
     * removes the pending one before applying any new status, so a stale playing cleanup cannot
     * override it.
     */
    private SparseArray<Runnable> playingUiRunnableMap = new SparseArray<>();

    /**
     * Runs on the Timer thread, so the hide is posted to the UI thread and skipped if the activity
     * is finishing.
     */
    class AutoHideTask extends TimerTask {

        @Override
        public void run() {
            // 引导显示时不隐藏操作界面
            if (!isGuideShowing) {
                runOnUiThread(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    realHideToolView();
                });
            }
        }
    }

    /**
     * Follows wired and Bluetooth headset changes, turning the speakerphone off while a headset is
     * attached and on when it is removed.
     */
    private class HeadSetBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 监听耳机是否插拔
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                if (intent.hasExtra("state")) {
                    // The headset-plug state extra is 1 when plugged; an intent without the extra
                    // is ignored.
                    int state = intent.getIntExtra("state", 0);
                    // 拔出耳机让揚聲器開啟
                    setSpeakerOn(state != 1);
                }
            }
            // 监听蓝牙耳机连接状态
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                // Bluetooth changes are judged by the adapter's current headset profile state
                // rather than by the intent's extras; states other than connected or disconnected
                // change nothing.
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {
                    setSpeakerOn(true);
                } else if (BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    setSpeakerOn(false);
                }
            }
        }
    }


    /**
     * A null instance means onDestroy has run, which also counts as being in the background.
     */
    @Override
    public boolean isBackground() {
        if ((getInstance() == null)) {
            return true;
        }

        return mIsBackground;
    }


    public static SingleVideoPlayActivity getInstance() {
        return instance;

    }

    /**
     * Order matters: injection, then initData (which sets bundle and loads the presenter), then
     * the indicator and view setup, all of which read the presenter.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the screen awake while this window is shown, alongside the surface's own
        // keep-screen-on flag.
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
        instance = this;
        // Starts the background thread that closes any old connection and registers both
        // receivers.
        delayInit();
        initData(bundle);
        // Also looks up vp_single_play, which the view setup below relies on.
        initMagicIndicator();
        listenShowOrder();
        ivSubmit.setImageResource(R.drawable.btn_camera_setting_2);
        // this.bundle is the one initData stored, so the activity must be started with extras or
        // saved state. With IS_DELAY_INIT the slower views wait for the delay-inflate event
        // instead of being built now.
        if (!this.bundle.getBoolean("IS_DELAY_INIT", false)) {
            initView();
        } else {
            // inflate the immediate views now, the rest once the delay-inflate event arrives
            initInTimeView();
            delayInitDisposable = RxBus.getInstance().toObservable(RxEvent.DelayInflateEvent.class)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> initUnInTimeView());
        }
        // Pet devices with control rights get the pet layout, which replaces the live page
        // fragment.
        if (presenter.getCameraInfo() != null && presenter.getCameraInfo().isAllowControl()
                && presenter.getCameraInfo().getPet() > 0) {
            showPetControlView();
        }
        // Orientation listening starts a second after creation, through the base class handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startListenOri();
            }
        }, 1000);
        initDebugView();
    }

    /**
     * Cloud promotion: skipped when the SD status is above zero. Shown only when the last
     * connected camera stored in MMKV is this device, promotion is on, the user has not hidden it,
     * cloud status is not 3, the user is master and the device is no NVR or base. A tap then
     * routes by evt and cloud status.
     */
    private void initPromotionDialog() {
        if (presenter.getSdcardStatus() > 0) return;
        String cameraInfoStr = MMKVUtil.getData("DEVICE_CONNECT_SUCCESS");
        CameraInfo connectCameraInfo = GsonUtil.fromJson(cameraInfoStr, CameraInfo.class);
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
                    // Request code 10 falls to the default branch in onActivityResult, after the
                    // common settings-icon refresh.
                    startActivityForResult(intent, 10);
                }
            }).show();
        }
    }

    /**
     * Turns video-info reporting on for all three modes, skipping any mode the presenter has not
     * created.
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

    /**
     * Counterpart of starGetVideoInfo, turning reporting off for every mode that exists.
     */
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

    /**
     * Reads the system auto-rotate switch; a missing setting counts as enabled.
     */
    private boolean isUserSystemAutoRotateScreenEnable() {
        try {
            return (1 == android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION));
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Rotates only when both the app flag and system auto-rotate allow it, and reports whether it
     * did, so the sensor listener updates curOri only on success.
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

    /**
     * Maps sensor degrees to two targets: above 340 or below 20 is portrait, 251 to 289 is
     * landscape, every other angle is ignored. Example: 270 gives landscape, 90 and 180 are
     * ignored.
     */
    private void startListenOri() {
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported while the device
                // lies flat.
                if (rotation == -1) {
                    return;
                }

                int ori = -1;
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
                if (ori != curOri) {
                    boolean isOri = true;
                    // After a manual rotate the first differing reading is swallowed: lockedOri is
                    // cleared and curOri follows without requesting a rotation.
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

    private void delayInit() {
        // Runs on a new thread, so onCreate continues without waiting for the connection stop and
        // receiver registration.
        new Thread(() -> {
            closeConnectIfHas();
            initBroadcastReceiver();
            initHeadSetBroadcastReceiver();
        }).start();
    }

    /**
     * Stops the connection held by the shared controller in FenrofenUser when it is connected;
     * success and failure are only logged.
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

    /**
     * Reads the wired-headset state through reflection on AudioManager; any failure counts as no
     * headset, so the speaker is turned on. The current audio mode is saved first so
     * setSpeakerOn(false) can restore it.
     */
    private void initHeadSetBroadcastReceiver() {
        boolean isHeadSetHave = false;
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioMode = audioManager.getMode();
            Method method = audioManager.getClass().getMethod("isWiredHeadsetOn");
            String hasHeadSet = method.invoke(audioManager).toString();
            isHeadSetHave = Boolean.parseBoolean(hasHeadSet);
        } catch (Exception e) {
        }
        setSpeakerOn(!isHeadSetHave);
        // Registered as a normal system receiver, unlike the property receiver, which goes through
        // LocalBroadcastManager.
        headSetBroadcastReceiver = new HeadSetBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headSetBroadcastReceiver, filter);
    }

    /**
     * Turning on switches to in-call mode and, if the speaker was off, saves the call volume,
     * enables the speaker and raises call volume to maximum. Turning off restores the saved mode
     * and, if the speaker was on, disables it and restores the saved volume. Called from
     * background threads in delayInit and finish as well as from the headset receiver.
     */
    void setSpeakerOn(boolean isOn) {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (isOn) {
            try {
                mAudioManager.setMode(AudioManager.MODE_IN_CALL);
                if (!mAudioManager.isSpeakerphoneOn()) {
                    currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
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
        // A non-null saved state wins over the launch extras; with neither, initialization stops
        // here and the presenter is not initialized.
        super.initData();
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        } else {
            bundle = getIntent().getExtras();
        }
        if (bundle == null) return;
        isFromMessage = bundle.getBoolean("isFromMessage", false);
        // Presenter data must be loaded before the camera info is read below.
        presenter.initData(this, bundle);
        isEnableProgress = true;
        if (null != presenter.getCameraInfo()) {
            // devTypeID 3 marks a baby monitor, which switches record icons and playback tool
            // fragments.
            isBabyMonitor = presenter.getCameraInfo().getDevTypeID() == 3;
        }
        if(bundle.getSerializable("test_case_type") != null){
            testCaseType = (TestCaseType) bundle.getSerializable("test_case_type");
            // Test runs can change tabs by posting SwitchEvent, whose type is used as the pager
            // item.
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
                // Opening the dialog by hand sets isToast, so a later rejection of this password
                // is reported.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    isToast = true;
                    setVideoPwdDialog(null);
                }
            }
        });

        cloudEncryptedLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the page-2 play mode is a PlaybackCloudControlMode.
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
        // Writes the whole bundle back so initData finds the same values after recreation.
        if (bundle != null) outState.putAll(bundle);
        super.onSaveInstanceState(outState);
    }

    /**
     * Non-delayed path: both halves of the view setup run immediately.
     */
    @Override
    public void initView() {
        initInTimeView();
        initUnInTimeView();
    }

    private void initInTimeView() {
        // Without camera info nothing is set up and the layout stays as inflated.
        if (null == presenter.getCameraInfo()) {
            return;
        }
        initCenterLayout();
        // Adapted-preview devices use the floating toolbar instead of the standard one, with the
        // floating back button finishing the screen.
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
                // Opens the NVR channel list for the parent device, resetting the channel id to 0
                // and storing the camera in FenrofenUser first.
                ivNvrEntryList.setOnClickListener(v -> {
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


        // 4G devices (devTypeID 7) owned by this user with a SIM id show the traffic button and
        // fetch the traffic reminder.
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

        // Idle handling: with a 120 s limit the countdown starts at 130, so the stop dialog opens
        // after 120 s and the screen closes 10 s later if no one answers.
        if (presenter.getCameraInfo().getDevTypeID() == 7 && presenter.getCameraInfo().getLmf() > 0) {
            isSupportStop = true;
            MAX_NO_OPERATION_TIME = 120;
            noOperationTime2 = 120 + 10;
            // Removing first keeps a repeated setup from running two countdown loops at once.
            playHandler.removeMessages(4113);
            playHandler.sendEmptyMessageDelayed(4113, 1000);
        }

        // Must exist before initChangeTabFragment, which sets its bar progress on the playback
        // pages.
        scalePop = new ScaleRulePop(this, 9600, -275, this);
        scalePop.setFocusable(true);

        // Dark theme recolors the status bar, toolbar, time bar, info bar and ruler, and whitens
        // the title and icons.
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

        // An nst value other than 1 hides the Wi-Fi icon from the start.
        if (presenter.getCameraInfo().getNst() != 1) {//不是wifi
            iv_wifi.setVisibility(View.GONE);
        }
        // The surface must exist before sizing, and the pager and tool fragments are set up before
        // the first tab change reads them.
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
        // Shown once per serial number: the flag is saved before the dialog opens, so dismissing
        // without answering still counts.
        if (presenter.getCameraInfo().getDevTypeID() == 3) {
            if (false == (MMKVUtil.getDataBool(MMKVUtil.MMKV_FIRST_ENTER_VIDEO + presenter.getCameraInfo().getSnNum()))) {
                MMKVUtil.setData(MMKVUtil.MMKV_FIRST_ENTER_VIDEO + presenter.getCameraInfo().getSnNum(), true);
                CommonUtils.showDlg(this, getString(R.string.alert_tips),
                        getString(R.string.alert_baby_led_tips),
                        getString(R.string.com_ok), (dialog, which) -> {
                            dialog.dismiss();
                            // Request code 8 is handled in onActivityResult, which refreshes
                            // camera info or closes the preview.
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
        // Selects the page for the presenter's initial type.
        vp_single_play.setCurrentItem(presenter.getType());
        initPTZCloudView();
        initSetView();
        // 播放回放时的播放暂停
        chk_playback_playing.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The listener ignores the live page, and acts only while the box is enabled so
            // setPauseView's own changes do not reach the play mode.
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
        // Temperature and humidity labels show only for cameras whose info reports those sensors.
        if (cameraInfo != null && cameraInfo.getTmpr() > 0) {
            tv_temp.setVisibility(View.VISIBLE);
        }
        if (cameraInfo != null && cameraInfo.getHmd() > 0) {
            tv_hum.setVisibility(View.VISIBLE);
        }
    }

    private void initCenterLayout() {
        // Centered layout hides the bottom bar; the bottom buttons are then never looked up.
        if (isCenterLayout) {
            LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomSnop = (TextView) findViewById(R.id.bottom_snop);
            bottomRecord = (TextView) findViewById(R.id.bottom_record);
            bottomCall = (TextView) findViewById(R.id.bottom_pronunciation);
            bottomVoice = (TextView) findViewById(R.id.bottom_voice);
            bottomCalendar = (TextView) findViewById(R.id.bottom_calendar);
            callView = (View) findViewById(R.id.layout_call);
            calendarView = (View) findViewById(R.id.layout_calendar);
            bottomSnop.setOnClickListener(view -> presenter.startScreenshot(currentPlayMode));
            bottomRecord.setOnClickListener(view -> switchRecord());
            // vtk 4 uses tap-to-toggle two-way talk; other devices use press-and-hold one-way
            // talk.
            if (presenter.getCameraInfo().getVtk() == 4) {
                bottomCall.setOnClickListener(view -> {
                    // Toggle: while talking, stop and flip the flag to false; otherwise start
                    // after checking the record-audio permission, or request that permission.
                    if (this.isOpenIntercom) {
                        presenter.stopTwoWayIntercom();
                        setBellIntercomView(this.isOpenIntercom ^= true);
                    } else if (rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                        this.isOpenIntercom ^= true;
                        presenter.startTwoWayIntercom();
                        setVoiceTalkView(true, true);
                        setBellIntercomView(this.isOpenIntercom);
                    } else {
                        requestPermission(new SingleVideoPlayTwoWayTalkPermission(SingleVideoPlayActivity.this), Manifest.permission.RECORD_AUDIO);
                    }

                });
            } else {
                // Long press starts one-way talk when permission is granted and requests it
                // otherwise; the touch listener below ends talk when the finger lifts.
                bottomCall.setOnLongClickListener(view -> {
                    if (rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                        showSpeedDialog(true);
                        presenter.startOneWayIntercom();
                        setVoiceTalkView(true, true);
                        setBellIntercomView(true);
                    } else {
                        requestPermission(new SingleVideoPlayOneWayTalkPermission(SingleVideoPlayActivity.this), Manifest.permission.RECORD_AUDIO);
                    }
                    return true;
                });
                bottomCall.setOnTouchListener((view, event) -> {
                    int action = event.getAction();
                    if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL)) {
                        if (rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                            showSpeedDialog(false);
                            presenter.stopOneWayIntercom();
                            setVoiceTalkView(true, false);
                            setBellIntercomView(false);
                        }
                    }
                    // Returning false leaves the event to the view's own handling, so the
                    // long-click detection above still runs.
                    return false;
                });
            }
            // currenToolFragment is set by initToolsView during the first tab change, before this
            // button can be tapped.
            bottomVoice.setOnClickListener(view -> currenToolFragment.onVoiceClick());
            bottomCalendar.setOnClickListener(view -> {
                presenter.showCalendar(currentPlayMode);
            });

        }
    }

    /**
     * Starts or stops recording of the current mode depending on its flag, updating icon and
     * views, then flips the flag to match.
     */
    private void switchRecord() {
        if (isBabyMonitor) {
            if (!getRecordStatus(currentPlayMode)) {
                bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_rec_video_baby_p), null, null);
                presenter.startRecordVideo(currentPlayMode);
                showPlayRecordView(currentPlayMode, true, true);
            } else {
                bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_rec_video_n), null, null);
                presenter.stopRecordVideo(currentPlayMode);
                showRecordView(false);
                showPlayRecordView(currentPlayMode, true, false);
            }
        } else {
            if (!getRecordStatus(currentPlayMode)) {
                bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_rec_video_p), null, null);
                presenter.startRecordVideo(currentPlayMode);
                showPlayRecordView(currentPlayMode, true, true);
            } else {
                bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_rec_video_n), null, null);
                presenter.stopRecordVideo(currentPlayMode);
                showRecordView(false);
                showPlayRecordView(currentPlayMode, true, false);
            }
        }
        switchRecordStatus(currentPlayMode);
    }

    public void setBellIntercomView(boolean isChat) {
        if(isChat){
            if (!isBabyMonitor) {
                bottomCall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_pronunciation_n), null, null);
                bottomCall.setTextColor(getResources().getColor(R.color.btn_tools_baby));
            } else {
                bottomCall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_pronunciation_n), null, null);
                bottomCall.setTextColor(getResources().getColor(R.color.btn_tools_baby));
            }
        }else{
            bottomCall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_pronunciation_n), null, null);
            bottomCall.setTextColor(getResources().getColor(R.color.btn_tools_baby));
        }
    }

    /**
     * With sound enabled the mute icon is shown, otherwise the volume icon; baby monitors use the
     * same drawables.
     */
    private void refreshBottomVoiceView() {
        if (presenter.isEnableSound()) {
            if (!isBabyMonitor) {
                bottomVoice.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_camera_preview_mute_normal), null, null);
            } else {
                bottomVoice.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_camera_preview_mute_normal), null, null);
            }
        } else {
            if (!isBabyMonitor) {
                bottomVoice.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_camera_preview_volume_selected), null, null);
            } else {
                bottomVoice.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_camera_preview_volume_selected), null, null);
            }
        }
    }

    /**
     * Any mode other than 0 or 1 reads the cloud flag.
     */
    private boolean getRecordStatus(int currentPlayMode) {
        if (currentPlayMode == 0) {
            return liveRecordStatte;
        } else if (currentPlayMode == 1) {
            return bgRecordStatte;
        } else {
            return cloudRecordStatte;
        }
    }

    private void switchRecordStatus(int currentPlayMode) {
        if (currentPlayMode == 0) {
            liveRecordStatte = !liveRecordStatte;
        } else if (currentPlayMode == 1) {
            bgRecordStatte = !bgRecordStatte;
        } else {
            cloudRecordStatte = !cloudRecordStatte;
        }
    }
    /**
     * Repeating start for ptz2 devices: each call sends a start and schedules a 1002 message
     * carrying the direction 200 ms later, which calls this again unless the button was released.
     * A held button thus resends start every 200 ms.
     */
    private void continueStartPtz(String type) {
        if(type==null){
            return;
        }
        Logger.i("continueStartPtz","SingleVideoPlayActivity="+type);
        isWait = true;
        needStop = false;
        Message message = Message.obtain();
        message.what = 1002;
        message.obj = type;
        mHandler.sendMessageDelayed(message, 200);
        presenter.startPTZControl(type);
    }

    /**
     * Single start for other devices; its 1002 message carries no direction, so it only clears
     * isWait or sends a pending stop.
     */
    private void startPtz(String type) {
        Logger.i("startPtz","SingleVideoPlayActivity="+type);
        isWait = true;
        needStop = false;
        mHandler.sendEmptyMessageDelayed(1002, 200);
        presenter.startPTZControl(type);
    }

    /**
     * Builds four wedges in order down, left, up, right. A getPtz value of 1 enables all four, 2
     * only down and up, 3 only left and right; any other value disables all of them.
     */
    private void initPTZCloudView() {
        if (presenter.getCameraInfo() == null){
            return;
        }
        int control = FenrofenDeviceUtil.getPtz(presenter.getCameraInfo());
        PTZRoundView.RoundMenu roundMenu = new PTZRoundView.RoundMenu(); // 实例化菜单对象
        roundMenu.selectSolidColor = ContextCompat.getColor(this, R.color.ptz_press);
        roundMenu.strokeColor = ContextCompat.getColor(this, R.color.ptz_press);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right); // 构建Bitmap图片
        roundMenu.icon = icon;
        roundMenu.solidColor = ContextCompat.getColor(this, R.color.ptz_bg);
        // A press during the 200 ms wait is ignored.
        roundMenu.downListener = () -> {
            Logger.i("initPTZCloudView","down down->"+isWait);
            if (!isWait) {
                if (FenrofenDeviceUtil.isPtz2(presenter.getCameraInfo())) {
                    continueStartPtz("down");
                } else {
                    startPtz("down");
                }
            }
        };
        // A release outside the wait cancels the pending 1002 message and stops; inside it,
        // needStop makes the 1002 handler stop instead.
        roundMenu.upListener = () -> {
            Logger.i("initPTZCloudView","down up->"+isWait);
            if (!isWait) {
                mHandler.removeMessages(1002);
                presenter.stopPTZControl();
            } else {
                needStop = true;
            }
        };
        if (control == 1 || control == 2) {
            roundMenu.isEnable = true;
        } else {
            roundMenu.isEnable = false;
        }
        rv_cloud.addRoundMenu(roundMenu);

        roundMenu = new PTZRoundView.RoundMenu(); // 实例化菜单对象
        roundMenu.selectSolidColor = ContextCompat.getColor(this, R.color.ptz_press);
        roundMenu.strokeColor = ContextCompat.getColor(this, R.color.ptz_press);
        icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right); // 构建Bitmap图片
        roundMenu.icon = icon;
        roundMenu.solidColor = ContextCompat.getColor(this, R.color.ptz_bg);
        roundMenu.downListener = () -> {
            Logger.i("initPTZCloudView","left down->"+isWait);
            if (!isWait) {
                if (FenrofenDeviceUtil.isPtz2(presenter.getCameraInfo())) {
                    continueStartPtz("left");
                } else {
                    startPtz("left");
                }
            }
        };
        roundMenu.upListener = () -> {
            Logger.i("initPTZCloudView","left up->"+isWait);
            if (!isWait) {
                mHandler.removeMessages(1002);
                presenter.stopPTZControl();
            } else {
                needStop = true;
            }
        };
        if (control == 1 || control == 3) {
            roundMenu.isEnable = true;
        } else {
            roundMenu.isEnable = false;
        }
        rv_cloud.addRoundMenu(roundMenu);

        roundMenu = new PTZRoundView.RoundMenu(); // 实例化菜单对象
        roundMenu.selectSolidColor = ContextCompat.getColor(this, R.color.ptz_press);
        roundMenu.strokeColor = ContextCompat.getColor(this, R.color.ptz_press);
        icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right); // 构建Bitmap图片
        roundMenu.icon = icon;
        roundMenu.solidColor = ContextCompat.getColor(this, R.color.ptz_bg);
        roundMenu.downListener = () -> {
            Logger.i("initPTZCloudView","up down->"+isWait);
            if (!isWait) {
                if (FenrofenDeviceUtil.isPtz2(presenter.getCameraInfo())) {
                    continueStartPtz("up");
                } else {
                    startPtz("up");
                }
            }
        };
        roundMenu.upListener = () -> {
            Logger.i("initPTZCloudView","up up->"+isWait);
            if (!isWait) {
                mHandler.removeMessages(1002);
                presenter.stopPTZControl();
            } else {
                needStop = true;
            }
        };
        if (control == 1 || control == 2) {
            roundMenu.isEnable = true;
        } else {
            roundMenu.isEnable = false;
        }
        rv_cloud.addRoundMenu(roundMenu);

        roundMenu = new PTZRoundView.RoundMenu(); // 实例化菜单对象
        roundMenu.selectSolidColor = ContextCompat.getColor(this, R.color.ptz_press);
        roundMenu.strokeColor = ContextCompat.getColor(this, R.color.ptz_press);
        icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right); // 构建Bitmap图片
        roundMenu.icon = icon;
        roundMenu.solidColor = ContextCompat.getColor(this, R.color.ptz_bg);
        roundMenu.downListener = () -> {
            Logger.i("initPTZCloudView","right down->"+isWait);
            if (!isWait) {
                if (FenrofenDeviceUtil.isPtz2(presenter.getCameraInfo())) {
                    continueStartPtz("right");
                } else {
                    startPtz("right");
                }
            }
        };
        roundMenu.upListener = () -> {
            Logger.i("initPTZCloudView","right up->"+isWait);
            if (!isWait) {
                mHandler.removeMessages(1002);
                presenter.stopPTZControl();
            } else {
                needStop = true;
            }
        };
        if (control == 1 || control == 3) {
            roundMenu.isEnable = true;
        } else {
            roundMenu.isEnable = false;
        }
        rv_cloud.addRoundMenu(roundMenu);

        // Both centre callbacks close the PTZ panel.
        rv_cloud.setCoreMenu(
                ContextCompat.getColor(this, R.color.bg_color_white),
                ContextCompat.getColor(this, R.color.gray_bg),
                ContextCompat.getColor(this, R.color.gray_bg),
                1,
                (double) 0.4,
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_cloud_control), // 构建Bitmap图片
                view -> onCloudControlClick(),
                view -> onCloudControlClick()
        );
    }

    /**
     * Each guide shows once per key: the HighLight click callback saves the key, and
     * takeSharedPreferences finds it next time. Low-power devices use the bell layouts; others
     * choose by tab and PTZ support.
     */
    private void addGuideImage(int tab) {
        PromptSharedPreferences promptSharedPreferences = presenter.getGuidePreferences();
        if (presenter.isLowPowerDevice()) {
            if (tab == 0) {
                if (!presenter.getGuidePreferences().takeSharedPreferences(this, "BellPreviewFragment")) {
                    new HighLight(this).setOnClickCallback(() -> promptSharedPreferences.saveSharedPreferences(this, "BellPreviewFragment", "BellPreviewFragment"))
                            .addLayout(R.layout.layout_guide_preview_bell);
                }
            } else {
                if (!promptSharedPreferences.takeSharedPreferences(this, "BellPlaybackFragment")) {
                    if (presenter.getCameraInfo().getPwm() == 1) {
                        new HighLight(this).setOnClickCallback(() -> promptSharedPreferences.saveSharedPreferences(this, "BellPlaybackFragment", "BellPlaybackFragment"))
                                .addLayout(R.layout.layout_guide_playback);
                    } else {
                        new HighLight(this).setOnClickCallback(() -> promptSharedPreferences.saveSharedPreferences(this, "BellPlaybackFragment", "BellPlaybackFragment"))
                                .addLayout(R.layout.layout_guide_playback);
                    }
                }
            }
        } else {
            if (tab == 0) {
                if (!promptSharedPreferences.takeSharedPreferences(this, "PreviewFragment")) {
                    if (presenter.getCameraInfo().getVer() != -1 && !FenrofenDeviceUtil.isSupportPtz(presenter.getCameraInfo())) {
                        new HighLight(this).setOnClickCallback(() -> promptSharedPreferences.saveSharedPreferences(this, "PreviewFragment", "PreviewFragment"))
                                .addLayout(R.layout.layout_guide_preview_bell);
                    } else {
                        new HighLight(this).setOnClickCallback(() -> promptSharedPreferences.saveSharedPreferences(this, "PreviewFragment", "PreviewFragment"))
                                .addLayout(R.layout.layout_guide_preview);
                    }
                }
            } else {
                if (!promptSharedPreferences.takeSharedPreferences(this, "PlaybackFragment")) {
                    new HighLight(this).setOnClickCallback(() -> promptSharedPreferences.saveSharedPreferences(this, "PlaybackFragment", "PlaybackFragment"))
                            .addLayout(R.layout.layout_guide_playback);
                }
            }
        }
    }

    private void initViewPager() {
        // With an offscreen limit of 2, all three pages stay in memory, so switching tabs keeps
        // each page's fragment alive.
        vp_single_play.setAdapter(presenter.getPlayModeAdapter());
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        vp_single_play.setOverScrollMode(View.OVER_SCROLL_NEVER);
        vp_single_play.setPageMargin(pageMargin);
        vp_single_play.setOffscreenPageLimit(2);

        vp_single_play.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (FenrofenDeviceUtil.isSupportSdCard(presenter.getCameraInfo())) {
                    // With SD support the pager position equals the play mode.
                    currentPlayMode = position;
                } else {
                    // Without an SD card the second page is the cloud mode
                    currentPlayMode = position == 1 ? position + 1 : position;
                }
                // Bottom buttons stay disabled until playSuccess enables them again for the new
                // page.
                if (!isCenterLayout)
                    setBottomViewEnable(false);
                // A tab change rebuilds tools, ruler and layers and stops talk before the tool
                // panel is hidden and the video layout is resized.
                initChangeTabFragment(currentPlayMode);
                realHideToolView();
                if (mHandler != null) {
                    mHandler.removeMessages(4098);
                }
                resetScreen();
                // Each play mode receives the raw pager position (or -1 beyond 2), not the
                // remapped mode.
                int type = -1;
                switch (position){
                    case 0:
                        type = 0;
                        break;
                    case 1:
                        type = 1;
                        break;
                    case 2:
                        type = 2;
                        break;
                }
                List<PlayVideoMode> playVideoModeList = presenter.getAllVideoMode();
                for(PlayVideoMode playVideoMode : playVideoModeList){
                    playVideoMode.setUiActiveFlag(type);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A single page hides the tab strip.
        if (presenter.getPlayModeAdapter().getCount() == 1){
            findViewById(R.id.magic_indicator4).setVisibility(presenter.getPlayModeAdapter().getCount() == 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The first tap stores its time and passes. Later taps pass only 100 ms or more after the last
     * passed tap. Example: taps at 0, 50 and 120 ms pass, fail, pass.
     */
    public static boolean isFastClick() {
        long timeD;
        if (lastClickTime == 0){
            lastClickTime = System.currentTimeMillis();
            return false;
        }
        long time = System.currentTimeMillis();
        timeD = time - lastClickTime;
        if (timeD >= 100){
            lastClickTime = time;
            return false;
        }
        return true;
    }


    /**
     * Builds the tab strip for the pager with colors per UI type; UI type 15 hides it and uses its
     * own tab bar and settings button instead.
     */
    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator4);
        vp_single_play = findViewById(R.id.vp_single_play);
        if (CustomUiManager.isPlayControlBlackBackground(this)) {
            magicIndicator.setBackground(getResources().getDrawable(R.color.color_preview_black_2));
            vp_single_play.setBackground(getResources().getDrawable(R.color.color_preview_black_2));
        } else if (CustomUiManager.getUIType() == 16) {
            magicIndicator.setBackgroundColor(Color.parseColor("#F2F3F7"));
        } else if (CustomUiManager.getUIType() == 18 || CustomUiManager.getUIType() == 19) {
            magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            magicIndicator.setBackgroundColor(ContextCompat.getColor(SingleVideoPlayActivity.this, R.color.bg_singlevideo));
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows the presenter's adapter, so strip and pager show the same
                // pages.
                return presenter.getPlayModeAdapter() != null ? presenter.getPlayModeAdapter().getCount() : 0;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                if (CustomUiManager.isPlayControlBlackBackground(SingleVideoPlayActivity.this)) {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(SingleVideoPlayActivity.this, R.color.font_white));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(SingleVideoPlayActivity.this, R.color.font_white));
                } else if (CustomUiManager.getUIType() == 16) {
                    simplePagerTitleView.setNormalColor(Color.parseColor("#6C7280"));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(SingleVideoPlayActivity.this, R.color.color_main));
                    simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else if (CustomUiManager.getUIType() == 18) {
                    simplePagerTitleView.setNormalColor(Color.parseColor("#838895"));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(SingleVideoPlayActivity.this, R.color.color_main));
                } else if (CustomUiManager.getUIType() == 19) {
                    simplePagerTitleView.setNormalColor(Color.parseColor("#727272"));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(SingleVideoPlayActivity.this, R.color.color_main));
                } else if (CustomUiManager.getUIType() == 20) {
                    simplePagerTitleView.setNormalColor(Color.parseColor("#807E87"));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(SingleVideoPlayActivity.this, R.color.color_main));
                    simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(SingleVideoPlayActivity.this, R.color.font_des));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(SingleVideoPlayActivity.this, R.color.font_dark));
                }
                simplePagerTitleView.setText(presenter.getPlayModeAdapter() != null ? presenter.getPlayModeAdapter().getPageTitle(position) : "");
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(view -> {
                    // Tab taps are ignored during a cloud edit and within the fast-click window.
                    if (isInEditCloudState) {
                        return;
                    }
                    if (isFastClick()) {
                        return;
                    }
                    vp_single_play.setCurrentItem(position);
                    // Returning to the live tab closes the PTZ panel if it was open.
                    if (position == 0) {
                        if (presenter.getPlayModeAdapter() !=null){
                            BasePlayFragment liveFragment = presenter.getPlayModeAdapter().getItem(position);
                            if (liveFragment != null && liveFragment instanceof LiveFragment) {
                                LiveFragment fragment = (LiveFragment) liveFragment;
                                if (fragment.isShowPTZ()) {
                                    fragment.showPTZCloudView(false);
                                }
                            }
                        }
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(10);
                indicator.setLineWidth(UIUtil.dip2px(SingleVideoPlayActivity.this, 15));
                indicator.setColors(ContextCompat.getColor(SingleVideoPlayActivity.this, R.color.color_main));
                indicator.setRoundRadius(DisplayUtil.dip2px(context, 3));
                // UI types 16 and 20 get no underline indicator.
                return CustomUiManager.getUIType() == 16 || CustomUiManager.getUIType() == 20
                        ? null : indicator;
            }
        });
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);

        if (vp_single_play != null) {
            // Binding keeps the strip in step with pager swipes and with page changes made in
            // code.
            ViewPagerHelper.bind(magicIndicator, vp_single_play);
        }

        mLlTab15 = (LinearLayout) findViewById(R.id.ll_tab_15);
        mTvLiving = (TextView) findViewById(R.id.tv_living);
        mTvPlayback = (TextView) findViewById(R.id.tv_playback);
        mTvPlaybackCloud = (TextView) findViewById(R.id.tv_playback_cloud);
        mTvSetting = (TextView) findViewById(R.id.tv_setting);

        if (CustomUiManager.getUIType() == 15) {
            mLlTab15.setVisibility(View.VISIBLE);
            magicIndicator.setVisibility(View.GONE);
            ivSubmit.setVisibility(View.GONE);
            //判断是否有云存
            boolean cloudStorageEnable = CustomUiManager.getCloudStorageEnable(presenter.getContext()) == 1;
            // The cloud tab needs the cloud feature, a package with cloud storage and an owned,
            // not shared, device.
            if (cloudStorageEnable
                    && presenter.getCameraInfo().getCst() == 1        //当前套餐开通云存储
                    && !presenter.getCameraInfo().isShare()) {          //被分享设备没有云存储回放
                mTvPlaybackCloud.setVisibility(View.VISIBLE);
            } else {
                mTvPlaybackCloud.setVisibility(View.GONE);
            }
            mTvLiving.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setBottomTabStatus(0);
                }
            });
            mTvPlayback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setBottomTabStatus(1);
                }
            });
            mTvPlaybackCloud.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setBottomTabStatus(2);
                }
            });
            mTvSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                    FenrofenDeviceController controller = presenter.getDeviceController();
                    // The settings screen reads its controller from FenrofenUser, so one is built
                    // from the camera info when the presenter has none.
                    if (controller == null) {
                        controller = new FenrofenDeviceController(presenter.getCameraInfo());
                    }
                    FenrofenUser.getInstance().setController(controller);
                    start2ActivityForResult(CameraSettingActivity.class, bundle, 8);
                }
            });
        } else {
            mLlTab15.setVisibility(View.GONE);
            magicIndicator.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Passes status straight to the pager as the item, then recolors the three tabs; taps are
     * ignored in edit mode or within the fast-click window.
     */
    private void setBottomTabStatus(int status) {
        if (isInEditCloudState) {  //云存储编辑状态，不允许切换
            return;
        }
        if (isFastClick()) {
            return;
        }
        vp_single_play.setCurrentItem(status);
        if (status == 0) {
            if (presenter.getPlayModeAdapter() !=null){
                BasePlayFragment liveFragment = presenter.getPlayModeAdapter().getItem(status);
                if (liveFragment != null && liveFragment instanceof LiveFragment) {
                    LiveFragment fragment = (LiveFragment) liveFragment;
                    if (fragment.isShowPTZ()) {
                        fragment.showPTZCloudView(false);
                    }
                }

            }

        }
        if (status == 0) {
            mTvLiving.setTextColor(getResources().getColor(R.color.color_main));
            mTvPlayback.setTextColor(getResources().getColor(R.color.font_des));
            mTvPlaybackCloud.setTextColor(getResources().getColor(R.color.font_des));
            GeneralGlideShowUtil.toImgTextViewDrwabletop(mTvLiving, R.drawable.ic_single_video_living_selected_ui15);
            GeneralGlideShowUtil.toImgTextViewDrwabletop(mTvPlayback, R.drawable.ic_single_video_playback_unselected_ui15);
            GeneralGlideShowUtil.toImgTextViewDrwabletop(mTvPlaybackCloud, R.drawable.ic_single_video_playback_cloud_unselected_ui15);
        } else if (status == 1) {
            mTvLiving.setTextColor(getResources().getColor(R.color.font_des));
            mTvPlayback.setTextColor(getResources().getColor(R.color.color_main));
            mTvPlaybackCloud.setTextColor(getResources().getColor(R.color.font_des));
            GeneralGlideShowUtil.toImgTextViewDrwabletop(mTvLiving, R.drawable.ic_single_video_living_unselected_ui15);
            GeneralGlideShowUtil.toImgTextViewDrwabletop(mTvPlayback, R.drawable.ic_single_video_playback_selected_ui15);
            GeneralGlideShowUtil.toImgTextViewDrwabletop(mTvPlaybackCloud, R.drawable.ic_single_video_playback_cloud_unselected_ui15);
        } else if (status == 2) {
            mTvLiving.setTextColor(getResources().getColor(R.color.font_des));
            mTvPlayback.setTextColor(getResources().getColor(R.color.font_des));
            mTvPlaybackCloud.setTextColor(getResources().getColor(R.color.color_main));
            GeneralGlideShowUtil.toImgTextViewDrwabletop(mTvLiving, R.drawable.ic_single_video_living_unselected_ui15);
            GeneralGlideShowUtil.toImgTextViewDrwabletop(mTvPlayback, R.drawable.ic_single_video_playback_unselected_ui15);
            GeneralGlideShowUtil.toImgTextViewDrwabletop(mTvPlaybackCloud, R.drawable.ic_single_video_playback_cloud_selected_ui15);
        }
    }

    /**
     * 初始化视频控制view
     */
    private void initOpenGL2() {

        // Surface created at Constant.width by Constant.height and added to fill ll_video_view;
        // the presenter renders into it.
        videoSurfaceView = new PPSGLSurfaceView(SingleVideoPlayActivity.this, Constant.width, Constant.height);
        videoSurfaceView.setKeepScreenOn(true);

        ll_video_view.addView(videoSurfaceView);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoSurfaceView.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        videoSurfaceView.setLayoutParams(lp);

        //设置给presenter进行视频的播放
        presenter.setVideoView(videoSurfaceView);
    }

    /**
     * Touches on the video area: lifting a finger stops any camera move. On the cloud page the
     * base touch handling runs; elsewhere the scale and gesture detectors get the event and it is
     * consumed.
     */
    private void initGestureDetector() {
        mScaleGestureDetector = new ScaleGestureDetector(this, scaleGestureListener);
        mGestureDetector = new GestureDetector(this, simpleOnGestureListener);
        ll_video_view.setOnTouchListener((view, motionEvent) -> {
            int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                presenter.stopCamera();
            }
            if (getCurrentPosition() == 2) {
                // In this lambda super is the activity's superclass, so the base onTouchEvent
                // result is returned for the cloud page.
                return super.onTouchEvent(motionEvent);
            } else {
                mScaleGestureDetector.onTouchEvent(motionEvent);
                mGestureDetector.onTouchEvent(motionEvent);
                return true;
            }

        });
        video_view.setOnClickListener(view -> onVideoClick());

        video_view.enableMoveAndScale();
    }

    /**
     * Sizes the preview box and the three video layers from orientation and stream resolution.
     * Portrait, standard stream: width 1080 gives 1080 by 607 (16:9). Portrait, new-pixel 1920 by
     * 1080 stream: height 1080*1080/1920 = 607, centered. Landscape fills the box and gives the
     * surface Constant.height as width.
     */
    private void initVideoViewSize(final int mOrientation) {
        Logger.i(TAG, "orientation: " + mOrientation);
        // After release the surface is gone and nothing is sized.
        if (videoSurfaceView == null) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_preview.getLayoutParams();
        LinearLayout.LayoutParams surPlaParams = (LinearLayout.LayoutParams) videoSurfaceView.getLayoutParams();
        //set video size
        mVideoTypePreferences = getSharedPreferences("videoType_Preference", MODE_PRIVATE);
        int currentStreamId = CommonUtils.getCurrentStreamId(mVideoTypePreferences, presenter.getCameraInfo());
        // Index 0 is treated as width and index 1 as height in the ratios below.
        ArrayList<Integer> resolvingPower = CommonUtils.getPixel(presenter.getCameraInfo(), currentStreamId, currentPlayMode);
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (CommonUtils.isNewPixel(presenter.getCameraInfo(), currentStreamId, currentPlayMode)) {
                isNewPixel = true;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;

                surPlaParams.width = Constant.height;
                surPlaParams.height = Constant.height * resolvingPower.get(1) / resolvingPower.get(0);

            } else {
                isNewPixel = false;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;

                surPlaParams.width = Constant.height;
                surPlaParams.height = Constant.width;
            }
            // Landscape also hides the toolbar, goes fullscreen and closes the zoom popup.
            findViewById(R.id.toolbar).setVisibility(View.GONE);
            fullscreen(true);

            if (scalePop != null && scalePop.isShowing()) {

                scalePop.dismiss();
            }
        } else {
            if (CommonUtils.isNewPixel(presenter.getCameraInfo(), currentStreamId, currentPlayMode)) {
                int standard_height = Constant.width * resolvingPower.get(1) / resolvingPower.get(0);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = standard_height;
                params.gravity = Gravity.CENTER_HORIZONTAL;

                surPlaParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                surPlaParams.height = standard_height;
                surPlaParams.gravity = Gravity.CENTER_HORIZONTAL;

                // Tells the presenter whether the standard 16:9 box is in use.
                presenter.setStandardSize(false);
            } else {
                params.width = Constant.width;
                params.height = Constant.width * 9 / 16;

                surPlaParams.width = Constant.width;
                surPlaParams.height = Constant.width * 9 / 16;

                presenter.setStandardSize(true);
            }
        }

        // The same params object goes to the surface, the cloud player and the no-SD layer so all
        // three keep one size.
        ll_preview.setLayoutParams(params);
        videoSurfaceView.setLayoutParams(surPlaParams);
        video_view.setLayoutParams(surPlaParams);
        noSdView.setLayoutParams(surPlaParams);
    }

    /**
     * The no-argument variant only asks the presenter for update info; the overload taking a flag
     * sets the icon.
     */
    @Override
    public void initSetView() {
        setSettingImage();
        otherInitSetView();
    }

    @Override
    public void initSetView(boolean updateAvailable) {
        // Users without control rights get the plain icon whatever the update flag says.
        setSettingImage(presenter.getCameraInfo().isAllowControl() ? updateAvailable : false);
        otherInitSetView();
    }

    private void setSettingImage() {
        presenter.getUpdate();
    }

    private void setSettingImage(boolean updateAvailable) {
        if (updateAvailable) {
            if (uiType == 2) {
                ivSubmit.setImageResource(R.drawable.btn_camera_setting_r_2);
            } else {
                ivSubmit.setImageResource(R.drawable.img_setting_preview_dot);
            }
        } else {
            if (uiType == 2) {
                ivSubmit.setImageResource(R.drawable.btn_camera_setting_2);
            } else {
                ivSubmit.setImageResource(R.drawable.img_setting_preview);
            }
        }
    }

    /**
     * Settings button: 48 dp square with 9 dp padding, hidden when opened from a message or on UI
     * type 15. Both it and the floating button store a controller in FenrofenUser, building one
     * from camera info if needed, then open settings with request code 8.
     */
    private void otherInitSetView() {
        int dimension = DisplayUtil.dpToPx(this, 48);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivSubmit.getLayoutParams();
        params.width = dimension;
        params.height = dimension;
        ivSubmit.setLayoutParams(params);
        ivSubmit.setPadding(DisplayUtil.dpToPx(this, 9), DisplayUtil.dpToPx(this, 9), DisplayUtil.dpToPx(this, 9), DisplayUtil.dpToPx(this, 9));

        if (isFromMessage) {
            ivSubmit.setVisibility(View.GONE);
        } else if (CustomUiManager.getUIType() == 15) {
            ivSubmit.setVisibility(View.GONE);
        } else {
            ivSubmit.setVisibility(View.VISIBLE);
        }
        if (CommonUtils.isAdaptPreview(presenter.getCameraInfo())) {
            floatSubmit.setOnClickListener(v -> {
                {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                    FenrofenDeviceController controller = presenter.getDeviceController();
                    if (controller == null) {
                        controller = new FenrofenDeviceController(presenter.getCameraInfo());
                    }
                    FenrofenUser.getInstance().setController(controller);
                    start2ActivityForResult(CameraSettingActivity.class, bundle, 8);
                }

            });
        }
        ivSubmit.setOnClickListener(v -> {
            {
                Bundle bundle = new Bundle();
                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                FenrofenDeviceController controller = presenter.getDeviceController();
                if (controller == null) {
                    controller = new FenrofenDeviceController(presenter.getCameraInfo());
                }
                FenrofenUser.getInstance().setController(controller);
                start2ActivityForResult(CameraSettingActivity.class, bundle, 8);
            }

        });
    }

    @Override
    public void initData(Context context, Bundle intent) {
        presenter.initData(context, intent);
    }

    /**
     * Applies a play mode to the shared views. Mode 0 shows camera info; others show the time bar
     * and load the day's records into the ruler. Mode 2 switches to the cloud player. Then tools,
     * no-SD and the stored overlay snapshots are swapped and two-way talk is stopped.
     */
    private void initChangeTabFragment(int mode) {
        presenter.setPlayMode(mode);
        isToast = false;
        ll_input_pwd.setVisibility(View.GONE);
        if (mode == 0) {
            ll_camera_info.setVisibility(View.VISIBLE);
            rl_time.setVisibility(View.GONE);
            rl_time.setEnabled(false);
            chk_playback_playing.setVisibility(View.GONE);
            // The battery icon comes back on live only after a level has been reported.
            if(mInitElectricity&&iv_electricity.getVisibility()==View.GONE)iv_electricity.setVisibility(View.VISIBLE);
        } else {
            if(iv_electricity.getVisibility()==View.VISIBLE)iv_electricity.setVisibility(View.GONE);
            initTimeRuler();
            // scalePop already exists here, because initInTimeView creates it before the first tab
            // change.
            scalePop.setBarProgress(50);
            ll_camera_info.setVisibility(View.GONE);
            rl_time.setVisibility(View.VISIBLE);
            rl_time.setEnabled(true);
        }
        if (mode == 2) {
            videoSurfaceView.setVisibility(View.GONE);
            video_view.setVisibility(View.VISIBLE);
            video_view.bringToFront();
            if (video_view.mRenderView != null && video_view.mRenderView.getView() != null) {
                video_view.mRenderView.getView().setVisibility(View.VISIBLE);
            }
        } else {
            tvCloudOpenTip.setVisibility(View.GONE);
            // With the surface released, the rest of the tab setup is skipped.
            if (videoSurfaceView == null)
                return;
            videoSurfaceView.bringToFront();
            videoSurfaceView.setVisibility(View.VISIBLE);
            video_view.setVisibility(View.GONE);
            if (video_view.mRenderView != null && video_view.mRenderView.getView() != null) {
                video_view.mRenderView.getView().setVisibility(View.GONE);
            }
        }
        if (mode != 0) {
            // The presenter must hold a play mode for each non-live tab; its date key is the
            // zero-padded year, month and day, eight digits in all.
            PlayVideoMode mVideoMode = presenter.getCurPlayMode(mode);
            mVideoMode.resetAlarmAndVideoData(String.format("%04d%02d%02d", presenter.year, presenter.month, presenter.day));
            if (mVideoMode.getVideoTimeRecordList() != null && mVideoMode.getVideoTimeRecordList().size() > 0) {
                // Device playback always draws its record slots; cloud follows isShowVideoTime.
                if (mode == 1) {
                    setVideoTime(mVideoMode.getVideoTimeRecordList(), true);
                } else {
                    setVideoTime(mVideoMode.getVideoTimeRecordList(), isShowVideoTime);
                }
            } else {
                tr_playback.setVideoTimeSlot(new ArrayList<TimeSlot>());
            }
            if (mVideoMode.getAlarmTimeList() != null && mVideoMode.getAlarmTimeList().size() > 0) {
                addAlarmTime(mode, mVideoMode.getAlarmTimeList());
            } else {
                tr_playback.setAlarmTimeSlot(new ArrayList<TimeSlot>());
            }
        }
        if (ll_rec.getVisibility() == View.VISIBLE)
            showRecordView(false);
        initToolsView(mode);
        if (noSdView.getVisibility() == View.VISIBLE)
            noSdView.setVisibility(View.GONE);
        // Leaving the cloud page hides the encryption notice and remembers it; leaving live hides
        // the camera-closed cover and remembers it. Returning to either page restores what was
        // remembered.
        if (mode != 2)
            storeCloudEncryptUI();
        else {
            resumeCloudEncryptUI();
        }
        if (mode != 0)
            storeLiveUI();
        else {
            resumeLiveUI();
        }
        // Every tab change ends two-way talk.
        presenter.stopTwoWayIntercom();
    }


    /**
     * Hides the camera-closed cover while away from live, remembering whether it was shown.
     */
    private void storeLiveUI() {
        if (isLiveUIStored) return;
        isLiveUIStored = true;
        isCameraClosed = img_black.getVisibility() == View.VISIBLE;
        if (isCameraClosed) img_black.setVisibility(View.GONE);
    }

    private void resumeLiveUI() {
        if (!isLiveUIStored) return;
        isLiveUIStored = false;
        if (isCameraClosed)
            img_black.setVisibility(View.VISIBLE);
    }

    private void storeCloudEncryptUI() {
        if (isCloudUIStored) return;
        isCloudUIStored = true;
        isCloudEncrypt = cloudEncryptedLl.getVisibility() == View.VISIBLE;
        if (isCloudEncrypt)
            cloudEncryptedLl.setVisibility(View.GONE);

    }

    /**
     * Restores only a black foreground on the cloud player; the notice itself stays hidden until
     * showHideCloudVideoEncrypted shows it.
     */
    private void resumeCloudEncryptUI() {
        if (!isCloudUIStored) return;
        isCloudUIStored = false;
        if (isCloudEncrypt)
            video_view.setForeground(new ColorDrawable(Color.BLACK));
    }

    /**
     * Reloads the ruler for a playback mode without touching tools or layers, and hides the sleep
     * text.
     */
    public void resetData(int mode) {
        if (mode != 0) {
            tvSleep.setVisibility(View.GONE);
            PlayVideoMode mVideoMode = presenter.getCurPlayMode(mode);
            mVideoMode.resetAlarmAndVideoData(String.format("%04d%02d%02d", presenter.year, presenter.month, presenter.day));
            if (mVideoMode.getVideoTimeRecordList() != null && mVideoMode.getVideoTimeRecordList().size() > 0) {
                if (mode == 1) {
                    setVideoTime(mVideoMode.getVideoTimeRecordList(), true);
                } else {
                    setVideoTime(mVideoMode.getVideoTimeRecordList(), isShowVideoTime);
                }
            } else {
                tr_playback.setVideoTimeSlot(new ArrayList<TimeSlot>());
            }
            if (mVideoMode.getAlarmTimeList() != null && mVideoMode.getAlarmTimeList().size() > 0) {
                addAlarmTime(mode, mVideoMode.getAlarmTimeList());
            } else {
                tr_playback.setAlarmTimeSlot(new ArrayList<TimeSlot>());
            }
        }
    }

    @Override
    public void resetRulerViewRecord() {
        tr_playback.setVideoTimeSlot(new ArrayList<TimeSlot>());
        tr_playback.setAlarmTimeSlot(new ArrayList<TimeSlot>());
    }

    @Override
    public void showScreenShotImage(Uri uri, final int mode) {
        ivScreenShot.setVisibility(View.VISIBLE);
        if (mode == 2) {
            ivScreenShotVideo.setVisibility(View.VISIBLE);
        } else {
            ivScreenShotVideo.setVisibility(View.GONE);
        }
        ivScreenShot.setImageURI(uri);
    }

    @Override
    public void hiddenScreenShotImage() {
        ivScreenShot.setVisibility(View.GONE);
        ivScreenShotVideo.setVisibility(View.GONE);
    }

    /**
     * Runs on the UI thread; afterwards videoSurfaceView is null and the layout methods return
     * early.
     */
    @Override
    public void release() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ll_video_view != null) {
                    ll_video_view.removeAllViews();
                }
                if (videoSurfaceView != null) {
                    videoSurfaceView.stopRendering();
                    videoSurfaceView = null;
                }
            }
        });
    }

    @Override
    public void resetScreen() {
        initVideoViewSize(currentOrientation);
    }

    @Override
    public void poorTransmission() {
        // At most once per activity, and skipped when the stream is already at the lowest
        // resolution.
        if(!isFirstPoorTransmission)return;
        if(CommonUtils.isMinimumResolution(this,getPreviewFragment().getCurVideoId(),presenter.getCameraInfo()))return;
        isFirstPoorTransmission = false;
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.alert_play_not_smooth), getString(R.string.com_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, getString(R.string.com_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, true);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Turns each alarm record into a slot on the ruler's one-day-offset axis, keeping its record
     * type; an empty or null list clears the alarm slots.
     */
    @Override
    public void addAlarmTime(int mode, ArrayList<VideoTimeRecord> list) {
        if (list != null && list.size() > 0) {
            List<TimeSlot> timeSlotList = new ArrayList<>();
            for (VideoTimeRecord record : list) {
                TimeSlot timeSlot = new TimeSlot(24 * 3600 * 1000, getMillisStartTime(record), getMillisEndTime(record));
                timeSlot.setType(record.recordType);
                timeSlotList.add(timeSlot);
            }
            tr_playback.setAlarmTimeSlot(timeSlotList);
        } else {
            tr_playback.setAlarmTimeSlot(new ArrayList<TimeSlot>());
        }
    }

    /**
     * Returns false to the PTZ view after closing the panel.
     */
    private boolean onCloudControlClick() {
        showPTZCloudView(false);
        return false;
    }

    /**
     * Configures the ruler once: alarm color by UI type, visitor and video colors, zoom -300, the
     * move listener and the start position.
     */
    private void initTimeRuler() {
        if (isInitTimeRule) {
            return;
        }
        isInitTimeRule = true;
        if (uiType == 2) {
            tr_playback.setAlarmBg(getResources().getColor(R.color.color_main));
        } else {
            tr_playback.setAlarmBg(ContextCompat.getColor(this, R.color.red));
        }
        tr_playback.setVisitorBg(ContextCompat.getColor(this, R.color.alarm_visitor_color));
        tr_playback.setVideoBg(ContextCompat.getColor(this, R.color.color_main));
        tr_playback.setZoom(-300);
        tr_playback.setOnBarMoveListener(new OnBarMoveListener() {
            // Drag end. Example: 124,215,000 minus one day is 37,815,000 ms, 37,815 s, shown as
            // 10:30:15. Inside a record, seek there now; with no record nearby, toast and resume
            // progress after 2 s; otherwise post a seek to the nearest record's start.
            @Override
            public void onBarMoveFinish(long time) {
                if (!NetUtil.isConnected(SingleVideoPlayActivity.this)) {
                    CommonUtils.showToast(R.string.toast_server_error);
                    return;
                }
                // Check the network first; with no connection this returns before pending
                // progress and seek messages are cleared or any seek starts.
                mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE); // drop pending progress and seek messages
                mHandler.removeMessages(MSG_SHOW_NO_VIDEO_TOAST);
                mHandler.removeMessages(MSG_SHOW_SEEK_VIDEO);
                // the ruler's time axis is offset by one day
                time = time - 86400000L;
                long s = time / 1000;
                int hour = (int) (s / 3600);
                int minute = (int) (s % 3600 / 60);
                int second = (int) s % 60;
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second));

                rl_time_progress.setVisibility(View.GONE);

                // The label still follows the ruler when video operations are off; only the seek
                // is skipped.
                if (!eanbleVideoOp) {
                    return;
                }
                PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
                if (playVideoMode != null) {
                    if (playVideoMode.isExistFormVideoRecordList(hour, minute, second)) {
                        playVideoMode.stopFreshPlayTime(true);
                        isEnableProgress = false;
                        videoViewStatus(0);
                        mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
                        mHandler.removeMessages(MSG_SHOW_NO_VIDEO_TOAST);
                        mHandler.removeMessages(MSG_SHOW_SEEK_VIDEO);
                        playVideoMode.seekVideo(false, hour, minute, second);
                    } else {
                        // A null nearest record means nothing close enough exists, so a toast
                        // replaces the seek.
                        VideoTimeRecord nearVideo = playVideoMode.getNearVideoTime(hour,
                                minute, second);
                        if (nearVideo == null) {
                            mHandler.removeMessages(4097);
                            Message.obtain(mHandler, 4097, Integer.valueOf(1000)).sendToTarget();
                            playVideoMode.stopFreshPlayTime(true);
                            isEnableProgress = false;
                            Message msg = Message.obtain();
                            msg.what = 4096;
                            msg.obj = true;
                            mHandler.sendMessageDelayed(msg, 2000L);
                        } else {
                            isEnableProgress = false;
                            Message timeMessage = Message.obtain(mHandler, 4098, Integer.valueOf(2000));
                            timeMessage.obj = nearVideo;
                            timeMessage.sendToTarget();
                        }
                    }
                }
            }

            // Dragged before the day starts: the label shows 00:00:00 and the search uses
            // 00:00:01, with the same three outcomes as a normal drag end.
            @Override
            public void onMoveExceedStartTime() {
                tr_playback.setCurrentTimeMillis(1000L);
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", 0, 0, 0));
                rl_time_progress.setVisibility(View.GONE);
                if (!eanbleVideoOp) {
                    return;
                }
                PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
                if (playVideoMode == null) {
                    return;
                }
                VideoTimeRecord nearVideo = playVideoMode.getNearVideoTime(0, 0, 1);
                if (playVideoMode.isExistFormVideoRecordList(0, 0, 1)) {
                    playVideoMode.stopFreshPlayTime(true);
                    isEnableProgress = false;
                    videoViewStatus(0);
                    mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
                    mHandler.removeMessages(MSG_SHOW_NO_VIDEO_TOAST);
                    mHandler.removeMessages(MSG_SHOW_SEEK_VIDEO);
                    playVideoMode.seekVideo(false, 0, 0, 1);
                } else if (nearVideo == null) {
                    mHandler.removeMessages(4097);
                    Message.obtain(mHandler, 4097, Integer.valueOf(1000)).sendToTarget();
                    playVideoMode.stopFreshPlayTime(true);
                    isEnableProgress = false;
                    Message msg = Message.obtain();
                    msg.what = 4096;
                    msg.obj = true;
                    mHandler.removeMessages(4096);
                    mHandler.sendMessageDelayed(msg, 2000L);
                } else {
                    isEnableProgress = false;
                    Message timeMessage = Message.obtain(mHandler, 4098, Integer.valueOf(2000));
                    timeMessage.obj = nearVideo;
                    timeMessage.sendToTarget();
                }
            }

            // Dragged past the end: 86,398,000 ms is 23:59:58, the time used for both display and
            // search.
            @Override
            public void onMoveExceedEndTime() {
                tr_playback.setCurrentTimeMillis(86398000L);
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", 23, 59, 58));
                rl_time_progress.setVisibility(View.GONE);
                if (!eanbleVideoOp) {
                    return;
                }
                PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
                if (playVideoMode == null) {
                    return;
                }
                VideoTimeRecord nearVideo = playVideoMode.getNearVideoTime(23, 59, 58);
                if (playVideoMode.isExistFormVideoRecordList(23, 59, 58)) {
                    playVideoMode.stopFreshPlayTime(true);
                    isEnableProgress = false;
                    videoViewStatus(0);
                    mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
                    mHandler.removeMessages(MSG_SHOW_NO_VIDEO_TOAST);
                    mHandler.removeMessages(MSG_SHOW_SEEK_VIDEO);
                    playVideoMode.seekVideo(false, 23, 59, 58);
                } else if (nearVideo == null) {
                    mHandler.removeMessages(4097);
                    Message.obtain(mHandler, 4097, Integer.valueOf(1000)).sendToTarget();
                    playVideoMode.stopFreshPlayTime(true);
                    isEnableProgress = false;
                    Message msg = Message.obtain();
                    msg.what = 4096;
                    msg.obj = true;
                    mHandler.removeMessages(4096);
                    mHandler.sendMessageDelayed(msg, 2000L);
                } else {
                    isEnableProgress = false;
                    Message timeMessage = Message.obtain(mHandler, 4098, Integer.valueOf(2000));
                    timeMessage.obj = nearVideo;
                    timeMessage.sendToTarget();
                }
            }

            // During a drag progress updates stop and the label tracks the finger. Modulo drops
            // the day offset: 100,000,000 % 86,400,000 = 13,600,000 ms, shown as 03:46:40.
            @Override
            public void onDragBar(boolean dragging, long time) {
                isEnableProgress = false;
                if (rl_time_progress.getVisibility() == View.GONE) {
                    rl_time_progress.setVisibility(View.VISIBLE);
                    tv_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                mHandler.removeMessages(4096);
                time = time % 86400000L;
                long s = time / 1000;
                int hour = (int) (s / 3600);
                int minute = (int) (s % 3600 / 60);
                int second = (int) s % 60;
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second));
            }

            // Like onDragBar, but it leaves progress updates as they are.
            @Override
            public void onBarMoving(long time) {
                if (rl_time_progress.getVisibility() == View.GONE) {
                    rl_time_progress.setVisibility(View.VISIBLE);
                    tv_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                time = time % 86400000L;
                long s = time / 1000;
                int hour = (int) (s / 3600);
                int minute = (int) (s % 3600 / 60);
                int second = (int) s % 60;
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second));

            }

            @Override
            public void onMinScale() {

            }

            @Override
            public void onMaxScale() {

            }
        });
        // Start at the presenter's seek time if one is set. Example: 10:30:15 gives 37815000 ms,
        // plus the one-day offset. The int product stays below 86400000, so it cannot overflow.
        if (!TextUtils.isEmpty(presenter.getSeekTime())) {
            tr_playback.setCurrentTimeMillis(presenter.hour * 60 * 60 * 1000 + presenter.minute * 60 * 1000 + presenter.second * 1000 + 86400000L);
        } else {
            tr_playback.setCurrentTimeMillis(86400000L);
        }
    }


    /**
     * Toggles the PTZ panel according to its current visibility.
     */
    @Override
    public void onCloudClick() {
        showPTZCloudView(rl_cloud_control.getVisibility() == View.GONE);
    }


    /**
     * Showing slides the panel in; hiding keeps it visible through the slide-out and sets it GONE
     * in onAnimationEnd.
     */
    public void showPTZCloudView(boolean b) {
        if (b) {
            if (mPushInAnimation == null)
                mPushInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
            rl_cloud_control.setVisibility(View.VISIBLE);
            rl_cloud_control.startAnimation(mPushInAnimation);

        } else {
            rl_cloud_control.setVisibility(View.VISIBLE);
            if (mPushOutAnimation == null)
                mPushOutAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
            mPushOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_cloud_control.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rl_cloud_control.startAnimation(mPushOutAnimation);
        }
    }


    /**
     * On the cloud page the show flag is stored for later tab returns. Slots are drawn only when
     * the flag is set, and lastRecord is updated from any non-empty list either way.
     */
    @Override
    public void setVideoTime(List<VideoTimeRecord> listVideoRecord,boolean isShowVideoTime) {
        if (currentPlayMode == 2) {
            this.isShowVideoTime = isShowVideoTime;
        }
        if (listVideoRecord != null && listVideoRecord.size() > 0) {
            if (isShowVideoTime) {
                List<TimeSlot> timeSlots = new ArrayList<>();
                VideoTimeRecord lastRecord = listVideoRecord.get(0);
                for (VideoTimeRecord videoTimeRecord : listVideoRecord) {
                    timeSlots.add(new TimeSlot(86400000, getMillisStartTime(videoTimeRecord), getMillisEndTime(videoTimeRecord)));
                }
                tr_playback.setVideoTimeSlot(timeSlots);
            } else {
                tr_playback.setVideoTimeSlot(new ArrayList<>());
            }
            this.lastRecord = listVideoRecord.get(listVideoRecord.size() - 1);
        }
    }

    /**
     * Fades fully out and in every 300 ms, repeating until clearAnimation is called.
     */
    private void initAnimation() {
        mAnimation = new AlphaAnimation(1.0f, 0.0f);
        mAnimation.setDuration(300);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * Start time on the ruler axis. Example: 01:02:03 is 3723 s, so 3,723,000 + 86,400,000 =
     * 90,123,000.
     */
    public long getMillisStartTime(VideoTimeRecord videoTimeRecord) {
        long startTime = videoTimeRecord.StartHour * 60 * 60 + videoTimeRecord.StartMinute * 60 + videoTimeRecord.StartSecond;
        return startTime * 1000 + 86400000L;
    }


    /**
     * Forwards to the current page only when it is the live fragment; other pages ignore the call.
     */
    @Override
    public void setMotionView(boolean isOpen, boolean isCheck) {
        BasePlayFragment live = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (live instanceof LiveFragment) {
            LiveFragment liveFragment = (LiveFragment) live;
            liveFragment.setMotionView(isOpen, isCheck);
        }
    }

    @Override
    public void setHumitureView(boolean isOpen, boolean isCheck) {
        BasePlayFragment live = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (live instanceof LiveFragment) {
            LiveFragment liveFragment = (LiveFragment) live;
            liveFragment.setHumitureView(isOpen, isCheck);
        }
    }

    @Override
    public void startShowSirenTimeView(int spaceTime) {
        BasePlayFragment live = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (live instanceof LiveFragment) {
            LiveFragment liveFragment = (LiveFragment) live;
            liveFragment.startCloseSirenTimeView(spaceTime);
        }

    }


    /**
     * Assumes the adapter has a fragment at index.
     */
    @Override
    public boolean isRecording(int index) {
        BasePlayFragment basePlayFragment = presenter.getPlayModeAdapter().getItem(index);
        return basePlayFragment.isRecording();
    }

    /**
     * Updates both the live page and the preview tool fragment.
     */
    @Override
    public void setVoiceTalkView(boolean open, boolean checked) {
        BasePlayFragment live = presenter.getPlayModeAdapter().getItem(0);
        if (live instanceof LiveFragment) {
            LiveFragment liveFragment = (LiveFragment) live;
            liveFragment.setVoiceTalkView(open, checked);
        }
        if (mPreviewFragment != null) {
            mPreviewFragment.setVoiceTalkView(open, checked);
        }
    }

    @Override
    public void setPreviewToolViewStatus(boolean sleep) {
        if (mPreviewFragment != null) {
            mPreviewFragment.setPreviewToolViewStatus(sleep);
        }
    }

    @Override
    public void setTalkVoiceVolume(int maxValue) {
        if (mSpeechDialog != null) {
            mSpeechDialog.setVolume(maxValue);
        }
    }

    /**
     * Types 6, 7 and 8 pick the sleep text; any type shows the label and then the camera-closed
     * cover through status 6.
     */
    @Override
    public void setSleepView(int type) {
        if (isFinishing()) {
            return;
        }
        if (tvSleep != null) {
            switch (type) {
                case 6:
                    tvSleep.setText(R.string.device_setting_sleepmode_lens_Off_time);
                    break;
                case 7:
                    tvSleep.setText(R.string.device_setting_sleepmode_lens_Off_geog);
                    break;
                case 8:
                    tvSleep.setText(R.string.device_preview_sleep);
                    break;
                default:
                    break;
            }
            tvSleep.setVisibility(View.VISIBLE);
        }
        videoViewStatus(6);
    }

    @Override
    public void stopSleepView() {
        if (isFinishing()) {
            return;
        }
        if (tvSleep != null) {
            tvSleep.setVisibility(View.GONE);
        }
        img_black.setVisibility(View.GONE);

    }

    /**
     * Updates the page fragment and the matching tool fragment for the same mode.
     */
    @Override
    public void showPlayRecordView(int playModeType,boolean startRecording, boolean showRecord) {
        BasePlayFragment live = presenter.getPlayModeAdapter().getItem(playModeType);
        live.showRecordView(startRecording, showRecord);
        BasePlayToolFragment toolFragment = getCurrentPlayToolFragment(playModeType);
        if (toolFragment != null) {
            toolFragment.showRecordView(startRecording, showRecord);
        }
    }

    @Override
    public void showRecordView(boolean show) {
        if (show) {
            ll_rec.setVisibility(View.VISIBLE);
            if(mAnimation == null){
                initAnimation();
            }
            ll_rec.startAnimation(mAnimation);
        }else {
            ll_rec.setVisibility(View.GONE);
            ll_rec.clearAnimation();
        }
    }

    /**
     * Flips the current mode's record flag rather than setting it from recording, so the flag
     * changes on every call.
     */
    @Override
    public void showBottomRecord(boolean recording) {
        if (recording) {
            if (isBabyMonitor) {
                bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.ic_rec_video_baby_p), null, null);// 初始化上下左右4个方向的图片,null即不设置
            }else{
                bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.ic_rec_video_p), null, null);// 初始化上下左右4个方向的图片,null即不设置
            }
        } else {
            bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.ic_rec_video_n), null, null);// 初始化上下左右4个方向的图片,null即不设置

        }
        switchRecordStatus(currentPlayMode);
    }

    /**
     * Likewise flips isOpenIntercom on every call, whatever calling says.
     */
    @Override
    public void showBottomCall(boolean calling) {
        isOpenIntercom = !isOpenIntercom;
        setBellIntercomView(calling);
    }

    /**
     * Maps modes 0, 1 and 2 to the stored tool fragments; any other value gives null.
     */
    private BasePlayToolFragment getCurrentPlayToolFragment(int currentItem) {
        if (currentItem == 0) {
            return mPreviewFragment;
        } else if (currentItem == 1) {
            return mPlaybackFragment;
        } else if (currentItem == 2) {
            return mPlaybackCloudFragment;
        }
        return null;
    }


    /**
     * Restarts the 6 s hide timer; cancelTask makes sure only the newest timer can fire.
     */
    @Override
    public void autoHideToolView() {
        cancelTask();
        autoHideTimer = new Timer();
        autoHideTask = new AutoHideTask();
        autoHideTimer.schedule(autoHideTask, 6000L);
    }

    private void cancelTask() {
        if (autoHideTask != null) {
            autoHideTask.cancel();
            autoHideTask = null;
        }
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer.purge();
            autoHideTimer = null;
        }
    }

    /**
     * Hides the speed popup and the tools of whichever fragment sits in the tool container.
     */
    private void realHideToolView() {
        //隐藏悬浮窗
        hideVideoSpeedWindow();
        BasePlayToolFragment toolFragment = (BasePlayToolFragment) getSupportFragmentManager().findFragmentById(R.id.fl_tools_l);
        if (toolFragment != null) {
            toolFragment.hideToolView();
        }
    }

    /**
     * The argument is the play mode. Fragments are made once per mode, baby monitors getting baby
     * playback tools, and the container is replaced on each call. commit is asynchronous, so
     * findFragmentById can still return the previous fragment right after.
     */
    private void initToolsView(int devTypeID) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (devTypeID == 0){//预览
            if (mPreviewFragment == null)
                mPreviewFragment = PreviewToolFragment.newInstance(devTypeID);
            currenToolFragment = mPreviewFragment;
        } else if (devTypeID == 1){//单个回放
            if (mPlaybackFragment == null) {
                if (presenter.getCameraInfo().getDevTypeID() == 3){
                    mPlaybackFragment = BabyPlaybackToolFragment.newInstance(devTypeID);
                } else {
                    mPlaybackFragment = PlaybackToolFragment.newInstance(devTypeID);
                }
            }
            currenToolFragment = mPlaybackFragment;
        } else {
            if (mPlaybackCloudFragment == null) {
                if (presenter.getCameraInfo().getDevTypeID() == 3){
                    mPlaybackCloudFragment = BabyPlaybackToolFragment.newInstance(devTypeID);
                } else {
                    mPlaybackCloudFragment = PlaybackToolFragment.newInstance(devTypeID);
                }
            }
            currenToolFragment = mPlaybackCloudFragment;
        }
        fragmentTransaction.replace(R.id.fl_tools_l, currenToolFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void setBitRateView(String bitRate) {
        if (CustomUiManager.getUIType() == 16){
            tv_bitrate.setText(getString(R.string.device_bit_rate)+"："+bitRate);
        } else {
            tv_bitrate.setText(bitRate);
        }
        if (petFoodFragment != null){//宠物食盆碼率更新
            petFoodFragment.setBitRateView(bitRate);
        }
    }

    /**
     * type 0 carries a percentage string such as '65%'. Non-4G devices show Wi-Fi bars (65 gives
     * ic_single_wifi_2) and run the weak-signal check; 4G devices show 4G bars. type 1 is wired,
     * type 2 uses 4G bars, other types hide the icon, and a value above 100 hides it.
     */
    @Override
    public void setNetworkStrengthView(int type, String strength) {
        if (type == 0) {
            CameraInfo cameraInfo = presenter.getCameraInfo();
            int power = AppUtil.toInt(strength.split("%")[0]);
            if (cameraInfo.getDevTypeID() == 7) {
                set4Gsignal(power);
            } else {
                setsignal(power);
                checkWifi(Integer.parseInt(strength.split("%")[0]));
            }
        } else if (presenter.getCameraInfo().getDevTypeID() != 7 && type != 2) {
            if (type == 1) {
                setSignalWire();
            } else {
                iv_wifi.setVisibility(View.GONE);
            }
        } else {
            set4Gsignal(AppUtil.toInt(strength.split("%")[0]));
        }
        if (AppUtil.toInt(strength.split("%")[0]) > 100) {
            iv_wifi.setVisibility(View.GONE);
        }
    }

    /**
     * Four steps at 8, 16, 24 and 32. Example: 20 shows the _2 icon; a value above 32 leaves the
     * icon unchanged.
     */
    private void set4Gsignal(int power) {
        if (power < 8) {
            iv_wifi.setImageResource(R.drawable.ic_single_4g_4);
        } else if (power < 16) {
            iv_wifi.setImageResource(R.drawable.ic_single_4g_3);
        } else if (power < 24) {
            iv_wifi.setImageResource(R.drawable.ic_single_4g_2);
        } else if (power <= 32) {
            iv_wifi.setImageResource(R.drawable.ic_single_4g_1);
        }
    }

    /**
     * Wired network mode (netMode 2) overrides the percentage. Otherwise below 40, 60 and 80 pick
     * icons _4, _3 and _2, and 80 or more picks _1.
     */
    private void setsignal(int power) {
        if (presenter.getCachedDeviceParams().getNetMode() == 2) {
            setSignalWire();
        } else {
            if (power < 40) {
                iv_wifi.setImageResource(R.drawable.ic_single_wifi_4);
            } else if (power < 60) {
                iv_wifi.setImageResource(R.drawable.ic_single_wifi_3);
            } else if (power < 80) {
                iv_wifi.setImageResource(R.drawable.ic_single_wifi_2);
            } else {
                iv_wifi.setImageResource(R.drawable.ic_single_wifi_1);
            }
        }
    }

    private void setSignalWire() {
        iv_wifi.setImageResource(R.drawable.ic_single_wire);
    }

    @Override
    public void setNetworkStrengthViewIot(int power) {
        Logger.d("wifi---2",power+"");
        if (presenter.getCameraInfo().getDevTypeID() == 7)
            set4Gsignal(power);
        else
            setsignal(power);
    }

    /**
     * End time on the ruler axis, computed in long. Example: 23:00:00 is 82,800 s, giving
     * 82,800,000 + 86,400,000.
     */
    public long getMillisEndTime(VideoTimeRecord videoTimeRecord) {
        return (videoTimeRecord.EndHour * 3600 + videoTimeRecord.EndMinute * 60 + videoTimeRecord.EndSecond) * 1000L + (24 * 60 * 60 * 1000L);
    }


    /**
     * 显示电量
     *
     * @param supportPower  是否支持电量显示
     * @param isCharge      是否正在充电
     * @param currentPower  当前电量
     */
    @Override
    public void setBatteryPercent(boolean supportPower, boolean isCharge, int currentPower) {
        // Icon steps: below 10, 20, 45, 70 and 90, then full, with charging variants. The dialog
        // shows once per device per level, and a reading below 10 also marks the 20 tip as shown.
        // The label stays while not charging and below 20. Off the live page the icon is hidden.
        mInitElectricity = true;
        if (isCharge) {
            if (currentPower < 10) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_10);
            } else if (currentPower < 20) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_20);
            } else if (currentPower < 45) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_40);
            } else if (currentPower < 70) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_60);
            } else if (currentPower < 90) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_80);
            } else {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_100);
            }
        } else {
            if (currentPower < 10) {
                iv_electricity.setImageResource(R.drawable.battery_ico_10);
            } else if (currentPower < 20) {
                iv_electricity.setImageResource(R.drawable.battery_ico_20);
            } else if (currentPower < 45) {
                iv_electricity.setImageResource(R.drawable.battery_ico_40);
            } else if (currentPower < 70) {
                iv_electricity.setImageResource(R.drawable.battery_ico_60);
            } else if (currentPower < 90) {
                iv_electricity.setImageResource(R.drawable.battery_ico_80);
            } else {
                iv_electricity.setImageResource(R.drawable.battery_ico_100);
            }
        }
        boolean show = false;
        if (!isCharge && supportPower) {
            if (currentPower < 10) {
                String deviceId = presenter.getCameraInfo().getDeviceID();
                if (!TipRecord.isLowBatteryTipShowed10(deviceId)) {
                    show = true;
                    showLowBattery(10);
                    TipRecord.saveLowBatteryTipShowed10(deviceId);
                    TipRecord.saveLowBatteryTipShowed20(deviceId);
                }
            } else if (currentPower < 20) {
                String deviceId = presenter.getCameraInfo().getDeviceID();
                if (!TipRecord.isLowBatteryTipShowed20(deviceId)) {
                    show = true;
                    showLowBattery(20);
                    TipRecord.saveLowBatteryTipShowed20(deviceId);
                }
            }
            if (currentPower < 20) {
                show = true;
            }
        }
        if (show) {
            lowBatteryWarningTv.setVisibility(View.VISIBLE);
        } else {
            lowBatteryWarningTv.setVisibility(View.GONE);
        }
        if (supportPower)
            iv_electricity.setVisibility(View.VISIBLE);
        else
            iv_electricity.setVisibility(View.GONE);
        if(getCurrentPosition() != 0) iv_electricity.setVisibility(View.GONE);
    }

    /**
     * Splits the message at its '%s' and inserts the percentage in orange; when it does not split
     * into two parts the plain text is shown.
     */
    private void showLowBattery(int batteryPercent) {
        CharSequence message = getString(R.string.device_low_power_reminder_1);
        String[] stringParts = message.toString().split("%s");
        if (stringParts.length == 2) {
            message = new SpannableStringBuilder();
            setSpan((SpannableStringBuilder) message, stringParts[0]);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF945E"));
            setSpan((SpannableStringBuilder) message, batteryPercent + "%", colorSpan);
            setSpan((SpannableStringBuilder) message, stringParts[1]);
        }
        CommonUtils.showDialog(this, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, false);
    }

    /**
     * Appends text and applies each given style to exactly the appended range.
     */
    private void setSpan(SpannableStringBuilder ssb, String text, Object... what) {
        int start = ssb.toString().length();
        int end = start + text.length();
        ssb.append(text);
        for (Object o : what) {
            ssb.setSpan(o, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Builds 'description progress%'. Example: state 0 at 37 gives the connecting text, a space
     * and '37%'. Switching to state 0 resets progress to 0; switching to 1 keeps the current
     * progress, as resetLoadingProgress changes nothing for 1.
     */
    private String getLoadingStr(int loadingStateType) {
        int oldLength = loadingStringBuilder.length();
        if (oldLength != 0) {
            loadingStringBuilder.delete(0, loadingStringBuilder.length());
        }
        String loadingDesc;
        if (loadingStateType == 0) {
            if (loadingDesc0 == null) {
                loadingDesc0 = getString(R.string.video_play_state_1_desc);
            }
            if (curLoadingState != 0) {
                loadingCount = 0;
                curLoadingState = 0;
                resetLoadingProgress(0);
            }
            loadingDesc = loadingDesc0;
        } else {
            if (loadingDesc1 == null) {
                loadingDesc1 = getString(R.string.video_play_state_2_desc);
            }
            if (curLoadingState != 1) {
                loadingCount = 0;
                curLoadingState = 1;
                resetLoadingProgress(1);
            }
            loadingDesc = loadingDesc1;
        }
        loadingStringBuilder.append(loadingDesc);
        loadingStringBuilder.append(" ");
        loadingCount++;
        if (loadingCount > 3) loadingCount = 0;
        loadingStringBuilder.append(curLoadingProgress)
                .append("%");
        return loadingStringBuilder.toString();
    }

    /**
     * 0 resets to zero, -1 jumps to 100, any other value leaves progress as it is.
     */
    private void resetLoadingProgress(int loadingState) {
        if (loadingState == 0) {
            curLoadingProgress = 0;
        } else if (loadingState == -1) {
            // 视频播放成功，进度直接跳到100%
            curLoadingProgress = 100;
        }
    }

    /**
     * Adds 1 to 3 per call, capped at 100; at one call per second, 100 is reached after about 50 s
     * on average.
     */
    private int increaseLoadingProgress() {
        if (curLoadingState == 0) {
            // 每秒进度增加1～3
            curLoadingProgress += (loadingProgressRandom.nextInt(3) + 1);
            if (curLoadingProgress > 100) {
                curLoadingProgress = 100;
            }
        } else {
            // 每秒增加1～3
            curLoadingProgress += (loadingProgressRandom.nextInt(3) + 1);
            if (curLoadingProgress > 100) {
                curLoadingProgress = 100;
            }
        }
        return curLoadingProgress;
    }

    /**
     * Applies a play status to the shared views. The page's pending playing runnable is removed
     * first, and the loading timer stops for every status except 2; statuses 0 and 8 start a new
     * one.
     */
    @Override
    public void videoViewStatus(final int status) {
        if (isFinishing() || isDestroyed() || mIsBackground) return;
        final int currentposition = getCurrentPosition();
        Runnable runnable = playingUiRunnableMap.get(currentposition);
        if (runnable != null) handler.removeCallbacks(runnable);
        if (status != 2) {
            stopLoadingProgress();
        }
        switch (status) {
            // 播放失败
            case -1:
                // Failure: clear play success and switch to the reconnecting view of status 8.
                presenter.isPlaySuccess = false;
                curStatus = 0;
                loadingView.setVisibility(View.GONE);
                loadingStateDescTv.setVisibility(View.GONE);
                resetLoadingProgress(0);
                tvReconnectionDes.setVisibility(View.GONE);
                videoViewStatus(8);
                break;
            // 等待连接
            case 0:
                // Connecting: clear error layers and show loading. The description uses state 1
                // when the controller is connected or on the cloud page, state 0 otherwise.
                if (getCurrentPosition() == 1)
                    showHideNoSd(false);
                ll_input_pwd.setVisibility(View.GONE);
                showHideCloudVideoEncrypted(false);
                btn_refresh.setVisibility(View.GONE);
                tvSleep.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                int loadingType = 1;
                if (getCurrentPosition() != 2) {
                    FenrofenDeviceController deviceController = presenter.getDeviceController();
                    if (deviceController != null && deviceController.isConnected()) {
                        loadingStateDescTv.setText(getLoadingStr(1));
                    } else {
                        loadingType = 0;
                    }
                }
                loadingStateDescTv.setText(getLoadingStr(loadingType));
                loadingStateDescTv.setVisibility(View.VISIBLE);
                startLoadingProgress(false);
                break;
            // 连接失败
            case 1:
                // Connection failed: hide loading and show the refresh button.
                loadingView.setVisibility(View.GONE);
                loadingStateDescTv.setVisibility(View.GONE);
                resetLoadingProgress(0);
                tvReconnectionDes.setVisibility(View.GONE);
                btn_refresh.setVisibility(View.VISIBLE);
                showHideCloudVideoEncrypted(false);
                break;
            // Ready: start the live stream or load playback data through dealPlayVideoView.
            case 2:
                dealPlayVideoView();
                break;
            // Playing: overlays are hidden 200 ms later by the page's runnable, progress is set to
            // 100 right away, and the pause box is synced.
            case 3:
                final int sp = getCurrentPosition();
                Runnable newRunnable = playingUiRunnableMap.get(sp);
                if (newRunnable == null) {
                    newRunnable = () -> {
                        if (isFinishing() || isDestroyed()) return;
                        if (sp == 2) {
                            showHideCloudVideoEncrypted(false);
                            video_view.setForeground(null);
                        }
                        btn_refresh.setVisibility(View.GONE);
                        img_black.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        loadingStateDescTv.setVisibility(View.GONE);
                        resetLoadingProgress(0);
                        tvReconnectionDes.setVisibility(View.GONE);
                    };
                    playingUiRunnableMap.put(sp, newRunnable);
                }
                // 200ms延时关闭之前的视图
                handler.postDelayed(newRunnable, 200);
                resetLoadingProgress(-1);
                loadingStateDescTv.setText(getLoadingStr(1));
                if (chk_playback_playing.getVisibility() == View.VISIBLE)
                    setPauseView(getCurrentPosition(),true);
                break;
            // Stopped: hide loading, refresh and the tool panel.
            case 4:
                loadingView.setVisibility(View.GONE);
                loadingStateDescTv.setVisibility(View.GONE);
                resetLoadingProgress(0);
                tvReconnectionDes.setVisibility(View.GONE);
                btn_refresh.setVisibility(View.GONE);
                realHideToolView();
                break;
            // Camera closed: hide loading and show the black cover.
            case 6:
                btn_refresh.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                loadingStateDescTv.setVisibility(View.GONE);
                resetLoadingProgress(0);
                tvReconnectionDes.setVisibility(View.GONE);
                img_black.setVisibility(View.VISIBLE);
                break;
            // Reconnecting: loading view with the trying-to-connect text and a 30 s progress run.
            case 8:
                if (getCurrentPosition() == 1)
                    showHideNoSd(false);
                ll_input_pwd.setVisibility(View.GONE);
                showHideCloudVideoEncrypted(false);
                btn_refresh.setVisibility(View.GONE);
                tvSleep.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                loadingStateDescTv.setText(getString(R.string.device_trying_connect));
                loadingStateDescTv.setVisibility(View.VISIBLE);
                resetLoadingProgress(0);
                startLoadingProgress(true);
                break;
        }
    }

    // loading状态回调
    @Override
    public void connectDeviceCallback(int state) {
        // The cloud page and the reconnecting text ignore connection progress; state 1 also asks
        // the presenter about a device reset.
        if (getCurrentPosition() == 2)return;
        if (loadingStateDescTv.getText().toString().equals(getString(R.string.device_trying_connect)))return;
        if (state == 0) {
            loadingStateDescTv.setText(getLoadingStr(0));
        } else if (state == 1) {
            loadingStateDescTv.setText(getLoadingStr(1));
            presenter.getDeviceIsReset("1031",false);
        }
    }

    /**
     * Reconnect runs 30 s, raising progress by one each second and failing when it hits 30, with a
     * toast outside the cloud page. Normal loading runs 100 s with random steps and fails at 100.
     * onFinish only clears the field.
     */
    private void startLoadingProgress(boolean reconnect) {
        stopLoadingProgress();
        long totalTime = reconnect ? 30000: 100000;
        countDownTimer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isViewClose())
                    return;
                int percent;
                if (reconnect) {
                    percent = ++curLoadingProgress;
                } else {
                    percent = increaseLoadingProgress();
                }
                if (reconnect) {
                    if (percent == 30) {
                        stopLoadingProgress();
                        videoViewStatus(1);
                        if (getCurrentPosition() != 2)
                        CommonUtils.showToast(R.string.device_connect_err_fail);
                    }
                } else {
                    if (percent == 100) {
                        stopLoadingProgress();
                        videoViewStatus(1);
                    }
                    loadingStateDescTv.setText(getLoadingStr(curLoadingState));
                }
            }

            @Override
            public void onFinish() {
                if (isViewClose())
                    return;
                countDownTimer = null;
            }
        }.start();
    }

    private void stopLoadingProgress() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Play mode of the visible page. Without SD support the pager has no device-playback page, so
     * item 1 is reported as 2.
     */
    @Override
    public int getCurrentPosition() {
        int curPosition = 0;
        if (FenrofenDeviceUtil.isSupportSdCard(presenter.getCameraInfo())) {
            curPosition = vp_single_play.getCurrentItem();
        } else {
            if (vp_single_play.getCurrentItem() == 1){
                curPosition = 2;
            } else {
                curPosition = vp_single_play.getCurrentItem();
            }
        }
        return curPosition;
    }

    public void stopPlay(int type) {
        presenter.stopPlay(type);
    }

    /**
     * Toggles the tools of the current tool fragment and closes the PTZ panel.
     */
    public void onVideoClick() {
        BasePlayToolFragment fragment = (BasePlayToolFragment) getSupportFragmentManager().findFragmentById(R.id.fl_tools_l);
        if (fragment == null)
            return;
        fragment.dealToolsView();
        if (rl_cloud_control.getVisibility() == View.VISIBLE)
            rl_cloud_control.setVisibility(View.GONE);
    }

    /**
     * Screen-coordinate hit test with inclusive edges. Example: a view at (0, 800) measured 1080
     * by 200 accepts y from 800 to 1000; a null view never matches.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left && x <= right;
    }
    /**
     * Resizes for the new orientation before storing it. Landscape hides toolbar, tools and pager
     * and shows the back buttons; portrait restores them and closes the PTZ panel.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initVideoViewSize(newConfig.orientation);
        currentOrientation = newConfig.orientation;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            fullscreen(true);
            findViewById(R.id.toolbar).setVisibility(View.GONE);
            findViewById(R.id.rl_camera_tools).setVisibility(View.GONE);
            findViewById(R.id.vp_single_play).setVisibility(View.GONE);
            findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_tool_back).setVisibility(View.VISIBLE);
            floatToolbar.setVisibility(View.GONE);
        } else {
            fullscreen(false);
            findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
            // Tools come back in portrait except for a controllable PTZ camera on the live page.
            if (presenter.getCameraInfo() == null || !presenter.getCameraInfo().isAllowControl() || presenter.getCameraInfo().getPtf() <= 0 || getCurrentPosition() != 0)
                findViewById(R.id.rl_camera_tools).setVisibility(View.VISIBLE);
            findViewById(R.id.vp_single_play).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_tool_back).setVisibility(View.GONE);
            rl_cloud_control.setVisibility(View.GONE);
            if (CommonUtils.isAdaptPreview(presenter.getCameraInfo())) {
                toolbarLayout.setVisibility(View.GONE);
                floatToolbar.setVisibility(View.VISIBLE);
            }
        }
        hideVideoSpeedWindow();
        CustomUiManager.initStatusBar(this, toolbarLayout);
    }

    /**
     * In landscape the detectors also see every touch on the window. With idle handling, any down
     * or up resets the idle count, and a touch after an idle stop resumes preview.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mScaleGestureDetector != null)
                mScaleGestureDetector.onTouchEvent(ev);
            if (mGestureDetector != null) {
                mGestureDetector.onTouchEvent(ev);
            }
        }
        if (isSupportStop) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                Logger.d("time---", noOperationTime + "");
                if (isVideoStop && noOperationTime > MAX_NO_OPERATION_TIME) {
                    presenter.onResumePreview();
                }
                setStopTimeClear();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mScaleGestureDetector != null)
                mScaleGestureDetector.onTouchEvent(event);
            if (mGestureDetector != null) {
                mGestureDetector.onTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Live: take the stream id from the tool fragment (falling back to mPreviewFragment while the
     * transaction has not landed), resize, then start preview. Device playback: request playback
     * data. Cloud: nothing here.
     */
    private void dealPlayVideoView() {
        if (mIsBackground) {
            return;
        }
        if (getCurrentPosition() == 0) {
            BasePlayToolFragment previewFragment = (BasePlayToolFragment) getSupportFragmentManager().findFragmentById(R.id.fl_tools_l);
            if (previewFragment == null) {
                previewFragment = mPreviewFragment;
            }
            if (previewFragment == null) {
                return;
            }
            previewFragment.showRecordView(true, false);
            videoStreamId = previewFragment.getCurVideoId();
            initVideoViewSize(currentOrientation);
            if (videoSurfaceView == null) {
                return;
            }
            videoSurfaceView.bringToFront();
            presenter.startPreview3(videoSurfaceView, videoStreamId);
        } else if (getCurrentPosition() == 1) {
            presenter.getPlaybackVideoData();
        }
    }

    @Override
    public void setDelayedChangeProgressRule() {
        // 0x1000 equals MSG_CHANGE_PROGRESS_RULE; progress updates resume 2 s later.
        if (mHandler == null) return;
        isEnableProgress = false;
        mHandler.removeMessages(0x1000);
        Message msg = Message.obtain();
        msg.what = 0x1000;
        msg.obj = true;
        mHandler.sendMessageDelayed(msg, 2000);
    }

    /**
     * A manual rotate flips the current orientation and records it in lockedOri so the sensor
     * listener skips its next change.
     */
    @Override
    public void onChangeScreen() {
        if (!isAppEnableRotateScreen) return;
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            lockedOri = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            lockedOri = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }

    /**
     * An SD status of -1 means no card, so music play is not opened. The controller and camera
     * info are also handed over through the FenrofenUser singleton, not only through the bundle.
     */
    @Override
    public void startMusicPlay() {
        if (presenter.getSdcardStatus() == -1) {
            showToast(R.string.toast_detect_no_sd);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        Intent intent = new Intent();
        intent.setClass(this, MusicPlayActivity.class);
        intent.putExtras(bundle);
        FenrofenUser.getInstance().setController(presenter.getDeviceController());
        FenrofenUser.getInstance().setCameraInfo(presenter.getCameraInfo());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
    }

    @Override
    public IjkVideoView getCloudVideoView() {
        // Each request turns on play-next-on-error for the cloud player before handing it out.
        video_view.setPlayNextOnError(true);
        return video_view;
    }

    @Override
    public void setEnableProgress(boolean enableProgress) {
        isEnableProgress = enableProgress;
    }

    @Override
    public boolean isPlaybackPause() {
        return chk_playback_playing.isChecked();
    }

    @Override
    public void setCharmView(boolean b, boolean b1) {
        BasePlayFragment playFragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (playFragment instanceof LiveFragment) {
            LiveFragment liveFragment = (LiveFragment) playFragment;
            liveFragment.setCharmView(b, b1);
        }
    }

    /**
     * Ignored unless index is the current page; the fragment update goes through runOnUiThread.
     */
    @Override
    public void refreshAlarmList(int index, ArrayList<VideoTimeRecord> eventList) {
        if (getCurrentPosition() != index)
            return;
        final BasePlayFragment playFragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (playFragment instanceof PlaybackFragment) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PlaybackFragment playbackFragment = (PlaybackFragment) playFragment;
                    playbackFragment.refreshAlarmList(eventList);
                }
            });
        }
    }

    @Override
    public void showAlarmList(int index, boolean isVisible) {
        if (getCurrentPosition() != index)
            return;
        final BasePlayFragment playFragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (playFragment instanceof PlaybackFragment) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PlaybackFragment playbackFragment = (PlaybackFragment) playFragment;
                    playbackFragment.closeAlarmList();
                }
            });
        }
    }

    @Override
    public void onDateSelected(final Date date) {
        int curMode = getCurrentPosition();
        if (curMode == 2) {
            final BasePlayFragment playFragment = presenter.getPlayModeAdapter().getItem(curMode);
            if (playFragment instanceof PlaybackCloudFragmentNew) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PlaybackCloudFragmentNew playbackCloudFragment = (PlaybackCloudFragmentNew) playFragment;
                        playbackCloudFragment.onDateSelectedCallback(date);
                    }
                });
            }
        }
    }

    @Override
    public BasePlayToolFragment getPreviewFragment() {
        return mPreviewFragment;
    }

    @Override
    public void showPlayToast(String msg) {
        showToast(msg);
    }

    @Override
    public void showPlayToast(int status, String msg) {
        // Status -1 shows a deduplicated dialog; other statuses show a toast only for the visible
        // page.
        if (status == -1) {
            showTipsDialog(msg);
        } else {
            if (status == getCurrentPosition()) {
                showToast(msg);
            }
        }
    }

    @Override
    public void changeVideoViewStatusForNoSd() {
        btn_refresh.setVisibility(View.GONE);
    }

    /**
     * Swaps the no-SD notice and the surface; does nothing after release.
     */
    @Override
    public void showHideNoSd(boolean show) {
        if (videoSurfaceView == null) return;
        if (show) {
            if (noSdView.getVisibility() == View.GONE) {
                noSdView.setVisibility(View.VISIBLE);
                if (FenrofenDeviceUtil.isNvrChannel(presenter.getCameraInfo())) {
                    tv_desc.setText(getString(R.string.device_no_disk));
                }
                noSdView.bringToFront();
                videoSurfaceView.setVisibility(View.GONE);
            }
        } else {
            if (noSdView.getVisibility() == View.VISIBLE) {
                if (videoSurfaceView == null) return;
                videoSurfaceView.setVisibility(View.VISIBLE);
                videoSurfaceView.bringToFront();
                noSdView.setVisibility(View.GONE);
            }
        }
    }

    private void showTipsDialog(final String string) {
        if (showingTipDialogSet.contains(string)) {
            return; //避免同一个提示重复弹出
        }
        showingTipDialogSet.add(string);
        CommonUtils.showDialog(this, string, (di, i) -> di.dismiss(), true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showingTipDialogSet.remove(string);
            }
        });
    }

    /**
     * One toast dialog is reused; the previous dismissal is removed so each message gets the full
     * five seconds.
     */
    @Override
    public void showCustomToast(String string) {
        if (toastDialog == null) {
            toastDialog = new ToastDialog(this);
        }
        mHandler.removeMessages(5000);
        toastDialog.setMessage(string);
        toastDialog.show();
        mHandler.sendEmptyMessageDelayed(5000, 5000);
    }

    @Override
    public void setPauseView(int mode, boolean isPause) {
        if (mode != getCurrentPosition())
            return;
        // Disabling around setChecked makes the change listener skip sending pause to the play
        // mode.
        chk_playback_playing.setEnabled(false);
        chk_playback_playing.setChecked(isPause);
        chk_playback_playing.setEnabled(true);
    }

    /**
     * The mic icon is added only when the time panel was hidden, marking it as a talk timer rather
     * than a ruler time.
     */
    @Override
    public void showDoubleTalkView(boolean show, String time) {
        tv_time.setText(time);
        if (rl_time_progress.getVisibility() == View.GONE && show)
            tv_time.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_mic), null, null, null);
        if (show) {
            if (rl_time_progress.getVisibility() == View.GONE) {
                rl_time_progress.setVisibility(View.VISIBLE);
            }
        } else {
            if (rl_time_progress.getVisibility() == View.VISIBLE) {
                rl_time_progress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showLoadingView(boolean isVisible) {
        if (isVisible) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    /**
     * No network: toast and go to reconnecting through status -1. Otherwise the current mode
     * refreshes itself.
     */
    @Override
    public void onRefreshClick() {
        if (!NetUtil.isConnected(this)) {
            CommonUtils.showToast(R.string.toast_network_error);
            videoViewStatus(-1);
            return;
        }
        PlayVideoMode playMode = presenter.getCurPlayMode(getCurrentPosition());
        Logger.i("tag", "deviceController-重新预览-无连接开始2");
        if (playMode != null) {
            playMode.onRefreshClick();
        }
    }

    /**
     * setResult runs before super.finish so the caller receives camera info and closePreview.
     * Cleanup then stops the presenter, turns the speaker off on a new thread, may start the
     * floating window and disposes subscriptions.
     */
    @Override
    public void finish() {
        showLoadingView(false);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putBoolean("closePreview", isFinish);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
        presenter.finish();
        new Thread(new Runnable() {
            @Override
            public void run() {
                setSpeakerOn(false);
            }
        }).start();
        showFloat();
        if (this.delayInitDisposable != null) {
            delayInitDisposable.dispose();
        }
        if (this.switchDisposable != null) {
            switchDisposable.dispose();
        }
    }


    @Override
    public void playSuccess(int status) {
        // Playing has started: stop any record marker, activate the page's views and refresh the
        // bottom controls.
        if (isFinishing()) return;
        showRecordView(false);
        activationView(status);
        if (isCenterLayout) {
            tvSleep.setVisibility(View.GONE);
        } else {
            refreshBottomVoiceView();
            setBottomViewEnable(true);
        }
    }

    /**
     * Disabled shows grey icons; enabled refreshes the voice icon. Call or calendar is chosen by
     * mode, with live showing call.
     */
    private void setBottomViewEnable(boolean value) {
        if (!value) {
            bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_record), null, null);
            bottomCall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_pronunciation), null, null);
            bottomVoice.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_bottom_voice), null, null);
        } else {
            refreshBottomVoiceView();
        }
        if (currentPlayMode == 0) {
            calendarView.setVisibility(View.GONE);
            callView.setVisibility(View.VISIBLE);
        } else {
            calendarView.setVisibility(View.VISIBLE);
            callView.setVisibility(View.GONE);
        }
        bottomSnop.setEnabled(value);
        bottomRecord.setEnabled(value);
        bottomCall.setEnabled(value);
        bottomVoice.setEnabled(value);
    }


    /**
     * Only the page whose status matches is activated; the tool container is assumed to hold a
     * fragment.
     */
    private void activationView(int status) {
        if (isFinishing()) return;
        if (getCurrentPosition() != status) return;
        presenter.getPlayModeAdapter().getItem(getCurrentPosition()).activationCommonView();
        ((BasePlayToolFragment) getSupportFragmentManager().findFragmentById(R.id.fl_tools_l))
                .activationView();
    }

    @Override
    public void connectFailed(int error) {

        if (getCurrentPosition() == 2 || mIsBackground)
            return;
        videoViewStatus(-1);
        // -15 shows the offline dialog with a help link, -2 a device-abnormal toast, -5 nothing,
        // and other errors only update the timestamp.
        if (error == -15) {
            //设备离线,显示提示
            if (getCurrentPosition() != 2) {
                showOfflineDialog();
            }
        } else if (error == -5) {
            // no message for this error
        } else if (error == -2) {
            if (getCurrentPosition() != 2) {
                CommonUtils.showToast(R.string.toast_device_abnormal);
            }
        } else {
            if (getCurrentPosition() != 2) {
                long currentTimes = System.currentTimeMillis();
                if (lastConnectErrToastTime == -1) {
                    lastConnectErrToastTime = currentTimes;
                } else {
                    if (currentTimes - lastConnectErrToastTime > 1000) {
                        lastConnectErrToastTime = currentTimes;
                    }
                }
            }
        }
    }

    /**
     * Help opens SeeHelpActivity with the camera's serial, type, name and type id.
     */
    private void showOfflineDialog() {
        CommonUtils.showDlg(this, getString(R.string.alert_tips),
                getString(R.string.toast_offline_warning),
                getString(R.string.com_help),
                (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(this, SeeHelpActivity.class);
                    Bundle bundle = new Bundle();
                    CameraInfo cameraInfo = presenter.getCameraInfo();
                    if (cameraInfo != null) {
                        bundle.putString("device_sn", cameraInfo.getSnNum());
                        bundle.putString("device_tp", cameraInfo.getTp());
                        bundle.putString("device_name", cameraInfo.getDeviceName());
                        bundle.putInt("device_type_id", cameraInfo.getDevTypeID());
                    }
                    bundle.putString("buildDefault", "N");
                    intent.putExtras(bundle);
                    startActivity(intent);
                },
                getString(R.string.com_cancel),
                (dialog, which) -> dialog.dismiss(),
                true);
    }

    @Override
    public boolean onCheckAudioPermissionClick() {
        return PermissionUtil.with(this).has(Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void showBackView(boolean show) {
        iv_tool_back.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void requestAudioPermissionClick() {
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
            }

            @Override
            public void permissionDenied() {

            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * API 19 and later use sticky immersive mode with hidden navigation and status bars. In both
     * paths the window gains FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS; turning off clears them
     * and shows the bars again.
     */
    private void fullscreen(boolean enabled) {
        if (enabled) {
            if (Build.VERSION.SDK_INT < 19) {
                getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            setRecMargin(1);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            setRecMargin(0);
        }
    }

    /**
     * Right margin of the record marker: 50 px in portrait, 100 px in fullscreen.
     */
    private void setRecMargin(int mode) {
        if (ll_rec != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll_rec.getLayoutParams();
            if (mode == 0) {
                lp.rightMargin = 50;
            } else {
                lp.rightMargin = 100;
            }
        }
    }

    @Override
    public int getCurrentOrientation() {
        return currentOrientation;
    }

    /**
     * One speech dialog is reused and shown only if not already showing.
     */
    @Override
    public void showSpeedDialog(boolean show) {
        if (mSpeechDialog == null) {
            mSpeechDialog = new SpeechDialog(this);
        }
        if (show) {
            if (!mSpeechDialog.isShowing()) {
                mSpeechDialog.show();
            }
        } else {
            mSpeechDialog.dismiss();
        }
    }

    /**
     * Seeks playback to an alarm record's start: ruler, list selection and time are updated first.
     * Low-power devices always seek; others seek only inside a record and otherwise pause.
     */
    @Override
    public void seekAlarmVideo(VideoTimeRecord videoTimeRecord, boolean isAlarmRecord) {
        PlayVideoMode item = presenter.getCurPlayMode(getCurrentPosition());
        if (item == null) return;
        videoViewStatus(0);
        int hour = videoTimeRecord.StartHour;
        int minute = videoTimeRecord.StartMinute;
        int second = videoTimeRecord.StartSecond;
        // The int seconds are cast to long before the millisecond product.
        tr_playback.setCurrentTimeMillis((long) (hour * 60 * 60 + minute * 60 + second) * 1000 + (24 * 60 * 60) * 1000);
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (fragment != null) {
            VideoTimeRecord record = new VideoTimeRecord();
            record.StartSecond = second;
            record.StartHour = hour;
            record.StartMinute = minute;
            if (fragment instanceof PlaybackFragment) {
                ((PlaybackFragment) fragment).refreshSelectVideoRec(record);
            }
        }
        freshCurPlayTime(getCurrentPosition(), hour, minute, second);
        if (presenter.isLowPowerDevice()) {
            item.stopFreshPlayTime(true);
            isEnableProgress = false;
            videoViewStatus(0);
            item.seekVideo(false, hour, minute, second);
            mHandler.removeMessages(4096);
            Message msg = Message.obtain();
            msg.what = 4096;
            msg.obj = true;
            mHandler.sendMessageDelayed(msg, 2000);
        } else if (item.isExistFormVideoRecordList(hour, minute, second)) {
            item.stopFreshPlayTime(true);
            isEnableProgress = false;
            videoViewStatus(0);
            item.seekVideo(false, hour, minute, second);
            Message msg = Message.obtain();
            msg.what = 4096;
            msg.obj = true;
            mHandler.sendMessageDelayed(msg, 2000);
        } else {
            setPauseView(getCurrentPosition(), true);
            item.stopFreshPlayTime(true);
            isEnableProgress = false;
        }
    }

    @Override
    public void setPirAlarmView(boolean isSupport, boolean isOpen) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setPirAlarmView(isSupport, isOpen);
        }
    }

    @Override
    public void setPetBarkAlarmView(boolean isSupport, boolean isOpen) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setPetBarkAlarmView(isSupport, isOpen);
        }
        if (fragment instanceof PetFoodFragment) {
            ((PetFoodFragment) fragment).setPetBarkAlarmView(isSupport, isOpen);
        }
    }

    @Override
    public void setSoundLightSwitchView(boolean isShow, boolean isTurnOn) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setSoundLightSwitchView(isShow, isTurnOn);
        }
    }

    @Override
    public void setNightColorSwitchView(boolean isShow, boolean isTurnOn) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setNightColorSwitchView(isShow, isTurnOn);
        }
    }

    /**
     * While playing, a closed report is treated as open and supported, so the live tools stay
     * enabled.
     */
    @Override
    public void setCloseCamera(boolean isSupport, boolean isOpen) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            if (!isOpen && presenter.isPlaySuccess) {
                isSupport = isOpen = true;
            }
            ((LiveFragment) fragment).setCloseCameraView(isSupport, isOpen);
            setVoiceTalkView(isOpen, false);
            setPreviewToolViewStatus(isOpen);
            showPlayRecordView(currentPlayMode, isOpen, false);
            if (mPreviewFragment != null) {
                mPreviewFragment.setScreenshotView(isOpen);
            }
        }
    }

    /**
     * While playing, the door control is shown as supported.
     */
    @Override
    public void setOpenDoor(boolean isSupport, boolean isOpen) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            if (presenter.isPlaySuccess) {
                isSupport = true;
            }
            ((LiveFragment) fragment).setOpenDoor(isSupport, isOpen);
        }
    }

    @Override
    public void setOpenDoorLock(boolean isSupport, boolean isOpen) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            if (presenter.isPlaySuccess) {
                isSupport = true;
            }
            ((LiveFragment) fragment).setOpenDoorLock(isSupport, isOpen);
        }
    }

    @Override
    public void setLightSwitchProtocol(boolean isSupport, boolean isOpen, boolean isRed) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            if (presenter.isPlaySuccess) {
                isSupport = true;
            }
            ((LiveFragment) fragment).setLightSwitchProtocol(isSupport, isOpen, isRed);
        }
    }

    @Override
    public void setTamperAlarmView(boolean isSupport, boolean isOpen) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setTamperAlarmView(isSupport, isOpen);
        }
    }

    @Override
    public void setLightSwitchView(boolean isOpen, boolean isRegular) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setLightSwitchView(isOpen, isRegular);
        }
    }

    @Override
    public void setLightSwitchView(boolean isOpen) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setLightSwitchView(isOpen);
        }
    }

    @Override
    public void startLightSchedule() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        start2ActivityForResult(LightSettingActivity.class, bundle, 61);
    }

    /**
     * The time always goes to the presenter; the ruler, label and list move only while progress is
     * enabled and mode is the visible page.
     */
    @Override
    public void freshCurPlayTime(int mode, int hour, int minute, int second) {
        presenter.setHour(hour);
        presenter.setMinute(minute);
        presenter.setSecond(second);
        if (!isEnableProgress) return;
        if (mode != getCurrentPosition()) return;

        if (isEnableUpdateRulerView) {
            tr_playback.setCurrentTimeMillis((long) (hour * 60 * 60 + minute * 60 + second) * 1000 + (24 * 60 * 60) * 1000);
        }
        tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second));
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (fragment == null) return;
        VideoTimeRecord record = new VideoTimeRecord();
        record.StartSecond = second;
        record.StartHour = hour;
        record.StartMinute = minute;
        if (fragment instanceof PlaybackFragment) {
            ((PlaybackFragment) fragment).refreshSelectVideoRec(record);
        }
        // stop playing once the end of the last record is reached
        if (lastRecord != null) {
            // Example: the last record ends at 10:00:00 (36,000 s); at 09:59:59 the sum plus one
            // is 36,000, so play stops and the failed view shows. Records whose end hour is before
            // their start hour are not checked.
            if (lastRecord.EndHour >= lastRecord.StartHour && (lastRecord.EndHour * 60 * 60 + lastRecord.EndMinute * 60 + lastRecord.EndSecond) <= (hour * 60 * 60 + minute * 60 + second + 1)) {
                presenter.stopPlay(mode);
                videoViewStatus(1);
            }
        }
    }

    /**
     * Humidity 0 hides the label; otherwise it shows with '%RH'.
     */
    @Override
    public void setHumidity(int humidity) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setHumidity(humidity);
        }
        CameraInfo cameraInfo = presenter.getCameraInfo();
        if (cameraInfo == null || cameraInfo.getHmd() <= 0) {
            tv_hum.setVisibility(View.GONE);
        } else {
            tv_hum.setVisibility(View.VISIBLE);
            String s;
            if (humidity == 0) {
                tv_hum.setVisibility(View.GONE);
                s = "";
            } else {
                s = humidity + "%RH";
            }
            tv_hum.setText(s);
        }
    }

    @Override
    public void setTemperature(int temperature) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setTemperature(temperature);
        }
        CameraInfo cameraInfo = presenter.getCameraInfo();
        if (cameraInfo == null || cameraInfo.getTmpr() <= 0) {
            tv_temp.setVisibility(View.GONE);
        } else {
            tv_temp.setVisibility(View.VISIBLE);
            String s1 = "";
            // The unit is stored per user and serial, and the default 1 means Fahrenheit. Example:
            // 25 gives 25*1.8+32 = 77, shown as '77°F'. A reading of 0 hides the label.
            String key = FenrofenUser.getInstance().getUserInfo() != null ? FenrofenUser.getInstance().getUserInfo().getUserID() + cameraInfo.getSnNum() + "TempUnit" : "";
            int setTemp = MMKVUtil.mmkv.decodeInt(key, 1);
            if (setTemp == 1) {
                if (temperature == 0) {
                    tv_temp.setVisibility(View.GONE);
                } else {
                    s1 = (int) (float) (temperature * 1.8 + 32.0) + "°F";
                }
            } else if (temperature == 0) {
                tv_temp.setVisibility(View.GONE);
            } else {
                s1 = temperature + "°C";
            }
            tv_temp.setText(s1);
        }
    }

    @Override
    public void setVoiceIcon() {
        if (mPreviewFragment != null && mPreviewFragment instanceof PreviewToolFragment) {
            ((PreviewToolFragment) mPreviewFragment).setVoiceIcon();
        }
    }

    @Override
    public void freshDoubleTalkView(String time) {
        tv_time.setText(time);
    }

    /**
     * Only the visible page; the second argument is 0 for live and 1 for playback.
     */
    @Override
    public void setVoiceView(int mode, boolean isOpen) {
        if (mode != getCurrentPosition()) return;
        PlayVideoMode item = presenter.getPlayVideoMode(mode);
        if (item != null) {
            item.enableMute(isOpen, getCurrentPosition() == 0 ? 0 : 1);
        }
        if (!isCenterLayout) {
            refreshBottomVoiceView();
        }
    }

    @Override
    public SingleVideoPlayPresenter getPresenter() {
        return presenter;
    }

    /**
     * Recording stops before the stream changes: centered layout stops it on the play mode, bottom
     * layout toggles through switchRecord. Without a connection nothing else happens.
     */
    @Override
    public void changePreviewVideo(int videoStreamId) {
        if (isCenterLayout) {
            if (isRecording(0)) {
                showRecordView(false);
                PlayVideoMode item = presenter.getCurPlayMode(getCurrentPosition());
                if (item != null) {
                    item.stopRecordVideo();
                }
            }
        } else {
            if (liveRecordStatte) {
                switchRecord();
            }
        }
        if (!presenter.getDeviceController().isConnected()) {
            return;
        }
        this.videoStreamId = videoStreamId;
        initVideoViewSize(currentOrientation);
        presenter.changePreviewVideo(videoStreamId);
    }

    @Override
    public void showPauseView(boolean visible) {
        // The pause box shows only when no loading, refresh or no-SD layer is up.
        if (loadingView.getVisibility() == View.GONE && btn_refresh.getVisibility() == View.GONE && noSdView.getVisibility() == View.GONE) {
            chk_playback_playing.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            chk_playback_playing.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the zoom popup on the side matching layout direction and syncs it with the ruler zoom.
     */
    public void onScaleClick() {
        if (!scalePop.isShowing()) {
            // anchor the popup on the side matching the layout direction
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                scalePop.showAtLocation((View) findViewById(R.id.iv_scale), Gravity.LEFT | Gravity.CENTER_VERTICAL, AppUtil.dp2px(this, 8.0F), -80);
            } else {
                scalePop.showAtLocation((View) findViewById(R.id.iv_scale), Gravity.RIGHT | Gravity.CENTER_VERTICAL, AppUtil.dp2px(this, 8.0F), -80);
            }
        }
        scalePop.setProgress(tr_playback.getZoom());
    }

    @OnClick({R.id.img_living_pet, R.id.btn_refresh,R.id.tv_living_pet,R.id.tv_cloud_open_tip,
            R.id.img_playback_cloud_pet, R.id.iv_scale, R.id.img_playback_pet, R.id.tv_playback_cloud_pet, R.id.tv_playback_pet, R.id.iv_screen_shot, R.id.iv_tool_back, R.id.iv_back})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_tool_back:
            case R.id.iv_back:
                onBackClick();
                break;
            case R.id.iv_screen_shot:
                // Opens the last capture as a one-item preview list with its modification time.
                String currentPath = presenter.getCurPlayMode(getCurrentPosition()).getCurrentPath();
                ArrayList<FileInfo> fileInfos = new ArrayList<>();
                File file = new File(currentPath);
                FileInfo fileInfo = new FileInfo();
                fileInfo.setPath(file.getPath());
                fileInfo.setChangeTime(file.lastModified());
                fileInfo.setTime(CommonDateUtils.paserTimeToYMD(this, file.lastModified()));
                fileInfos.add(fileInfo);
                ScreenPreviewActivity.newInstance(this, fileInfos, 0);
                break;
            case R.id.iv_scale:
                onScaleClick();
                break;
            case R.id.tv_playback_cloud_pet:
            case R.id.img_playback_cloud_pet:
                setLinNtvPet(2);
                break;
            case R.id.tv_playback_pet:
            case R.id.img_playback_pet:
                setLinNtvPet(1);
                break;
            case R.id.tv_living_pet:
            case R.id.img_living_pet:
                setLinNtvPet(0);
                break;
            case R.id.btn_refresh:
                Logger.i(TAG, "deviceController-SingleVideoPlayActivity-btn_refresh");
                onRefreshClick();
                break;
            case R.id.tv_cloud_open_tip:
                MMKVUtil.setData(MMKVUtil.CLOUD_INTO, presenter.getCameraInfo().getDeviceID());
                Intent intent = new Intent(this, CloudServicePlanActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                bundle.putInt("servicePackageType", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Pet tabs: 0 (live) hides tools and time bar; 1 and 2 show them, highlight the chosen tab and
     * move the pager.
     */
    public void setLinNtvPet(int position) {
        switch (position) {
            case 0:
                findViewById(R.id.rl_camera_tools).setVisibility(View.GONE);
                rl_time.setVisibility(View.GONE);
                vp_single_play.setCurrentItem(0);
                lin_Ntv_pet.setVisibility(View.GONE);
                break;
            case 1:
                findViewById(R.id.rl_camera_tools).setVisibility(View.VISIBLE);
                lin_Ntv_pet.setVisibility(View.VISIBLE);
                rl_time.setVisibility(View.VISIBLE);
                tv_playback_pet.setTextColor(getResources().getColor(R.color.btm_txt_checked));
                tv_playback_cloud_pet.setTextColor(getResources().getColor(R.color.font_new_medium));
                img_playback_pet.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_video_playback_pet_checked));
                img_playback_cloud_pet.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_single_video_playback_cloud_pet));
                vp_single_play.setCurrentItem(1);
                break;
            case 2:
                findViewById(R.id.rl_camera_tools).setVisibility(View.VISIBLE);
                lin_Ntv_pet.setVisibility(View.VISIBLE);
                rl_time.setVisibility(View.VISIBLE);
                tv_playback_pet.setTextColor(getResources().getColor(R.color.font_new_medium));
                tv_playback_cloud_pet.setTextColor(getResources().getColor(R.color.btm_txt_checked));
                img_playback_pet.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_single_video_playback_pet));
                img_playback_cloud_pet.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_video_playback_cloud_pet_checked));
                vp_single_play.setCurrentItem(2);
                break;
        }
    }


    /**
     * Back in landscape only rotates to portrait; in portrait it finishes.
     */
    public void onBackClick() {
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }// 判断是否不需要悬浮窗

    public void setNotShowFloat(boolean notShowFloat) {
        this.notShowFloat = notShowFloat;
    }

    /**
     * The floating preview starts only with the user setting on, a successful live play, a
     * logged-in user, overlay permission, this activity in front and a launch not from the
     * multi-view.
     */
    public void showFloat() {
        if (notShowFloat) return;
        if (PreferenceUtils.getInstance().getOpenWindow() && presenter.isPlaySuccess
                && FenrofenUser.getInstance().getUserInfo() != null && CommonUtils.isCanDrawOverlays(getApplicationContext())
                && currentPlayMode == 0) {
            if (FenrofenApplication.getInstance().currentActivity instanceof SingleVideoPlayActivity) {
                if (!bundle.getBoolean("fromMultiView")) {
                    FenrofenApplication.getInstance().isOpenSuspensionWindow = true;
                    PreviewService.startFloatWindow(this, presenter.getCameraInfo());
                }
            }
        }
    }

    /**
     * Sends the user to the overlay permission screen with request code 5.
     */
    private void requestOverlays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showToast(R.string.toast_need_permission);
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 0x05);
        }
    }


    /**
     * Back in landscape (orientation 2) rotates instead of leaving. Volume keys adjust the audio
     * SDK when status bit 0x10 is set, go to the system otherwise, and are swallowed when there is
     * no controller.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (currentOrientation == 2) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return false;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            case KeyEvent.KEYCODE_VOLUME_UP:
                FenrofenDeviceController controller = presenter.getDeviceController();
                if (controller != null) {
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

    /**
     * Zoom from the popup goes straight to the ruler.
     */
    @Override
    public void scaleCallback(int scale) {
        Logger.i(TAG, "RulerView--scale: " + scale);
        tr_playback.setZoom(scale);
    }

    /**
     * The scale button is shown again when the popup closes.
     */
    @Override
    public void onDissmiss() {
        iv_scale.setVisibility(View.VISIBLE);
    }

    /**
     * Back in front: clear the background flag, stop the floating window, listen for IoT status
     * and reset idle time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PreferenceUtils.getInstance().getFirstPreview();
        mIsBackground = false;
        PreviewService.stopFloatWindow(this);
        registerFenrofenDeviceStatusListener();
        if (isSupportStop) {
            setStopTimeClear();
        }
    }

    /**
     * Only iotType 3 devices listen. Reports for this serial trigger a reconnect when the status
     * changes to 1 or 3, except 3 to 1; the first report after registering, the cloud page and a
     * playing stream only update curStatus.
     */
    private void registerFenrofenDeviceStatusListener() {
        if (presenter.getCameraInfo() == null) {
            return;
        }
        if (presenter.getCameraInfo().getIotType() != 3) {
            return;
        }
        curStatus = -1;
        FenrofenIotController.getInstance().setFenrofenIotDeviceStatusListener(new FenrofenIotDeviceStatusListener() {

            @Override
            public void onFenrofenIotDeviceStatusListener(Map<String, Integer> map) {
                if (presenter.getCameraInfo() == null) {
                    return;
                }
                String snNum = presenter.getCameraInfo().getSnNum();
                int temp = curStatus;
                if (map == null) {
                    // A null map records 0 and stops.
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
                    if (temp >= 0) {
                        if (curStatus != temp) {
                            if (temp == 3 && curStatus == 1) {
                                return;
                            }
                            if (curStatus == 1 || curStatus == 3) {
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

    /**
     * With bottom controls, leaving the screen ends a running recording and intercom, updating the
     * bottom icons and flags.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mIsBackground = true;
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
        // Any OK result asks the presenter for update info again, which refreshes the settings
        // icon.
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
            // Request 39 closes the preview on request, or when a forced upgrade reports status 1.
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

    /**
     * WifiStrengthReceiver acts only on the property action; the headset actions are registered
     * here as well.
     */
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

    // 检查WiFi信号弱
    private void checkWifi(int wifiLevel) {
        if (presenter.getCameraInfo().getDevTypeID() == 7) {
            return;
        }
        if (70 > wifiLevel) {
            TipRecord.isBadWifiSignalTipShowed(presenter.getCameraInfo().getDeviceID());
        }
    }

    /**
     * Highlights '70%' in orange when the text splits around it; the guide button opens the setup
     * guide prompt.
     */
    private void showBadWifiDialog() {


        String message = getString(R.string.wifi_signal_weak);
        CharSequence cs = message;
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
     * The hint is a string of ',serial,' entries. Example: ',A1,,B2,' with serial A1 becomes
     * ',B2,' and the guide prompt shows once.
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

    /**
     * Stops sensors, handler messages, the presenter, receivers, timers and subscriptions,
     * releases the surface and clears the static instance.
     */
    @Override
    protected void onDestroy() {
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

    /**
     * Live page only. Skipped when already seen: devices need both guide flags, others only the
     * first. Taps step from settings to resolution (and sliding for devices) until the button
     * saves the flags and restarts auto-hide.
     */
    public void showPreviewGuide(boolean isdevice) {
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
     * Guide top margin is the video height plus 60 dp. Example: width 1080 and a 1920 by 1080
     * stream give 607 plus 60 dp; any failure falls back to 16:9.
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


    /**
     * When not in review ('1') and the cached support_version is above 13, posts 8194 to show the
     * update prompt.
     */
    private void getAuditCheck() {
        FenrofenUser.getInstance().getAuditCheck(String.valueOf(30), "5.2.6", CommonUtils.getStringMateData("APP_STORE_CHANNEL", this), new CheckVerification() {
            @Override
            public void onSuccess(String isInReview) {
                if (isInReview.equals("1")) {
                } else {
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

    @Override
    public void showPetFoodControlView() {
        // Pet popup below the preview. PTZ buttons hide without PTZ support, the speaker without
        // vtk 4 and the call without pms. Food is sent on release.
        View view = LayoutInflater.from(this).inflate(R.layout.pet_food_pop, null, false);
        PopupWindow popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout popRoot = view.findViewById(R.id.rl_pop);
        RelativeLayout feedLayout = view.findViewById(R.id.rl_feed);
        View v_2 = view.findViewById(R.id.v_2);
        View v_1 = view.findViewById(R.id.v_1);
        ImageView iv_food = view.findViewById(R.id.iv_food);
        ImageView closeBtn = view.findViewById(R.id.iv_close);
        ImageView ptzLeftBtn = view.findViewById(R.id.iv_ptz_left);
        ImageView ptzRightBtn = view.findViewById(R.id.iv_ptz_right);
        ImageView petCallBtn = view.findViewById(R.id.iv_pet_call);
        iv_pet_speaker = view.findViewById(R.id.iv_pet_speaker);
        iv_pet_speaker.setEnabled(petBellIntercomViewEnable);
        if (!FenrofenDeviceUtil.isSupportPtz(presenter.getCameraInfo()))
        {
            ptzLeftBtn.setVisibility(View.GONE);
            ptzRightBtn.setVisibility(View.GONE);
        }

        if(presenter.getCameraInfo().getVtk() != 4 )
            iv_pet_speaker.setVisibility(View.GONE);

        if(presenter.getCameraInfo().getPms() <= 0 )
            petCallBtn.setVisibility(View.GONE);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });

        feedLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Press shrinks the rings over 3 s; release or cancel restores them in 100
                        // ms and sends one feed.
                        v_1.animate().scaleX(0.6f).scaleY(0.6f).setDuration(3000).start();
                        v_2.animate().scaleX(0.6f).scaleY(0.6f).setDuration(3000).start();
                        iv_food.animate().scaleX(0.6f).scaleY(0.6f).setDuration(3000).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v_1.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                        v_2.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                        iv_food.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                        sendPetFeed();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // The fragment is captured when the popup opens, for the speaker and call buttons.
        final BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());

        iv_pet_speaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NoDoubleClickUtil.isDoubleClick())
                    return;
                if (fragment instanceof LiveFragment) {
                    //set voice talk
                    ((LiveFragment) fragment).setVoiceTalk();
                }
            }
        });

        petCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NoDoubleClickUtil.isDoubleClick())
                    return;
                if (fragment instanceof LiveFragment) {
                    //start pet call
                    ((LiveFragment) fragment).startPetCall();
                }
            }
        });

        ptzLeftBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        onPtzClickLeftDown();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        onPtzClickLeftUp();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        ptzRightBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        onPtzClickRightDown();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        onPtzClickRightUp();
                        break;
                    default:
                        break;
                }

                return true;
            }
        });

        popupwindow.showAsDropDown(ll_preview);
    }

    /**
     * Pet layout hides tools, info and the strip, hides cloud controls with fewer than three
     * pages, and replaces page 0 with the pet food fragment.
     */
    @Override
    public void showPetControlView() {
        findViewById(R.id.rl_camera_tools).setVisibility(View.GONE);
        findViewById(R.id.ll_camera_info).setVisibility(View.GONE);
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator4);
        magicIndicator.setVisibility(View.GONE);
        if(!(presenter.getPlayModeAdapter().getCount() >= 3)){
            img_playback_cloud_pet.setVisibility(View.GONE);
            tv_playback_cloud_pet.setVisibility(View.GONE);
            view_pet.setVisibility(View.GONE);
        }
        petFoodFragment = PetFoodFragment.newInstance(presenter,0);
        presenter.getPlayModeAdapter().setFragments(0, petFoodFragment);
        if(getCurrentPosition() != 0 ){
            setLinNtvPet(getCurrentPosition());
        }
    }



    @Override
    public void onPtzClickLeftDown() {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).ptzLeftDown();
        }
    }

    @Override
    public void onPtzClickLeftUp() {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).ptzUp();
        }
    }

    @Override
    public void onPtzClickRightDown() {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).ptzRightDown();
        }
    }

    @Override
    public void onPtzClickRightUp() {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).ptzUp();
        }
    }

    @Override
    public void updatePopVoiceView(boolean bellIntercomViewEnable, boolean speaker_on) {
        // Cached even when no popup is open, so the next popup starts with it.
        this.petBellIntercomViewEnable = bellIntercomViewEnable;
        if (iv_pet_speaker != null) {
            iv_pet_speaker.setEnabled(petBellIntercomViewEnable);
            if(speaker_on)
                iv_pet_speaker.setImageResource(R.drawable.ic_pet_speaker);
            else {
                iv_pet_speaker.setImageResource(R.drawable.ic_pet_speaker_d_d);
            }
        }
    }

    /**
     * One feed request; both callbacks ignore the result.
     */
    public void sendPetFeed() {
        FenrofenUser.getInstance().setPetFeed(new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(int errCode, String msg) {
            }
        });
    }

    /**
     * A null listener opens the password dialog; a listener means a rejected password: show the
     * input row, toast once if isToast, and report failure.
     */
    @Override
    public void setVideoPwdDialog(FenrofenSetPwdDeviceListener listener) {
        if (listener == null) {
            pwdDialog = new Dialog(this);
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_video_pwd, null);
            TextView negativeBtn = view.findViewById(R.id.negativeButton);
            TextView positiveBtn = view.findViewById(R.id.positiveButton);
            EditText etPassword = view.findViewById(R.id.et_password);

            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    String password = etPassword.getText().toString().trim();
                    // Saves the password for this serial in MMKV and the cloud helper, announces
                    // the new key, hides the input row and reconnects the current mode.
                    if (!AppUtil.isNull2(password)) {
                        MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum());
                        MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum(), password);
                        CloudPwdHelper.savePwd(presenter.getCameraInfo().getSnNum(), password);
                        RxBus.getInstance().post(new RxEvent.CloudDecKeyChanged());
                        PlayVideoMode mode = presenter.getCurPlayMode(getCurrentPosition());
                        if (mode != null) {
                            ll_input_pwd.setVisibility(View.GONE);
                            if (listener != null) {
                                listener.onSuccess(password);
                            } else {
                                // getPlayMode gives 1 for device playback and 0 otherwise.
                                mode.connectDevice(presenter.getCameraInfo(), getPlayMode(getCurrentPosition()), true);
                            }
                        }
                        CommonUtils.hideKeyBoard(SingleVideoPlayActivity.this, etPassword);
                        pwdDialog.dismiss();
                    } else {
                        showToast(getString(R.string.toast_null_password));
                    }
                    return false;
                }
            });

            // 设置对话框按钮的点击事件
            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                    CommonUtils.hideKeyBoard(SingleVideoPlayActivity.this, etPassword);
                    isToast = false;
                    pwdDialog.dismiss();
                }
            });

            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String password = etPassword.getText().toString().trim();
                    if (!AppUtil.isNull2(password)) {
                        MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum());
                        MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum(), password);
                        CloudPwdHelper.savePwd(presenter.getCameraInfo().getSnNum(), password);
                        RxBus.getInstance().post(new RxEvent.CloudDecKeyChanged());
                        PlayVideoMode mode = presenter.getCurPlayMode(getCurrentPosition());
                        if (mode != null) {
                            ll_input_pwd.setVisibility(View.GONE);
                            if (listener != null) {
                                listener.onSuccess(password);
                            } else {
                                mode.connectDevice(presenter.getCameraInfo(), getPlayMode(getCurrentPosition()), true);
                            }
                        }
                        CommonUtils.hideKeyBoard(SingleVideoPlayActivity.this, etPassword);
                        pwdDialog.dismiss();
                    } else {
                        showToast(getString(R.string.toast_null_password));
                    }

                }
            });

            // The keyboard is requested after 200 ms, once the dialog is attached.
            etPassword.postDelayed(() -> {
                etPassword.setFocusable(true);
                etPassword.setFocusableInTouchMode(true);
                etPassword.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(etPassword, InputMethodManager.SHOW_FORCED);
            },200);




            pwdDialog.setCancelable(false);
            Window window = pwdDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);

            pwdDialog.setContentView(view);
            pwdDialog.show();
        } else {
            ll_input_pwd.setVisibility(View.VISIBLE);
            if (isToast) {
                showToast(getString(R.string.device_setting_video_encryption_wrong_pwd));
                isToast = false;
            }
            if (listener != null) {
                listener.onFailed();
            }
        }
    }

    @Override
    public void showHideCloudVideoEncrypted(boolean isShow) {
        // Only the cloud page has this notice; showing it also blacks out the cloud player.
        if (getCurrentPosition() != 2) {
            return;
        }

        if(isShow){
            video_view.setForeground(new ColorDrawable(Color.BLACK));
        }
        cloudEncryptedLl.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCloudVideoPwdDialog(FenrofenSetPwdDeviceListener listener){
        // Only on the cloud page.
        if (getCurrentPosition() != 2) {
            return;
        }
        InputPwdDialog inputPwdDialog = new InputPwdDialog(this, listener);
        inputPwdDialog.show();
    }


    @Override
    public void refreshAlarmMsgList() {
        if (getCurrentPosition() != 2) {
            return;
        }
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (fragment instanceof PlaybackCloudFragmentNew) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlaybackCloudFragmentNew) fragment).refreshAlarmMsgList();
                }
            });
        }
    }

    private void showVideoSpeedWindow(int playMode, View clickView) {
        // 2: cloud playback, 1: device playback
        if (playMode == 2) {
            // Cloud speeds are fixed at 1x, 2x and 4x; device speeds come from FenrofenDeviceUtil.
            // A rejected speed is logged and the tool view kept.
            PlayVideoMode mode = presenter.getPlayVideoMode(playMode);
            double speeds[] = {1.0f, 2.0f, 4.0f};

            videoPlaySpeed = new VideoSpeedPopupWindow(this, speeds, mode.getVideoSpeed(), new VideoSpeedPopupWindow.OnSpeedClickListener() {
                @Override
                public void onSpeedClick(double speed) {
                    if (!mode.setVideoSpeed(speed)) {
                        Logger.e("videoPlay", "TYPE_PLAYBACK_CLOUD set speed err!");
                        return;
                    }
                    BasePlayToolFragment toolFragment = getCurrentPlayToolFragment(playMode);
                    toolFragment.updateSpeedView(speed);
                }
            });
            videoPlaySpeed.show(clickView);
        } else if (playMode == 1) {
            PlayVideoMode mode = presenter.getPlayVideoMode(playMode);
            double speeds[] = FenrofenDeviceUtil.getSupportPlaybackSpeed(presenter.getCameraInfo());
            videoPlaySpeed = new VideoSpeedPopupWindow(this, speeds, mode.getVideoSpeed(), new VideoSpeedPopupWindow.OnSpeedClickListener() {
                @Override
                public void onSpeedClick(double speed) {
                    if (!mode.setVideoSpeed(speed)) {
                        Logger.e("videoPlay", "TYPE_PLAYBACK set speed err!");
                        return;
                    }
                    BasePlayToolFragment toolFragment = getCurrentPlayToolFragment(playMode);
                    toolFragment.updateSpeedView(speed);
                }
            });
            videoPlaySpeed.show(clickView);
        }
    }

    private boolean hideVideoSpeedWindow() {
        if (videoPlaySpeed != null && videoPlaySpeed.isShowing()) {
            videoPlaySpeed.dismiss();
            return true;
        }
        return false;
    }

    /**
     * A second tap closes the open popup instead of reopening it.
     */
    @Override
    public void onSpeedClick(View clickView, int playMode) {
        if (playMode != getCurrentPosition()) {
            return;
        }
        if (!hideVideoSpeedWindow()) {
            showVideoSpeedWindow(playMode, clickView);
        }
    }

    /**
     * Edit mode locks tabs, rotation and ruler updates, and swaps back and settings for a cancel
     * that posts EditCancel.
     */
    public void showEdit() {
        isInEditCloudState = true;
        isAppEnableRotateScreen = false;
        isEnableUpdateRulerView = false;

        if (leftTv == null) {
            leftTv = this.findViewById(R.id.tv_left);
            leftTv.setText(R.string.com_cancel);
            leftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideEdit();
                    RxBus.getInstance().post(new RxEvent.EditCancel(0));
                }
            });
        }
        ivBack.setVisibility(View.GONE);
        ivSubmit.setVisibility(View.GONE);
        leftTv.setVisibility(View.VISIBLE);

        BasePlayToolFragment toolFragment = getCurrentPlayToolFragment(2);
        if (toolFragment != null) {
            toolFragment.showHideChangeScreenBtn(false);
        }

    }

    /**
     * 1 stays 1; every other position gives 0, so the cloud page maps to 0.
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
     * Reset events stop the presenter's connection; refresh events replace camera info and pass
     * historyEventEnable from the bundle (default 0) to the cloud mode.
     */
    private void listenShowOrder() {
        order = RxBus.getInstance().toObservable(RxEvent.ReSetConnect.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxEvent.ReSetConnect>() {
                    @Override
                    public void accept(RxEvent.ReSetConnect reSetConnect) throws Exception {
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
                        if (presenter != null && cameraInfo != null) {
                            presenter.setCameraInfo(cameraInfo);
                            Logger.i("refreshCameraInfo", "refreshCameraInfo CameraInfo evt=" + cameraInfo.getEvt());
                            PlayVideoMode mode = presenter.getCurPlayMode(2);
                            if (mode != null) {
                                Logger.i("refreshCameraInfo", "refreshCameraInfo set");
                                ((PlaybackCloudControlMode) mode).setHistoryEventEnable(bundle.getLong("historyEventEnable", 0));
                            }
                        }
                    }
                });
    }


    private void stopListenShowOrder() {
        if (order != null) {
            order.dispose();
        }
        if (refreshCameraInfo != null) {
            refreshCameraInfo.dispose();
        }
    }

    /**
     * leftTv is created by showEdit, so hideEdit must follow a showEdit call.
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


    /**
     * Start restarts the countdown at the limit plus 10; finish closes the screen.
     */
    public void setStopPreviewDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_stop_preview_video, null);
        stopPreviewDialog = new ButtomFullDialogView(this, view, false);
        RelativeLayout rl_top = view.findViewById(R.id.rl_top);
        mTvStart = view.findViewById(R.id.tv_start);
        TextView mTvFinish = view.findViewById(R.id.tv_finish);
        mTvStart.setText(getString(R.string.com_to_start_preview) + " (" + 10 + "s)");
        mTvStart.setOnClickListener(v -> {
            if (!NoDoubleClickUtil.isDoubleClick()) {
                stopPreviewDialog.dismiss();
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
     * A non-positive timeout becomes 5.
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

    /**
     * Resets the idle count and closes either idle prompt.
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

    /**
     * On an idle live stream: mark stopped, stop live play, park the count at the limit plus 31
     * and replace the first prompt with the second; closing it resumes preview and resets the
     * count.
     */
    private void showUnLinkTip() {
        if (currentPlayMode == 0) {
            if (presenter.getVoiceTalkTime() == 0 && ll_rec.getVisibility() == View.GONE
                    && presenter.isPlaySuccess && FenrofenIotController.isConnected) {
                isVideoStop = true;
                stopPlay(0);
                noOperationTime = MAX_NO_OPERATION_TIME + 31;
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
     * A non-empty reply is parsed; a reminder posts 8193, which is MSG_GET_REMINDER_SUCCESS.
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

    private void getDeviceParams() {
        if (presenter.getCameraInfo() == null) {
            return;
        }
        // 从消息进入时按云存储到期时间判断，否则按云存储状态判断
        boolean cloudValid = presenter.getCameraInfo().getCloudStatus() != 3;
        if (isFromMessage) {
            cloudValid = presenter.getCameraInfo().getCloudEndTime() < System.currentTimeMillis();
        }
        // Precedence: lem above zero alone triggers the fetch; otherwise evt, cloud validity, evt2
        // and the unseen tip must all hold.
        if (presenter.getCameraInfo().getLem() > 0 || presenter.getCameraInfo().getEvt() >= 1 && cloudValid
                && presenter.getCameraInfo().getEvt2() >= 1
                && !MMKVUtil.getDataBool(MMKVUtil.CLOUD_ALERT_VIDEO_TIPS + presenter.getCameraInfo().getDeviceID())) {
            boolean finalCloud = cloudValid;
            FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
                @Override
                public void onSuccess(DeviceParams params) {
                    // Low-power-mode alert for a device with lem whose params report plug
                    // low-power mode 1.
                    if (!isFinish && presenter.getCameraInfo().getLem() > 0 && params != null
                            && params.getPlugLowPowerMode() == 1) {
                        CommonUtils.showDlg(SingleVideoPlayActivity.this, getString(R.string.alert_tips),
                                getString(R.string.com_baby_outline_alert), getString(R.string.com_ok),
                                (dialog, which) -> dialog.dismiss(),
                                getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
                    }
                    // The picture-to-video tip shows once per device; the MMKV flag is saved right
                    // after.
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
                                    // Writes into the activity's bundle, which onSaveInstanceState
                                    // keeps.
                                    bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                                    bundle.putInt("servicePackageType", 0);
                                    bundle.putBoolean("formSetting", true);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }, getString(R.string.com_ignore), (dialog, which) -> dialog.dismiss(), true);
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
        // The last title index is taken as the cloud page.
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(presenter.getTitleArray(SingleVideoPlayActivity.this).length - 1);
        if (fragment instanceof PlaybackCloudFragmentNew) {
            ((PlaybackCloudFragmentNew) fragment).updateSwitchCloudVersionView(isShow, 2);
        }
    }

    @Override
    public void callbackVideoInfo(int play_mode, String data) {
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
        BasePlayFragment currentPlayFragment = presenter.getPlayModeAdapter().getItem(0);
        if (currentPlayFragment instanceof LiveFragment) {
            ((LiveFragment) currentPlayFragment).setRelayEnable(enable);
        }
        if (mPreviewFragment instanceof PreviewToolFragment) {
            ((PreviewToolFragment) mPreviewFragment).setRelayEnable(enable);
        }
    }

    @Override
    public TextView getModeView() {
        return tv_mode;
    }

    /**
     * One switch for ruler seeks, rotation, ruler updates and the tool blocker.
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
        if (isViewClose() || isDestroyed() || isFinishing()) {
            return;
        }
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.com_reset_add_tip), getString(R.string.add_device), (dialog, which) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("deviceTypeID", presenter.getCameraInfo().getDevTypeID());
            bundle.putInt("DistributionType", DeviceSeriesTypeHelper.getDistributionTypeByDevTypeId(presenter.getCameraInfo().getDevTypeID()));
            bundle.putString("ADD_DEVICE_RESET_STATUS", presenter.getCameraInfo().getSnNum());
            // devTypeID 2 starts from the series chooser; others from the power-on page.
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
        if (getCurrentPosition() == 2) {
            currenToolFragment.showSpeedView(isVisible);
        }
    }


    /**
     * Reads 'items' from the mqttData JSON. Example: a 1008 value of 25300 becomes 25 degrees
     * after division by 1000.
     */
    private class WifiStrengthReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strAction = intent.getAction();
            if (TextUtils.equals(strAction, "fenrofen.device.refresh.property")) {
                //这个地方 返回的数据 是1007 1008 1009
                String data = intent.getStringExtra("mqttData");
                try {
                    BaseJSONObject jsonObject = new BaseJSONObject(data);
                    BaseJSONObject parameterDictionary = jsonObject.optBaseJSONObject("items");
                    if (parameterDictionary.has("1007")) {
                        BaseJSONObject top = parameterDictionary.optBaseJSONObject("1007");
                        int signal = top.optInt("value");
                        Logger.d("wifi---3", signal + "");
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
