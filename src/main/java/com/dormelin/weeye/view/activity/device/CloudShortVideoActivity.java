/*
 * Shows one camera alarm event in detail: either a cloud short video with its own player controls,
 * or the event snapshot when isShowImage picks image mode, together with AI tags, download, share
 * and delete actions. The activity is the view half of CloudShortVideoPresenter: launch extras go
 * to presenter.initData, and the presenter then drives the screen through callbacks such as
 * videoViewStatus, setDuration, freshCurPlayTime and setRefresh. Layout runs in a fixed order:
 * initView, then initRatio, then initLayout, because the snapshot's measured aspect ratio feeds
 * every size computed afterwards. When the screen is opened from a push, that sequence and
 * playback wait until getAlarmMsgByEvenTimeSuccess reports that the alarm message has loaded.
 * Shared state ties the click handlers, the lifecycle methods and the orientation logic together:
 * ratio, the pause button's tag, isEnableProgress and the image-or-video choice.
 */
package com.dormelin.weeye.view.activity.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Constant;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.base.util.CloudPwdHelper;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.DrawRectPostprocessor;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.base.util.ShareUtil;
import com.fenrofen.base.util.StringUtil;
import com.fenrofen.base.util.utils.CloudVideoCacheUtil;
import com.fenrofen.base.view.ChrysanthemumView;
import com.fenrofen.base.view.FlowLayout;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.AiVideoInfo;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.utils.FenrofenMediaUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.CloudShortVideoControlMode;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.presenter.device.CloudShortVideoContract;
import com.dormelin.weeye.presenter.device.CloudShortVideoPresenter;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.InputPwdDialog;
import com.dormelin.weeye.view.activity.cloud.CloudServicePlanActivity;
import com.dormelin.weeye.view.activity.customer.PlayVideoFailedHelpActivity;
import com.dormelin.weeye.view.activity.message.ImageFeedbackActivity;
import com.dormelin.weeye.view.activity.message.ImagePagerActivity;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.view.pop.CloudShortVideoMoreDialog;
import com.dormelin.weeye.widget.media.IjkVideoView;
import com.vc.audio.MwAudioListener;
import com.vc.audio.MwAudioSdk;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

/**
 * Besides rendering the presenter's callbacks, the activity keeps screen-side state of its own:
 * orientation locking, audio routing through headset events, the auto-hide timer for the control
 * tools and the simulated loading percentage.
 */
public class CloudShortVideoActivity extends BaseActivity implements CloudShortVideoContract.View {

    /**
     * Spinner over the player. videoViewStatus and the loading countdown start, stop and hide it,
     * and showPauseView keeps the pause overlay hidden while the spinner is not GONE.
     */
    @BindView(R.id.preview_loading_view)
    ChrysanthemumView loadingView;
    @BindView(R.id.btn_refresh)
    ImageView btn_refresh;
    /**
     * Pause overlay checkbox. Its listener forwards a change only while the box is enabled, which
     * is why setPauseView disables it around programmatic setChecked calls; isPlaybackPause
     * reports its checked state.
     */
    @BindView(R.id.chk_playback_playing)
    CheckBox chk_playback_playing;
    @BindView(R.id.img_black)
    ImageView img_black;
    @BindView(R.id.video_view)
    IjkVideoView video_view;
    @BindView(R.id.tv_reconnection_des)
    TextView tvReconnectionDes;
    @BindView(R.id.iv_full_screen)
    ImageView ivFullScreen;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.ll_video_view)
    LinearLayout ll_video_view;
    @BindView(R.id.ll_preview)
    View ll_preview;

    @BindView(R.id.layout_control_bottom)
    LinearLayout layoutControlBottom;

    /**
     * Top pause button. Its tag is the play-state flag used across the class: "0" with the pause
     * icon while playing, so a tap calls onPausePlayback, and "1" with the play icon after a stop
     * or failure, so a tap reloads through onRefreshClick.
     */
    @BindView(R.id.iv_pause)
    ImageView ivPause;
    /**
     * The top seek bar counts milliseconds, while sbTimeBottom counts whole seconds; setDuration
     * sets both maxima and freshCurPlayTime moves both bars.
     */
    @BindView(R.id.sb_time)
    SeekBar sbTime;
    @BindView(R.id.tv_elapse)
    TextView tvElapse;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_loading_progress)
    TextView tvProgress;
    /**
     * Overlay shown over the blacked-out player when the cloud video is encrypted; tapping it asks
     * for the password through the play mode.
     */
    @BindView(R.id.ll_cloud_encrypted)
    View cloudEncryptedLl;

    @BindView(R.id.ll_load_video_failed)
    View loadVideoFailedLl;

    @BindView(R.id.tv_help)
    TextView tvHelp;

    @BindView(R.id.control_tools)
    LinearLayout controlTools;

    @BindView(R.id.iv_pause_bottom)
    ImageView ivPauseBottom;
    @BindView(R.id.iv_backward_bottom)
    ImageView ivBackwardBottom;
    @BindView(R.id.tv_elapse_bottom)
    TextView tvElapseBottom;
    @BindView(R.id.sb_time_bottom)
    SeekBar sbTimeBottom;
    @BindView(R.id.tv_duration_bottom)
    TextView tvDurationBottom;
    @BindView(R.id.iv_forward_bottom)
    ImageView ivForwardBottom;

    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_download)
    TextView tvDownload;

    @BindView(R.id.tv_upload_not_complete)
    TextView tvUploadNotComplete;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;

    @BindView(R.id.fl_video_ai_tag)
    FlowLayout flVideoAiTag;
    @BindView(R.id.layout_video_ai)
    LinearLayout layoutVideoAi;
    @BindView(R.id.tv_view_video)
    TextView tvViewVideo;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    @BindView(R.id.ll_out_of_date)
    View llOutOfDate;

    /**
     * image is the full-width snapshot used only in image mode; sdvImage is the rounded thumbnail
     * next to the AI tags, which showImageContent fills in both modes.
     */
    @BindView(R.id.image)
    SimpleDraweeView image;

    @BindView(R.id.sdv_image)
    SimpleDraweeView sdvImage;

    @BindView(R.id.tv_cloud_open_tip)
    TextView tvCloudOpenTip;

    @BindView(R.id.tv_event_time)
    TextView tvEventTime;



    /**
     * Values the presenter passes to videoViewStatus. STATUS_PLAY is also the fixed position that
     * getCurrentPosition returns for every presenter lookup.
     */
    public static final int STATUS_LOGIN_FAILED = -1;
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_REFRESH = 1;
    public static final int STATUS_PLAY = 2;
    public static final int STATUS_PLAYING = 3;
    public static final int STATUS_NONE = 4;

    private boolean isAppEnableRotateScreen = true;//App是否允许旋转屏幕，true允许旋转屏幕

    public boolean mIsBackground;
    //是否刷新进度，滑动seek时候不刷新
    private boolean isEnableProgress = true;
    /**
     * Display aspect ratio, width divided by height, 16:9 by default. onCreate sets it to 1.0 for
     * portrait-mounted cameras and initRatio replaces it with the snapshot's measured ratio;
     * initLayout and setPlayerRatio size the views from it.
     */
    private float ratio = 16f / 9;
    /**
     * True when the device's video rotation is 90 or 270 degrees. Such videos are not measured by
     * initRatio, never start the orientation listener and use an in-place full-screen toggle
     * instead of rotating.
     */
    private boolean isPortraitVideo = false;
    /**
     * Whether a portrait video is currently stretched to the landscape-style layout while the
     * phone stays in portrait; changePortraitFullScreen flips it.
     */
    private boolean isCurPortraitScreenFull = false;
    //是否是第一次从推送进入
    private boolean isFirstEnterFromPush = true;


    /**
     * curOri is the last orientation code applied by the sensor logic: 1 for portrait and 0 for
     * landscape, the same values as ActivityInfo.SCREEN_ORIENTATION_PORTRAIT and
     * SCREEN_ORIENTATION_LANDSCAPE. lockedOri is set by onChangeScreen after a manual rotation and
     * is -1 otherwise.
     */
    private int curOri = 1;
    private int lockedOri = -1;

    private OrientationEventListener orientationEventListener;

    //从推送进入时报警消息是否已获取
    private boolean isGetAlarmMsgByEvenTimeSuccess;

    /**
     * Maps raw sensor angles to orientation codes and rotates the screen to follow the device,
     * skipping one sensor change after a manual switch. onCreate or getAlarmMsgByEvenTimeSuccess
     * starts it one second after setup, and only for non-portrait videos.
     */
    private void startListenOri() {
        orientationEventListener = new OrientationEventListener(this) {

            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                int orien = 0;
                // Tracing these conditions: 345 or 10 gives 1 (portrait). 260 or 280 gives 0
                // (landscape), because only angles from 251 to 289 fall through to the last
                // branch. Every other angle, such as 90, 180 or 300, gives -1 and is ignored
                // below.
                if (orientation > 340 || orientation < 20) {
                    orien = 1;
                } else if (orientation > 70 && orientation < 110
                        || orientation > 160 && orientation < 200
                        || orientation <= 250 || orientation >= 290) {
                    orien = -1;
                } else {
                    orien = 0;
                }

                if (orien < 0) {
                    return;
                }
                // Only a change from the last applied code acts. If a manual switch set lockedOri,
                // this first change just clears the lock and adopts the new code without rotating,
                // so the manual choice is not undone at once. Otherwise the screen rotates, and
                // curOri updates only when the rotation was actually requested.
                if (orien != curOri) {
                    //重力感应自动旋转到新的方向
                    boolean changed = true;
                    if (lockedOri > -1) {
                        lockedOri = -1;
                    } else {
                        changed = autoSetScreenOrientation(orien);
                    }
                    if (changed) {
                        curOri = orien;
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
     * Returns false when the app flag or the system auto-rotate setting forbids rotation. curOri
     * then stays unchanged, so the same reading is tried again on later sensor events. Otherwise
     * it requests the given ActivityInfo orientation code.
     */
    private boolean autoSetScreenOrientation(int curOri) {
        //App旋转屏幕标记位为false则直接返回
        if (!isAppEnableRotateScreen) {
            return false;
        }
        //系统旋转屏幕功能未开时,不执行自动旋转屏幕
        if (!isUserSystemAutoRotateScreenEnable()) {
            return false;
        }
        setRequestedOrientation(curOri);
        return true;
    }

    /**
     * Reads the system accelerometer-rotation setting, where 1 means auto-rotate is on; a missing
     * setting is treated as enabled.
     */
    private boolean isUserSystemAutoRotateScreenEnable() {
        boolean isEnable = true;
        try {
            int state = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            isEnable = state == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return isEnable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_short_video);
        findViewById(R.id.layout_top_view).setBackground(getResources().getDrawable(R.color.transparent));
        toolbarLayout.setBackground(getResources().getDrawable(R.color.transparent));
        // The presenter must exist before initData, which hands it the extras, and before the
        // following lines, which read camera info from it.
        presenter = new CloudShortVideoPresenter(this);
        // The launch extras, also when the activity is recreated. initData closes the screen if
        // there are none.
        initData(getIntent().getExtras());
        // A rotation of 90 or 270 degrees marks the stream as portrait. That result decides the
        // ratio, the full-screen icon and whether the orientation listener runs.
        if (FenrofenDeviceUtil.getDeviceVideoRotation(presenter.getCameraInfo()) == 90 || FenrofenDeviceUtil.getDeviceVideoRotation(presenter.getCameraInfo()) == 270) {
            isPortraitVideo = true;
        }

        if (isPortraitVideo) {
            // Portrait videos start from a square ratio, which initRatio keeps because it skips
            // measuring them; in portrait orientation the player is then as tall as it is wide.
            ratio = 1.0f;
            ivFullScreen.setImageResource(R.mipmap.ic_p_full_screen);
            int paddingDp = DisplayUtil.dip2px(this, 5);
            ivFullScreen.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
        }

        // From a push the alarm message is not loaded yet, so only the player size is set here.
        // The rest of the setup (initView, headset routing, the orientation listener) runs later
        // in getAlarmMsgByEvenTimeSuccess.
        if (presenter.isFromPush()) {
            Configuration mConfiguration = getResources().getConfiguration();
            int ori = mConfiguration.orientation;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_preview
                    .getLayoutParams();
            setPlayerRatio(ori, lp);
            return;
        } else {
            if (ivSubmit != null && presenter.getCameraInfo() != null) {
                ivSubmit.setImageResource(R.drawable.cloud_upgrade_plan);
                // The upgrade-plan button shows only when the camera reports isMaster, a cst value
                // of at least 1 and no enabled cloud service.
                ivSubmit.setVisibility(presenter.getCameraInfo().isMaster() && presenter.getCameraInfo().getCst() >= 1 && !presenter.isCloudServiceEnable() ? View.VISIBLE : View.GONE);
                ivSubmit.setOnClickListener(v -> {
                    // The device ID is stored under MMKVUtil.CLOUD_INTO before the plan page
                    // opens, and the camera info and flags travel in the bundle.
                    MMKVUtil.setData(MMKVUtil.CLOUD_INTO, presenter.getCameraInfo().getDeviceID());
                    Intent intent = new Intent(this, CloudServicePlanActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                    bundle.putInt("servicePackageType", 0);
                    bundle.putBoolean("formSetting", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                });
            }
        }
        // initView may finish the activity when camera info is missing. The image-mode check then
        // stops setup before audio routing and orientation tracking, which only video mode uses.
        initView();
        if (isShowImage()) {
            return;
        }
        // Headset detection and speaker routing start on a background thread; the orientation
        // listener starts one second later, and only for landscape-format videos.
        delayInit();
        if (!isPortraitVideo) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startListenOri();
                }
            }, 1000);
        }
    }


    @Override
    public void getAlarmMsgByEvenTimeSuccess() {
        if (isFinishing()) return;

        // Set first, so that onPause, finish and onDestroy stop treating the screen as the
        // not-yet-loaded push case.
        isGetAlarmMsgByEvenTimeSuccess = true;
        initView();

        if (isShowImage()) {
            return;
        }
        delayInit();
        if (!isPortraitVideo) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startListenOri();
                }
            }, 1000);
        }
        startPlay();
        autoHideToolView();
    }


    /**
     * countDownTimer runs the simulated loading percentage; autoHideTimer holds the pending
     * six-second hide of the control tools.
     */
    private HeadSetBroadcastReceiver headSetBroadcastReceiver;
    private CountDownTimer countDownTimer;
    private Timer autoHideTimer;

    /**
     * The launch extras chosen by initData. The history and view-video buttons add keys to this
     * same Bundle before routing to the single video page.
     */
    private Bundle bundle;


    CloudShortVideoPresenter presenter;

    @Override
    public void initData(Context context, Bundle bundle) {

    }

    @Override
    public void initSetView() {

    }

    /**
     * Hiding the refresh button also returns the top pause button to its playing state (tag "0")
     * and enables the seek-step buttons, as STATUS_PLAYING does in videoViewStatus.
     */
    @Override
    public void setRefresh(boolean visible) {
        btn_refresh.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (!visible) {
            ivPause.setEnabled(true);
            ivPause.setImageResource(R.mipmap.ic_cloud_short_video_pause);
            ivPause.setTag("0");

            ivForwardBottom.setEnabled(true);
            ivBackwardBottom.setEnabled(true);
        }
    }

    @Override
    public void showPlayToast(String text) {
        showToast(text);
    }

    @Override
    public void decodeImage() {
        initRatio();
    }

    @Override
    public void showCustomToast(String text) {

    }

    @Override
    public void showPlayToast(int from, String text) {
        // Toasts only when the message comes from the position this screen plays;
        // getCurrentPosition always returns STATUS_PLAY, so text from any other source is dropped.
        if (from == getCurrentPosition()) {
            showToast(text);
        }
    }

    @Override
    public void playSuccess(int position) {
    }

    @Override
    public void playFailed(int from) {

    }

    /**
     * Disabling the checkbox around setChecked makes its change listener, which checks isEnabled,
     * ignore this programmatic update, so the update is not sent back to the play mode as
     * onPausePlayback.
     */
    @Override
    public void setPauseView(int from, boolean visible) {
        chk_playback_playing.setEnabled(false);
        chk_playback_playing.setChecked(visible);
        chk_playback_playing.setEnabled(true);
    }

    @Override
    public void showLoadingView(boolean visible) {
        if (visible) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    @Override
    public void onRefreshClick() {
        // Reload is delegated to the current play mode; nothing happens when the presenter has
        // none for this position.
        PlayVideoMode curPlayMode = presenter.getCurPlayMode(getCurrentPosition());
        if (curPlayMode != null) {
            curPlayMode.onRefreshClick();
        }
    }

    @Override
    public void seekAlarmVideo(VideoTimeRecord currentVideoTimeRecord, boolean isPlayAll) {

    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showScreenShotImage(Uri uri, int recordType) {

    }

    @Override
    public void hiddenScreenShotImage() {

    }

    @Override
    public void setTalkVoiceVolume(int currVolume) {

    }

    @Override
    public boolean isBackground() {
        return false;
    }

    /**
     * mDuration is in seconds. The top bar's maximum is in milliseconds and the bottom bar's in
     * seconds: a 15-second clip gives maxima of 15000 and 15, and both duration labels show 15
     * seconds through secondToTime.
     */
    @Override
    public void setDuration(long mDuration) {
        sbTime.setMax((int) mDuration * 1000);
        tvDuration.setText(CloudVideoCacheUtil.secondToTime((int) mDuration));

        sbTimeBottom.setMax((int) mDuration);
        tvDurationBottom.setText(CloudVideoCacheUtil.secondToTime((int) mDuration));
    }



    @Override
    public void setBitRateView(String text) {

    }

    @Override
    public void setNetworkStrengthView(int strength, String netStrength) {

    }

    @Override
    public void showBottomRecord(boolean visible) {

    }

    @Override
    public void setOpenDoor(boolean visible, boolean enable) {

    }

    @Override
    public void setCloseCamera(boolean visible, boolean enable) {

    }

    @Override
    public void showBottomCall(boolean visible) {

    }

    @Override
    public void setVoiceTalkView(boolean visible, boolean enable) {

    }

    @Override
    public void setMotionView(boolean visible, boolean enable) {

    }

    @Override
    public void setSleepView(int leftModeFlag) {

    }

    @Override
    public void setNightColorSwitchView(boolean visible, boolean enable) {

    }

    @Override
    public void setLightSwitchView(boolean visible, boolean enable) {

    }

    @Override
    public void setTemperature(int temperature) {

    }

    @Override
    public void setHumidity(int humidity) {
    }

    /**
     * Binds the device-specific views and listeners, then triggers initRatio, which ends in
     * initLayout. onCreate calls it for normal launches, and getAlarmMsgByEvenTimeSuccess calls it
     * for push launches.
     */
    @Override
    public void initView() {

        // Without camera info the screen cannot be titled or laid out, so it closes.
        if (presenter.getCameraInfo() == null) {
            finish();
            return;
        }
        setTitle(presenter.getCameraInfo().getDeviceName());
        // Sets the voice icon and its Boolean tag before any click can reach onVoiceClick, which
        // unboxes that tag.
        setVoiceView(true, presenter != null && presenter.isEnableSound());

        ivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onVoiceClick();
            }
        });

        // The maximum stays 0 until the presenter calls setDuration.
        sbTime.setMax(0);
        sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is in milliseconds, so both elapsed labels show whole seconds; for
                // example, 7500 shows 7 seconds.
                tvElapse.setText(CloudVideoCacheUtil.secondToTime(i / 1000));
                tvElapseBottom
                        .setText(CloudVideoCacheUtil.secondToTime(i / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Suspends freshCurPlayTime updates and the auto-hide task while the thumb is
                // held.
                isEnableProgress = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar sb) {
                isEnableProgress = true;
                PlayVideoMode mPlayVideoMode = presenter.getCurPlayMode(getCurrentPosition());
                if (mPlayVideoMode == null) {
                    return;
                }
                // Seeks to the dragged position in milliseconds, then restarts the six-second hide
                // countdown, since the user just touched the controls.
                mPlayVideoMode.seekVideo(false, 0, 0, sb.getProgress());
                autoHideToolView();
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChangeScreen();
            }
        });

        video_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVideoClick();
            }
        });
        video_view.setOnDoubleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag stays null until one of the play-state callbacks sets it, and until then
                // a double tap does nothing. With tag "1" the tap reloads; otherwise it calls
                // onPausePlayback(false), as the single pause button does.
                if (ivPause.getTag() == null) {
                    return;
                }
                if (ivPause.isEnabled()) {
                    if (ivPause.getTag().equals("1")) {
                        onRefreshClick();
                    } else {
                        PlayVideoMode mPlayVideoMode = presenter.getCurPlayMode(getCurrentPosition());
                        if (mPlayVideoMode != null) {
                            mPlayVideoMode.onPausePlayback(false);
                        }
                    }
                }
            }
        });

        chk_playback_playing.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Passes the new checked state to onPausePlayback, but only for user taps while the
            // box is enabled.
            if (chk_playback_playing.isEnabled()) {
                PlayVideoMode mPlayVideoMode = presenter.getCurPlayMode(getCurrentPosition());
                if (mPlayVideoMode != null) {
                    mPlayVideoMode.onPausePlayback(isChecked);
                }
            }
        });

        cloudEncryptedLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentPosition() == CloudShortVideoActivity.STATUS_PLAY) {
                    PlayVideoMode mPlayVideoMode = presenter.getCurPlayMode(getCurrentPosition());
                    if (mPlayVideoMode != null) {
                        // The cast requires the play mode for STATUS_PLAY to be a
                        // CloudShortVideoControlMode; any other type would throw
                        // ClassCastException.
                        CloudShortVideoControlMode cloudVideoPlayControlMode = (CloudShortVideoControlMode) mPlayVideoMode;
                        cloudVideoPlayControlMode.showCloudVideoPwdDialog();
                    }

                }
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Device serial, type and name are added only when camera info exists; the help
                // page always receives buildDefault set to N.
                Intent intent = new Intent(CloudShortVideoActivity.this, PlayVideoFailedHelpActivity.class);
                Bundle bundle = new Bundle();
                CameraInfo cameraInfo = presenter.getCameraInfo();
                if (cameraInfo != null) {
                    bundle.putString("device_sn", cameraInfo.getSnNum());
                    bundle.putString("device_tp", cameraInfo.getTp());
                    bundle.putString("device_name", cameraInfo.getDeviceName());
                }
                bundle.putString("buildDefault", "N");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // initRatio runs last because it may measure the snapshot on a background thread and then
        // lay out the whole screen through initLayout.
        initRatio();
        CameraInfo camera = presenter.getCameraInfo();

        if (camera != null) {
            if (camera.getDevTypeID() == 15) {
                initPortraitUi();
            }
        }
    }

    /**
     * Chooses between the image and video layouts using isShowImage and the ratio that initRatio
     * produced. decodeImage can run it again after a password entry, so each step here sets
     * visibility and content outright rather than relying on an earlier call.
     */
    private void initLayout() {
        initVideoAiInfo();

        // Only a camera reporting isMaster gets the bottom bar with the delete action here.
        if (presenter.getCameraInfo().isMaster()) {
            layoutControlBottom.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.VISIBLE);
        }
        int typeId = presenter.getCameraInfo().getDevTypeID();
        // The SD-card history shortcut applies only without cloud service and for device types
        // that can have a card; isSupportSdCard then decides whether it is visible.
        if (!presenter.isCloudServiceEnable() && !FenrofenDeviceUtil.isDeviceWithoutSdCard(typeId)) {
            tvHistory.setVisibility(FenrofenDeviceUtil.isSupportSdCard(presenter.getCameraInfo()) ? View.VISIBLE : View.GONE);

            tvHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the single video page in type 1 at the event's create date. The keys
                    // are written into the launch Bundle itself, so they also remain in
                    // this.bundle.
                    bundle.putInt("type", 1);
                    bundle.putLong("historyEventEnable", presenter.getCameraInfo().getHistoryEventEnable());
                    bundle.putBoolean("isFromMessage", true);
                    bundle.putString("time", presenter.getDeviceAlarmMessage().getCreateDate());
                    bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                    ARouterUtil.goActivity("/app/device/single/video/activity", bundle);
                }
            });
        }

        if (isShowImage()) {
            ll_preview.setVisibility(View.GONE);
            // Image mode with a storage type other than 1 and video URLs present means the message
            // did not come from the server. In that case the llOutOfDate panel replaces the
            // picture.
            if (!presenter.getDeviceAlarmMessage().getStorageType().equals("1") && presenter.getDeviceAlarmMessage().getVideoUrl().size() != 0) {

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                        llOutOfDate.getLayoutParams();
                // The panel takes Constant.width as its width and width / ratio as its height; for
                // example, 1080 at 16:9 gives 607.
                int curWidth = Constant.width;
                int curHeight = (int) (curWidth / ratio);
                layoutParams.width = curWidth;
                layoutParams.height = curHeight;
                llOutOfDate.setLayoutParams(layoutParams);

                llOutOfDate.setVisibility(View.VISIBLE);

            } else {
                image.setVisibility(View.VISIBLE);
                if (isPortraitVideo) {
                    // Portrait videos use a fixed snapshot aspect ratio, because ratio was never
                    // measured for them.
                    image.setAspectRatio(0.7051282f);
                }else {
                    image.setAspectRatio(ratio);
                }
                GenericDraweeHierarchy hierarchy = image.getHierarchy();
                hierarchy.setFailureImage(R.drawable.img_meassage_default, ScalingUtils.ScaleType.FIT_XY);
                hierarchy.setPlaceholderImage(R.drawable.img_meassage_default, ScalingUtils.ScaleType.FIT_XY);
                // An image that still carries the decode-error marker shows the encrypted
                // placeholder, and tapping it asks for the password. Feedback, share and download
                // stay hidden in this branch.
                if (FileUtil.isDecError(presenter.getDeviceAlarmMessage().getImageUrl1())) {
                    image.setActualImageResource(R.drawable.ic_encoded_img);

                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setCloudVideoPwdDialog(new FenrofenSetPwdDeviceListener() {
                                @Override
                                public void onSuccess(String pwd) {
                                    // A previous successful entry may already have replaced the
                                    // URL, so the dialog result is ignored once the image is no
                                    // longer marked.
                                    if (!FileUtil.isDecError(presenter.getDeviceAlarmMessage().getImageUrl1())) {
                                        return;
                                    }

                                    CameraInfo cameraInfo = presenter.getCameraInfo();

                                    if (cameraInfo == null) {
                                        return;
                                    }

                                    // Decrypts the image named by the URL, with its marker
                                    // removed, using the typed password; a return of 0 means
                                    // success.
                                    int ret = FenrofenMediaUtil.decodePic(FileUtil.removeDecInfoFlag(presenter.getDeviceAlarmMessage().getImageUrl1()), pwd, null);
                                    if (ret == 0) {
                                        // The password is saved for the camera's serial number. It
                                        // is also written under the DEVICE_VIDEO_PASSWORD key, but
                                        // only if that key holds nothing yet, so an existing entry
                                        // is never overwritten; the key is also added to MMKV's
                                        // delete list.
                                        CloudPwdHelper.savePwd(cameraInfo.getSnNum(), pwd);

                                        if (TextUtils.isEmpty(MMKVUtil.getData(MMKVUtil.DEVICE_VIDEO_PASSWORD + cameraInfo.getSnNum()))) {
                                            MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + cameraInfo.getSnNum());
                                            MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + cameraInfo.getSnNum(), pwd);
                                        }

                                        // decodeImage runs initRatio again, which measures the now
                                        // readable image and rebuilds the layout through
                                        // initLayout.
                                        decodeImage();
                                    } else {
                                        showToast(R.string.device_setting_video_encryption_wrong_pwd);
                                    }
                                }

                                @Override
                                public void onFailed() {

                                }
                            });
                        }
                    });

                    tvFeedback.setVisibility(View.GONE);
                    tvShare.setVisibility(View.GONE);
                    tvDownload.setVisibility(View.GONE);
                } else {
                    // Loads the snapshot through Fresco, passing the old controller for reuse, and
                    // reveals the bottom bar, feedback, share and download for a readable image.
                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(FileUtil.getFileUri(CloudShortVideoActivity.this, presenter.getDeviceAlarmMessage().getImageUrl1()))
                            .build();
                    PipelineDraweeController controller = (PipelineDraweeController)
                            Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest)
                                    .setOldController(image.getController())
                                    .build();
                    image.setController(controller);

                    tvFeedback.setVisibility(View.VISIBLE);
                    layoutControlBottom.setVisibility(View.VISIBLE);
                    tvShare.setVisibility(View.VISIBLE);
                    tvDownload.setVisibility(View.VISIBLE);
                }
            }
            // The view-video shortcut appears only for storage type 1 on an isMaster camera whose
            // cst is exactly 1. It opens the single video page in type 2 after making this camera
            // current in FenrofenUser.
            if (presenter.getCameraInfo().isMaster() && presenter.getCameraInfo().getCst() == 1
                    && presenter.getDeviceAlarmMessage().getStorageType().equals("1")) {
                tvViewVideo.setVisibility(View.VISIBLE);
                tvViewVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FenrofenUser.getInstance().setCameraInfo(presenter.getCameraInfo());
                        bundle.putInt("type", 2);
                        bundle.putLong("historyEventEnable", presenter.getCameraInfo().getHistoryEventEnable());
                        bundle.putBoolean("isFromMessage", true);
                        bundle.putString("time", presenter.getDeviceAlarmMessage().getCreateDate());
                        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                        ARouterUtil.goActivity("/app/device/single/video/activity", bundle);
                    }
                });
            }
            // Image mode stops here, so the video preview is never shown or sized.
            return;
        }

        // Video mode: the snapshot and the view-video shortcut are hidden, and the player is sized
        // for the current orientation.
        tvViewVideo.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        ll_preview.setVisibility(View.VISIBLE);
        initVideoViewSize(getResources().getConfiguration().orientation);

    }

    /**
     * Fills the rounded thumbnail and the event-time label. The AI list and the create date go to
     * DrawRectPostprocessor, which processes the decoded bitmap before display; showNoAiStyle
     * passes an empty list.
     */
    private void showImageContent(List<AiVideoInfo> aiVideoInfoList) {
        if (isPortraitVideo) {
            sdvImage.setAspectRatio(0.7051282f);
        } else {
            sdvImage.setAspectRatio(ratio);
        }
        GenericDraweeHierarchy hierarchy = sdvImage.getHierarchy();
        hierarchy.setFailureImage(R.drawable.img_meassage_default, ScalingUtils.ScaleType.FIT_XY);
        hierarchy.setPlaceholderImage(R.drawable.img_meassage_default, ScalingUtils.ScaleType.FIT_XY);

        RoundingParams roundingParams = RoundingParams.fromCornersRadius(DisplayUtil.dip2px(this, 10));
        sdvImage.getHierarchy().setRoundingParams(roundingParams);

        // Snapshots that are still encrypted get only the placeholder, so no postprocessor runs
        // for them.
        if (FileUtil.isDecError(presenter.getDeviceAlarmMessage().getImageUrl1())) {
            sdvImage.setActualImageResource(R.drawable.ic_encoded_img);

        } else {
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(FileUtil.getFileUri(CloudShortVideoActivity.this, presenter.getDeviceAlarmMessage().getImageUrl1()))
                    .setPostprocessor(new DrawRectPostprocessor(aiVideoInfoList, presenter.getDeviceAlarmMessage().getCreateDate()))
                    .build();
            PipelineDraweeController controller = (PipelineDraweeController)
                    Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest)
                            .setOldController(sdvImage.getController())
                            .build();
            sdvImage.setController(controller);
        }

        // createDate is split on a space, and its second part, a time such as 14:05:09, is shown
        // as it is or in 12-hour English form.
        if (StringUtil.isNotNull(presenter.getDeviceAlarmMessage().getCreateDate())) {
            String[] split = presenter.getDeviceAlarmMessage().getCreateDate().split(" ");
            if (split.length >= 2) {
                // The 12-hour form needs both the user preference set to 1 and a camera ttp above
                // 0. The time part must hold three colon-separated numbers, or parsing throws;
                // 14:05:09 becomes 02:05:09 PM.
                if (PreferenceUtils.getInstance().getOpen12HourFormat() == 1 && presenter.getCameraInfo().getTtp() > 0) {
                    int hour = Integer.parseInt(split[1].split(":")[0]);
                    int min = Integer.parseInt(split[1].split(":")[1]);
                    int sec = Integer.parseInt(split[1].split(":")[2]);

                    // The fixed day only carries the time into DateTime; the output pattern prints
                    // no day.
                    DateTime dateTime = new DateTime(2020, 1, 1, hour, min, sec);
                    String enAmPm = dateTime.toString("hh:mm:ss a", Locale.ENGLISH);
                    tvEventTime.setText(enAmPm);
                } else {
                    tvEventTime.setText(split[1]);
                }
            }
        }
    }

    /**
     * Sets ratio from the snapshot's pixel size, and every path that is not cancelled ends in
     * initLayout, with or without a new ratio. An empty image URL or a portrait video skips
     * measuring and keeps the current ratio.
     */
    private void initRatio() {
        if (TextUtils.isEmpty(presenter.getDeviceAlarmMessage().getImageUrl1())) {
            initLayout();
            return;
        }
        if (isPortraitVideo) {
            initLayout();
            return;
        }
        Logger.i("initRatio", "imageUrl1=" + presenter.getDeviceAlarmMessage().getImageUrl1());
        // Encrypted snapshots must be downloaded and decrypted first, which runs on the IO
        // scheduler; the result comes back on the main thread.
        if (FileUtil.isDecError(presenter.getDeviceAlarmMessage().getImageUrl1())) {
            final String imageUrl1 = FileUtil.removeDecInfoFlag(presenter.getDeviceAlarmMessage().getImageUrl1());
            // An earlier fetch is cancelled, so only the latest call updates the message and lays
            // out the screen.
            if (getImgDisposable != null) {
                getImgDisposable.dispose();
            }

            getImgDisposable = Observable.create(new ObservableOnSubscribe<byte[]>() {
                @Override
                public void subscribe(ObservableEmitter<byte[]> emitter) throws Exception {
                    // The emitter is checked after each slow step, so a cancelled fetch neither
                    // decrypts further, nor writes the saved path into the message, nor emits.
                    byte[] imgByte = FileUtil.getImgFromNetSync(imageUrl1);
                    if (emitter.isDisposed()) {
                        return;
                    }
                    // handleEncodedImage returns two values: index 0 holds the decrypted bytes or
                    // null, and index 1 says whether the image comes from a private server, which
                    // saveImage needs.
                    Object[] objects = FileUtil.handleEncodedImage(imageUrl1, imgByte, presenter.getCameraInfo().getSnNum());
                    boolean isPrivateServer = (boolean) objects[1];
                    imgByte = (byte[]) objects[0];
                    if (imgByte != null) {
                        String path = FileUtil.getInstance().getAlertImagePath();
                        File file = new File(path);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        File decImagePath = FileUtil.saveImage(file, isPrivateServer, imageUrl1, imgByte);
                        if (emitter.isDisposed()) {
                            return;
                        }
                        if (decImagePath != null) {
                            // Pointing imageUrl1 at the saved decrypted file lets later readers of
                            // the message, such as share and download, use that file.
                            presenter.getDeviceAlarmMessage().setImageUrl1(decImagePath.getAbsolutePath());
                        }
                        emitter.onNext(imgByte);
                    } else {
                        // Null bytes go to the error consumer, which still lays out the screen
                        // with the previous ratio.
                        emitter.onError(new Throwable("img file write error"));
                    }
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<byte[]>() {
                @Override
                public void accept(byte[] imgByte) throws Exception {
                    dismissLoading();
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Only the bounds are decoded, so no bitmap is allocated. A 1920x1080
                        // image gives 1920 / 1080, which as a correctly rounded float equals 16f /
                        // 9, so setPlayerRatio's equality test takes its 16:9 branch. A
                        // non-positive width or height leaves ratio unchanged.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length, options);
                        int width = options.outWidth;
                        int height = options.outHeight;
                        if (width > 0 && height > 0) {
                            ratio = ((width / 1f) / height);
                        }
                        Logger.i("initRatio0", "width=" + width + " height=" + height + " ratio=" + ratio);
                        // Layout runs after the new ratio is stored, because initLayout and
                        // setPlayerRatio read it.
                        initLayout();
                    } catch (Exception e) {
                        initLayout();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    dismissLoading();
                    initLayout();
                }
            });
        } else {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // Unencrypted URLs are read as local file paths. If decoding fails, the reported
                // size is not positive and ratio is kept.
                BitmapFactory.decodeFile(presenter.getDeviceAlarmMessage().getImageUrl1(), options);
                int width = options.outWidth;
                int height = options.outHeight;
                if (width > 0 && height > 0) {
                    ratio = ((width / 1f) / height);
                }
                Logger.i("initRatio", "width=" + width + " height=" + height + " ratio=" + ratio);
                initLayout();
            } catch (Exception ex) {
                initLayout();
            }
        }
    }

    /**
     * Applies sizes for the given orientation, then switches the window: immersive full screen in
     * landscape, and a light status bar with fixed status and navigation colors in portrait.
     */
    private void initVideoViewSize(int ori) {
        LinearLayout.LayoutParams lpPreview = (LinearLayout.LayoutParams) ll_preview.getLayoutParams();
        setPlayerRatio(ori, lpPreview);
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreen(true);
        } else {
            fullscreen(false);
            DisplayUtil.statusBarLightMode(this);
            setStatusBarColorSingle(R.color.color_cloud_short_video_play_bg);
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
        }
        ll_preview.setLayoutParams(lpPreview);

        // For portrait videos the player's ratio type follows the in-place full-screen flag: 1
        // when stretched and 2 otherwise, the same pairing changePortraitFullScreen uses.
        if (isPortraitVideo) {
            if (isCurPortraitScreenFull) {
                video_view.setRatioType(1);
            } else {
                video_view.setRatioType(2);
            }
        }
    }

    /**
     * lpPreview is the preview's own params object and is changed in place, while the player's
     * params are set at the end. Constant.height serves as the landscape width and Constant.width
     * as the landscape height.
     */
    private void setPlayerRatio(int ori, LinearLayout.LayoutParams lpPreview) {
        if (video_view == null) {
            return;
        }
        LinearLayout.LayoutParams lpPlayer = (LinearLayout.LayoutParams) video_view.getLayoutParams();
        // Landscape hides the title area and the bottom action bar and shows the top seek controls
        // instead.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(R.id.layout_top_view).setVisibility(View.GONE);
            tvElapse.setVisibility(View.VISIBLE);
            sbTime.setVisibility(View.VISIBLE);
            tvDuration.setVisibility(View.VISIBLE);
            layoutControlBottom.setVisibility(View.GONE);
            // A portrait video fills the width and takes Constant.height as its height.
            if (isPortraitVideo) {
                lpPlayer.width = LinearLayout.LayoutParams.MATCH_PARENT;
                lpPlayer.height = Constant.height;
                lpPreview.width = LinearLayout.LayoutParams.MATCH_PARENT;
                lpPreview.height = LinearLayout.LayoutParams.MATCH_PARENT;
            } else if (ratio != (16f / 9)) {
                lpPreview.width = LinearLayout.LayoutParams.MATCH_PARENT;
                lpPreview.height = LinearLayout.LayoutParams.MATCH_PARENT;

                // Any ratio other than exactly 16:9 keeps the player width at Constant.height and
                // derives the height: with Constant.height 2340 and a ratio of 2.0, the height is
                // 1170.
                int h = (int) (Constant.height / ratio);
                lpPlayer.width = Constant.height;
                lpPlayer.height = h;
            } else {
                // An exact 16:9 ratio uses Constant.height by Constant.width directly.
                lpPreview.width = LinearLayout.LayoutParams.MATCH_PARENT;
                lpPreview.height = LinearLayout.LayoutParams.MATCH_PARENT;
                lpPlayer.width = Constant.height;
                lpPlayer.height = Constant.width;
            }
        } else {
            findViewById(R.id.layout_top_view).setVisibility(View.VISIBLE);
            // Back in portrait, the pause overlay is hidden, and the bottom bar returns only when
            // it carries a delete or download action.
            showPauseView(false);
            if (tvDelete.getVisibility() == View.VISIBLE || tvDownload.getVisibility() == View.VISIBLE) {
                layoutControlBottom.setVisibility(View.VISIBLE);
            }
            if (isPortraitVideo) {
                lpPlayer.width = LinearLayout.LayoutParams.MATCH_PARENT;
                // Portrait video: full width, with Constant.width / ratio as the height. With the
                // initial ratio of 1.0 and Constant.width 1080, the player is a 1080 square and
                // the preview wraps it.
                lpPlayer.height = (int) (Constant.width / ratio);
                lpPreview.width = LinearLayout.LayoutParams.MATCH_PARENT;
                lpPreview.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                int w = Constant.width;
                // Exact float comparison: only a ratio equal to 16f / 9 takes the fixed branch.
                // Otherwise the height is width / ratio (1080 at 2.0 gives 540), and both views
                // are centred horizontally.
                if (ratio != (16f / 9)) {
                    //计算高度，竖屏宽度等于横屏高度，竖屏高度需要计算
                    int h = (int) (w / ratio);
                    lpPreview.width = w;
                    lpPreview.height = h;
                    lpPreview.gravity = Gravity.CENTER_HORIZONTAL;
                    lpPlayer.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    lpPlayer.height = h;
                    lpPlayer.gravity = Gravity.CENTER_HORIZONTAL;
                } else {
                    lpPreview.width = w;
                    // Integer 16:9 height: 1080 * 9 / 16 = 607 after truncation.
                    int h = w * 9 / 16;
                    lpPreview.height = h;
                    lpPlayer.width = w;
                    lpPlayer.height = h;
                }
            }
        }

        // Only the player's params are applied here; initVideoViewSize sets lpPreview on the
        // preview, and changePortraitFullScreen requests a new layout.
        video_view.setLayoutParams(lpPlayer);
    }

    /**
     * With enable true, the status and navigation bars are hidden using sticky immersive flags,
     * and FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations. With false,
     * both window flags are cleared and the system bars are shown again.
     */
    private void fullscreen(boolean enable) {
        if (enable) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //布局显示在状态栏上面
                int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide nav bar
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Image mode has no player to resize. Otherwise each orientation change delivered here,
     * whether from the sensor logic, onChangeScreen or the back key, resizes the player and
     * toggles full screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (isShowImage()) {
            return;
        }

        int ori = newConfig.orientation;
        initVideoViewSize(ori);
    }

    /**
     * The Boolean tag is flipped, and the same new value goes to the tag and icon (true shows the
     * closed icon), to presenter.setEnableSound and to enableMute on the current play mode.
     */
    private void onVoiceClick() {
        boolean isClose = (boolean) ivVoice.getTag();
        setVoiceView(true, !isClose);
        presenter.setEnableSound(!isClose);

        setVoiceView(getCurrentPosition(), !isClose);
    }

    /**
     * Stores isClose in the tag so that onVoiceClick can flip it, and picks the closed or open
     * icon from it.
     */
    public void setVoiceView(boolean visible, boolean isClose) {
        ivVoice.setTag(isClose);
        //当前视频播放处于关闭状态
        if (isClose) {
            ivVoice.setImageResource(R.drawable.ic_cloud_short_video_voice_close);
        } else {
            ivVoice.setImageResource(R.drawable.ic_cloud_short_video_voice_open);
        }
    }

    /**
     * The confirmation dialog is built once and reused; positiveClick and negativeClick handle its
     * buttons.
     */
    private void deleteMessage() {
        if (null == mPop) {
            mPop = CommonUtils.showDlg(this,
                    getString(R.string.alert_tips), getString(R.string.alert_delete),
                    getString(R.string.com_ok) , positiveClick,
                    getString(R.string.com_cancel) , negativeClick, false);
        }
        mPop.show();
    }

    /**
     * A negative time means now. The result is 14 digits, year to second with no separators, used
     * to name saved copies.
     */
    private String getDateTime(long time) {
        long millis = time < 0 ? System.currentTimeMillis() : time;
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(millis));
    }

    private void isExist(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Creates the per-device folder under the screenshots path if needed and returns a pp_ file
     * name stamped with the current time.
     */
    String getPicturePath(String deviceId) {
        String dirPath = FileUtil.getInstance().getScreenshotsVideosPath();
        isExist(dirPath + deviceId);
        return dirPath + deviceId + "/pp_" + getDateTime(-1) + ".jpg";
    }

    String getVideoPath(String deviceId) {
        String dirPath = FileUtil.getInstance().getScreenshotsVideosPath();
        isExist(dirPath + deviceId);
        return dirPath + deviceId + "/pp_" + getDateTime(-1) + ".mp4";
    }

    /**
     * Copies the snapshot into the device's screenshot folder and adds it to the gallery, labelled
     * with the event time from the presenter. When the permission check returns false, nothing is
     * copied and no tip appears; an empty image URL shows the failure tip.
     */
    private void downloadImage2Gallery() {
        // The event time as zero-padded 14 digits. downloadVideo2Gallery and shareVideo build the
        // same string to find the clip's file.
        String date = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d",
                presenter.getYear(), presenter.getMonth(), presenter.getDay(), presenter.getHour(),
                presenter.getMinute(), presenter.getSecond());
        String savePath = presenter.getDeviceAlarmMessage().getImageUrl1();
        if (!TextUtils.isEmpty(savePath)) {
            if (FileUtil.checkAndRequestImagePermission(this)) {
                Logger.i("downloadImage2Gallery", savePath);
                FileUtil.copyFile(savePath, getPicturePath(presenter.getCameraInfo().getDeviceID()));
                FileUtil.saveFile2Gallery(this, false, Uri.parse("file://" + savePath), date);
                TipDialog.show(getString(R.string.toast_download_success))
                        .setCustomView(new OnBindView<WaitDialog>(R.layout.layout_dialogx_poptip_success) {
                            @Override
                            public void onBind(WaitDialog dialog, View v) {

                            }
                        }).setMaskColor(getResources().getColor(R.color.transparent));
            }
        } else {
            TipDialog.show(getString(R.string.save_fail))
                    .setCustomView(new OnBindView<WaitDialog>(R.layout.layout_dialogx_poptip_fail) {
                        @Override
                        public void onBind(WaitDialog dialog, View v) {

                        }
                    }).setMaskColor(getResources().getColor(R.color.transparent));
        }
    }

    private void downloadVideo2Gallery() {
        if (presenter.getCameraInfo() == null) {
            return;
        }
        String date = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d",
                presenter.getYear(), presenter.getMonth(), presenter.getDay(), presenter.getHour(),
                presenter.getMinute(), presenter.getSecond());
        String videoPath;
        // isNeedCache decides whether the clip is looked up in the cache or the temporary
        // location; either path is keyed by serial number and event time.
        if (presenter.isNeedCache()) {
            videoPath = CloudVideoCacheUtil.getCachePath(presenter.getCameraInfo().getSnNum(), date);
        } else {
            videoPath = CloudVideoCacheUtil.getTempPath(presenter.getCameraInfo().getSnNum(), date);
        }
        if (!TextUtils.isEmpty(videoPath)) {
            if (FileUtil.checkAndRequestVideoPermission(this)) {
                Logger.i("downloadVideo2Gallery", videoPath);
                FileUtil.copyFile(videoPath, getVideoPath(presenter.getCameraInfo().getDeviceID()));
                FileUtil.saveFile2Gallery(this, true,
                        Uri.parse("file://" + videoPath), date);

                TipDialog.show(getString(R.string.toast_download_success))
                        .setCustomView(new OnBindView<WaitDialog>(R.layout.layout_dialogx_poptip_success) {
                            @Override
                            public void onBind(WaitDialog dialog, View v) {

                            }
                        }).setMaskColor(getResources().getColor(R.color.transparent));
            }
        } else {
            TipDialog.show(getString(R.string.save_fail))
                    .setCustomView(new OnBindView<WaitDialog>(R.layout.layout_dialogx_poptip_fail) {
                        @Override
                        public void onBind(WaitDialog dialog, View v) {

                        }
                    }).setMaskColor(getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Shares the local snapshot file. An empty URL gives a failure toast, and a false permission
     * check does nothing.
     */
    private void shareImage() {
        String savePath = presenter.getDeviceAlarmMessage().getImageUrl1();
        if (!TextUtils.isEmpty(savePath)) {
            if (FileUtil.checkAndRequestImagePermission(this)) {
                Logger.i("shareImage", savePath);
                ShareUtil.shareImage(this, new File(savePath), "");
            }
        } else {
            showToast(R.string.toast_fail);
        }
    }

    /**
     * Resolves the clip file the same way downloadVideo2Gallery does and hands it to ShareUtil.
     */
    private void shareVideo() {
        if (presenter.getCameraInfo() == null) {
            return;
        }
        String date = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d",
                presenter.getYear(), presenter.getMonth(), presenter.getDay(), presenter.getHour(),
                presenter.getMinute(), presenter.getSecond());
        String videoPath;
        if (presenter.isNeedCache()) {
            videoPath = CloudVideoCacheUtil.getCachePath(presenter.getCameraInfo().getSnNum(), date);
        } else {
            videoPath = CloudVideoCacheUtil.getTempPath(presenter.getCameraInfo().getSnNum(), date);
        }
        if (!TextUtils.isEmpty(videoPath)) {
            if (FileUtil.checkAndRequestVideoPermission(this)) {
                Logger.i("shareVideo", videoPath);
                ShareUtil.shareVideo(this, new File(videoPath), "");
            }
        } else {
            showToast(R.string.toast_fail);
        }
    }


    //取消删除
    DialogInterface.OnClickListener negativeClick = (dialog, which) -> dialog.dismiss();

    //删除
    DialogInterface.OnClickListener positiveClick = (dialog, which) -> {
        // Without camera info the server request cannot name the device, so deletion stops with a
        // failure toast.
        dialog.dismiss();
        if (presenter.getCameraInfo() == null) {
            showToast(R.string.toast_fail);
            return;
        }
        // 本地删除只删除数据库
        if (!presenter.getDeviceAlarmMessage().isFromServer()) {
            List<Long> msgID = new ArrayList<>();
            msgID.add(presenter.getDeviceAlarmMessage().getMsgID());
            presenter.deleteAlertMsgIsRead(msgID);
        } else {
            showLoadingView(true);
            List<Long> msgID = new ArrayList<>();
            List<String> eventTime = new ArrayList<>();
            msgID.add(presenter.getDeviceAlarmMessage().getMsgID());
            eventTime.add(presenter.getDeviceAlarmMessage().getEventTime());
            // Server messages are first deleted remotely by event time. Only on success is the
            // message removed from the database, the message lists told to refresh through RxBus
            // and the screen closed; on error the message stays and a toast shows.
            FenrofenUser.getInstance().delAlertEventByIndex(String.valueOf(presenter.getCameraInfo().getDeviceID()), eventTime, new IResultCallback() {
                @Override
                public void onSuccess() {
                    //从本地数据库删除
                    presenter.deleteAlertMsgIsRead(msgID);
                    RxBus.getInstance().post(new RxEvent.RefreshMsgList());

                    dismissLoading();
                    finish();
                }

                @Override
                public void onError(int code, String error) {
                    dismissLoading();
                    showToast(R.string.toast_fail);

                }
            });
        }
    };

    // ai
    private void initVideoAiInfo() {
        // AI tags need a camera whose ai value is 1 and a message carrying AI info; any other case
        // falls back to the plain thumbnail through showNoAiStyle.
        if (presenter.getCameraInfo() == null) {
            return;
        } else {
            if (presenter.getCameraInfo().getAi() != 1) {
                showNoAiStyle();
                return;
            }

            if (presenter.getDeviceAlarmMessage() == null || presenter.getDeviceAlarmMessage().getAiVideoInfo() == null) {
                showNoAiStyle();
                return;
            }
        }

        flVideoAiTag.setVisibility(View.VISIBLE);
        List<AiVideoInfo> aiVideoInfoList = presenter.getDeviceAlarmMessage().getAiVideoInfoList();

        showImageContent(aiVideoInfoList);
        tvFeedback.setText(getString(R.string.user_feedback));
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feedback page receives the message, the cloud-service state and the
                // thumbnail's measured width-to-height ratio.
                ImageFeedbackActivity.startImageFeedback(CloudShortVideoActivity.this,
                        presenter.getDeviceAlarmMessage(), presenter.isCloudServiceEnable(),
                        (float) sdvImage.getWidth() / sdvImage.getHeight());
            }
        });

        // One flag per tag kind keeps duplicates out: people and pet get one tag each, and car and
        // package get one per event come, stay or away. A list of people, people, car/come,
        // car/come yields two tags.
        boolean hasPerson = false;
        boolean hasCat = false;
        boolean isCarComing = false; // 来车
        boolean isPackageComing = false; // 来包裹
        boolean isCarStagnancy = false; // 停车
        boolean isPackageStagnancy = false; // 包裹滞留
        boolean hasCarLeave = false; // 车离开
        boolean hasPackage = false; // 带走包裹

        List<View> tagTvList = new ArrayList<>();
        for (int i = 0; i < aiVideoInfoList.size(); i++) {
            // A tag view is inflated on every pass, including for entries that are then skipped.
            TextView tvTag = (TextView) LayoutInflater.from(this).inflate(R.layout.item_video_ai_tag, flVideoAiTag, false);
            if (aiVideoInfoList.get(i).name.equals("people")) {
                if (!hasPerson) {
                    tvTag.setText(getString(R.string.ai_recognition_someone_passed_by));
                    Drawable drawableLeft = getResources().getDrawable(R.mipmap.ic_message_ai_filter_person);
                    tvTag.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                    tagTvList.add(tvTag);
                    hasPerson = true;
                }
            } else if (aiVideoInfoList.get(i).name.equals("pet")) {
                if (!hasCat) {
                    tvTag.setText(getString(R.string.ai_recognition_pet_passed_by));
                    Drawable drawableLeft = getResources().getDrawable(R.mipmap.ic_message_ai_filter_pet);
                    tvTag.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                    tagTvList.add(tvTag);
                    hasCat = true;
                }
            } else if (aiVideoInfoList.get(i).name.equals("car")) {
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.ic_message_ai_filter_car);
                tvTag.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                if (aiVideoInfoList.get(i).event.equals("come")) {
                    if (!isCarComing) {
                        tvTag.setText(getString(R.string.ai_recognition_vehicles_coming));
                        isCarComing = true;
                    } else {
                        continue;
                    }
                } else if (aiVideoInfoList.get(i).event.equals("stay")) {
                    if (!isCarStagnancy) {
                        tvTag.setText(getString(R.string.ai_recognition_vehicles_stop));
                        isCarStagnancy = true;
                    } else {
                        continue;
                    }
                } else if (aiVideoInfoList.get(i).event.equals("away")) {
                    if (!hasCarLeave) {
                        tvTag.setText(getString(R.string.ai_recognition_vehicles_leave));
                        hasCarLeave = true;
                    } else {
                        continue;
                    }
                }
                tagTvList.add(tvTag);
            } else if (aiVideoInfoList.get(i).name.equals("package")) {
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.ic_message_ai_filter_package);
                tvTag.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                if (aiVideoInfoList.get(i).event.equals("come")) {
                    if (!isPackageComing) {
                        tvTag.setText(getString(R.string.ai_recognition_package_place));
                        isPackageComing = true;
                    } else {
                        continue;
                    }
                } else if (aiVideoInfoList.get(i).event.equals("stay")) {
                    if (!isPackageStagnancy) {
                        tvTag.setText(getString(R.string.ai_recognition_package_stranded));
                        isPackageStagnancy = true;
                    } else {
                        continue;
                    }
                } else if (aiVideoInfoList.get(i).event.equals("away")) {
                    if (!hasPackage) {
                        tvTag.setText(getString(R.string.ai_recognition_package_picked));
                        hasPackage = true;
                    } else {
                        continue;
                    }
                }
                tagTvList.add(tvTag);
            }
        }
        flVideoAiTag.setItemList(tagTvList);
        flVideoAiTag.setExpand(true);
    }

    /**
     * Non-AI fallback: the thumbnail gets no AI list, and the feedback button is relabelled to
     * open the snapshot in ImagePagerActivity as a one-item list.
     */
    private void showNoAiStyle() {
        showImageContent(new ArrayList<>());
        tvFeedback.setText(getString(R.string.message_alarm_image_show));
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<DeviceAlarmMessage> resultSets = new ArrayList<>();
                resultSets.add(presenter.getDeviceAlarmMessage());
                ImagePagerActivity.startImagePreview(CloudShortVideoActivity.this, 0, resultSets,
                        presenter.getCameraInfo().getSnNum());
            }
        });
    }


    /**
     * Fires on the Timer's background thread, so the UI work is posted to the main thread; there
     * it is skipped if the activity is finishing or the seek bar is being dragged.
     */
    class AutoHideTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                if (!isEnableProgress) {
                    return;
                }
                realHideToolView();
            });
        }
    }

    private void realHideToolView() {
        // Hides the control tools and the pause overlay together; the auto-hide task and
        // STATUS_NONE use it.
        controlTools.setVisibility(View.GONE);
        showPauseView(false);
    }

    /**
     * Restarts the six-second countdown: the previous Timer and its pending task are cancelled, so
     * only the latest call hides the controls.
     */
    @Override
    public void autoHideToolView() {
        TimerTask timerTask;
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
        }
        autoHideTimer = new Timer();
        timerTask = new AutoHideTask();
        autoHideTimer.schedule(timerTask, 6000);
    }

    /**
     * Portrait videos toggle the in-place full-screen layout instead of rotating. Otherwise the
     * screen is forced to the opposite orientation and lockedOri is set, so the orientation
     * listener's next differing reading only clears the lock instead of rotating back.
     */
    @Override
    public void onChangeScreen() {
        if (isPortraitVideo) {
            changePortraitFullScreen();
            return;
        }

        if (!isAppEnableRotateScreen) {
            return;
        }

        boolean isPortrait = DisplayUtil.isScreenPortrait(this);
        if (!isPortrait) {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            lockedOri = 1;

        } else {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            lockedOri = 0;
        }
    }

    /**
     * Tapping the video toggles the control tools, and showing them also starts the auto-hide
     * countdown.
     */
    public void onVideoClick() {
        if (controlTools.getVisibility() == View.VISIBLE) {
            controlTools.setVisibility(View.GONE);
        } else {
            controlTools.setVisibility(View.VISIBLE);
        }

        if (controlTools.getVisibility() == View.VISIBLE) {
            autoHideToolView();
        }
    }

    /**
     * Image mode applies when the message is missing, its storage type is 1, its video URL list is
     * empty or it did not come from the server. onResume, onPause, finish and onDestroy check the
     * same answer before their video-only work.
     */
    private boolean isShowImage() {
        if (presenter.getDeviceAlarmMessage() == null) {
            return true;
        }
        Logger.i("isShowImage", presenter.getDeviceAlarmMessage().getStorageType() + " "
                + presenter.getDeviceAlarmMessage().getVideoUrl().size());
        return presenter.getDeviceAlarmMessage().getStorageType().equals("1")
                || presenter.getDeviceAlarmMessage().getVideoUrl().size() == 0
                || !presenter.getDeviceAlarmMessage().isFromServer();
    }

    @Override
    public void connectFailed(int errorCode) {

    }

    @Override
    public void resetRulerViewRecord() {

    }

    @Override
    public void setBatteryPercent(boolean isLowPoer, boolean isCharge, int percent) {

    }

    @Override
    public void setCharmView(boolean visible, boolean isClose) {

    }

    @Override
    public void showBackView(boolean visible){

    }

    @Override
    public void setSoundLightSwitchView(boolean visible, boolean isClose) {

    }

    @Override
    public void startMusicPlay() {

    }

    @Override
    public void setHumitureView(boolean visible, boolean isClose) {

    }

    @Override
    public void setTamperAlarmView(boolean visible, boolean isClose) {

    }

    @Override
    public void addAlarmTime(int from, ArrayList<VideoTimeRecord> mList) {

    }

    @Override
    public void refreshAlarmList(int from, ArrayList<VideoTimeRecord> mList) {

    }

    @Override
    public void showAlarmList(int from, boolean has) {

    }

    /**
     * Routes audio when a wired headset is plugged in or out, or a Bluetooth headset's connection
     * changes; initHeadSetBroadcastReceiver registers it and onDestroy unregisters it in video
     * mode.
     */
    private class HeadSetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                if (intent.hasExtra("state")) {
                    // state 1 means a wired headset is plugged in, so the speaker goes off; any
                    // other value turns it on.
                    int state = intent.getIntExtra("state", 0);
                    setSpeakerOn(state != 1);
                }
            }

            if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(intent.getAction())) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // The adapter's current headset state decides: disconnected turns the speaker on
                // and starts Bluetooth SCO, and connected turns the speaker off and stops SCO.
                if (adapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
                    setSpeakerOn(true);
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    if (null != audioManager) {
                        audioManager.setBluetoothScoOn(true);
                        audioManager.startBluetoothSco();
                    }
                } else if (BluetoothHeadset.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    setSpeakerOn(false);
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    if (null != audioManager) {
                        audioManager.setBluetoothScoOn(false);
                        audioManager.stopBluetoothSco();
                    }
                }
            }
        }
    }

    /**
     * audioMode is the mode saved before this screen changes it, restored when the speaker turns
     * off. currVolume is the voice-call volume saved when the speaker was switched on.
     */
    private int audioMode = AudioManager.MODE_NORMAL;
    private int currVolume = 0;

    /**
     * Turning on switches to MODE_IN_CALL and, only if the speaker was off, saves the voice-call
     * volume, enables the speaker and sets that stream to maximum. Turning off restores audioMode
     * and, only if the speaker was on, disables it and restores the saved volume, so each saved
     * volume belongs to one on-off cycle.
     */
    void setSpeakerOn(boolean isOn) {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (isOn) {
            try {
                audio.setMode(AudioManager.MODE_IN_CALL);
                if (!audio.isSpeakerphoneOn()) {
                    currVolume = audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                    audio.setMode(AudioManager.MODE_IN_CALL);
                    audio.setSpeakerphoneOn(true);
                    audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                            audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                            0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (audio != null) {
                try {
                    audio.setMode(audioMode);
                    if (audio.isSpeakerphoneOn()) {
                        audio.setSpeakerphoneOn(false);
                        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initHeadSetBroadcastReceiver() {
        // The wired headset is checked through reflection on isWiredHeadsetOn. The audio mode must
        // be saved before setSpeakerOn changes it, so turning off later can restore it.
        boolean isHeadSetOn = false;
        try {
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioMode = audio.getMode();
            Method method = audio.getClass().getMethod("isWiredHeadsetOn");
            isHeadSetOn = Boolean.parseBoolean(method.invoke(audio).toString());
        } catch (Exception e) {
            // 获取耳机状态失败时按未插入耳机处理
        }
        // Initial routing follows the headset: no headset turns the speaker on.
        setSpeakerOn(!isHeadSetOn);
        headSetBroadcastReceiver = new HeadSetBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        registerReceiver(headSetBroadcastReceiver, intentFilter);
    }

    /**
     * Runs the audio setup and the receiver registration off the main thread.
     */
    private void delayInit() {
        new Thread(() -> {
            initHeadSetBroadcastReceiver();
        }).start();
    }

    @Override
    public void requestAudioPermissionClick() {

    }

    @Override
    public BasePlayToolFragment getPreviewFragment() {
        return null;
    }

    @Override
    public boolean isRecording(int from) {
        return false;
    }

    @Override
    public boolean onCheckAudioPermissionClick() {
        return false;
    }

    /**
     * The play mode calls this with progress. With elapseTimeMs 12345, both labels show 12
     * seconds, the top bar moves to 12345 and the bottom bar to 12.
     */
    @Override
    public void freshCurPlayTime(int videoSpeed, int play_over_time, int elapseTimeS, int elapseTimeMs) {
        // Skipped while the user drags the seek bar. elapseTimeMs is in milliseconds, the same
        // unit as the top bar's max; the bottom bar counts seconds.
        if (!isEnableProgress) {
            return;
        }
        //更新进度条
        tvElapse.setText(CloudVideoCacheUtil.secondToTime(elapseTimeMs / 1000));
        sbTime.setProgress(elapseTimeMs);

        tvElapseBottom.setText(CloudVideoCacheUtil.secondToTime(elapseTimeMs / 1000));
        sbTimeBottom.setProgress(elapseTimeMs / 1000);
    }

    @Override
    public void setVideoTime(List<VideoTimeRecord> timeRecordList, boolean isLoadCloudList) {

    }

    /**
     * This screen has a single player, so every presenter lookup and position check uses
     * STATUS_PLAY.
     */
    @Override
    public int getCurrentPosition() {
        return CloudShortVideoActivity.STATUS_PLAY;
    }

    @Override
    public void setPirAlarmView(boolean visible, boolean checked) {

    }

    @Override
    public void setNetworkStrengthViewIot(int state) {

    }

    @Override
    public void setRgbLightSwitchView(boolean visible, boolean RgbLightState) {

    }

    @Override
    public void showSpeedDialog(boolean show) {

    }

    @Override
    public void showUploadNotComplete(boolean show) {

    }

    @Override
    public void poorTransmission() {

    }

    @Override
    public void startShowSirenTimeView(int alarmTime) {

    }

    @Override
    public void release() {

    }

    @Override
    public void stopSleepView() {

    }

    @Override
    public void resetScreen() {

    }

    @Override
    public void startLightSchedule() {

    }

    /**
     * Handles the pause, refresh, seek-step, download, share, delete and more buttons, using the
     * play mode looked up once on entry.
     */
    @OnClick({R.id.iv_pause, R.id.tv_download, R.id.btn_refresh, R.id.iv_pause_bottom,
            R.id.iv_forward_bottom, R.id.iv_backward_bottom, R.id.tv_share, R.id.tv_delete, R.id.iv_more})
    public void onClickView(View view) {
        PlayVideoMode curPlayVideoMode = presenter.getCurPlayMode(getCurrentPosition());
        switch (view.getId()) {
            case R.id.iv_pause_bottom:
                if (ivPauseBottom.getTag() == null) {
                    return;
                }
                // The bottom pause button uses the top one's tag convention on its own tag: "1"
                // reloads, and anything else calls onPausePlayback(false). setPauseView then
                // updates the overlay checkbox without triggering its listener.
                if (ivPauseBottom.getTag().equals("1")) {
                    onRefreshClick();
                    setPauseView(2, true);
                } else {
                    if (curPlayVideoMode != null) {
                        curPlayVideoMode.onPausePlayback(false);
                        setPauseView(2, false);
                    }
                }
                // 继续执行顶部暂停按钮的处理
            case R.id.iv_pause:
                if (ivPause.getTag() == null) {
                    return;
                }
                if (ivPause.getTag().equals("1")) {
                    onRefreshClick();
                } else if (curPlayVideoMode != null) {
                    curPlayVideoMode.onPausePlayback(false);
                }
                break;
            case R.id.tv_download:
                // Image mode downloads the snapshot; video mode downloads the clip file.
                if (isShowImage()) {
                    downloadImage2Gallery();
                } else {
                    downloadVideo2Gallery();
                }
                break;
            case R.id.btn_refresh:
                Logger.i(TAG, "deviceController-SingleVideoPlayActivity-btn_refresh");
                onRefreshClick();
                break;
            case R.id.iv_backward_bottom:
                if (curPlayVideoMode != null) {
                    // Backward and forward steps start from the bottom bar's position, which is in
                    // seconds.
                    curPlayVideoMode.onBackward(sbTimeBottom.getProgress());
                }
                break;
            case R.id.iv_forward_bottom:
                if (curPlayVideoMode != null) {
                    curPlayVideoMode.onForward(sbTimeBottom.getProgress());
                }
                break;
            case R.id.tv_share:
                if (isShowImage()) {
                    shareImage();
                } else {
                    shareVideo();
                }
                break;
            case R.id.tv_delete:
                deleteMessage();
                break;
            case R.id.iv_more:
                // The more dialog is created on the first tap. Its callback maps 0 to share, 1 to
                // download and 2 to delete, and it offers share and download only after
                // setDownload(true).
                if (cloudShortVideoMoreDialog == null) {
                    cloudShortVideoMoreDialog = new CloudShortVideoMoreDialog(CloudShortVideoActivity.this, presenter.getCameraInfo().isMaster(),
                            type -> {
                                if (type == 0) {
                                    shareVideo();
                                } else if (type == 1) {
                                    downloadVideo2Gallery();
                                } else if (type == 2) {
                                    deleteMessage();
                                }
                            });
                }
                cloudShortVideoMoreDialog.showShareAndDownload(showShareAndDownload);
                cloudShortVideoMoreDialog.show();
                break;
        }
    }

    /**
     * Switches a portrait video between the normal and stretched layout by reusing
     * setPlayerRatio's landscape branch while the phone stays in portrait, then flips the flag.
     * Views that branch controls, such as the title area and bottom bar, change with it.
     */
    private void changePortraitFullScreen() {
        LinearLayout.LayoutParams lpPreview = (LinearLayout.LayoutParams) ll_preview.getLayoutParams();
        if (isCurPortraitScreenFull) {
            setPlayerRatio(Configuration.ORIENTATION_PORTRAIT, lpPreview);
            video_view.setRatioType(2);
        } else {
            setPlayerRatio(Configuration.ORIENTATION_LANDSCAPE, lpPreview);
            video_view.setRatioType(1);
        }
        ll_preview.requestLayout();
        isCurPortraitScreenFull = !isCurPortraitScreenFull;
    }

    @Override
    public void setDelayedChangeProgressRule() {

    }

    @Override
    public boolean isPlaybackPause() {
        return chk_playback_playing.isChecked();
    }

    @Override
    public IjkVideoView getCloudVideoView() {
        return video_view;
    }

    /**
     * Lets the play mode suspend or resume progress updates, with the same effect as holding the
     * seek bar thumb.
     */
    @Override
    public void setEnableProgress(boolean isEnableProgress) {
        this.isEnableProgress = isEnableProgress;
    }

    private void dealPlayVideoView() {

    }

    /**
     * Back in landscape rotates to portrait and returns false without calling super. Back during a
     * stretched portrait video leaves the stretched layout and consumes the press. Volume keys
     * change the talk volume through MwAudioSdk when status bit 0x10 is set, fall back to default
     * handling when a controller exists, and are consumed when there is none.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!DisplayUtil.isScreenPortrait(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return false;
            }

            if (isPortraitVideo && isCurPortraitScreenFull) {
                changePortraitFullScreen();
                return true;
            }
        } else if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
            FenrofenDeviceController deviceController = presenter.getDeviceController();
            // 0x10: 对讲中
            if (deviceController != null && (deviceController.getStatus() & 0x10) == 0x10) {
                MwAudioSdk.addAudioVolume(new MwAudioListener() {
                    @Override
                    public void PPFailureError(int requestCode, String errorCode) {

                    }

                    @Override
                    public void PPSuccessHandler(String info) {

                    }
                });
                return true;
            } else if (deviceController != null) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        } else if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
            FenrofenDeviceController deviceController = presenter.getDeviceController();
            if (deviceController != null && (deviceController.getStatus() & 0x10) == 0x10) {
                MwAudioSdk.downAudioVolume(new MwAudioListener() {
                    @Override
                    public void PPFailureError(int requestCode, String errorCode) {

                    }

                    @Override
                    public void PPSuccessHandler(String info) {

                    }
                });
                return true;
            } else if (deviceController != null) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A new launch intent is not merged into this screen: this instance finishes and a new one
     * starts with the new extras, with transition animations suppressed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Playback starts on resume unless the screen is in image mode, or this is the first resume of
     * a push launch whose message has not arrived. Because && binds tighter than ||, the push
     * condition and the image check are separate alternatives.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (presenter.isFromPush() && isFirstEnterFromPush && !isGetAlarmMsgByEvenTimeSuccess || isShowImage()) {
            // The first-resume flag is cleared on the way out, so on later resumes only the image
            // check can skip playback.
            if (isFirstEnterFromPush) {
                isFirstEnterFromPush = false;
            }
            return;
        }

        startPlay();
        autoHideToolView();
    }

    /**
     * Pauses the play mode when leaving the foreground; this is skipped in image mode and for a
     * push launch whose message has not arrived.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (presenter.isFromPush() && !isGetAlarmMsgByEvenTimeSuccess || isShowImage()) {
            return;
        }
        PlayVideoMode curPlayVideoMode = presenter.getCurPlayMode(getCurrentPosition());
        if (curPlayVideoMode != null) {
            curPlayVideoMode.onPausePlayback(false);
        }
    }

    /**
     * Loading is dismissed before the base finish. Video mode also lets the presenter finish and
     * turns the speaker off on a background thread, undoing the routing that delayInit set up.
     */
    @Override
    public void finish() {
        showLoadingView(false);
        super.finish();
        if (presenter.isFromPush() && !isGetAlarmMsgByEvenTimeSuccess || isShowImage()) {
            return;
        }

        presenter.finish();
        new Thread(() -> setSpeakerOn(false)).start();
    }

    @Override
    protected void onDestroy() {
        // Runs before the mode check; stopListenOri ignores a listener that was never created.
        stopListenOri();
        super.onDestroy();
        // In video mode, the presenter, the pending snapshot fetch, the headset receiver and both
        // timers are released.
        if (presenter.isFromPush() && !isGetAlarmMsgByEvenTimeSuccess || isShowImage()) {
            return;
        }
        presenter.onDestroy();
        if (getImgDisposable != null) {
            getImgDisposable.dispose();
        }
        if (headSetBroadcastReceiver != null) {
            unregisterReceiver(headSetBroadcastReceiver);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
        }
    }

    @Override
    public void setCloudVideoPwdDialog(FenrofenSetPwdDeviceListener fenrofenSetPwdDeviceListener) {
        InputPwdDialog inputPwdDialog = new InputPwdDialog(this, fenrofenSetPwdDeviceListener);
        inputPwdDialog.show();
    }

    @Override
    public void showDoubleTalkView(boolean visible, String useName) {

    }

    @Override
    public void freshDoubleTalkView(String useName) {

    }

    @Override
    public void showPlayRecordView(int videoSpeed, boolean isPlay, boolean isDoubleTalk) {

    }

    @Override
    public void changePreviewVideo(int from) {

    }

    @Override
    public void showRecordView(boolean show) {

    }

    private void initPortraitUi() {
    }

    /**
     * Whatever visible is, the pause and seek-step buttons are disabled; setRefresh(false) or
     * STATUS_PLAYING enables them again.
     */
    @Override
    public void showLoadVideoFailed(boolean visible) {
        loadVideoFailedLl.setVisibility(visible ? View.VISIBLE : View.GONE);
        ivPause.setEnabled(false);
        ivForwardBottom.setEnabled(false);
        ivBackwardBottom.setEnabled(false);
    }

    /**
     * Only true has an effect: it shows the share and download actions and records
     * showShareAndDownload for the more dialog.
     */
    @Override
    public void setDownload(boolean visible) {
        if (visible) {
            showShareAndDownload = true;
            ivMore.setVisibility(View.VISIBLE);
            layoutControlBottom.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.VISIBLE);
            tvDownload.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignored while the pause button is disabled, so a loading or failure state keeps its look.
     * play true shows the pause icon with tag "0"; false shows the play icon with tag "1".
     */
    @Override
    public void setPauseBottomImage(boolean play) {
        if (!ivPause.isEnabled()) {
            return;
        }
        ivPause.setImageResource(play ? R.mipmap.ic_cloud_short_video_pause : R.mipmap.ic_cloud_short_video_play);
        ivPause.setTag(play ? "0" : "1");
    }

    /**
     * Pending encrypted-snapshot fetch from initRatio, disposed before a new fetch starts and in
     * onDestroy.
     */
    private Disposable getImgDisposable;

    private CloudShortVideoMoreDialog cloudShortVideoMoreDialog;

    private CustomDialog mPop;

    /**
     * Set by setDownload(true); tells the more dialog whether to offer share and download.
     */
    private boolean showShareAndDownload;

    /**
     * A non-null argument wins over the intent extras. The chosen Bundle is kept in this.bundle
     * for the navigation buttons and handed to presenter.initData.
     */
    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            this.bundle = bundle;
        } else {
            this.bundle = getIntent().getExtras();
        }

        if (this.bundle == null) {
            finish();
            return;
        }
        presenter.initData(this, this.bundle);
    }

    /**
     * Showing the overlay blacks out the player with a foreground; hiding only removes the
     * overlay, and STATUS_PLAYING clears the foreground.
     */
    @Override
    public void showHideCloudVideoEncrypted(boolean visible) {
        if (visible) {
            video_view.setForeground(new ColorDrawable(Color.BLACK));
        }
        cloudEncryptedLl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the presenter to resume playback at the single position; onResume and
     * getAlarmMsgByEvenTimeSuccess call it.
     */
    private void startPlay() {
        presenter.onResumePlaybackVideo(getCurrentPosition(),false);
    }

    @Override
    public SingleVideoPlayPresenter getPresenter() {
        return presenter;
    }

    /**
     * While the spinner or refresh button is shown, the overlay stays hidden. A true request
     * toggles it, and showing it starts the auto-hide countdown; false hides it.
     */
    @Override
    public void showPauseView(boolean visible) {
        if(loadingView.getVisibility() != View.GONE || btn_refresh.getVisibility() != View.GONE){
            chk_playback_playing.setVisibility(View.GONE);
            return;
        }
        if (!visible) {
            chk_playback_playing.setVisibility(View.GONE);
        } else {
            if (chk_playback_playing.getVisibility() == View.GONE) {
                chk_playback_playing.setVisibility(View.VISIBLE);
                //播放
                autoHideToolView();
            } else {
                chk_playback_playing.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Applies the mute flag through enableMute on the play mode at the given position, if one
     * exists.
     */
    @Override
    public void setVoiceView(int from, boolean isClose) {
        PlayVideoMode mPlayVideoMode = presenter.getPlayVideoMode(from);
        if (mPlayVideoMode != null) {
            mPlayVideoMode.enableMute(isClose, 1);
        }
    }

    /**
     * Simulated loading percentage shown under the spinner, reset to 1 on each start.
     */
    private int loadingProgress = 1;
    void startLoadingProgress() {
        stopLoadingProgress();
        loadingProgress = 1;
        tvProgress.setVisibility(View.VISIBLE);
        // Ticks once a second for up to 100 seconds. Each tick adds 1 to 5, so 100 is reached
        // after 20 to 99 ticks. Then, or when the timer runs out, the screen switches to the retry
        // state with the refresh button and the play icon (tag "1").
        countDownTimer = new CountDownTimer(100000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (isViewClose()) {
                    return;
                }

                loadingProgress += (int) (5 * Math.random() + 1);
                if (loadingProgress >= 100) {
                    stopLoadingProgress();
                    loadingView.stopAnimation();
                    loadingView.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                    btn_refresh.setVisibility(View.VISIBLE);
                    ivPause.setEnabled(true);
                    ivPause.setImageResource(R.mipmap.ic_cloud_short_video_play);
                    ivPause.setTag("1");
                    ivForwardBottom.setEnabled(false);
                    ivBackwardBottom.setEnabled(false);
                } else {
                    tvProgress.setText(getString(R.string.com_device_loading) + " " + loadingProgress
                            + "%");
                }
            }

            @Override
            public void onFinish() {
                if (isViewClose()) {
                    return;
                }
                countDownTimer = null;
                loadingView.stopAnimation();
                loadingView.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                tvReconnectionDes.setVisibility(View.GONE);
                btn_refresh.setVisibility(View.VISIBLE);
                ivPause.setEnabled(true);
                ivPause.setImageResource(R.mipmap.ic_cloud_short_video_play);
                ivPause.setTag("1");
                ivForwardBottom.setEnabled(false);
                ivBackwardBottom.setEnabled(false);
            }
        }.start();
    }

    /**
     * Does nothing when no countdown is running.
     */
    private void stopLoadingProgress() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 视频流状态
     *
     * @param status 登陆失败:-1
     *               加载中:0
     *               重新加载中:1
     *               播放视频:2
     *               视频播放中:3
     *               空:4
     */
    @Override
    public void videoViewStatus(int status) {
        // Status updates are ignored while finishing or while mIsBackground is set.
        if (isFinishing() || mIsBackground) {
            return;
        }
        switch (status) {
            // Failure: the toast shows at once, and the views switch to the retry state 150 ms
            // later, after checking again that the screen is still active.
            case STATUS_LOGIN_FAILED:
                // 云视频播放失败
                new Handler().postDelayed(() -> {
                    if (isFinishing() || mIsBackground) {
                        return;
                    }
                    loadingView.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                    loadingView.stopAnimation();
                    btn_refresh.setVisibility(View.VISIBLE);
                    ivPause.setEnabled(true);
                    ivPause.setImageResource(R.mipmap.ic_cloud_short_video_play);
                    ivPause.setTag("1");
                    ivForwardBottom.setEnabled(false);
                    ivBackwardBottom.setEnabled(false);
                }, 150);
                CommonUtils.showToast(R.string.toast_video_fail);
                break;
            // Loading: hides the encrypted overlay, cancels any earlier countdown, disables the
            // playback buttons and starts a new spinner and percentage countdown.
            case STATUS_LOADING:
                //加载中
                showHideCloudVideoEncrypted(false);

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                loadingView.stopAnimation();
                btn_refresh.setVisibility(View.GONE);
                ivPause.setEnabled(false);
                ivForwardBottom.setEnabled(false);
                ivBackwardBottom.setEnabled(false);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startAnimation();

                startLoadingProgress();

                if (getCurrentPosition() != STATUS_PLAY &&
                        presenter.getCurPlayMode(getCurrentPosition()).isReconnecting()) {
                    tvReconnectionDes.setVisibility(View.VISIBLE);
                    tvProgress.setVisibility(View.GONE);
                }
                break;
            // Refresh: the loading views hide after 150 ms and the pause button shows the play
            // icon with tag "1", but the refresh button itself is not shown.
            case STATUS_REFRESH:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                new Handler().postDelayed(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    loadingView.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                    loadingView.stopAnimation();
                    ivPause.setEnabled(true);
                    ivPause.setImageResource(R.mipmap.ic_cloud_short_video_play);
                    ivPause.setTag("1");
                    ivForwardBottom.setEnabled(false);
                    ivBackwardBottom.setEnabled(false);
                }, 150);
                break;
            case STATUS_PLAY:
                dealPlayVideoView();
                break;
            // Playing: clears the encrypted overlay and the black foreground, enables the buttons
            // with tag "0", and shows 100% for 150 ms before hiding the loading views.
            case STATUS_PLAYING:
                if (isFinishing()) {
                    return;
                }
                if (getCurrentPosition() == STATUS_PLAY) {
                    showHideCloudVideoEncrypted(false);

                    video_view.setForeground(null);
                }
                btn_refresh.setVisibility(View.GONE);
                ivPause.setEnabled(true);
                ivPause.setImageResource(R.mipmap.ic_cloud_short_video_pause);
                ivPause.setTag("0");
                ivForwardBottom.setEnabled(true);
                ivBackwardBottom.setEnabled(true);
                loadingView.stopAnimation();
                tvProgress.setText(getString(R.string.com_device_loading) + " 100%");

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                new Handler().postDelayed(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    loadingView.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                }, 150);

                // The black placeholder image is hidden once playback starts.
                img_black.setVisibility(View.GONE);
                break;
            // None: the loading and refresh views and the control tools are hidden at once, and
            // the playback buttons are disabled.
            case STATUS_NONE:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                loadingView.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                tvReconnectionDes.setVisibility(View.GONE);
                loadingView.stopAnimation();
                btn_refresh.setVisibility(View.GONE);
                ivPause.setEnabled(false);
                ivForwardBottom.setEnabled(false);
                ivBackwardBottom.setEnabled(false);

                realHideToolView();
                break;
            default:
                break;
        }
    }
}
