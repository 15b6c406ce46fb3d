/*
 * Shows a camera's network diagnostic screen: a live preview (unless the presenter reports no
 * video), a banded signal-strength icon with advice text, and the stream bitrate.
 * NetworkDiagnosticPresenter drives playback and calls back into the view contract implemented
 * here; most player callbacks are empty, while videoViewStatus, setNetworkStrengthView,
 * setNetworkStrengthViewIot and setBitRateView update the screen. Strength also arrives as a local
 * broadcast whose JSON item "1007" carries the value; every source stores it in wifiStrength and
 * calls setSuggestion, and the Next button later tests that field against the weak-signal limits.
 * The presenter must exist before initData and initView, and onResume/onPause toggle
 * mIsBackground, which gates status updates.
 */
package com.dormelin.weeye.view.activity.setting.setup;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvifen.module_add_device.view.AddCameraSuccessActivity;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Constant;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.base.util.AppUtil;
import com.fenrofen.base.util.CloudPwdHelper;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.NetUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.view.ChrysanthemumView;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.presenter.setting.setup.NetworkDiagnosticContract;
import com.dormelin.weeye.presenter.setting.setup.NetworkDiagnosticPresenter;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.widget.media.IjkVideoView;
import com.vc.audio.MwAudioListener;
import com.vc.audio.MwAudioSdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Implements the whole player view contract so a player presenter can drive it; getPresenter
 * returns the NetworkDiagnosticPresenter as a SingleVideoPlayPresenter, so the former must be a
 * subtype of the latter.
 */
public class NetworkDiagnosticActivity extends BaseActivity implements NetworkDiagnosticContract.View {
    /**
     * Created first in onCreate; finish, onDestroy, key handling, the signal methods and the Next
     * button all read it directly.
     */
    NetworkDiagnosticPresenter presenter;
    @BindView(R.id.ll_preview)
    View ll_preview;
    @BindView(R.id.ll_video_view)
    LinearLayout ll_video_view;
    @BindView(R.id.tv_des_title)
    TextView tv_des_title;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.next)
    TextView tvNext;
    @BindView(R.id.btn_refresh)
    ImageView btn_refresh;
    @BindView(R.id.loading_view)
    ChrysanthemumView loading_view;
    @BindView(R.id.tv_desc_content)
    TextView tvContent;
    @BindView(R.id.iv_wifi_strength)
    ImageView ivWifiStrength;
    @BindView(R.id.tv_desc_wifi_strength)
    TextView tvWifiStrength;
    @BindView(R.id.tv_bitrate)
    TextView tvBitrate;
    @BindView(R.id.img_black)
    ImageView img_black;
    @BindView(R.id.text_sleep)
    TextView tvSleep;
    /**
     * Status codes the presenter passes to videoViewStatus; any other value matches no case and
     * leaves the screen unchanged.
     */
    public static final int STATUS_LOGIN_FAILED = -1;
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_REFRESH = 1;
    //可播放的状态
    public static final int STATUS_PLAY = 2;
    //播放中的状态
    public static final int STATUS_PLAYING = 3;

    public static final int STATUS_NONE = 4;

    /**
     * True between onPause and onResume. videoViewStatus, the delayed login-failure hide and
     * dealPlayVideoView do nothing while it is set, and isBackground reports it. Starts false.
     */
    public boolean mIsBackground;

    @BindView(R.id.tv_loading_progress)
    TextView tvProgress;
    @BindView(R.id.tv_reconnection_des)
    TextView tvReconnectionDes;

    /**
     * Fake loading percentage shown while connecting; startLoadingProgress resets it to 1 and each
     * tick adds a random 1 to 5.
     */
    private int loadingProgress = 1;
    /**
     * The running progress timer, or null. The loading case of videoViewStatus cancels any
     * existing timer before startLoadingProgress creates a new one, and the timer nulls this field
     * itself when it reaches 100 or ends.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created in initOpenGL2 only when the presenter has video; stays null otherwise, which
     * initVideoViewSize checks for.
     */
    private PPSGLSurfaceView videoSurfaceView;
    /**
     * Set in onCreate to the most recently created activity; getInstance returns it and
     * isBackground treats null as background.
     */
    private static NetworkDiagnosticActivity instance;
    private LocalBroadcastManager localBroadcastManager;
    private WifiStrengthReceiver wifiStrengthReceiver;

    /**
     * Last strength stored by setNetworkStrengthView, setNetworkStrengthViewIot or the broadcast
     * receiver, and read by the Next button.
     */
    private int wifiStrength;
    /**
     * Last dialog built by showWeakSignalDialog; setSuggestion dismisses it once the strength
     * reaches the normal or good band.
     */
    CustomDialog weakSignalDialog;

    /**
     * Extras that hold the isSetRoom flag and are forwarded to AddCameraSuccessActivity; initData
     * closes the screen when none exist.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_diagnostic);

        CustomUiManager.initStatusBar(this, toolbarLayout);
        presenter = new NetworkDiagnosticPresenter(this);
        instance = this;
        initBroadcastReceiver();
        // The intent extras, also when the activity is recreated. The presenter must
        // exist before initData, which passes it the bundle.
        initData(getIntent().getExtras());
        // Runs after initData so the presenter has received the bundle before initView queries its
        // camera info and no-video flag.
        initView();
    }

    /**
     * Uses the given bundle, else the intent extras. With neither it finishes before the presenter
     * sees any data. In the setup flow (isSetRoom equals "isSetRoom") it also turns the toolbar's
     * right text into a Skip action that asks for confirmation before leaving.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            bundle = savedInstanceState;
        } else {
            bundle = getIntent().getExtras();
        }
        if (bundle == null) {
            // The finish override also calls presenter.finish, which is why onCreate creates the
            // presenter before calling this method.
            finish();
            return;
        }
        // The "" default keeps equals from running on null when the key is absent; any value other
        // than "isSetRoom" leaves the Skip action hidden.
        if (bundle.getString("isSetRoom", "").equals("isSetRoom")) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(getResources().getString(R.string.com_skip));
            rightText.setTextColor(getResources().getColor(R.color.color_main));
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A quick second tap that NoDoubleClickUtil reports as a double click returns
                    // here instead of opening another confirm dialog.
                    if (NoDoubleClickUtil.isDoubleClick()) {
                        return;
                    }
                    sureIsSkip();
                }
            });
        }
        presenter.initData(this, bundle);
    }

    /**
     * Confirms skipping the remaining steps. On OK, a SCAN_CODE extra of 1 opens
     * AddCameraSuccessActivity with the stored bundle; any other value, including the default 0,
     * routes to "/app/main/activity". Cancel only dismisses. Unlike the Next path, this dialog
     * does not call finish itself.
     */
    private void sureIsSkip() {
        CommonUtils.getDlg(this, getString(R.string.alert_tips),
                getString(R.string.com_device_skip_guide_right),
                getString(R.string.com_ok),
                (arg0, arg1) -> {
                    arg0.dismiss();
                    int scanType = getIntent().getExtras().getInt("SCAN_CODE", 0);
                    if (scanType == 1) {
                        start2Activity(AddCameraSuccessActivity.class, bundle);
                    } else {
                        ARouterUtil.goActivity("/app/main/activity");
                    }
                }, getString(R.string.com_cancel),
                (arg0, arg1) -> arg0.dismiss(), true)
                .show();
    }

    /**
     * Sets the title, sizes the preview, swaps in 4G artwork for device type 7, and either builds
     * the GL preview or hides the preview area when the presenter reports no video.
     */
    @Override
    public void initView() {
        setTitle(getString(R.string.device_setting_network_diagnostic));
        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        if (!presenter.isNoVideo()) {
            initVideoViewSize(mConfiguration.orientation);
        }

        // Later steps (the type test, setSuggestion, the Next limits) all read camera info, so the
        // screen closes when it is missing; finish also tells the presenter.
        if (presenter.getCameraInfo() == null) {
            finish();
            return;
        }

        // 4G device
        if (presenter.getCameraInfo().getDevTypeID() == 7) {
            // These are the starting 4G icon and title; setSuggestion later picks among the
            // ic_instruction_4g_0 to 4 icons using the 4G band limits.
            iv_pic.setImageResource(R.drawable.ic_network_4g_diagnostic_bitrate);
            ivWifiStrength.setImageResource(R.drawable.ic_instruction_4g_0);
            tv_des_title.setText(getString(R.string.device_setting_4g_signal_strength));
        }

        if (!presenter.isNoVideo()) {
            initOpenGL2();
        }
        if (presenter.isNoVideo()) {
            // With no video the whole preview block is removed from the layout, not just left
            // blank.
            ll_preview.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the GL surface at Constant.width by Constant.height, adds it to ll_video_view,
     * stretches it to fill, rounds its corners by 6 dp where outlines exist, and hands it to the
     * presenter that renders into it.
     */
    private void initOpenGL2() {
        videoSurfaceView = new PPSGLSurfaceView(this, Constant.width, Constant.height);
        videoSurfaceView.setKeepScreenOn(true);
        ll_video_view.addView(videoSurfaceView);
        // Layout params are read only after addView, since adding the view to the LinearLayout is
        // what gives it LinearLayout.LayoutParams for this cast.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoSurfaceView.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        videoSurfaceView.setLayoutParams(params);
        // View outlines and clipToOutline exist only from API 21 (Lollipop); older devices get
        // square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            videoSurfaceView.setOutlineProvider(new NetworkDiagnosticActivity.TextureVideoViewOutlineProvider(DisplayUtil.dpToPx(this, 6)));
            videoSurfaceView.setClipToOutline(true);
        }
        // The presenter needs the surface before it can start a preview; dealPlayVideoView later
        // passes the same view to startPreview3.
        presenter.setVideoView(videoSurfaceView);
    }


    /**
     * Registers with LocalBroadcastManager, so only broadcasts sent through this app's local
     * manager arrive. onReceive acts only on the refresh-property action; the other actions in the
     * filter reach it but change nothing. onDestroy unregisters it.
     */
    private void initBroadcastReceiver() {
        wifiStrengthReceiver = new WifiStrengthReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fenrofen.device.refresh.property");
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(wifiStrengthReceiver, intentFilter);
    }

    public static NetworkDiagnosticActivity getInstance() {
        return instance;
    }

    @Override
    public boolean isBackground() {
        // With no instance created yet, the screen counts as background.
        if (NetworkDiagnosticActivity.getInstance() == null) {
            return true;
        }
        return mIsBackground;
    }

    /**
     * Left empty, like most contract callbacks below: this screen has no view for what they would
     * update.
     */
    @Override
    public void initSetView() {

    }

    @Override
    public void changePreviewVideo(int streamId) {

    }

    /**
     * 重置屏幕
     */
    @Override
    public void resetScreen() {

    }

    /**
     * Parses the "mqttData" extra as JSON and, when items holds key "1007", stores its value as
     * the strength. Example: {"items":{"1007":{"value":45}}} sets wifiStrength to 45, and for a
     * device of neither type 7 nor 12 setSuggestion shows ic_instruction_wifi_2 with the low text.
     * Messages without "1007" leave the last value in place.
     */
    private class WifiStrengthReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("fenrofen.device.refresh.property".equals(action)) {
                // 物模型
                String result = intent.getStringExtra("mqttData");
                try {
                    BaseJSONObject json = new BaseJSONObject(result);
                    BaseJSONObject baseJSONObjectItem = json.optBaseJSONObject("items");
                    if (baseJSONObjectItem.has("1007")) {
                        BaseJSONObject baseJSONObject = baseJSONObjectItem.optBaseJSONObject("1007");
                        // Writes the same field the Next button reads, so a broadcast can change
                        // whether Next warns about weak signal.
                        wifiStrength = baseJSONObject.optInt("value");
                        setSuggestion(wifiStrength);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Prompts for the video password. The keyboard Done action and the positive button handle it
     * the same way: trim it, and if AppUtil.isNull2 accepts it, store it in MMKV under
     * DEVICE_VIDEO_PASSWORD plus the camera serial, add that key to MMKV's delete list, save it
     * through CloudPwdHelper, call onSuccess only when the presenter has a play mode for position
     * 0, then close. Otherwise toast that the password is empty.
     */
    @Override
    public void setVideoPwdDialog(final FenrofenSetPwdDeviceListener fenrofenSetPwdDeviceListener) {
        final Dialog dialog = new Dialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_video_pwd, null);
        TextView negativeButton = (TextView) view.findViewById(R.id.negativeButton);
        TextView positiveButton = (TextView) view.findViewById(R.id.positiveButton);
        final EditText etPassword = (EditText) view.findViewById(R.id.et_password);
        // Text input with the password variation, so characters are masked.
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String passWord = etPassword.getText().toString().trim();

                if (!AppUtil.isNull2(passWord)) {
                    MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum());
                    MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum(), passWord);
                    CloudPwdHelper.savePwd(presenter.getCameraInfo().getSnNum(), passWord);
                    // getCurrentPosition always returns 0 here, so this asks about the single
                    // preview's play mode.
                    if (null != presenter.getCurPlayMode(getCurrentPosition())) {
                        fenrofenSetPwdDeviceListener.onSuccess(passWord);
                    }
                    CommonUtils.hideKeyBoard(NetworkDiagnosticActivity.this, view);
                    dialog.dismiss();
                } else {
                    showToast(getString(R.string.toast_null_password));
                }
                // Returning false leaves the editor action unconsumed, so the default IME handling
                // still runs after the save.
                return false;
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining reports failure to the SDK listener and closes the whole diagnostic
                // screen, because there is nothing to show without the password.
                fenrofenSetPwdDeviceListener.onFailed();
                CommonUtils.hideKeyBoard(NetworkDiagnosticActivity.this, etPassword);
                dialog.dismiss();
                finish();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passWord = etPassword.getText().toString().trim();
                if (!AppUtil.isNull2(passWord)) {
                    MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum());
                    MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum(), passWord);
                    CloudPwdHelper.savePwd(presenter.getCameraInfo().getSnNum(), passWord);
                    if (null != presenter.getCurPlayMode(getCurrentPosition())) {
                        fenrofenSetPwdDeviceListener.onSuccess(passWord);
                    }
                    CommonUtils.hideKeyBoard(NetworkDiagnosticActivity.this, view);
                    dialog.dismiss();
                } else {
                    showToast(getString(R.string.toast_null_password));
                }
            }
        });

        //延时弹出键盘，避免焦点不在EditText上
        etPassword.postDelayed(() -> {
            etPassword.setFocusable(true);
            etPassword.setFocusableInTouchMode(true);
            //请求获取焦点
            etPassword.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // 2 is InputMethodManager.SHOW_FORCED, which asks the keyboard to open even without an
            // explicit user request.
            inputManager.showSoftInput(etPassword, 2);
        }, 200);

        // Not cancelable, so back or outside taps cannot dismiss it; the user must enter a
        // password or choose the negative button.
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Wrap content lets the inflated layout decide the dialog size instead of the default
        // window width.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        dialog.setContentView(view);
        dialog.show();
    }

    /***********************************************************
     ***********************************************************
     **************************** View相关回调 ******************
     ***********************************************************
     ***********************************************************
     ***********************************************************/

    /**
     * 显示屏幕截图
     */
    @Override
    public void showScreenShotImage(Uri localImageUrl, int mediaHashCode) {

    }

    /**
     * 隐藏屏幕截图
     */
    @Override
    public void hiddenScreenShotImage() {

    }

    @Override
    public void showBackView(boolean isShow) {

    }

    /**
     * 显示初始化播放界面
     */
    @Override
    public void showPauseView(boolean isShow) {

    }

    /**
     * 显示Loading界面
     */
    @Override
    public void showLoadingView(boolean isShow) {

    }

    /**
     * 设置休眠的View
     */
    @Override
    public void setSleepView(int messageResId) {

    }

    /**
     * 停止休眠时间
     */
    @Override
    public void stopSleepView() {

    }

    /**
     * 设置暂停View
     */
    @Override
    public void setPauseView(int messageResId, boolean isPrivateModel) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 初始化预览的大小
     *
     * @param whichOrientation
     */
    private void initVideoViewSize(int whichOrientation) {
        if (videoSurfaceView == null) {
            return;
        }
        // 获取预览控件 设置长宽
        RelativeLayout.LayoutParams layout_video = (RelativeLayout.LayoutParams) ll_preview.getLayoutParams();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoSurfaceView.getLayoutParams();
        // Stream choice comes from the "videoType_Preference" shared preferences together with the
        // camera info, and selects which resolution getPixel returns.
        int streamId = CommonUtils.getCurrentStreamId(getSharedPreferences("videoType_Preference", MODE_PRIVATE), presenter.getCameraInfo());
        ArrayList<Integer> pixel = CommonUtils.getPixel(presenter.getCameraInfo(), streamId, 0);
        if (whichOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (CommonUtils.isNewPixel(presenter.getCameraInfo(), streamId, 0)) {
                layout_video.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layout_video.height = RelativeLayout.LayoutParams.MATCH_PARENT;

                // Integer math, and pixel.get(0) must be non-zero. Example: Constant.height 2340
                // with pixel [2560, 1440] gives 2340 * 1440 / 2560 = 1316.
                int height = Constant.height * pixel.get(1) / pixel.get(0);
                params.width = Constant.height;
                params.height = height;
            } else {
                layout_video.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layout_video.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.width = Constant.height;
                params.height = Constant.width;
            }
            // The toolbar is hidden in landscape so the preview gets the full screen.
            findViewById(R.id.toolbar).setVisibility(View.GONE);
        } else {
            // Example: Constant.width 1080 and 18 dp = 54 px (density 3) give 1080 - 108 = 972.
            int videoWidth = Constant.width - DisplayUtil.dpToPx(this, 18) * 2;

            if (CommonUtils.isNewPixel(presenter.getCameraInfo(), streamId, 0)) {
                int videoHeight = videoWidth * pixel.get(1) / pixel.get(0);

                layout_video.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layout_video.height = videoHeight;
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = videoHeight;
                params.gravity = Gravity.CENTER_HORIZONTAL;
            } else {
                layout_video.width = videoWidth;
                // 972 * 9 / 16 = 8748 / 16 = 546 after integer truncation; the same value is used
                // for container and surface so they match.
                layout_video.height = videoWidth * 9 / 16;
                params.width = videoWidth;
                params.height = videoWidth * 9 / 16;
            }
        }
        ll_preview.setLayoutParams(layout_video);
        videoSurfaceView.setLayoutParams(params);
    }

    /**
     * 设置亮度View
     */
    @Override
    public void setLightSwitchView(boolean isShow, boolean isOpened) {

    }

    @Override
    public void setRgbLightSwitchView(boolean isShow, boolean isOpened) {

    }

    /**
     * 设置呼叫门铃 View
     */
    @Override
    public void setCharmView(boolean isShow, boolean isEnable) {

    }

    /**
     * 设置门锁的View
     */
    @Override
    public void setOpenDoor(boolean isShow, boolean isEnable) {

    }

    /**
     * 设置对讲的View
     */
    @Override
    public void setVoiceTalkView(boolean isShow, boolean isEnable) {

    }

    @Override
    public void setMotionView(boolean isShow, boolean isEnable) {

    }

    @Override
    public void setCloseCamera(boolean isShow, boolean isEnable) {

    }

    /**
     * 设置声音的View
     */
    @Override
    public void setVoiceView(int messageResId, boolean isPause) {

    }

    @Override
    public void setTalkVoiceVolume(int volume) {

    }

    @Override
    public void showRecordView(boolean isShow) {

    }

    /**
     * 设置播放录像
     */
    @Override
    public void showPlayRecordView(int state, boolean isPauseView, boolean initData) {

    }

    @Override
    public void showAlarmList(int color_bg, boolean isLightAlarm) {

    }

    @Override
    public void refreshAlarmList(int position, ArrayList<VideoTimeRecord> recordList) {

    }

    @Override
    public void addAlarmTime(int position, ArrayList<VideoTimeRecord> recordList) {

    }

    /**
     * 配置播放时间轴
     */
    @Override
    public void setVideoTime(List<VideoTimeRecord> videoTimeRecordList, boolean shouldReset) {

    }

    @Override
    public void resetRulerViewRecord() {

    }

    /**
     * 清空播放
     */
    @Override
    public void release() {

    }

    @Override
    public void showSpeedDialog(boolean isShow) {

    }

    @Override
    public void onChangeScreen() {

    }

    @Override
    public boolean isPlaybackPause() {
        return false;
    }

    /**
     * 开始倒计时隐藏开关
     */
    @Override
    public void startShowSirenTimeView(int second) {

    }

    /**
     * 刷新视频播放时间
     */
    @Override
    public void freshCurPlayTime(int position, int alarmItemIndex, int mediaHashCode, int currentTime) {

    }

    /**
     * 设置播放页面状态
     */
    @Override
    public void videoViewStatus(int status) {
        if (isFinishing()) {
            return;
        }
        if (mIsBackground) {
            return;
        }
        switch (status) {
            case STATUS_LOADING: {
                // Cancelling first keeps two timers from both advancing loadingProgress when
                // loading is reported twice.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // Stopping before starting restarts the spinner animation from a clean state.
                loading_view.stopAnimation();
                btn_refresh.setVisibility(View.GONE);
                tvSleep.setVisibility(View.INVISIBLE);
                loading_view.setVisibility(View.VISIBLE);
                loading_view.startAnimation();
                startLoadingProgress();
                // While reconnecting, the reconnection text replaces the percentage that
                // startLoadingProgress just made visible.
                if (presenter.getPlayVideoMode().isReconnecting()) {
                    tvReconnectionDes.setVisibility(View.VISIBLE);
                    tvProgress.setVisibility(View.GONE);
                }
            }
            break;
            case STATUS_LOGIN_FAILED: {
                // The 150 ms delay means the state may change before this runs, so finishing and
                // background are checked again inside.
                new Handler().postDelayed(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    if (mIsBackground) {
                        return;
                    }
                    loading_view.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                    loading_view.stopAnimation();
                    btn_refresh.setVisibility(View.VISIBLE);
                }, 150);
                CommonUtils.showToast(R.string.toast_video_fail);
            }
            break;
            case STATUS_REFRESH: {
                new Handler().postDelayed(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    loading_view.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                    loading_view.stopAnimation();
                    btn_refresh.setVisibility(View.VISIBLE);
                }, 150);
            }
            break;
            case STATUS_PLAY: {
                dealPlayVideoView();
            }
            break;
            case STATUS_PLAYING: {
                btn_refresh.setVisibility(View.GONE);
                loading_view.stopAnimation();
                // The text is set to 100% before the delayed hide, so the progress shows complete
                // for its last 150 ms.
                tvProgress.setText(getString(R.string.video_play_state_2_desc) + " " + 100 + "%");
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                new Handler().postDelayed(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    loading_view.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                }, 150);
                // Removes the black cover over the preview once frames are playing.
                img_black.setVisibility(View.GONE);
            }
            break;
            case STATUS_NONE: {
                loading_view.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                tvReconnectionDes.setVisibility(View.GONE);
                loading_view.stopAnimation();
                btn_refresh.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * Runs a 100 s timer ticking each second. Each tick adds (int)(1 + random*5), which is 1 to 5,
     * since Math.random is in [0, 1). Example: 1 plus 3 gives 4, shown as "... 4%". At 100 or more
     * the timer stops and the refresh button appears. With all +1 steps, 100 is reached on the
     * 99th tick; onFinish does the same hiding if the timer ends first.
     */
    void startLoadingProgress() {
        loadingProgress = 1;
        tvProgress.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(100000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isViewClose()) return;

                loadingProgress = (loadingProgress + (int) (1 + (Math.random() * 5)));
                // Reaching 100 is treated as a timeout: the overlay gives way to the refresh
                // button instead of ever showing 100 from this path.
                if (loadingProgress >= 100) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    loading_view.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                    btn_refresh.setVisibility(View.VISIBLE);
                } else {
                    tvProgress.setText(getString(R.string.video_play_state_2_desc) + " " + loadingProgress + "%");
                }
            }

            @Override
            public void onFinish() {
                if (isViewClose()) return;
                countDownTimer = null;
                loading_view.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                tvReconnectionDes.setVisibility(View.GONE);
                btn_refresh.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Starts the preview at the camera's default stream. The id is a string; a value that does not
     * parse is logged and stream 0 is used. Does nothing while in background.
     */
    private void dealPlayVideoView() {
        if (!mIsBackground) {
            // Brings the surface above sibling views in ll_video_view before frames arrive.
            videoSurfaceView.bringToFront();
            String streamId = CommonUtils.getDefaultStreamId(presenter.getCameraInfo());
            int newStreamId = 0;
            try {
                newStreamId = Integer.parseInt(streamId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            presenter.startPreview3(videoSurfaceView, newStreamId);
        }
    }

    @Override
    public void seekAlarmVideo(VideoTimeRecord record, boolean isReverse) {
    }

    @Override
    public void showBottomRecord(boolean isShow) {

    }

    @Override
    public void showBottomCall(boolean isShow) {
    }

    /**
     * 设置警报状态
     */
    @Override
    public void setPirAlarmView(boolean isShow, boolean isEnable) {
    }

    /**
     * 设置防拆报警状态
     */
    @Override
    public void setTamperAlarmView(boolean isShow, boolean isEnable) {
    }

    /**
     * 设置夜色模式状态
     */
    @Override
    public void setNightColorSwitchView(boolean isShow, boolean isEnable) {
    }

    /**
     * The contract's two-argument form is empty here; the activity's own initData(Bundle) passes
     * the bundle to the presenter instead.
     */
    @Override
    public void initData(Context context, Bundle bundle) {
    }

    @Override
    public void setDelayedChangeProgressRule() {

    }

    @Override
    public boolean isRecording(int mediaHashCode) {
        return false;
    }

    @Override
    public void startLightSchedule() {

    }

    @Override
    public void setSoundLightSwitchView(boolean isShow, boolean canClick) {

    }

    @Override
    public void startMusicPlay() {
    }

    @Override
    public void setBatteryPercent(boolean supportBattery, boolean isCharging, int percent) {

    }

    @Override
    public void setHumitureView(boolean isShow, boolean isEnable) {

    }

    @Override
    public void setHumidity(int humidity) {

    }

    @Override
    public void setTemperature(int temperature) {

    }

    @Override
    public boolean onCheckAudioPermissionClick() {
        return false;
    }

    @Override
    public void requestAudioPermissionClick() {
    }

    @Override
    public void setEnableProgress(boolean isEnable) {

    }

    @Override
    public void poorTransmission() {

    }

    @Override
    public void showPlayToast(String toast) {
        showToast(toast);
    }

    @Override
    public void showPlayToast(int code, String toast) {
        showToast(toast);
    }

    /**
     * Checks connectivity first and only toasts when offline; otherwise it delegates the retry to
     * the current play mode, and does nothing when there is none.
     */
    @Override
    public void onRefreshClick() {
        if (!NetUtil.isConnected(this)) {
            CommonUtils.showToast(R.string.toast_network_error);
            return;
        }
        PlayVideoMode playVideoMode = presenter.getPlayVideoMode();
        if (playVideoMode != null) {
            playVideoMode.onRefreshClick();
        }
    }

    /**
     * Expects a number followed by one trailing character and drops that last character before
     * parsing. Example: "75%" becomes "75", then 75. An empty string makes substring(0, -1) throw,
     * and non-digits make parseInt throw. flag is not used.
     */
    @Override
    public void setNetworkStrengthView(int flag, String wifiStrength) {
        this.wifiStrength = Integer.parseInt(wifiStrength.substring(0, wifiStrength.length() - 1));
        setSuggestion(this.wifiStrength);
    }

    /**
     * Takes the strength as a plain number, with no parsing.
     */
    @Override
    public void setNetworkStrengthViewIot(int networkStrength) {
        this.wifiStrength = networkStrength;
        setSuggestion(this.wifiStrength);
    }

    /**
     * Maps strength to icon and advice. Type 7 uses 4G bands: 0 and under 8 and under 16 are low
     * (icons 0, 1, 2), under 24 normal, else good. Other types use steps of 20 up to 80 in the
     * same way, type 12 with the bell_setting advice strings. Example: Wi-Fi 65 gives
     * ic_instruction_wifi_3, normal text, and closes any weak-signal dialog.
     */
    void setSuggestion(int wifiStrength) {
        // 7: 4G device, 12: video doorbell
        if (presenter.getCameraInfo().getDevTypeID() == 7) {
            if (wifiStrength == 0) {
                ivWifiStrength.setImageResource(R.drawable.ic_instruction_4g_0);
                tvWifiStrength.setText(getString(R.string.device_setting_wifi_strength_low));
                tvContent.setText(getString(R.string.device_setting_current_signal_low));
            } else if (wifiStrength < 8) {
                ivWifiStrength.setImageResource(R.drawable.ic_instruction_4g_1);
                tvWifiStrength.setText(getString(R.string.device_setting_wifi_strength_low));
                tvContent.setText(getString(R.string.device_setting_current_signal_low));
            } else if (wifiStrength < 16) {
                ivWifiStrength.setImageResource(R.drawable.ic_instruction_4g_2);
                tvWifiStrength.setText(getString(R.string.device_setting_wifi_strength_low));
                tvContent.setText(getString(R.string.device_setting_current_signal_low));
            } else if (wifiStrength < 24) {
                ivWifiStrength.setImageResource(R.drawable.ic_instruction_4g_3);
                tvWifiStrength.setText(getString(R.string.device_setting_wifi_strength_normal));
                tvContent.setText(getString(R.string.device_setting_current_signal_normal));
                // Only the normal and good bands close the warning; low bands leave an open dialog
                // in place.
                if (weakSignalDialog != null && weakSignalDialog.isShowing()) {
                    weakSignalDialog.dismiss();
                }
            } else {
                ivWifiStrength.setImageResource(R.drawable.ic_instruction_4g_4);
                tvWifiStrength.setText(getString(R.string.device_setting_wifi_strength_high));
                tvContent.setText(getString(R.string.device_setting_current_signal_good));
                if (weakSignalDialog != null && weakSignalDialog.isShowing()) {
                    weakSignalDialog.dismiss();
                }
            }
        } else {
            if (presenter.getCameraInfo().getDevTypeID() == 12) {
                if (wifiStrength < 20) {
                    ivWifiStrength.setImageResource(R.drawable.ic_instruction_wifi_0);
                    tvWifiStrength.setText(getString(R.string.device_setting_wifi_strength_low));
                    tvContent.setText(getString(R.string.bell_setting_current_signal_low));
                } else if (wifiStrength < 40) {
                    ivWifiStrength.setImageResource(R.drawable.ic_instruction_wifi_1);
                    tvWifiStrength.setText(getString(R.string.device_setting_wifi_strength_low));
                    tvContent.setText(getString(R.string.bell_setting_current_signal_low));
                } else if (wifiStrength < 60) {
                    ivWifiStrength.setImageResource(R.drawable.ic_instruction_wifi_2);
                    tvWifiStrength.setText(getString(R.string.device_setting_wifi_strength_low));
                    tvContent.setText(getString(R.string.bell_setting_current_signal_low));
                } else if (wifiStrength < 80) {
                    ivWifiStrength.setImageResource(R.drawable.ic_instruction_wifi_3);
                    tvWifiStrength.setText(getString(R.string.device_setting_wifi_strength_normal));
                    tvContent.setText(getString(R.string.bell_setting_current_signal_normal));
                    if (weakSignalDialog != null && weakSignalDialog.isShowing()) {
                        weakSignalDialog.dismiss();
                    }
                } else {
                    ivWifiStrength.setImageResource(R.drawable.ic_instruction_wifi_4);
                    tvWifiStrength.setText(getString(R.string.device_setting_wifi_strength_high));
                    tvContent.setText(getString(R.string.bell_setting_current_signal_good));
                    if (weakSignalDialog != null && weakSignalDialog.isShowing()) {
                        weakSignalDialog.dismiss();
                    }
                }
            } else {
                if (wifiStrength < 20) {
                    ivWifiStrength.setImageResource(R.drawable.ic_instruction_wifi_0);
                    tvWifiStrength.setText(getString(R.string.device_setting_wifi_strength_low));
                    tvContent.setText(getString(R.string.device_setting_current_signal_low));
                } else if (wifiStrength < 40) {
                    ivWifiStrength.setImageResource(R.drawable.ic_instruction_wifi_1);
                    tvWifiStrength.setText(getString(R.string.device_setting_wifi_strength_low));
                    tvContent.setText(getString(R.string.device_setting_current_signal_low));
                } else if (wifiStrength < 60) {
                    ivWifiStrength.setImageResource(R.drawable.ic_instruction_wifi_2);
                    tvWifiStrength.setText(getString(R.string.device_setting_wifi_strength_low));
                    tvContent.setText(getString(R.string.device_setting_current_signal_low));
                } else if (wifiStrength < 80) {
                    ivWifiStrength.setImageResource(R.drawable.ic_instruction_wifi_3);
                    tvWifiStrength.setText(getString(R.string.device_setting_wifi_strength_normal));
                    tvContent.setText(getString(R.string.device_setting_current_signal_normal));
                    if (weakSignalDialog != null && weakSignalDialog.isShowing()) {
                        weakSignalDialog.dismiss();
                    }
                } else {
                    ivWifiStrength.setImageResource(R.drawable.ic_instruction_wifi_4);
                    tvWifiStrength.setText(getString(R.string.device_setting_wifi_strength_high));
                    tvContent.setText(getString(R.string.device_setting_current_signal_good));
                    if (weakSignalDialog != null && weakSignalDialog.isShowing()) {
                        weakSignalDialog.dismiss();
                    }
                }
            }
        }
    }

    @Override
    public void setBitRateView(String bitRate) {
        // Shown exactly as the presenter formats it.
        tvBitrate.setText(bitRate);
    }

    @Override
    public BasePlayToolFragment getPreviewFragment() {
        return null;
    }

    @Override
    public SingleVideoPlayPresenter getPresenter() {
        return presenter;
    }

    @Override
    public IjkVideoView getCloudVideoView() {
        return null;
    }

    /**
     * The screen holds a single preview, so every position-based presenter call uses 0.
     */
    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Every close path (back icon, missing bundle or camera info, declined password,
     * finishActivity, Next) goes through here, so the presenter is always told the screen is
     * ending.
     */
    @Override
    public void finish() {
        super.finish();
        presenter.finish();
    }

    /**
     * Handles the Next button, the refresh button and the back icon.
     */
    @OnClick({R.id.next, R.id.btn_refresh, R.id.iv_back})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_refresh:
                Logger.i(TAG, "deviceController-NetworkDiagnosticActivity-btn_refresh");
                onRefreshClick();
                break;
            // Example for a Wi-Fi camera: 59 opens the weak-signal dialog, while 60 or more
            // navigates on.
            case R.id.next:
                // These limits must stay equal to the upper edge of the low bands in
                // setSuggestion: under 16 for type 7, under 60 otherwise. wifiStrength stays 0
                // until a strength report arrives, so before the first report Next always shows
                // the weak-signal dialog.
                boolean isWeakSignal = false;
                if (presenter.getCameraInfo().getDevTypeID() == 7) {
                    if (wifiStrength < 16) {
                        isWeakSignal = true;
                    }
                } else {
                    if (wifiStrength < 60) {
                        isWeakSignal = true;
                    }
                }
                if (isWeakSignal) {
                    showWeakSignalDialog();
                } else {
                    // Only the setup flow routes forward; from settings, Next just closes the
                    // screen.
                    if (bundle.getString("isSetRoom", "").equals("isSetRoom")) {
                        int scanType = getIntent().getExtras().getInt("SCAN_CODE", 0);
                        if (scanType == 1) {
                            start2Activity(AddCameraSuccessActivity.class, bundle);
                        } else {
                            ARouterUtil.goActivity("/app/main/activity");
                        }
                    }
                    finish();
                }
                break;
        }
    }

    /**
     * Chooses the 4G or Wi-Fi warning text by device type. In the setup flow the dialog adds a
     * Skip button that leads to the sureIsSkip confirmation; otherwise it has OK only. The dialog
     * is kept in weakSignalDialog so setSuggestion can close it when the signal improves.
     */
    void showWeakSignalDialog() {
        String msg = getString(R.string.device_setting_wifi_signal_low_alert_tip);
        if (presenter.getCameraInfo().getDevTypeID() == 7) {
            msg = getString(R.string.device_setting_4g_signal_low_alert_tip);
        }
        if (bundle.getString("isSetRoom", "").equals("isSetRoom")) {
            weakSignalDialog = CommonUtils.showDlg(this, getString(R.string.alert_tips),
                    msg,
                    getString(R.string.com_ok),
                    (dialog, which) -> dialog.dismiss(),
                    getString(R.string.com_skip),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            sureIsSkip();
                        }
                    }, false);
        } else {
            weakSignalDialog = CommonUtils.showDlg(this, getString(R.string.alert_tips),
                    msg,
                    getString(R.string.com_ok),
                    (dialog, which) -> dialog.dismiss(),
                    null, null, false);
        }
    }

    /**
     * Back in landscape requests portrait instead of leaving and returns false. Volume keys adjust
     * the MwAudioSdk volume and are consumed when the controller status has bit 0x10 set, are
     * passed on when a controller exists without that bit, and are consumed silently when there is
     * no controller.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE; //是否横屏
            if (landscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            FenrofenDeviceController deivceController = presenter.getDeviceController();
            if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
                // 0x10: speak mode status bit
                if (deivceController != null && (deivceController.getStatus() & 0x10) == 16) {
                    MwAudioSdk.addAudioVolume(new MwAudioListener() {
                        @Override
                        public void PPSuccessHandler(String s) {
                        }

                        @Override
                        public void PPFailureError(int code, String error) {
                        }

                    });
                    return true;
                } else if (null != deivceController) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    return true;
                }
            } else if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
                if (deivceController != null && (deivceController.getStatus() & 0x10) == 16) {
                    MwAudioSdk.downAudioVolume(new MwAudioListener() {
                        @Override
                        public void PPSuccessHandler(String s) {
                        }

                        @Override
                        public void PPFailureError(int code, String error) {
                        }

                    });
                    return true;
                } else if (null != deivceController) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    return true;
                }
            } else {
                return super.onKeyDown(keyCode, event);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before resuming preview so status callbacks fired during the resume
        // are not dropped by videoViewStatus.
        mIsBackground = false;
        presenter.onResumePreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is set before stopping play so status reports caused by stopping are ignored by
        // videoViewStatus.
        mIsBackground = true;
        presenter.stopPlay(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(wifiStrengthReceiver);
        }
        // Cancelling here stops onTick from touching views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void showCustomToast(String toast) {

    }

    @Override
    public void freshDoubleTalkView(String toastShow) {

    }

    @Override
    public void showDoubleTalkView(boolean isShow, String toast) {

    }

    @Override
    public void autoHideToolView() {

    }

    @Override
    public void playSuccess(int position) {

    }

    /**
     * Clips the preview surface to a rounded rectangle with the given corner radius in pixels.
     */
    class TextureVideoViewOutlineProvider extends ViewOutlineProvider {

        private float mRadius;

        public TextureVideoViewOutlineProvider(float radius) {
            mRadius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            // Only the width and height of the global visible rect are used, with the origin at 0.
            // Example: visible rect (18, 200)-(1062, 746) gives an outline of 0, 0, 1044, 546. If
            // part of the view is off screen, the outline covers only the visible size.
            view.getGlobalVisibleRect(rect);
            // Inset from each edge; 0 means the outline matches the view's visible size.
            int selfRect = 0;
            outline.setRoundRect(new Rect(selfRect, selfRect, rect.right - rect.left - selfRect, rect.bottom - rect.top - selfRect), mRadius);
        }
    }

    @Override
    public void connectFailed(int position) {
    }

    @Override
    public void playFailed(int daybackVideoHaspCode) {
    }
}
