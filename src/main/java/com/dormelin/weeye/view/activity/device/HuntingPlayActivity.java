/*
 * Shows a camera's live video on a PPSGLSurfaceView and drives the controls around it, while
 * HuntingPlayPresenter owns the device connection and reports back through the contract's View
 * methods. onCreate must set the static instance and build the presenter before initData, which
 * finds views, creates the video surface and hands the bundle to the presenter. initView then
 * builds the tab strip, pager and tool fragment. videoViewStatus moves a loading overlay whose
 * percentage a CountDownTimer advances, and playSuccess starts a 10-second loop that copies device
 * parameters into the title, battery and temperature views and pushes the phone's time.
 */
package com.dormelin.weeye.view.activity.device;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Constant;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.base.util.CommonDateUtils;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.PermissionUtil;
import com.fenrofen.base.util.RomUtil;
import com.fenrofen.base.util.WifiConnectHelper;
import com.fenrofen.base.view.NoScrollViewPager;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.device.hunting.view.HuntCameraSettingActivity;
import com.fenrofen.device.hunting.view.HuntPirSetActivity;
import com.fenrofen.device.hunting.view.HuntVersionActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.PrtpDeviceController;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.FileInfo;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.dormelin.ppsplayer.CameraPlayerVideoStopListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.HuntingPlayContract;
import com.dormelin.weeye.presenter.device.HuntingPlayPresenter;
import com.dormelin.weeye.utils.TipRecord;
import com.dormelin.weeye.view.activity.user.ScreenPreviewActivity;
import com.dormelin.weeye.view.fragment.BaseHuntPlayToolFragment;
import com.dormelin.weeye.view.fragment.BasePlayFragment;
import com.dormelin.weeye.view.fragment.HuntPreviewToolFragment;
import com.dormelin.weeye.view.fragment.HuntingLiveFragment;
import com.dormelin.weeye.widget.media.IjkVideoView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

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

@Route(path = "/app/device/hunt/activity")
public class HuntingPlayActivity extends BaseActivity implements HuntingPlayContract.View {

    public final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    /**
     * Status codes for videoViewStatus, whose switch matches them by their literal values -1 to 3.
     * STATUS_NONE has no case there, so passing it only cancels the pending playing-UI runnable
     * and the progress timer. resetLoadingProgress also reuses STATUS_LOGIN_FAILED to mean "set
     * progress to 100".
     */
    public static final int STATUS_LOGIN_FAILED = -1;
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_REFRESH = 1;
    public static final int STATUS_PLAY = 2;
    public static final int STATUS_PLAYING = 3;
    public static final int STATUS_NONE = 4;
    private HuntingPlayPresenter presenter;
    private LinearLayout ll_video_view;
    private TextView tv_mode;
    private TextView tv_temp;
    private ImageView btn_refresh;
    private View preview_loading_view;
    private TextView loadingStateDescTv;
    private TextView tvReconnectionDes;
    private LinearLayout ll_rec;
    private TextView tv_time;
    private RelativeLayout rl_time_progress;
    /**
     * Created once in initToolsView and then reused; the contract methods that forward to it check
     * for null because it does not exist before initView.
     */
    private BaseHuntPlayToolFragment mPreviewFragment;
    private SharedPreferences mVideoTypePreferences;
    /**
     * Index of the selected pager page. initViewPager's listener updates it, and initVideoViewSize
     * uses it to look up the stream's pixel size.
     */
    private int currentPlayMode;
    private SimpleDraweeView ivScreenShot;
    private Disposable screenShotDisposable;
    private ImageView ivScreenShotVideo;
    private BaseHuntPlayToolFragment currenToolFragment;
    private PPSGLSurfaceView videoSurfaceView;
    private IjkVideoView video_view;
    private View noSdView;
    private ImageView iv_tool_back;
    private Bundle bundle;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no live
     * instance of this screen exists.
     */
    private static HuntingPlayActivity instance;
    private AlphaAnimation mAnimation;
    private FrameLayout ll_preview;
    private View floatToolbar;
    private WifiManager wifiManager;
    private NoScrollViewPager vp_single_play;
    private WifiConnectHelper wifiHelper;
    /**
     * Replaced on every autoHideToolView call; the previous timer is cancelled first, so at most
     * one hide is pending.
     */
    private Timer autoHideTimer;
    private CustomDialog gpsDialog;
    private OrientationEventListener orientationEventListener;
    private ImageView iv_electricity;
    private TextView tv_battery_percent;
    private TextView lowBatteryWarningTv;

    private static final int MAX_DOT_COUNT = 3;

    /**
     * Last stream id accepted by changePreviewVideo while connected.
     */
    private int videoStreamId = 0;
    /**
     * Set only by the landscape branch of initVideoViewSize; true when the stream has a
     * device-specific pixel size, and the portrait branch leaves it unchanged.
     */
    private boolean isNewPixel = false;
    /**
     * Gates both the manual toggle in onChangeScreen and the sensor-driven rotation in
     * autoSetScreenOrientation.
     */
    private boolean isAppEnableRotateScreen = true;
    /** 当前真实的方向 **/
    private int curOri = 1;
    /** 锁定的方向，-1不锁定 **/
    private int lockedOri = -1;

    /**
     * Reads the system auto-rotate setting, where 1 means on. A missing setting is treated as
     * enabled, so rotation still follows the sensor.
     */
    private boolean isUserSystemAutoRotateScreenEnable() {
        int isRotate = 0;
        try {
            isRotate = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            return isRotate == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return true;
        }
    }

    public static HuntingPlayActivity getInstance() {
        return instance;
    }

    /**
     * Order matters here. The instance and presenter must exist before initData, because initData
     * passes the bundle to presenter.initData and initView reads the presenter's camera info.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunting_play);
        instance = this;
        presenter = new HuntingPlayPresenter(this);
        // The launching intent's extras, also after recreation.
        initData(getIntent().getExtras());
        initView();

        // The orientation listener starts one second after creation, so sensor readings in that
        // first second cannot rotate the screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startListenOri();
            }
        }, 1000);

        // The helper turns Wi-Fi on and registers for Wi-Fi changes, and finish unregisters it.
        // Its WifiManager is kept for the SSID comparison in checkWifiIsHuntWifi.
        wifiHelper = new WifiConnectHelper(this);
        wifiHelper.openWifi();
        wifiManager = wifiHelper.getWifiManager();
        wifiHelper.registerWifiChange();
    }

    /**
     * Falls back to the intent extras when given no bundle, and finishes when both are missing.
     * findViewAllId must run before initPlayView, which adds the surface to ll_video_view, and
     * both must run before the presenter receives the bundle.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null)
            bundle = savedInstanceState;
        else
            bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }

        findViewAllId();
        initPlayView();
        presenter.initData(this, bundle);
    }

    /**
     * initMagicIndicator assigns vp_single_play, so it must come before initViewPager.
     * initVideoViewSize needs the surface from initPlayView and returns early without it. A null
     * presenter ends the screen before any of this runs.
     */
    @Override
    public void initView() {
        super.initView();
        if (presenter == null) {
            finish();
            return;
        }
        setTitle(presenter.getCameraInfo().getDeviceName());
        initMagicIndicator();
        initVideoViewSize(currentOrientation);
        initViewPager();
        initToolsView();
        initDebugView();
    }

    /**
     * Forwards talk state to the first pager page when it is a HuntingLiveFragment, and to the
     * preview tool fragment when one exists.
     */
    @Override
    public void setVoiceTalkView(boolean isVideoTalk, boolean isDoubleTalk) {
        BasePlayFragment playModeFragment = presenter.getPlayModeAdapter().getItem(0);
        if (playModeFragment instanceof HuntingLiveFragment) {
            ((HuntingLiveFragment) playModeFragment).setVoiceTalkView(isVideoTalk, isDoubleTalk);
        }
        if (mPreviewFragment != null) {
            mPreviewFragment.setVoiceTalkView(isVideoTalk, isDoubleTalk);
        }

    }

    /**
     * Only the mute flag is passed on, and only while the shared device controller reports a
     * connection; calls made while disconnected change nothing.
     */
    @Override
    public void setVoiceView(int voiceMode, boolean mute) {
        boolean connected = FenrofenUser.getInstance().getPrtpDeviceController().isConnected();
        if (connected) {
            presenter.setMute(mute);
        }
    }

    /**
     * The mic icon is attached only when the timer row goes from hidden to shown. Later calls
     * change only the time text and the row's visibility.
     */
    @Override
    public void showDoubleTalkView(boolean showDoubleTalk, String time) {
        tv_time.setText(time);
        if (rl_time_progress.getVisibility() == View.GONE && showDoubleTalk) {
            tv_time.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_mic), null, null, null);
        }
        if (showDoubleTalk) {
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
    public void freshDoubleTalkView(String time) {
        tv_time.setText(time);
    }

    /**
     * index selects the pager page whose record view is updated; the preview tool fragment is
     * updated too when it exists.
     */
    @Override
    public void showPlayRecordView(int index, boolean showTalkRecordView, boolean showTalkDoubleRecord) {
        presenter.getPlayModeAdapter().getItem(index).showRecordView(showTalkRecordView, showTalkDoubleRecord);
        if (mPreviewFragment != null) {
            mPreviewFragment.showRecordView(showTalkRecordView, showTalkDoubleRecord);
        }
    }

    @Override
    public void showBackView(boolean show) {
        iv_tool_back.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Flips between portrait and landscape based on the current configuration and records the
     * requested side in lockedOri. That side holds until the device itself is turned. The first
     * sensor reading that differs from curOri then only clears the lock and updates curOri,
     * without rotating.
     */
    @Override
    public void onChangeScreen() {
        if (!isAppEnableRotateScreen) {
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            lockedOri = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            lockedOri = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }

    /**
     * The blinking animation is built on first use and reused afterwards; hiding the badge clears
     * the animation so it stops running.
     */
    @Override
    public void showRecordView(boolean show) {
        if (show) {
            ll_rec.setVisibility(View.VISIBLE);
            if (mAnimation == null) {
                initAnimation();
            }
            ll_rec.startAnimation(mAnimation);
        } else {
            ll_rec.setVisibility(View.GONE);
            ll_rec.clearAnimation();
        }
    }

    /**
     * Each new snapshot disposes the previous chain, so the old hide cannot cut the new thumbnail
     * short. The thumbnail appears at once in doOnNext. The delay then waits 5 s off the main
     * thread, and observeOn returns to it to hide both image views. A null path leaves any current
     * thumbnail as it is.
     */
    @Override
    public void snapShotSuccess(String path, int type) {
        if (path == null) {
            return;
        }
        if (screenShotDisposable != null && !screenShotDisposable.isDisposed()) {
            screenShotDisposable.dispose();
        }
        screenShotDisposable = Observable.just(path)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(filePath -> Uri.parse("file://" + filePath))
                .doOnNext(uri -> showScreenShotImage(uri, type))
                .delay(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    ivScreenShot.setVisibility(View.GONE);
                    ivScreenShotVideo.setVisibility(View.GONE);
                });
    }

    public void showScreenShotImage(Uri uri, int type) {
        ivScreenShot.setVisibility(View.VISIBLE);
        // type 2 marks a video snapshot
        if (type == 2) {
            ivScreenShotVideo.setVisibility(View.VISIBLE);
        } else {
            ivScreenShotVideo.setVisibility(View.GONE);
        }
        ivScreenShot.setImageURI(uri);
    }

    @Override
    public HuntingPlayPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void pirSetClick() {
        start2Activity(HuntPirSetActivity.class);
    }

    @Override
    public boolean onCheckAudioPermissionClick() {
        // Only checks the permission; requestAudioPermissionClick does the asking.
        return PermissionUtil.with(this).has(Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void requestAudioPermissionClick() {
        // Both callbacks are empty, so the result is not acted on here; a later
        // onCheckAudioPermissionClick sees the outcome.
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionDenied() {
            }

            @Override
            public void permissionGranted() {
            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Registers the callback before enabling the feed, so the first report has somewhere to go.
     * Each report is written into debugVideoInfoTv, which DebugInfoClickListener sets before
     * calling this.
     */
    final void starGetVideoInfo() {
        presenter.setVideoInfoCallback(new IStringResultCallback() {
            @Override
            public void onSuccess(String info) {
                showVideoInfo(info);
            }

            @Override
            public void onError(int i, String s) {

            }
        });
        presenter.enableGetVideoInfo(true);
    }

    /**
     * Disables the feed before clearing the callback, the reverse of starGetVideoInfo.
     */
    final void stopGetVideoInfo() {
        presenter.enableGetVideoInfo(false);
        presenter.setVideoInfoCallback(null);
    }

    /**
     * Package-private so DebugInfoClickListener can point it at the panel's TextView and reset it
     * to null on close; showVideoInfo skips updates while it is null.
     */
    TextView debugVideoInfoTv = null;

    private void showVideoInfo(String info) {
        if (debugVideoInfoTv != null) {
            debugVideoInfoTv.setText(info);
        }
    }

    private void initDebugView() {
    }


    /**
     * Stops the 10-second device refresh loop, which only playSuccess starts again, and stops
     * talking when the presenter reports a recording in progress.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(refreshInfoRunnable);
        }
        if (presenter != null && presenter.isRecording) {
            presenter.stopTalk();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resizes for the new orientation before storing that orientation in currentOrientation.
        initVideoViewSize(newConfig.orientation);
        currentOrientation = newConfig.orientation;
        // Landscape hides the toolbar, the tools row and the pager, and shows the back buttons
        // over the video. Portrait restores them, and for cameras that CommonUtils.isAdaptPreview
        // accepts, it swaps toolbarLayout for the floating toolbar.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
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
            findViewById(R.id.rl_camera_tools).setVisibility(View.VISIBLE);
            findViewById(R.id.vp_single_play).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_tool_back).setVisibility(View.GONE);
            if (CommonUtils.isAdaptPreview(presenter.getCameraInfo())) {
                toolbarLayout.setVisibility(View.GONE);
                floatToolbar.setVisibility(View.VISIBLE);
            }
        }
        // The status bar is reinitialised last, once toolbarLayout's visibility is final.
        CustomUiManager.initStatusBar(this, toolbarLayout);
    }

    /**
     * Enabling hides the system bars with immersive-sticky flags from API 19 on, and on every API
     * level sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS. Disabling clears both window flags and
     * makes the system UI visible again. Each path ends by adjusting the REC badge margin.
     */
    private void fullscreen(boolean enable) {
        if (enable) {
            if (Build.VERSION.SDK_INT < 19) {
                getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                View decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
            }
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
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
     * @param mode 0 for the normal layout, any other value for fullscreen
     */
    private void setRecMargin(int mode) {
        // ll_rec is null until findViewAllId runs, so earlier calls do nothing. The right margin
        // is in pixels: 50 in the normal layout, 100 in fullscreen.
        if (ll_rec != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_rec.getLayoutParams();
            if (mode == 0) {
                layoutParams.rightMargin = 50;
            } else {
                layoutParams.rightMargin = 100;
            }
        }
    }

    /**
     * Sizes ll_preview and one params object, layout1, which is applied to the surface, the
     * IjkVideoView and the no-SD view alike, so all three get the same size. The stream id comes
     * from the saved preference and the pixel list from CommonUtils. Entry 1 divided by entry 0
     * gives the height ratio.
     */
    private void initVideoViewSize(int orientation) {
        Logger.i(TAG, "orientation: " + orientation);
        if (videoSurfaceView == null) {
            return;
        }
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) ll_preview.getLayoutParams();
        LinearLayout.LayoutParams layout1 = (LinearLayout.LayoutParams) videoSurfaceView.getLayoutParams();
        mVideoTypePreferences = getSharedPreferences("videoType_Preference", MODE_PRIVATE);
        int videoId = CommonUtils.getCurrentStreamId(mVideoTypePreferences, presenter.getCameraInfo());
        ArrayList<Integer> pixelIntegers = CommonUtils.getPixel(presenter.getCameraInfo(), videoId, currentPlayMode);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (CommonUtils.isNewPixel(presenter.getCameraInfo(), videoId, currentPlayMode)) {
                isNewPixel = true;

                layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layout.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // Example: Constant.height 2000 with pixel entries 1600 and 900 gives 2000 * 900 /
                // 1600 = 1125, with integer division truncating.
                int height = Constant.height * pixelIntegers.get(1) / pixelIntegers.get(0);
                layout1.width = Constant.height;
                layout1.height = height;
            } else {
                isNewPixel = false;
                layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layout.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layout1.width = Constant.height;
                layout1.height = Constant.width;
            }
            findViewById(R.id.toolbar).setVisibility(View.GONE);
            fullscreen(true);
        } else {
            if (CommonUtils.isNewPixel(presenter.getCameraInfo(), videoId, currentPlayMode)) {
                // Same ratio, measured against Constant.width: 1080 with entries 1600 and 900
                // gives 972000 / 1600 = 607 after truncation.
                int height = Constant.width * pixelIntegers.get(1) / pixelIntegers.get(0);
                layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layout.height = height;
                layout.gravity = Gravity.CENTER_HORIZONTAL;
                layout1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layout1.height = height;
                layout1.gravity = Gravity.CENTER_HORIZONTAL;
            } else {
                layout.width = Constant.width;
                // Fixed 16:9 otherwise: 1080 gives 1080 * 9 / 16 = 607 after truncation.
                layout.height = Constant.width * 9 / 16;
                layout1.width = Constant.width;
                layout1.height = Constant.width * 9 / 16;
            }
        }
        ll_preview.setLayoutParams(layout);
        videoSurfaceView.setLayoutParams(layout1);
        video_view.setLayoutParams(layout1);
        noSdView.setLayoutParams(layout1);
    }

    /**
     * The tool fragment is created once and reused. onVideoClick, realHideToolView and
     * activationView find it again through the fl_tools_l container. commit is asynchronous, so
     * the fragment is attached only once the transaction runs.
     */
    private void initToolsView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (mPreviewFragment == null) {
            mPreviewFragment = HuntPreviewToolFragment.newInstance(0);
        }
        fragmentTransaction.replace(R.id.fl_tools_l, mPreviewFragment);
        currenToolFragment = mPreviewFragment;
        fragmentTransaction.commit();
    }

    public TextView getModeView() {
        return tv_mode;
    }

    public int getCurrentOrientation() {
        return currentOrientation;
    }

    /**
     * Maps sensor degrees to a requested orientation. Readings above 340 or below 20 mean
     * portrait, 251 to 289 mean landscape, and everything else is ignored, including the 71–109
     * and 161–199 windows. Example: 10 gives portrait, 270 gives landscape, and 90 returns without
     * action.
     */
    private void startListenOri() {
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                int orientation;
                if (rotation <= 340 && rotation >= 20) {
                    if ((rotation > 70 && rotation < 110) || (rotation > 160 && rotation < 200)) {
                        orientation = -1;
                    } else if (rotation > 250 && rotation < 290) {
                        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    } else {
                        orientation = -1;
                    }
                } else {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                if (orientation < 0) {
                    return;
                }
                // Only a change against curOri acts. A pending lock from onChangeScreen is used up
                // by the first such change, without rotating. Otherwise curOri updates only if the
                // rotation was applied, so a refused rotation is tried again on the next reading.
                if (orientation != curOri) {
                    boolean autoRotateOk;
                    if (lockedOri > -1) {
                        lockedOri = -1;
                        autoRotateOk = true;
                    } else {
                        autoRotateOk = autoSetScreenOrientation(orientation);
                    }
                    if (autoRotateOk) {
                        curOri = orientation;
                    }
                }
            }
        };
        orientationEventListener.enable();
    }

    /**
     * Binds the views and wires the click handlers; it runs from initData, before the video
     * surface is created.
     */
    private void findViewAllId() {
        ll_video_view = findViewById(R.id.ll_video_view);
        tv_mode = (TextView) findViewById(R.id.tv_mode);
        tv_temp = (TextView) findViewById(R.id.tv_temp);
        preview_loading_view = findViewById(R.id.preview_loading_view);
        loadingStateDescTv = (TextView) findViewById(R.id.tv_loading_progress);
        tvReconnectionDes = (TextView) findViewById(R.id.tv_reconnection_des);
        btn_refresh = (ImageView) findViewById(R.id.btn_refresh);
        ll_rec = (LinearLayout) findViewById(R.id.ll_rec);
        tv_time = (TextView) findViewById(R.id.tv_time);
        rl_time_progress = (RelativeLayout) findViewById(R.id.rl_time_progress);
        iv_tool_back = (ImageView) findViewById(R.id.iv_tool_back);
        ivScreenShot = findViewById(R.id.iv_screen_shot);
        ivScreenShotVideo = findViewById(R.id.iv_screen_shot_video);
        iv_electricity = findViewById(R.id.iv_electricity);
        ll_preview = findViewById(R.id.ll_preview);
        floatToolbar = findViewById(R.id.floatToolbar);
        video_view = findViewById(R.id.video_view);
        noSdView = findViewById(R.id.v_no_sd);
        lowBatteryWarningTv = findViewById(R.id.tv_low_battery_warning);
        tv_battery_percent = findViewById(R.id.tv_battery_percent);

        // Opens the camera settings screen with request code 8, passing the camera info and
        // needDefault set to "no".
        ivSubmit.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
            bundle.putString("needDefault", "no");
            start2ActivityForResult(HuntCameraSettingActivity.class, bundle, 8);
        });
        // In landscape the back arrow only returns to portrait; in portrait it closes the screen.
        iv_tool_back.setOnClickListener(v -> {
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        });
        ll_video_view.setOnClickListener(view -> onVideoClick());
        // Both back controls go to the main route before finishing, as onKeyDown does for the back
        // key.
        ivBack.setOnClickListener(v -> {
            ARouterUtil.goActivity("/app/main/activity");
            finish();
        });
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWifiInfo();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            ARouterUtil.goActivity("/app/main/activity");
            finish();
        });
        // Opens the full-screen viewer on a one-item list built from the presenter's current
        // capture path. The file's modification time serves as both the change time and the
        // displayed date.
        ivScreenShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentPath = presenter.getCurrentPath();
                ArrayList<FileInfo> mImages = new ArrayList<>();
                File file = new File(currentPath);
                FileInfo fileInfo = new FileInfo();
                fileInfo.setPath(file.getPath());
                fileInfo.setChangeTime(file.lastModified());
                fileInfo.setTime(CommonDateUtils.paserTimeToYMD(HuntingPlayActivity.this, file.lastModified()));
                mImages.add(fileInfo);
                ScreenPreviewActivity.newInstance(HuntingPlayActivity.this, mImages, 0);
            }
        });
    }

    /**
     * From API 29 both fine and coarse location must be granted; below that, coarse alone is
     * enough. If they are missing, an explanation dialog leads to the permission request;
     * otherwise the granted path runs directly.
     */
    public void getWifiInfo() {
        boolean granted;
        if (Build.VERSION.SDK_INT >= 29) {
            granted = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                    && rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            granted = rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!granted) {
            showLocationPermissionDesc();
        } else {
            locationPermissionGranted();
        }
    }

    private void showLocationPermissionDesc() {
        CommonUtils.showDialog(this,
                getString(R.string.com_need_location_permission),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestLocationPermission();
                    }
                }, false);
    }

    private void requestLocationPermission() {
        PermissionCallBack callBack = new PermissionCallBack() {
            @Override
            public void permissionGranted() {
                locationPermissionGranted();
            }

            @Override
            public void permissionDenied() {
                locationPermissionDenied();
            }
        };
        requestPermission(callBack, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * With coarse location granted but location services off, the GPS dialog is shown instead of
     * the Wi-Fi check. In every other case the SSID is compared with the camera's.
     */
    protected void locationPermissionGranted() {
        if(PermissionUtil.with(this).has(Manifest.permission.ACCESS_COARSE_LOCATION) && !isLocationEnabled()) {
            openGPSSettings();
        }else {
            checkWifiIsHuntWifi();
        }
    }

    private void openGPSSettings() {
        if(!isLocationEnabled()) {
            showGPSDialog();
        }
    }

    private void showGPSDialog() {
        // The dialog is built once and shown again on later calls.
        if(gpsDialog == null) {
            gpsDialog = CommonUtils.showDlg(this,
                    getString(R.string.alert_tips),
                    getString(R.string.device_location_warning),
                    getString(R.string.com_ok),
                    gpsPositiveListener,
                    getString(R.string.com_cancel),
                    gpsNegativeListener,
                    false);
        }
        gpsDialog.show();
    }

    /**
     * Opens the system location settings with request code 32.
     */
    DialogInterface.OnClickListener gpsPositiveListener = (dialog, id) -> {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 32);
    };
    DialogInterface.OnClickListener gpsNegativeListener = (dialog, id) -> dialog.dismiss();

    /**
     * On ROMs matched by RomUtil.isOppo or isVivo, an empty BSSID sends the user to app settings
     * instead. Otherwise the SSID, which the platform reports wrapped in double quotes, loses its
     * first and last characters, so "CamNet" becomes CamNet. It is then compared with the camera's
     * Wi-Fi name. A match shows the loading state and restarts the connection; a mismatch shows a
     * dialog whose only button closes the screen.
     */
    private void checkWifiIsHuntWifi() {
        WifiInfo wifiInfo = wifiHelper.getWifiManager().getConnectionInfo();
        if (wifiInfo.getBSSID() != null && wifiInfo.getBSSID().length() == 0 && (RomUtil.isOppo() || RomUtil.isVivo())) {
            CommonUtils.showDialog(this, getString(R.string.alert_push_location),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startAppSettings();
                        }
                    }, false);
        } else {
            WifiInfo systemWifiInfo = wifiManager.getConnectionInfo();
            String systemWifiName = systemWifiInfo.getSSID();
            systemWifiName = systemWifiName.substring(1, systemWifiName.length() - 1);
            // The SSID is read before this check, so missing camera info ends the check silently.
            if (presenter.getCameraInfo() == null) {
                return;
            }
            Logger.i("getWifiInfo", "wifiInfo=" + presenter.getCameraInfo().getWifiName() + " current=" + systemWifiName);
            if (presenter.getCameraInfo().getWifiName().equals(systemWifiName)) {
                preview_loading_view.setVisibility(View.VISIBLE);
                btn_refresh.setVisibility(View.GONE);
                videoViewStatus(STATUS_LOADING);
                Logger.i("PrtpDeviceController", "Click isEnbleConnect：" + presenter.isEnbleConnect);
                // stopConnect runs before startConnect, so a refresh restarts the connection
                // rather than adding to an open one.
                presenter.stopConnect();
                presenter.startConnect();
            } else {
                CommonUtils.showDlg(this,
                        getString(R.string.alert_tips),
                        getString(R.string.device_prtp_wifi_disconnect),
                        getString(R.string.com_back_to_home),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        },
                        null,
                        null,
                        false);
            }
        }
    }

    /**
     * From KitKat on, location counts as on unless LOCATION_MODE is off, and a missing setting
     * counts as off. Earlier versions check that the list of allowed providers is not empty.
     */
    private boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                Logger.e(getClass().getName(), e.getMessage());
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    protected void locationPermissionDenied() {
        showLocationPermissionDialog();
    }

    /**
     * A guide dialog that cannot be cancelled; the cancel button does nothing and OK opens this
     * app's settings page.
     */
    private void showLocationPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.alert_tips));
        builder.setMessage(getString(R.string.alert_guide_grant_permissions));
        builder.setNegativeButton(getString(R.string.com_cancel), (dialog, which) -> {
        });
        builder.setPositiveButton(getString(R.string.com_ok), (dialog, which) -> {
            startAppSettings();
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Start application's setting activity.
     */
    protected void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Tapping the video lets the current tool fragment show or hide its tools; nothing happens
     * while no fragment is attached.
     */
    public void onVideoClick() {
        BaseHuntPlayToolFragment fragment = ((BaseHuntPlayToolFragment) getSupportFragmentManager().findFragmentById(R.id.fl_tools_l));
        if (fragment == null) return;
        fragment.dealToolsView();
    }

    /**
     * Each call cancels the pending timer and schedules a new one, so the tools hide 6 s after the
     * most recent call.
     */
    @Override
    public void autoHideToolView() {
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
        }
        autoHideTimer = new Timer();
        autoHideTimer.schedule(new AutoHideTask(), 6000);
    }

    /**
     * Back goes to the main route and finishes, and the event still reaches super afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ARouterUtil.goActivity("/app/main/activity");
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Timer tasks run on the timer's own thread, so the hide is posted to the UI thread and
     * skipped once the activity is finishing.
     */
    class AutoHideTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                realHideToolView();
            });
        }
    }

    private void realHideToolView() {
        BaseHuntPlayToolFragment fragment = (BaseHuntPlayToolFragment) getSupportFragmentManager().findFragmentById(R.id.fl_tools_l);
        if (fragment != null) {
            fragment.hideToolView();
        }
    }

    /**
     * Creates the GL surface from Constant.width and Constant.height, keeps the screen on while it
     * is shown, and makes it fill ll_video_view. initVideoViewSize later overrides this size.
     */
    private void initPlayView() {
        videoSurfaceView = new PPSGLSurfaceView(this, Constant.width, Constant.height);
        videoSurfaceView.setKeepScreenOn(true);

        ll_video_view.addView(videoSurfaceView);
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) videoSurfaceView.getLayoutParams();
        layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layout.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoSurfaceView.setLayoutParams(layout);
    }

    private void initViewPager() {
        vp_single_play.setAdapter(presenter.getPlayModeAdapter());
        // 4 dp converted to pixels for the page margin.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        vp_single_play.setOverScrollMode(View.OVER_SCROLL_NEVER);
        vp_single_play.setPageMargin(pageMargin);
        // An offscreen limit of 2 keeps up to two pages on each side of the current one alive.
        vp_single_play.setOffscreenPageLimit(2);
        vp_single_play.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected page becomes the play mode that initVideoViewSize uses.
                currentPlayMode = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds a one-tab indicator over the pager and binds the two when the pager is found. This is
     * also where vp_single_play is assigned for initViewPager.
     */
    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator4);
        vp_single_play = findViewById(R.id.vp_single_play);
        magicIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_singlevideo));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(HuntingPlayActivity.this, R.color.font_des));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(HuntingPlayActivity.this, R.color.font_dark));
                simplePagerTitleView.setText("不显示");
                simplePagerTitleView.setTextSize(16);
                // Tab clicks are consumed without changing the page.
                simplePagerTitleView.setOnClickListener(v -> {
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(10);
                indicator.setLineWidth(UIUtil.dip2px(HuntingPlayActivity.this, 15));
                indicator.setColors(ContextCompat.getColor(HuntingPlayActivity.this, R.color.color_main));
                indicator.setRoundRadius(DisplayUtil.dip2px(context, 3));
                return indicator;
            }
        });
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);

        if (vp_single_play != null) {
            ViewPagerHelper.bind(magicIndicator, vp_single_play);
        }
    }

    /**
     * Empty; initData(Bundle) does this screen's setup.
     */
    @Override
    public void initData(Context context, Bundle bundle) {
    }

    @Override
    public PPSGLSurfaceView getVideoView() {
        return videoSurfaceView;
    }

    /**
     * Ignored once the activity is finishing. Hides the loading views, activates the page and tool
     * views, and restarts the refresh loop. Removing the runnable first keeps a single 10-second
     * chain if play succeeds again.
     */
    @Override
    public void playSuccess() {
        if (isFinishing()) {
            return;
        }
        preview_loading_view.setVisibility(View.GONE);
        btn_refresh.setVisibility(View.GONE);
        activationView();
        if (handler != null) {
            handler.removeCallbacks(refreshInfoRunnable);
            handler.post(refreshInfoRunnable);
        }
        // When the preview stream closes, the screen drops to the refresh state and shows the
        // refresh button.
        presenter.setPreviewVideoCloseCallback(new CameraPlayerVideoStopListener() {
            @Override
            public void onCameraPlayerVideoClosed(int i) {
                if (handler != null) {
                    Logger.i("PrtpDeviceController", "检测到 setPreviewVideoCloseCallback");
                    videoViewStatus(STATUS_REFRESH);
                    playFailed();
                }
            }
        });
    }

    @Override
    public void playFailed() {
        preview_loading_view.setVisibility(View.GONE);
        btn_refresh.setVisibility(View.VISIBLE);
    }

    private void activationView() {
        // Activates the first page and the tool fragment in fl_tools_l, which initToolsView placed
        // there.
        presenter.getPlayModeAdapter().getItem(0).activationCommonView();
        ((BaseHuntPlayToolFragment) getSupportFragmentManager().findFragmentById(R.id.fl_tools_l)).activationView();

    }

    /**
     * Reads the device parameters and pushes the phone's time in whole seconds plus the time zone;
     * for example, 12345678 ms becomes 12345. The time push's result is not checked. The runnable
     * re-posts itself every 10 s, and only removeCallbacks in onPause or playSuccess ends the
     * chain.
     */
    private final Runnable refreshInfoRunnable = new Runnable() {
        @Override
        public void run() {
            getDpInfo();
            BaseJSONObject params = new BaseJSONObject();
            params.put("time", (int) (System.currentTimeMillis() / 1000));
            params.put("timezone", CommonUtils.getTimeZone());
            Logger.i("PrtpDeviceController", "timezone=" + CommonUtils.getTimeZone());
            FenrofenUser.getInstance().setSyncTime(params.toString(), 0, new ISetDeviceParamsCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailed(int i, String s) {

                }
            });
            handler.postDelayed(refreshInfoRunnable, 10 * 1000);
        }
    };

    @Override
    public void setVoiceIcon() {
        if (mPreviewFragment != null && mPreviewFragment instanceof HuntPreviewToolFragment) {
            ((HuntPreviewToolFragment) mPreviewFragment).setVoiceIcon();
        }
    }

    public void showPreviewGuide(boolean frameHighlight) {
    }

    /**
     * State for the loading text. curLoadingState tracks which of the two descriptions is shown
     * and curLoadingProgress the percentage; each description string is loaded from resources on
     * first use.
     */
    private int loadingCount = 0;
    private final StringBuilder loadingStringBuilder = new StringBuilder();
    private String loadingDesc0 = null;
    private String loadingDesc1 = null;
    private int curLoadingProgress = 0;
    private int curLoadingState = STATUS_LOADING;
    private final Random loadingProgressRandom = new Random();

    /**
     * Rebuilds the reused builder as "<description> <progress>%". Any status other than
     * STATUS_LOADING shows the second description. Switching state resets the count; switching to
     * loading also zeroes the progress, while switching to refresh keeps it. Example: loading at
     * 42 gives the loading text followed by " 42%".
     */
    private String getLoadingStr(int status) {
        final int length = loadingStringBuilder.length();
        if (length != 0) {
            loadingStringBuilder.delete(0, length);
        }
        String curLoadingDesc;
        //正在加载
        if (status == STATUS_LOADING) {
            if (loadingDesc0 == null) {
                loadingDesc0 = getString(R.string.video_play_state_1_desc);
            }
            if (curLoadingState != STATUS_LOADING) {
                loadingCount = 0;
                curLoadingState = STATUS_LOADING;
                resetLoadingProgress(STATUS_LOADING);
            }
            curLoadingDesc = loadingDesc0;
        } else {
            if (loadingDesc1 == null) {
                loadingDesc1 = getString(R.string.video_play_state_2_desc);
            }
            if (curLoadingState != STATUS_REFRESH) {
                loadingCount = 0;
                curLoadingState = STATUS_REFRESH;
                resetLoadingProgress(STATUS_REFRESH);
            }
            curLoadingDesc = loadingDesc1;
        }
        loadingStringBuilder.append(curLoadingDesc).append(" ");
        loadingCount++;
        if (loadingCount > MAX_DOT_COUNT) {
            loadingCount = 0;
        }
        loadingStringBuilder.append(curLoadingProgress).append("%");
        return loadingStringBuilder.toString();
    }

    /**
     * Loading restarts at 0, refresh keeps the current value, and STATUS_LOGIN_FAILED sets 100;
     * any other status leaves the value as is.
     */
    private void resetLoadingProgress(int status) {
        if (status == STATUS_LOADING) {
            curLoadingProgress = 0;
        } else if (status == STATUS_REFRESH) {

        } else if (status == STATUS_LOGIN_FAILED) {
            curLoadingProgress = 100;
        }
    }

    /**
     * 增加加载进度
     */
    private int increaseLoadingProgress() {
        if (curLoadingState == STATUS_LOADING) {
            int maxLoadingProgress = 100;
            curLoadingProgress += (loadingProgressRandom.nextInt(3) + 1);
            curLoadingProgress = curLoadingProgress > maxLoadingProgress ? maxLoadingProgress : curLoadingProgress;
        } else {
            int refreshLoadingProgress = 100;
            curLoadingProgress += (loadingProgressRandom.nextInt(3) + 1); //1~3
            curLoadingProgress = curLoadingProgress > refreshLoadingProgress ? refreshLoadingProgress : curLoadingProgress;
        }
        return curLoadingProgress;
    }

    private CountDownTimer countDownTimer;

    /**
     * Replaces any running timer, then ticks once a second for 30 s when reconnecting or 100 s
     * otherwise. Reconnecting adds exactly 1 per tick and switches to refresh at 30, without
     * touching the text. The normal path adds 1 to 3, switches to refresh on reaching 100, and
     * then updates the text.
     */
    private void startLoadingProgress(boolean isReconnect) {
        stopLoadingProgress();
        long milliseconds = isReconnect ? 1000 * 30 : 1000 * 100;
        countDownTimer = new CountDownTimer(milliseconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks that arrive after the view has closed are ignored.
                if (isViewClose()) {
                    return;
                }
                final int loadingProgress = isReconnect ? ++curLoadingProgress : increaseLoadingProgress();
                if (isReconnect) {
                    if (loadingProgress == 30) {
                        stopLoadingProgress();
                        videoViewStatus(STATUS_REFRESH);
                    }
                } else {
                    if (loadingProgress == 100) {
                        stopLoadingProgress();
                        videoViewStatus(STATUS_REFRESH);
                    }
                    loadingStateDescTv.setText(getLoadingStr(curLoadingState));
                }
            }

            @Override
            public void onFinish() {
                if (isViewClose()) {
                    return;
                }
                // Clears the reference so stopLoadingProgress has nothing left to cancel.
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    private void stopLoadingProgress() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Holds the single delayed "playing" runnable under key 0, so any later status call can cancel
     * it before it hides the loading views.
     */
    private SparseArray<Runnable> playingUiRunnableMap = new SparseArray<>();

    /**
     * Ignored while finishing or destroyed. A pending playing-UI hide is cancelled first, and
     * every status except STATUS_PLAY stops the progress timer; only the loading case below starts
     * it again.
     */
    @Override
    public void videoViewStatus(int status) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Runnable cachedRunnable = playingUiRunnableMap.get(0);
        if (cachedRunnable != null) {
            //取消延时执行
            handler.removeCallbacks(cachedRunnable);
        }
        if (status != STATUS_PLAY) {
            stopLoadingProgress();
        }
        switch (status) {
            case -1:
                break;
            case 0:
                //正在加载
                preview_loading_view.setVisibility(View.VISIBLE);
                btn_refresh.setVisibility(View.GONE);
                PrtpDeviceController deviceController = presenter.getDeviceController();
                final int loadingState;
                // No controller, or one that is not connected, means a first connection and shows
                // the loading text; a live connection shows the refresh text.
                if (deviceController == null || !deviceController.isConnected()) {
                    loadingState = STATUS_LOADING;
                } else {
                    loadingState = STATUS_REFRESH;
                }
                loadingStateDescTv.setText(getLoadingStr(loadingState));
                loadingStateDescTv.setVisibility(View.VISIBLE);
                startLoadingProgress(false);
                break;
            // Refresh state: hides all loading text, resets progress to 0 and shows the refresh
            // button.
            case 1:
                loadingStateDescTv.setVisibility(View.GONE);
                resetLoadingProgress(STATUS_LOADING);
                tvReconnectionDes.setVisibility(View.GONE);
                preview_loading_view.setVisibility(View.GONE);
                btn_refresh.setVisibility(View.VISIBLE);
                break;
            case 2:
                break;
            case 3:
                // hide the loading views shortly after playback starts
                Runnable runnable = playingUiRunnableMap.get(0);
                if (runnable == null) {
                    runnable = () -> {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        preview_loading_view.setVisibility(View.GONE);
                        loadingStateDescTv.setVisibility(View.GONE);
                        resetLoadingProgress(STATUS_LOADING);
                        tvReconnectionDes.setVisibility(View.GONE);
                    };
                    playingUiRunnableMap.put(0, runnable);
                }
                // The loading views hide 200 ms later unless another status call cancels the
                // runnable first. Progress is set to 100 before the text is built, so the text
                // reads the refresh description with 100%; resetLoadingProgress(STATUS_REFRESH)
                // inside getLoadingStr keeps that value.
                handler.postDelayed(runnable, 200);

                resetLoadingProgress(STATUS_LOGIN_FAILED);
                loadingStateDescTv.setText(getLoadingStr(STATUS_REFRESH));
                break;
        }
    }

    @Override
    public int getCurVideoId() {
        // Returns 0 until the preview fragment exists.
        if (mPreviewFragment == null) {
            return 0;
        } else {
            return mPreviewFragment.getCurVideoId();
        }
    }

    @Override
    public void changePreviewVideo(int streamId) {
        // Acts only while connected: it stores the id, resizes the views for the current
        // orientation and asks the presenter to switch resolution.
        boolean connected = FenrofenUser.getInstance().getPrtpDeviceController().isConnected();
        if (connected) {
            videoStreamId = streamId;
            initVideoViewSize(currentOrientation);
            presenter.changeVideoResolution(streamId);
        }
    }

    private void stopListenOri() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }

    /**
     * Returns whether the rotation was applied. It returns false when app rotation or the system
     * auto-rotate setting is off, and then curOri stays unchanged.
     */
    private boolean autoSetScreenOrientation(int orientation) {
        if (!isAppEnableRotateScreen) {
            return false;
        }
        if (isUserSystemAutoRotateScreenEnable()) {
            setRequestedOrientation(orientation);
            return true;
        } else {
            return false;
        }
    }

    // 初始化动画
    private void initAnimation() {
        // Fades from fully opaque to transparent over 300 ms; the repeat settings below turn this
        // into the REC badge's blink.
        mAnimation = new AlphaAnimation(1, 0);
        mAnimation.setDuration(300);
        mAnimation.setRepeatCount(Animation.INFINITE);//设置无线循环
        mAnimation.setRepeatMode(Animation.REVERSE);//回到原点
    }

    /**
     * Runs on the UI thread. It clears the video container and stops rendering, and the nulled
     * surface makes later initVideoViewSize calls return early.
     */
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
    public void changeResolutionSuccess() {
    }


    @Override
    public void changeResolutionFailed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A name saved locally for this serial number overrides both the title and the camera
        // info's name.
        if(presenter.getCameraInfo() != null) {
            String localName = CommonUtils.getHuntDeviceName(presenter.getCameraInfo().getSnNum());
            if(!TextUtils.isEmpty(localName)) {
                presenter.getCameraInfo().setDeviceName(localName);
                setTitle(localName);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public DialogInterface.OnClickListener mNegativeOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * Positive button of the firmware-update dialog: opens the version screen with the camera
     * info.
     */
    public DialogInterface.OnClickListener mPositiveOnClickListener = (dialog, which) -> {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        startActivity(HuntVersionActivity.class, bundle);
    };

    /**
     * Requests the device parameters with id "0". The callback stores them on the presenter and
     * then posts the UI updates to handler. A null result, or a null handler, ends it early.
     */
    private void getDpInfo() {
        FenrofenUser.getInstance().getPrtpDeviceController().getDpImpl("0", new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                if (deviceParams == null) {
                    return;
                }
                if (handler == null) {
                    return;
                }
                presenter.setDeviceParams(deviceParams);
                Logger.i("PrtpDeviceController", "getDpInfo=" + GsonUtil.toJson(deviceParams));
                FenrofenUser.getInstance().setCachedDeviceParamsNull();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter.getCameraInfo() == null) {
                            return;
                        }
                        //设备名称
                        String deviceName = deviceParams.getDeviceName();
                        if (!TextUtils.isEmpty(deviceName)) {
                            CommonUtils.setHuntDeviceName(presenter.getCameraInfo().getSnNum(), deviceName);
                            setTitle(deviceName);
                        }
                        //固件名
                        final String firmwareVersion = deviceParams.getFirmwareVersion();
                        if (!TextUtils.isEmpty(firmwareVersion)) {
                            // The firmware version is cached per serial number.
                            MMKVUtil.setData("CACHE_FIRMWARE_VERSION_" + presenter.getCameraInfo().getSnNum(), firmwareVersion);
                        }

                        //检测固件是否需要更新
                        if (presenter.getCameraInfo() != null &&
                                CommonUtils.getHuntNewVersion(presenter.getCameraInfo().getSnNum()) != null
                                && !MMKVUtil.getDataBool("CACHE_HUNT_UPDATE_DIALOG_IS_SHOW_" + presenter.getCameraInfo().getSnNum())) {
                            // The per-device flag is written before the dialog is shown, so the
                            // update prompt appears at most once per serial number.
                            MMKVUtil.setData("CACHE_HUNT_UPDATE_DIALOG_IS_SHOW_" + presenter.getCameraInfo().getSnNum(), true);
                            CommonUtils.showDlg(HuntingPlayActivity.this,
                                    getString(R.string.alert_tips),
                                    getString(R.string.alert_device_version_low),
                                    getString(R.string.device_update),
                                    mPositiveOnClickListener,
                                    getString(R.string.com_cancel),
                                    mNegativeOnClickListener,
                                    true);
                        }

                        // The tp value is written into the matching serial's entry of the user's
                        // cached camera list, and the list is saved again; parse failures are only
                        // logged.
                        String tp = deviceParams.getTp();
                        String data = MMKVUtil.getData(FenrofenUser.getInstance().getUserInfo().getUserID() + MMKVUtil.MMKV_HUNTING);
                        if (data != null) {
                            try {
                                List<CameraInfo> cameraInfos = JsonUtil.getHuntCameraINfo(new BaseJSONArray(data));
                                CameraInfo cameraInfo = presenter.getCameraInfo();
                                if (cameraInfo != null) {
                                    for (int i = 0; i < cameraInfos.size(); i++) {
                                        if (cameraInfos.get(i).getSnNum().equals(cameraInfo.getSnNum())) {
                                            cameraInfos.get(i).setTp(tp);
                                            MMKVUtil.setData(FenrofenUser.getInstance().getUserInfo().getUserID() + MMKVUtil.MMKV_HUNTING, GsonUtil.toJson(cameraInfos));
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A charge status of 1 counts as charging; the battery views are always
                        // treated as open here.
                        int status = deviceParams.getChargeStatus();
                        int battery = deviceParams.getBatteryPercent();
                        setBatteryPercent(true, status == 1, battery);

                        int temp = deviceParams.getTemperature();
                        // A temperature of 0 hides the label.
                        if (temp == 0) {
                            tv_temp.setVisibility(View.GONE);
                        } else {
                            tv_temp.setVisibility(View.VISIBLE);
                            Logger.i(TAG, temp + "");
                            // Integer division drops the fraction: 25600 gives 25 °C, and 25 * 1.8
                            // + 32 = 77.0 °F.
                            int celsius = temp / 1000;
                            String cT = celsius + "°C";
                            String fT = (float) (celsius * 1.8 + 32) + "°F";
                            tv_temp.setText(cT + "/" + fT);
                        }
                    }
                });
            }

            @Override
            public void onFailed(int i, String s) {
            }
        });
    }


    /**
     * Picks the battery icon by threshold, charging or not; for example, 44 uses the 40 icon and
     * 45 the 60 icon. While open and not charging, a reading under 10 shows the 10% tip once per
     * device and also marks the 20% tip as shown. A reading from 10 to 19 shows the 20% tip once.
     * The warning label appears below 20.
     */
    public void setBatteryPercent(boolean isOpen, boolean isCharing, int battery) {
        tv_battery_percent.setText(battery + "%");
        if (isCharing) {
            if (battery < 10) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_10);
            } else if (battery < 20) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_20);
            } else if (battery < 45) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_40);
            } else if (battery < 70) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_60);
            } else if (battery < 90) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_80);
            } else {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_100);

            }
        } else {
            if (battery < 10) {
                iv_electricity.setImageResource(R.drawable.battery_ico_10);
            } else if (battery < 20) {
                iv_electricity.setImageResource(R.drawable.battery_ico_20);
            } else if (battery < 45) {
                iv_electricity.setImageResource(R.drawable.battery_ico_40);
            } else if (battery < 70) {
                iv_electricity.setImageResource(R.drawable.battery_ico_60);
            } else if (battery < 90) {
                iv_electricity.setImageResource(R.drawable.battery_ico_80);
            } else {
                iv_electricity.setImageResource(R.drawable.battery_ico_100);
            }
        }
        boolean isLowPower = false;
        if (!isCharing) {
            if (isOpen) {
                if (battery < 10) {
                    String deviceID = presenter.getCameraInfo().getDeviceID();
                    if (!TipRecord.isLowBatteryTipShowed10(deviceID)) {
                        showLowBattery(10);
                        TipRecord.saveLowBatteryTipShowed10(deviceID);
                        TipRecord.saveLowBatteryTipShowed20(deviceID);
                    }
                } else if (battery < 20) {
                    String deviceID = presenter.getCameraInfo().getDeviceID();
                    if (!TipRecord.isLowBatteryTipShowed20(deviceID)) {
                        showLowBattery(20);
                        TipRecord.saveLowBatteryTipShowed20(deviceID);
                    }
                }
                if (battery < 20) {
                    isLowPower = true;
                }
            }
        }
        lowBatteryWarningTv.setVisibility(isLowPower ? View.VISIBLE : View.GONE);
        if (isOpen) {
            iv_electricity.setVisibility(View.VISIBLE);
            tv_battery_percent.setVisibility(View.VISIBLE);
        } else {
            iv_electricity.setVisibility(View.GONE);
            tv_battery_percent.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the template on the literal %s. With exactly two parts, the percentage is inserted in
     * its own colour; otherwise the text is shown as is. A template ending in %s splits into one
     * part, because split drops trailing empty strings, so it is shown unformatted.
     */
    private void showLowBattery(final int battery) {
        final String lowPowerReminder = getString(R.string.device_low_power_reminder_1);
        CharSequence message = lowPowerReminder;
        String[] split = lowPowerReminder.split("%s");
        if (split.length == 2) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            message = builder;
            setSpan(builder, split[0]);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF945E"));
            setSpan(builder, battery + "%", redSpan);
            setSpan(builder, split[1]);
        }
        CommonUtils.showDialog(this, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, false);
    }

    /**
     * Appends the text and applies each span to exactly the appended range. EXCLUSIVE_EXCLUSIVE
     * keeps later appends from inheriting the span, and with no spans this is a plain append.
     */
    private void setSpan(SpannableStringBuilder builder, String messageStr, Object... spans) {
        int start = builder.toString().length();
        int end = start + messageStr.length();
        builder.append(messageStr);
        for (Object span : spans) {
            builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Copies every non-null getter value of target onto the matching setter of source.
     *
     * @param source object whose properties are overwritten
     * @param target object whose property values are read
     */
    public void merge(Object source, Object target) {
        // Proceeds only when target is of source's class or a subclass. Only public getX methods
        // declared on source's own class are copied, each through a public setX that takes the
        // getter's return type. A missing setter or a failing call is logged, and the next
        // property is tried.
        if (!source.getClass().isAssignableFrom(target.getClass())) return;
        Method[] methods = source.getClass().getMethods();
        for (Method method : methods) {
            if (method.getDeclaringClass().equals(source.getClass())
                    && method.getName().startsWith("get")) {
                String setMethodName = "set" + method.getName().substring(3);
                Method setMethod;
                try {
                    setMethod = source.getClass().getMethod(setMethodName, method.getReturnType());
                    Object obj = method.invoke(target, (Object[]) null);
                    if (obj != null) {
                        setMethod.invoke(source, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * super.finish runs first; then the presenter takes its home-item screenshot and the Wi-Fi
     * receiver registered in onCreate is unregistered.
     */
    @Override
    public void finish() {
        super.finish();
        if (presenter != null) {
            presenter.homeItemScreenShot();
        }
        if (wifiHelper != null) {
            wifiHelper.unRegisterWifiChange();
        }
    }

    /**
     * Disposes the pending snapshot hide, cancels the progress timer, clears the static instance,
     * releases the surface and stops orientation tracking.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (screenShotDisposable != null && !screenShotDisposable.isDisposed()) {
            screenShotDisposable.dispose();
        }
        stopLoadingProgress();
        instance = null;
        release();
        stopListenOri();
    }
}
