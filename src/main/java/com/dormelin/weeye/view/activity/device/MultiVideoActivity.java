/*
 * Shows several cameras at once in a paged grid of live video tiles, with a shared toolbar that
 * acts on whichever tile is the current preview. The launch extras flow through initData into
 * handleDeviceListData, which builds one SingleVideoPlay per grid slot and pads the list to whole
 * pages. initView then hands that list to MultiVideoAdapter on a horizontally paged RecyclerView,
 * and the adapter reports taps, play results and state changes back through the listener methods.
 * Those callbacks keep currentPreview up to date, and record, snapshot, talk, sound and PTZ
 * commands all use it. Only the visible page, or the single enlarged tile, is resumed and paused,
 * and while resumed a device-status listener reconnects idle tiles whose status changes.
 */
package com.dormelin.weeye.view.activity.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Constant;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.entity.entity.VideoTypeInfo;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.base.view.PTZRoundView;
import com.fenrofen.base.view.widget.SpeechDialog;
import com.fenrofen.base.view.widget.gridpagersnaphelper.GridPagerSnapHelper;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenIotController;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.ppsplayer.FenrofenIotDeviceStatusListener;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.SingleVideoPlay;
import com.dormelin.weeye.test.TestCaseManager;
import com.dormelin.weeye.test.TestCaseType;
import com.dormelin.weeye.test.db.CaseEntity;
import com.dormelin.weeye.view.adapter.MultiVideoAdapter;
import com.vc.audio.MwAudioListener;
import com.vc.audio.MwAudioSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Implements the adapter's callback interface, so tile selection, play success or failure, long
 * presses and talk volume all come back here. The currentPreview index set in switchPreview is the
 * slot that every toolbar action and PTZ command is sent to.
 */
public class MultiVideoActivity extends BaseActivity implements MultiVideoAdapter.NotifyActivityListener {

    /**
     * Landscape PTZ button. It toggles rl_cloud_control and is hidden whenever the current camera
     * does not support PTZ.
     */
    @BindView(R.id.iv_cloud_l)
    ImageView iv_cloud_l;
    @BindView(R.id.tv_cloud_p)
    TextView tv_cloud_p;
    /**
     * Landscape round PTZ pad. initPTZCloudView clears and rebuilds it each time the current
     * preview changes to a PTZ camera.
     */
    @BindView(R.id.rv_cloud)
    PTZRoundView rv_cloud;
    @BindView(R.id.rl_cloud_control)
    RelativeLayout rl_cloud_control;

    /**
     * Portrait round PTZ pad, rebuilt by initPTZCloudViewPortrait alongside the landscape one so
     * that either orientation is ready.
     */
    @BindView(R.id.rv_cloud_p)
    PTZRoundView rv_cloud_p;
    @BindView(R.id.rl_cloud_control_p)
    RelativeLayout rl_cloud_control_p;
    @BindView(R.id.layout_cloud_p)
    LinearLayout layout_cloud_p;

    /**
     * Landscape back arrow. It rotates back to portrait through onChangeScreen and is hidden
     * together with ll_tool_l by the auto-hide timer.
     */
    @BindView(R.id.iv_land_back)
    ImageView ivLandBack;
    @BindView(R.id.ll_tool_l)
    LinearLayout ll_tool_l;
    @BindView(R.id.tv_mode_l)
    TextView tv_model_l;

    /**
     * Portrait bottom bar. Each action has a portrait TextView and a landscape ImageView twin;
     * both are wired to the same handler and set to the same enabled and icon state.
     */
    @BindView(R.id.bottomLayout)
    LinearLayout ll_tool_p;
    @BindView(R.id.bottom_record)
    TextView bottomRecord;
    @BindView(R.id.iv_record_l)
    ImageView iv_record_l;
    @BindView(R.id.bottom_snop)
    TextView bottomSnap;
    @BindView(R.id.iv_snap_l)
    ImageView iv_snap_l;
    @BindView(R.id.bottom_pronunciation)
    TextView bottomCall;
    @BindView(R.id.iv_pronunciation_l)
    ImageView iv_pronunciation_l;
    @BindView(R.id.bottom_voice)
    TextView bottomVoice;
    @BindView(R.id.iv_voice_l)
    ImageView iv_voice_l;
    @BindView(R.id.bottom_enlarge)
    TextView bottomEnlarge;
    @BindView(R.id.iv_reduce_l)
    ImageView iv_reduce_l;
    /**
     * Container whose width and height initVideoViewSize sets: the full screen in landscape, and a
     * width-based aspect ratio in portrait.
     */
    @BindView(R.id.ll_preview)
    View ll_preview;

    private RecyclerView mRecyclerView;

    /**
     * First-run guide overlay. Its close button hides it, and it stores the "don't show again"
     * choice only when noLongerShow is checked.
     */
    @BindView(R.id.layout_guide)
    RelativeLayout layoutGuide;
    @BindView(R.id.btn_guide_close)
    TextView btnGuideClose;
    @BindView(R.id.chk_no_longer_show)
    CheckBox noLongerShow;

    private Bundle bundle;
    /**
     * Talk controls container, made visible by setBottomViewEnable once a camera slot has been
     * evaluated.
     */
    private View callView;

    /**
     * Created lazily by showSpeedDialog and shown only while push-to-talk is held;
     * setTalkVoiceVolume forwards level updates to it when it exists.
     */
    private SpeechDialog mSpeechDialog;
    /**
     * Length in milliseconds of the window after each PTZ start command. A release during this
     * window is deferred, and the same period is the repeat interval for continuous moves.
     */
    public static final int PTZ_START_STOP_INTERVAL = 200;
    /**
     * Set when a PTZ button is released inside the start window; mHandler reads it when message
     * 1002 fires to send the deferred stop.
     */
    private boolean needStop = false;

    /**
     * Maps multiType to the grid shape: 1 gives 3×3 and any other value gives 2×2. numPerPage
     * therefore becomes 9 or 4 and must be refreshed here before any page arithmetic uses it.
     */
    private void setRowsAndColumns(int type) {
        if (type == 1) {
            mRows = 3;
            mColumns = 3;
        } else {
            mRows = 2;
            mColumns = 2;
        }
        numPerPage = mRows * mColumns;
    }

    /**
     * Slots per page. It is used to pad the list to whole pages and to find the first slot of the
     * current page as currentPreview / numPerPage * numPerPage.
     */
    private int numPerPage;
    /**
     * Number of real cameras received, counted before the padding placeholders are added.
     */
    private int size;

    private RecyclerView.LayoutManager mLayoutManager;
    private GridPagerSnapHelper helper;
    /**
     * Per-camera sound flags keyed by serial number. dealVoice writes true when the user mutes a
     * camera, so a stored true means muted.
     */
    private SharedPreferences soundPreferences;
    private MultiVideoAdapter mAdapter;


    private Animation mPushInAnimation;
    private Animation mPushOutAnimation;

    /**
     * One controller per grid slot, padded placeholders included. A slot's position in this list
     * equals its adapter position and the value passed to setIndex.
     */
    ArrayList<SingleVideoPlay> videoControllerList;

    public final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    /**
     * Index into videoControllerList of the tile the toolbar currently acts on; it starts at the
     * first slot.
     */
    private int currentPreview = 0;
    //多窗口初始行列数
    private int mRows = 2;
    private int mColumns = 2;
    //当前多屏类型，0表示四格，1表示九格
    private int multiType = 0;
    /**
     * Filled only when the screen is launched as a test case; the values are copied into
     * TestCaseManager in initData.
     */
    public TestCaseType testCaseType = null;
    public long caseCreateTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isChangeToolbar = false;
        // Keeps the display awake while video is playing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_multi_video);
        // The launch extras, also after recreation, as nothing saves them.
        initData(getIntent().getExtras());
        // Must follow initData, because the adapter is built from videoControllerList and initView
        // returns early when that list was never created.
        initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A given bundle takes precedence over the launching intent. With neither, the screen
        // closes.
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        } else {
            bundle = getIntent().getExtras();
        }
        // When this finishes, onCreate still calls initView, which then stops at its null-list
        // guard because no controllers were built.
        if (bundle == null) {
            finish();
            return;
        }
        // Loaded before handleDeviceListData, which reads the per-camera sound flags while
        // building controllers.
        soundPreferences = getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE);
        // Read before the device list is handled, because the page size used for padding depends
        // on it.
        multiType = bundle.getInt("multiType", 0);
        // A missing "deviceList" entry arrives as null, and handleDeviceListData then finishes the
        // screen.
        handleDeviceListData((ArrayList<CameraInfo>)(bundle.getSerializable("deviceList")));
        testCaseType = (TestCaseType) bundle.getSerializable("test_case_type");
        CaseEntity caseEntity = (CaseEntity) bundle.getSerializable("test_case_entity");
        // Test mode needs both the type and the case entity; with either one missing, no timer is
        // set.
        if (testCaseType != null && caseEntity != null) {
            caseCreateTime = caseEntity.getCreateTime();
            TestCaseManager.getInstance().setTestCaseType(testCaseType);
            TestCaseManager.getInstance().setCaseCreateTime(caseCreateTime);
            // Bundle.getInt returns 0 for absent keys, so a missing "test_case_times" counts as
            // below 1 and the case is marked passed.
            int testTime = bundle.getInt("test_case_times");
            int testInterval = bundle.getInt("test_case_interval");
            //倒计时停止测试
            handler.postDelayed( () -> {
                // Runs testInterval seconds after launch; for example, 30 schedules it 30000 ms
                // later. The case is recorded as passed only when the times count is below 1, and
                // the screen closes in both cases.
                if (testTime < 1) {
                    CommonUtils.showToast("测试结束");
                    caseEntity.setTestResult("通过");
                    TestCaseManager.getInstance().updateCase(caseEntity);
                }
                finish();
            }, testInterval * 1000L);
        }
    }

    /**
     * Turns the camera list into grid controllers and sets the toolbar, title and PTZ state for
     * the current preview. The passed list itself is padded with nulls, so the caller's list
     * grows.
     */
    public void handleDeviceListData(ArrayList<CameraInfo> deviceList) {
        if (deviceList == null) {
            finish();
            return;
        }
        setRowsAndColumns(multiType);
        ArrayList<CameraInfo> list = new ArrayList<>();
        size = deviceList.size();
        // Ceiling division. For example, 5 cameras with 4 per page give 5 % 4 = 1, so pageCount =
        // 5 / 4 + 1 = 2.
        int pageCount = (size % numPerPage == 0) ? (size / numPerPage) : (size / numPerPage + 1);
        // Fills the last page with nulls. With 5 cameras and a 2×2 grid, it appends 3 nulls for 8
        // slots in total; an empty list gives zero pages and no controllers.
        for (int i = size; i < pageCount * numPerPage; i++) {
            deviceList.add(null);
        }
        list.addAll(deviceList);
        videoControllerList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CameraInfo cameraInfo = null;
            if (list.get(i) != null) {
                cameraInfo = list.get(i);
                SingleVideoPlay videoPlay = new SingleVideoPlay(this, cameraInfo, null);

                // The stored flag means muted, so sound is enabled with its negation. A camera
                // with no entry defaults to false, which means not muted.
                boolean isSoundOpen = soundPreferences.getBoolean(videoPlay.getCameraInfo().getSnNum(), false);
                videoPlay.setEnableSound(!isSoundOpen);
                // Only the current preview slot, which is 0 at startup, sets the mute state, sound
                // icon, title and PTZ panels. The other slots only get their sound flag.
                if (i == currentPreview) {
                    videoPlay.getPlayVideoMode().enableMute(isSoundOpen, 0);
                    refreshBottomVoiceView(!isSoundOpen);
                    setTitle(getTitleName(videoPlay.getCameraInfo()));

                    CameraInfo info = videoPlay.getCameraInfo();
                    // A vst value of 1 hides the video mode label for this camera.
                    if (info.getVst() == 1) {
                        tv_model_l.setVisibility(View.GONE);
                    }
                    //PTZ信息初始化
                    if (!FenrofenDeviceUtil.isSupportPtz(info)) {
                        iv_cloud_l.setVisibility(View.GONE);
                        showPTZCloudViewPortrait(false);
                    } else {
                        // Both pads are built up front so the PTZ controls are ready in either
                        // orientation without rebuilding them on rotation.
                        initPTZCloudViewPortrait(info);
                        initPTZCloudView(info);
                        iv_cloud_l.setVisibility(View.VISIBLE);
                        showPTZCloudViewPortrait(true);
                    }
                }
                // The index ties the controller to its list and adapter position, and it comes
                // back in callbacks such as videoPlaySuccess(index).
                videoPlay.setIndex(i);
                videoControllerList.add(videoPlay);
            } else {
                // Placeholder for a padding slot. It carries no camera info, and later loops skip
                // such entries through their null getCameraInfo or isFake checks.
                SingleVideoPlay videoPlay = new SingleVideoPlay(this, true, null, null);
                videoPlay.setIndex(i);
                videoControllerList.add(videoPlay);
            }
        }
    }

    /**
     * Builds the toolbar title. A camera whose NVR channel is above 0 gets "-CH" and the number
     * appended, so channel 3 of "Door" becomes "Door-CH3". A null camera gives an empty title.
     */
    private String getTitleName(CameraInfo info) {
        if (info != null) {
            return info.getNvrChannelId() > 0 ? (info.getDeviceName() + "-CH" + info.getNvrChannelId()) : info.getDeviceName();
        }
        return "";
    }

    /**
     * Sets up the toolbar, guide, button wiring and the paged RecyclerView. It relies on
     * videoControllerList, size and the row and column values prepared by initData.
     */
    @Override
    public void initView() {
        if (videoControllerList == null) return;
        setStatusBarColorSingle(R.color.dark);
        boolean isShowGuideView = PreferenceUtils.getInstance().getOpenMultiViewGuide();
        layoutGuide.setVisibility(isShowGuideView ? View.VISIBLE : View.GONE);
        btnGuideClose.setOnClickListener((v) -> {
            if (noLongerShow.isChecked()) {
                PreferenceUtils.getInstance().setOpenMultiViewGuide(false);
            }
            layoutGuide.setVisibility(View.GONE);
        });

        findViewById(R.id.tool_bar).setBackground(getResources().getDrawable(R.color.transparent));
        toolbarLayout.setBackground(getResources().getDrawable(R.color.transparent));
        title.setTextColor(Color.WHITE);
        ivBack.setImageResource(R.mipmap.video_player_back);
        // ivSubmit comes from the base toolbar and is guarded, so layouts without it skip the 4/9
        // grid toggle.
        if (ivSubmit != null) {
            // Four or fewer cameras always fit on one 2×2 page, so the toggle is offered only when
            // there are more.
            if (size <= 4) {
                ivSubmit.setVisibility(View.GONE);
            } else {
                ivSubmit.setVisibility(View.VISIBLE);
            }
            // The icon shows the layout a tap will switch to, not the current one.
            if (multiType == 0) {
                ivSubmit.setImageResource(R.drawable.icon_multi_9);
            } else {
                ivSubmit.setImageResource(R.drawable.icon_multi_4);
            }
            int padding = DisplayUtil.dip2px(this, 1.0F);
            ivSubmit.setPadding(padding, padding, padding, padding);
            // Toggles between the 2×2 and 3×3 grids. It then recomputes the shape, pushes it to
            // the adapter and snap helper, and scrolls so the current preview stays in view.
            ivSubmit.setOnClickListener((view) -> {
                if (multiType == 0) {
                    multiType = 1;
                    ivSubmit.setImageResource(R.drawable.icon_multi_4);
                } else {
                    multiType = 0;
                    ivSubmit.setImageResource(R.drawable.icon_multi_9);
                }
                setRowsAndColumns(multiType);

                mAdapter.setRowsAndColumns(mRows, mColumns);
                mAdapter.setIsLandScape(currentOrientation == Configuration.ORIENTATION_LANDSCAPE);

                // Stamps the current slot's index again before the relayout so the controller and
                // its position stay in step.
                videoControllerList.get(currentPreview).setIndex(currentPreview);
                // In large mode one tile fills the page, so span and snap size drop to 1 and the
                // list scrolls straight to the current slot.
                if (mAdapter.isLargeMode()) {
                    ((GridLayoutManager) mLayoutManager).setSpanCount(1);
                    helper.setRow(1).setColumn(1);
                    ((GridLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(currentPreview, 0);
                } else {
                    ((GridLayoutManager) mLayoutManager).setSpanCount(mColumns);
                    // In grid mode the snap helper needs the new page size, and the scroll target
                    // is the first slot of the page that holds the current preview.
                    helper.setRow(mRows).setColumn(mColumns);
                    ((GridLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollTo(currentPreview), 0);
                    mAdapter.switchPreview(currentPreview);
                }
                // Re-applies the preview size, since large mode may use the current camera's own
                // aspect ratio.
                resetScreen(currentPreview);
                Log.i("tag", "currentPreview:" + currentPreview);
            });
        }
        // Taken from the live configuration so a screen launched in landscape is sized correctly
        // before any configuration change.
        currentOrientation = getResources().getConfiguration().orientation;
        initVideoViewSize(currentOrientation);
        callView = findViewById(R.id.layout_call);

        // The portrait and landscape twins share the same handlers. Snapshots always go to the
        // current preview on channel 0.
        bottomRecord.setOnClickListener((v) -> dealRecord());
        iv_record_l.setOnClickListener((v) -> dealRecord());
        bottomSnap.setOnClickListener((v) -> videoControllerList.get(currentPreview).getPlayVideoMode().onScreenshot(0));
        iv_snap_l.setOnClickListener((v) -> videoControllerList.get(currentPreview).getPlayVideoMode().onScreenshot(0));
        bottomVoice.setOnClickListener((v) -> dealVoice());
        iv_voice_l.setOnClickListener((v) -> dealVoice());
        bottomEnlarge.setOnClickListener((v) -> onChangeScreen());
        ivLandBack.setOnClickListener((v) -> onChangeScreen());
        iv_reduce_l.setOnClickListener((v) -> onChangeScreen());

        // In a horizontal GridLayoutManager the span count is the number of rows, so tiles fill
        // columns and pages scroll sideways.
        mLayoutManager = new GridLayoutManager(this, mRows, GridLayoutManager.HORIZONTAL, false);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The snap helper snaps one whole rows × columns page per fling; its size must be updated
        // whenever the grid shape or large mode changes.
        helper = new GridPagerSnapHelper(this);
        helper.setRow(mRows).setColumn(mColumns);
        helper.attachToRecyclerView(mRecyclerView);
        // The adapter receives the real camera count (size) in addition to the padded list, so it
        // can tell real slots from padding.
        mAdapter = new MultiVideoAdapter(this, mRecyclerView, videoControllerList, mLayoutManager, helper, size, mRows, mColumns);
        mAdapter.setIsLandScape(currentOrientation == Configuration.ORIENTATION_LANDSCAPE);
        mAdapter.setListener(this);
        // Each controller keeps a reference to the adapter, so it can report its own play and
        // recording events back through it.
        for (int i = 0; i < videoControllerList.size(); i++) {
            videoControllerList.get(i).setAdapter(mAdapter);
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Returns the first slot of the page that holds pos. For example, with numPerPage 4 and pos 6,
     * i=0 fails (6 < 4 is false) and i=1 gives 6 < 8, so it returns 4. A pos of 0 skips the loop
     * and returns 0.
     */
    private int scrollTo(int pos) {
        for (int i = 0; i < pos; i++) {
            if (pos < numPerPage * (i + 1)) {
                return numPerPage * i;
            }
        }
        return 0;
    }

    /**
     * Only requests the new orientation; the layout switch itself happens in
     * onConfigurationChanged. When leaving landscape, the landscape PTZ panel is hidden first so
     * it does not remain on screen in portrait.
     */
    public void onChangeScreen() {
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            showPTZCloudView(false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Mirrors the current orientation. Back handling, tool visibility and the adapter's landscape
     * flag all branch on it.
     */
    private int currentOrientation = Configuration.ORIENTATION_PORTRAIT;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        currentOrientation = newConfig.orientation;
        // The snap helper is told about the orientation so its paging follows the rotated layout.
        helper.setCurrentOrientation(newConfig.orientation);
        initVideoViewSize(newConfig.orientation);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            bottomEnlarge.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_bottom_m_enlarge), null, null);
            ll_tool_p.setVisibility(View.VISIBLE);
            ivLandBack.setVisibility(View.GONE);
            ll_tool_l.setVisibility(View.GONE);
            // Portrait brings back the system bars and the toolbar; landscape below hides them for
            // full-screen video.
            fullscreen(false);
            findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
            mAdapter.setIsLandScape(false);
        } else {
            ll_tool_p.setVisibility(View.GONE);
            ivLandBack.setVisibility(View.VISIBLE);
            ll_tool_l.setVisibility(View.VISIBLE);
            bottomEnlarge.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_bottom_m_reduce), null, null);
            fullscreen(true);
            findViewById(R.id.toolbar).setVisibility(View.GONE);
            mAdapter.setIsLandScape(true);
        }
        // When the landscape tools are visible after rotating, the 6-second hide timer starts
        // again.
        if (ll_tool_l.getVisibility() == View.VISIBLE) {
            autoHideToolView();
        }
    }

    /**
     * Sizes the preview area. Landscape fills the screen; portrait uses the full width with a
     * height from the video aspect ratio, which defaults to 16:9.
     */
    private void initVideoViewSize(int orientation) {
        System.out.println("initVideoViewSize:"+orientation+","+(mAdapter != null && mAdapter.isLargeMode()));
        int videoW = 16;
        int videoH = 9;
        // The camera's own ratio is used only in large mode with a non-empty bps2. It reads
        // curPosition, which resetScreen sets, rather than currentPreview.
        if (mAdapter != null && mAdapter.isLargeMode() && !TextUtils.isEmpty(videoControllerList.get(curPosition).getCameraInfo().getBps2())) {
            String bps2 = videoControllerList.get(curPosition).getCameraInfo().getBps2();
            try {
                // Takes the value of the first JSON key and reads it as "WxH". Any parse error is
                // swallowed, leaving whatever values were set before the failure.
                JSONObject jsonObject = new JSONObject(bps2);
                if (jsonObject.keys().hasNext()) {
                    String videoSize = jsonObject.getString(jsonObject.keys().next());
                    videoW = Integer.parseInt(videoSize.split("x")[0]);
                    videoH = Integer.parseInt(videoSize.split("x")[1]);
                }
            } catch (Exception e) {

            }
        }
        // The cast needs ll_preview's parent to be a RelativeLayout; any other parent layout would
        // throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_preview.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            findViewById(R.id.toolbar).setVisibility(View.GONE);
            ll_tool_p.setVisibility(View.GONE);
            fullscreen(true);
        } else {
            // Integer arithmetic. With Constant.width 1080 and 16:9, the height is 1080 * 9 / 16 =
            // 607; a "1280x720" stream gives the same 607.
            params.width = Constant.width;
            params.height = Constant.width * videoH / videoW;
        }
        ll_preview.setLayoutParams(params);
    }

    /**
     * Switches immersive full screen on or off for landscape viewing by combining system UI flags
     * with window flags.
     */
    private void fullscreen(boolean enable) {
        if (enable) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Hides the status and navigation bars. The sticky immersive flag lets a swipe
                // show them briefly without leaving full screen.
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN, //全屏
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // FLAG_FULLSCREEN is also set through the window attributes, and LAYOUT_NO_LIMITS lets
            // the video extend under the system bar areas.
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        } else {
            // Clears the same flags that were set when entering full screen, so the portrait
            // layout is placed below the system bars again.
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
        }
    }

    /**
     * Restarts the 6-second countdown after which the landscape tools hide. Any earlier timer is
     * cancelled first, so only one countdown is ever active.
     */
    public void autoHideToolView() {
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
        }
        autoHideTimer = new Timer();
        autoHideTimer.schedule(new AutoHideTask(), 6 * 1000);
    }
    private Timer autoHideTimer;
    /**
     * Runs on the Timer's own background thread, which is why it moves its work to the UI thread.
     */
    class AutoHideTask extends TimerTask {
        @Override
        public void run() {
            // Views may only be touched on the UI thread. The finishing check avoids changing
            // views after the screen has started closing.
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                hideToolView();
            });
        }
    }

    /**
     * Runs on the main looper, because the handler is created during construction. Message 1002
     * marks the end of each 200 ms PTZ start window.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1002) {
                isWait = false;
                // A release arrived during the window, so the stop that the release listener
                // deferred is sent now.
                if (needStop) {
                    videoControllerList.get(currentPreview).getPlayVideoMode().stopPTZControl();
                } else {
                    // Only continueStartPtz attaches a direction. startPtz sends an empty message,
                    // so obj is null, continueStartPtz returns at once and the move stays a single
                    // start command.
                    String direction = (String) msg.obj;
                    continueStartPtz(direction);
                }
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // extra here.
            return false;
        }
    });

    /**
     * Continuous move for devices that need repeated commands. It resends the start command and
     * schedules itself again every 200 ms until a release sets needStop or removes the message.
     */
    private void continueStartPtz(String direction) {
        if (direction == null) return;
        isWait = true;
        needStop = false;
        Message msg = Message.obtain();
        msg.what = 1002;
        msg.obj = direction;
        mHandler.sendMessageDelayed(msg, PTZ_START_STOP_INTERVAL);
        videoControllerList.get(currentPreview).getPlayVideoMode().startPTZControl(direction);
    }

    /**
     * Single start command followed by one 200 ms window. After the window isWait clears, and a
     * release that came during it sends the stop.
     */
    private void startPtz(String direction) {
        isWait = true;
        needStop = false;
        mHandler.sendEmptyMessageDelayed(1002, PTZ_START_STOP_INTERVAL);
        videoControllerList.get(currentPreview).getPlayVideoMode().startPTZControl(direction);
    }

    /**
     * True during the 200 ms after a start command. A release in that window defers its stop
     * through needStop instead of stopping immediately.
     */
    private boolean isWait = false;
    /**
     * Builds the four-direction portrait pad for a camera. Which directions are enabled depends on
     * the camera's ptz value, and presses go to the current preview's player.
     */
    private void initPTZCloudViewPortrait(CameraInfo info) {
        // A ptz value of 1 enables all four directions, 2 only up and down, and 3 only left and
        // right; any other value disables all of them.
        int ptz = FenrofenDeviceUtil.getPtz(info);
        // Cleared first, because the view may already hold the previous camera's menus and
        // addRoundMenu only appends.
        rv_cloud_p.cleanRoundMenu();

        PTZRoundView.RoundMenu downMenu = new PTZRoundView.RoundMenu();
        downMenu.selectSolidColor = ContextCompat.getColor(this, R.color.ptz_press);
        downMenu.strokeColor = ContextCompat.getColor(this, R.color.ptz_press);
        downMenu.solidColor = ContextCompat.getColor(this, R.color.ptz_bg);
        // Unlike the other three directions, a down press is ignored while a start window is still
        // open.
        downMenu.downListener = () -> {
            if (!isWait) {
                if (FenrofenDeviceUtil.isPtz2(info))
                    continueStartPtz("down");
                else
                    startPtz("down");
            }
        };
        // Outside a window the pending repeat is removed and the stop is sent now. Inside a window
        // needStop is set, so mHandler sends the stop when 1002 fires. During a continuous move
        // isWait is almost always true, so the stop usually comes on the next tick.
        downMenu.upListener = () -> {
            if (!isWait) {
                mHandler.removeMessages(1002);
                videoControllerList.get(currentPreview).getPlayVideoMode().stopPTZControl();
            } else {
                needStop = true;
            }
        };
        if (ptz == 1 || ptz == 2) {
            downMenu.isEnable = true;
        } else {
            downMenu.isEnable = false;
        }
        rv_cloud_p.addRoundMenu(downMenu);

        PTZRoundView.RoundMenu leftMenu = new PTZRoundView.RoundMenu();
        leftMenu.selectSolidColor = ContextCompat.getColor(this, R.color.ptz_press);
        leftMenu.strokeColor = ContextCompat.getColor(this, R.color.ptz_press);
        leftMenu.solidColor = ContextCompat.getColor(this, R.color.ptz_bg);
        // Uses the continuous mode when isPtz2 reports true for the camera, and a single start
        // otherwise.
        leftMenu.downListener = () -> {
            if (FenrofenDeviceUtil.isPtz2(info))
                continueStartPtz("left");
            else
                startPtz("left");
        };
        leftMenu.upListener = () -> {
            if (!isWait) {
                mHandler.removeMessages(1002);
                videoControllerList.get(currentPreview).getPlayVideoMode().stopPTZControl();
            } else {
                needStop = true;
            }
        };
        if (ptz == 1 || ptz == 3) {
            leftMenu.isEnable = true;
        } else {
            leftMenu.isEnable = false;
        }
        rv_cloud_p.addRoundMenu(leftMenu);

        PTZRoundView.RoundMenu upperMenu = new PTZRoundView.RoundMenu();
        upperMenu.selectSolidColor = ContextCompat.getColor(this, R.color.ptz_press);
        upperMenu.strokeColor = ContextCompat.getColor(this, R.color.ptz_press);
        upperMenu.solidColor = ContextCompat.getColor(this, R.color.ptz_bg);
        upperMenu.downListener = () -> {
            if (FenrofenDeviceUtil.isPtz2(info))
                continueStartPtz("up");
            else
                startPtz("up");
        };
        upperMenu.upListener = () -> {
            if (!isWait) {
                mHandler.removeMessages(1002);
                videoControllerList.get(currentPreview).getPlayVideoMode().stopPTZControl();
            } else {
                needStop = true;
            }
        };
        if (ptz == 1 || ptz == 2) {
            upperMenu.isEnable = true;
        } else {
            upperMenu.isEnable = false;
        }
        rv_cloud_p.addRoundMenu(upperMenu);

        PTZRoundView.RoundMenu rightMenu = new PTZRoundView.RoundMenu();
        rightMenu.selectSolidColor = ContextCompat.getColor(this, R.color.ptz_press);
        rightMenu.strokeColor = ContextCompat.getColor(this, R.color.ptz_press);
        rightMenu.solidColor = ContextCompat.getColor(this, R.color.ptz_bg);
        rightMenu.downListener = () -> {
            if (FenrofenDeviceUtil.isPtz2(info))
                continueStartPtz("right");
            else
                startPtz("right");
        };
        rightMenu.upListener = () -> {
            if (!isWait) {
                mHandler.removeMessages(1002);
                videoControllerList.get(currentPreview).getPlayVideoMode().stopPTZControl();
            } else {
                needStop = true;
            }
        };
        if (ptz == 1 || ptz == 3) {
            rightMenu.isEnable = true;
        } else {
            rightMenu.isEnable = false;
        }
        rv_cloud_p.addRoundMenu(rightMenu);
    }

    /**
     * Builds the landscape pad in the same way as the portrait one, with the same enable rules and
     * press/release timing, and adds an icon to each direction plus a centre button.
     */
    private void initPTZCloudView(CameraInfo info) {
        int ptz = FenrofenDeviceUtil.getPtz(info);
        rv_cloud.cleanRoundMenu();
        PTZRoundView.RoundMenu downMenu = new PTZRoundView.RoundMenu();
        downMenu.selectSolidColor = ContextCompat.getColor(this, R.color.ptz_press);
        downMenu.strokeColor = ContextCompat.getColor(this, R.color.ptz_press);
        downMenu.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);
        downMenu.solidColor = ContextCompat.getColor(this, R.color.ptz_bg);
        downMenu.downListener = () -> {
            if (FenrofenDeviceUtil.isPtz2(info))
                continueStartPtz("down");
            else
                startPtz("down");
        };
        downMenu.upListener = () -> {
            if (!isWait) {
                mHandler.removeMessages(1002);
                videoControllerList.get(currentPreview).getPlayVideoMode().stopPTZControl();
            } else {
                needStop = true;
            }
        };
        if (ptz == 1 || ptz == 2) {
            downMenu.isEnable = true;
        } else {
            downMenu.isEnable = false;
        }
        rv_cloud.addRoundMenu(downMenu);

        PTZRoundView.RoundMenu leftMenu = new PTZRoundView.RoundMenu();
        leftMenu.selectSolidColor = ContextCompat.getColor(this, R.color.ptz_press);
        leftMenu.strokeColor = ContextCompat.getColor(this, R.color.ptz_press);
        leftMenu.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);
        leftMenu.solidColor = ContextCompat.getColor(this, R.color.ptz_bg);
        leftMenu.downListener = () -> {
            if (FenrofenDeviceUtil.isPtz2(info))
                continueStartPtz("left");
            else
                startPtz("left");
        };
        leftMenu.upListener = () -> {
            if (!isWait) {
                mHandler.removeMessages(1002);
                videoControllerList.get(currentPreview).getPlayVideoMode().stopPTZControl();
            } else {
                needStop = true;
            }
        };
        if (ptz == 1 || ptz == 3) {
            leftMenu.isEnable = true;
        } else {
            leftMenu.isEnable = false;
        }
        rv_cloud.addRoundMenu(leftMenu);

        PTZRoundView.RoundMenu upperMenu = new PTZRoundView.RoundMenu();
        upperMenu.selectSolidColor = ContextCompat.getColor(this, R.color.ptz_press);
        upperMenu.strokeColor = ContextCompat.getColor(this, R.color.ptz_press);
        upperMenu.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);
        upperMenu.solidColor = ContextCompat.getColor(this, R.color.ptz_bg);
        upperMenu.downListener = () -> {
            if (FenrofenDeviceUtil.isPtz2(info))
                continueStartPtz("up");
            else
                startPtz("up");
        };
        upperMenu.upListener = () -> {
            if (!isWait) {
                mHandler.removeMessages(1002);
                videoControllerList.get(currentPreview).getPlayVideoMode().stopPTZControl();
            } else {
                needStop = true;
            }
        };
        if (ptz == 1 || ptz == 2) {
            upperMenu.isEnable = true;
        } else {
            upperMenu.isEnable = false;
        }
        rv_cloud.addRoundMenu(upperMenu);

        PTZRoundView.RoundMenu rightMenu = new PTZRoundView.RoundMenu();
        rightMenu.selectSolidColor = ContextCompat.getColor(this, R.color.ptz_press);
        rightMenu.strokeColor = ContextCompat.getColor(this, R.color.ptz_press);
        rightMenu.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);
        rightMenu.solidColor = ContextCompat.getColor(this, R.color.ptz_bg);
        rightMenu.downListener = () -> {
            if (FenrofenDeviceUtil.isPtz2(info))
                continueStartPtz("right");
            else
                startPtz("right");
        };
        rightMenu.upListener = () -> {
            if (!isWait) {
                mHandler.removeMessages(1002);
                videoControllerList.get(currentPreview).getPlayVideoMode().stopPTZControl();
            } else {
                needStop = true;
            }
        };
        if (ptz == 1 || ptz == 3) {
            rightMenu.isEnable = true;
        } else {
            rightMenu.isEnable = false;
        }
        rv_cloud.addRoundMenu(rightMenu);
        // The centre button hides the landscape PTZ panel through onCloudControlClick, and both of
        // its listeners do the same thing.
        rv_cloud.setCoreMenu(ContextCompat.getColor(this, R.color.bg_color_white),
                ContextCompat.getColor(this, R.color.gray_bg),
                ContextCompat.getColor(this, R.color.gray_bg),
                1, 0.4, BitmapFactory.decodeResource(getResources(), R.drawable.ic_cloud_control), v -> onCloudControlClick(), v -> onCloudControlClick());
    }

    private boolean onCloudControlClickPortrait() {
        showPTZCloudViewPortrait(false);
        return false;
    }

    private boolean onCloudControlClick() {
        showPTZCloudView(false);
        return false;
    }

    /**
     * Hides the landscape tools; used by the auto-hide timer.
     */
    private void hideToolView() {
        ivLandBack.setVisibility(View.GONE);
        ll_tool_l.setVisibility(View.GONE);
    }

    /**
     * Called by the adapter when a different tile becomes current. It moves currentPreview there
     * and refreshes the toolbar state, mode label, title and PTZ pads to match that camera.
     */
    @Override
    public void switchPreview(int currentPreview, VideoTypeInfo info) {

        CameraInfo info2 = videoControllerList.get(currentPreview).getCameraInfo();
        Logger.i(TAG, "switchPreview--index: " + currentPreview);
        this.currentPreview = currentPreview;
        // Toolbar actions are available only while the new tile is playing.
        if (videoControllerList.get(currentPreview).isPlaying()) {
            setBottomViewEnable(true);
        } else {
            setBottomViewEnable(false);
        }

        // A null info keeps the previous mode label text, although the label's visibility is still
        // set below.
        if (info != null) {
            tv_model_l.setText(info.getVideoTypeName());
            tv_model_l.setTag(info);
        }

        // Placeholder tiles have no camera info, so the title and PTZ pads keep the previous
        // camera's state.
        if (info2 != null) {
            setTitle(getTitleName(info2));
            if (info2.getVst() == 1) {
                tv_model_l.setVisibility(View.GONE);
            } else {
                tv_model_l.setVisibility(View.VISIBLE);
            }
            if (!FenrofenDeviceUtil.isSupportPtz(info2)) {
                iv_cloud_l.setVisibility(View.GONE);
                showPTZCloudViewPortrait(false);
            } else {
                initPTZCloudViewPortrait(info2);
                initPTZCloudView(info2);
                iv_cloud_l.setVisibility(View.VISIBLE);
                showPTZCloudViewPortrait(true);
            }
            // The landscape PTZ panel is closed on every switch, so a panel opened for one camera
            // does not remain open for another.
            if (rl_cloud_control.getVisibility() == View.VISIBLE) {
                rl_cloud_control.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void handleChangeRecordICON(int pos) {
        setRecordView(false);
    }

    /**
     * Likewise, any talk change resets the talk icon to closed, whatever the position.
     */
    @Override
    public void handleChangeTalkICON(int pos) {
        setBellIntercomView(false);
    }

    @Override
    public void videoPlaySuccess(int index) {
        // Only results for the current tile change the toolbar; other tiles' results do not affect
        // the buttons.
        if (currentPreview == index) {
            setBottomViewEnable(true);
        }
    }

    @Override
    public void videoPlayFail(int index) {
        if (currentPreview == index) {
            setBottomViewEnable(false);
        }
        SingleVideoPlay play = videoControllerList.get(index);
        // Resets a tracked camera's status to 0 so the next status report that differs from 0 (1
        // or 3) triggers a reconnect. Cameras not in the map are left out of it.
        if (play != null && play.getCameraInfo() != null && currentStatusMap.containsKey(SdkUtils.formatSn(play.getCameraInfo().getSnNum()))){
            currentStatusMap.put(SdkUtils.formatSn(play.getCameraInfo().getSnNum()), 0);
        }
    }

    @Override
    public void onVideoClick(int index) {
        // A tap on a tile toggles the landscape tools and also closes the landscape PTZ panel.
        dealToolsView();
        if (rl_cloud_control.getVisibility() == View.VISIBLE) {
            rl_cloud_control.setVisibility(View.GONE);
        }
    }

    /**
     * In landscape a tile tap shows or hides the back arrow and tools together. Whenever the tools
     * end up visible, in either orientation, the hide timer restarts.
     */
    public void dealToolsView() {
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (ll_tool_l.getVisibility() == View.VISIBLE) {
                ivLandBack.setVisibility(View.GONE);
                ll_tool_l.setVisibility(View.GONE);
            } else {
                ivLandBack.setVisibility(View.VISIBLE);
                ll_tool_l.setVisibility(View.VISIBLE);
            }
        }
        if (ll_tool_l.getVisibility() == View.VISIBLE) {
            autoHideToolView();
        }
    }

    @Override
    public void setTalkVoiceVolume(int voiceValue) {
        if (mSpeechDialog != null) mSpeechDialog.setVolume(voiceValue);
    }

    /**
     * Set only by onLongPress; nothing else in this class reads it.
     */
    private int goPreviewVideoIndex = 0;

    @Override
    public void onLongPress(int pos) {
        goPreviewVideoIndex = pos;
    }

    private int curPosition = 0;
    @Override
    public void resetScreen(int  currentPreview) {
        curPosition = currentPreview;
        initVideoViewSize(currentOrientation);
    }

    /**
     * 设置底部按钮是否可点击
     */
    private void setBottomViewEnable(boolean enable) {
        // Enables or disables the toolbar for the current preview and installs the talk gesture
        // that matches the camera. A placeholder slot has no camera info and returns before
        // changing anything.
        SingleVideoPlay controller = videoControllerList.get(currentPreview);
        CameraInfo info = controller.getCameraInfo();
        if (info == null) return;

        // A vtk value of 4 makes talk a tap toggle for two-way intercom. Every other value makes
        // it press-and-hold one-way talk. The unused listeners are cleared so both modes are never
        // active at once.
        if (info.getVtk() == 4) {
            bottomCall.setOnClickListener((v) -> dealBellInterCom());
            iv_pronunciation_l.setOnClickListener((v) -> dealBellInterCom());

            bottomCall.setOnLongClickListener(null);
            bottomCall.setOnTouchListener(null);
            iv_pronunciation_l.setOnLongClickListener(null);
            iv_pronunciation_l.setOnTouchListener(null);
        } else {
            bottomCall.setOnClickListener(null);
            iv_pronunciation_l.setOnClickListener(null);
            // Returning true consumes the long click, so no normal click also fires when the press
            // ends.
            bottomCall.setOnLongClickListener((view) -> {
                dealBellSingleComStart();
                return true;
            });
            // Returning false leaves the touch unconsumed, so the view still detects the long
            // press while this listener watches for the finger lifting.
            bottomCall.setOnTouchListener((view, motionEvent) -> {
                dealBellSingleComFinish(motionEvent);
                return false;
            });
            iv_pronunciation_l.setOnLongClickListener((view) -> {
                dealBellSingleComStart();
                return true;
            });
            iv_pronunciation_l.setOnTouchListener((view, motionEvent) -> {
                dealBellSingleComFinish(motionEvent);
                return false;
            });
        }
        // Enabled states must be set before the icon refresh below, because setRecordView,
        // setBellIntercomView and refreshBottomVoiceView choose disabled icons from isEnabled().
        bottomRecord.setEnabled(enable);
        iv_record_l.setEnabled(enable);
        bottomSnap.setEnabled(enable);
        iv_snap_l.setEnabled(enable);
        bottomCall.setEnabled(enable);
        iv_pronunciation_l.setEnabled(enable);
        bottomVoice.setEnabled(enable);
        iv_voice_l.setEnabled(enable);
        iv_cloud_l.setEnabled(enable);


        if (!enable) {
            bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_record_p_d), null, null);
            bottomCall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_talk_p_d), null, null);

            iv_record_l.setImageResource(R.drawable.ic_rec_video_l_d);
            iv_pronunciation_l.setImageResource(R.drawable.ic_pronunciation_l_d);
        } else {
            bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_record_p_n), null, null);
            bottomCall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_talk_p_n), null, null);

            iv_record_l.setImageResource(R.drawable.ic_rec_video_l_n);
            iv_pronunciation_l.setImageResource(R.drawable.ic_pronunciation_l_n);
        }
        // Brings the icons in line with the new tile's actual recording, intercom and sound state
        // instead of the previous tile's state.
        setRecordView(controller.isRecording(0));
        setBellIntercomView(controller.isOpenIntercom());
        refreshBottomVoiceView(controller.isEnableSound());
        callView.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles recording on channel 0 of the current tile, switching both twin icons to the pressed
     * or normal image before the call.
     */
    void dealRecord() {
        SingleVideoPlay controller = videoControllerList.get(currentPreview);
        if (!controller.isRecording(0)) {
            bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_record_p_p), null, null);
            iv_record_l.setImageResource(R.drawable.ic_rec_video_l_p);
            controller.startRecordVideo(0);
        } else {
            bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_record_p_n), null, null);
            iv_record_l.setImageResource(R.drawable.ic_rec_video_l_n);
            controller.stopRecordVideo(0);
        }
    }

    /**
     * Toggles sound for the current tile, mutes or unmutes its player, and stores the choice under
     * the camera's serial, so reopening the screen or reloading this camera restores it.
     */
    void dealVoice() {
        SingleVideoPlay controller = videoControllerList.get(currentPreview);
        if (controller.isEnableSound()) {
            controller.setEnableSound(false);
            refreshBottomVoiceView(false);
            if (controller.getPlayVideoMode() != null) {
                controller.getPlayVideoMode().enableMute(true, 0);
            }
            soundPreferences.edit().putBoolean(controller.getCameraInfo().getSnNum(), true).apply();
        } else {
            controller.setEnableSound(true);
            refreshBottomVoiceView(true);
            if (controller.getPlayVideoMode() != null)
                controller.getPlayVideoMode().enableMute(false, 0);
            soundPreferences.edit().putBoolean(controller.getCameraInfo().getSnNum(), false).apply();
        }
    }

    /**
     * Disabled wins over state: a disabled button always shows the disabled icon, and only an
     * enabled one shows recording or idle.
     */
    public void setRecordView(boolean isRecord) {
        if (bottomRecord.isEnabled()) {
            if (isRecord) {
                bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_record_p_p), null, null);
                iv_record_l.setImageResource(R.drawable.ic_rec_video_l_p);
            } else {
                bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_record_p_n), null, null);
                iv_record_l.setImageResource(R.drawable.ic_rec_video_l_n);
            }
        } else {
            bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_record_p_d), null, null);
            iv_record_l.setImageResource(R.drawable.ic_rec_video_l_d);
        }
    }

    /**
     * Tap-mode intercom. It stops when open; otherwise it starts only after the microphone
     * permission is granted, and a denial shows a toast instead.
     */
    void dealBellInterCom() {
        SingleVideoPlay controller = videoControllerList.get(currentPreview);
        if (controller.isOpenIntercom()) {
            controller.stopTwoWayIntercom();
            setBellIntercomView(false);
        } else {
            requestPermission(new PermissionCallBack() {
                @Override
                public void permissionGranted() {
                    controller.startTwoWayIntercom();
                    setBellIntercomView(true);
                }

                @Override
                public void permissionDenied() {
                    CommonUtils.showToast(R.string.toast_need_permission);
                }
            }, RECORD_AUDIO);
        }
    }

    /**
     * Press-and-hold start. Without permission it only asks for it and starts nothing, so the user
     * has to press again after granting.
     */
    void dealBellSingleComStart() {
        SingleVideoPlay controller = videoControllerList.get(currentPreview);
        // rxPermissions comes from the base activity and is checked synchronously here, so talk
        // starts within the same long press when permission was already granted.
        if (!rxPermissions.isGranted(RECORD_AUDIO)) {
            requestPermission(new PermissionCallBack() {
                @Override
                public void permissionGranted() {

                }

                @Override
                public void permissionDenied() {
                    CommonUtils.showToast(R.string.toast_need_permission);
                }
            }, RECORD_AUDIO);
        } else {
            showSpeedDialog(true);
            // The speech dialog is shown before talking starts; dealBellSingleComFinish dismisses
            // it and stops talk when the finger lifts.
            controller.startOneWayIntercom();
            controller.setVoiceTalkView(true, true);
            setBellIntercomView(true);
        }

    }

    /**
     * Creates the dialog on first use. Showing is skipped when it is already visible, so repeated
     * long presses do not stack dialogs.
     */
    public void showSpeedDialog(boolean isShow) {
        if (mSpeechDialog == null) {
            mSpeechDialog = new SpeechDialog(this);
        }
        if (isShow) {
            if (!mSpeechDialog.isShowing()) {
                mSpeechDialog.show();
            }
        } else {
            mSpeechDialog.dismiss();
        }
    }

    /**
     * Watches the talk button's touch stream and ends one-way talk when the finger lifts or the
     * gesture is cancelled; down and move events are ignored.
     */
    void dealBellSingleComFinish(MotionEvent event) {
        SingleVideoPlay controller = videoControllerList.get(currentPreview);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL is handled like UP, so talk also stops when the system takes the gesture
            // away, for example when a parent intercepts it.
            case MotionEvent.ACTION_CANCEL:
                Log.i("tag", "===>send");
                showSpeedDialog(false);
                controller.stopOneWayIntercom();
                setBellIntercomView(false);
                break;
            default:
                break;
        }
    }

    private boolean isBabyMonitor = false;

    /**
     * Disabled wins over state, as in setRecordView. When enabled, the open state uses the pressed
     * icon, with a colour set that depends on isBabyMonitor.
     */
    public void setBellIntercomView(boolean isOpen) {
        if (bottomCall.isEnabled()) {
            if (isOpen) {
                if (!isBabyMonitor) {
                    bottomCall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_talk_p_p), null, null);
                    bottomCall.setTextColor(getResources().getColor(R.color.color_main));
                    iv_pronunciation_l.setImageResource(R.drawable.ic_pronunciation_l_p);
                } else {
                    bottomCall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_talk_p_p), null, null);
                    bottomCall.setTextColor(getResources().getColor(R.color.color_baby_monitor_main));
                    iv_pronunciation_l.setImageResource(R.drawable.ic_baby_pronunciation_p);
                }
            } else {
                bottomCall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_talk_p_n), null, null);
                bottomCall.setTextColor(getResources().getColor(R.color.btn_tools_baby));
                iv_pronunciation_l.setImageResource(R.drawable.ic_pronunciation_l_n);
            }
        } else {
            bottomCall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_talk_p_d), null, null);
            iv_pronunciation_l.setImageResource(R.drawable.ic_pronunciation_l_d);
        }
    }

    /**
     * The portrait icon follows only the sound state. The landscape icon also reflects the enabled
     * state, giving four possible images.
     */
    private void refreshBottomVoiceView(boolean isOpen) {
        if (isOpen) {
            bottomVoice.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_bottom_m_voice), null, null);
        } else {
            bottomVoice.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_bottom_m_voice_close), null, null);
        }
        if (iv_voice_l.isEnabled()) {
            if (isOpen) {
                iv_voice_l.setImageResource(R.drawable.ic_voice_l_n);
            } else {
                iv_voice_l.setImageResource(R.drawable.ic_voice_close_l_n);
            }
        } else {
            if (isOpen) {
                iv_voice_l.setImageResource(R.drawable.ic_voice_l_d);
            } else {
                iv_voice_l.setImageResource(R.drawable.ic_voice_close_l_d);
            }
        }
    }

    /**
     * Bound by ButterKnife. It handles the toolbar back button and toggles the landscape and
     * portrait PTZ panels from their current visibility.
     */
    @OnClick({R.id.iv_back, R.id.iv_cloud_l, R.id.tv_cloud_p})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackClick();
                break;
            case R.id.iv_cloud_l:
                showPTZCloudView(rl_cloud_control.getVisibility() == View.GONE);
                break;
            case R.id.tv_cloud_p:
                showPTZCloudViewPortrait(rl_cloud_control_p.getVisibility() == View.GONE);
                break;
        }
    }


    /**
     * In landscape the first back press only rotates to portrait; it closes the screen only in
     * portrait.
     */
    public void onBackClick() {
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    /**
     * The portrait PTZ panel switches without animation.
     */
    public void showPTZCloudViewPortrait(boolean isShow) {
        if (isShow) {
            rl_cloud_control_p.setVisibility(View.VISIBLE);
        } else {
            rl_cloud_control_p.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the landscape PTZ panel in or out, with both animations loaded once and reused.
     */
    public void showPTZCloudView(boolean isShow) {
        if (isShow) {
            if (mPushInAnimation == null)
                mPushInAnimation = AnimationUtils.loadAnimation(MultiVideoActivity.this, R.anim.push_up_in);
            rl_cloud_control.setVisibility(View.VISIBLE);
            rl_cloud_control.startAnimation(mPushInAnimation);
        } else {
            // Made visible so the slide-out can be seen; it only becomes GONE when the animation
            // ends. The end listener is set again on each hide.
            rl_cloud_control.setVisibility(View.VISIBLE);
            if (mPushOutAnimation == null)
                mPushOutAnimation = AnimationUtils.loadAnimation(MultiVideoActivity.this, R.anim.push_up_out);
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
     * Always returns RESULT_OK with an empty intent to the caller, then restores the speaker
     * setting after the base finish.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        super.finish();
        setSpeakerOn(false);
    }

    /**
     * The enable branch switches to in-call mode with the speakerphone at maximum voice-call
     * volume and saves the previous volume. The disable branch restores audioMode and the saved
     * volume.
     */
    void setSpeakerOn(boolean enable) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (enable) {
            try {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                if (!audioManager.isSpeakerphoneOn()) {
                    currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                    audioManager.setSpeakerphoneOn(true);
                    audioManager.
                            setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                                    audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                                    0 /* flags */);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (audioManager != null) {
                try {
                    // audioMode is 0, which equals AudioManager.MODE_NORMAL, so disabling always
                    // returns to normal audio mode.
                    audioManager.setMode(audioMode);
                    if (audioManager.isSpeakerphoneOn()) {
                        audioManager.setSpeakerphoneOn(false);
                        audioManager.
                                setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                                        currVolume,
                                        0 /* flags */);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Voice-call volume saved by the enable branch of setSpeakerOn and restored by its disable
     * branch.
     */
    private int currVolume = 0;
    private int audioMode = 0;
    /**
     * In landscape, back rotates to portrait instead of closing. Volume keys may be redirected to
     * the device's audio SDK instead of the phone's media volume.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // Returning false after the rotation request keeps the back press from reaching
                // the default handling, which would close the screen.
                return false;
            }
            return super.onKeyDown(keyCode, event);
        }
        // An empty controller list yields no device controller, and the volume branches below then
        // consume the key without acting.
        FenrofenDeviceController deviceController = videoControllerList.isEmpty() ? null : videoControllerList.get(currentPreview).getDeviceController();
        if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
            // When bit 0x10 of the current device's status is set, the volume change goes to
            // MwAudioSdk and the key is consumed. Otherwise the system's default volume handling
            // runs.
            if (deviceController != null && (deviceController.getStatus() & 0x10) == 0x10) {
                MwAudioSdk.addAudioVolume(new MwAudioListener() {
                    @Override
                    public void PPSuccessHandler(String s) {

                    }

                    @Override
                    public void PPFailureError(int i, String s) {

                    }
                });
                return true;
            } else {
                if (deviceController != null) {
                    return super.onKeyDown(keyCode, event);
                }
                return true;
            }
        }
        if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
            if (deviceController != null && (deviceController.getStatus() & 0x10) == 0x10) {
                MwAudioSdk.downAudioVolume(new MwAudioListener() {
                    @Override
                    public void PPSuccessHandler(String s) {

                    }

                    @Override
                    public void PPFailureError(int i, String s) {

                    }
                });
                return true;
            } else {
                if (deviceController != null) {
                    return super.onKeyDown(keyCode, event);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of request code 10 carries an updated CameraInfo, which replaces the matching
        // tile's info and reapplies its stored sound setting.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            CameraInfo cameraInfo = (CameraInfo) data.getExtras().getSerializable("cameraInfo");
            if (cameraInfo != null) {
                if (videoControllerList.size() < 1) return;
                if (!mAdapter.isLargeMode()) {
                    // Page start by integer division. For example, currentPreview 6 with 4 per
                    // page gives 6 / 4 * 4 = 4, so slots 4 to 7 are searched.
                    int groupIndex = currentPreview / numPerPage * numPerPage;
                    for (int i = groupIndex; i < groupIndex + numPerPage; i++) {
                        SingleVideoPlay controller = videoControllerList.get(i);
                        if (controller.getCameraInfo() != null &&
                                controller.getCameraInfo().getDeviceID().equals(cameraInfo.getDeviceID())) {
                            controller.setCameraInfo(cameraInfo);
                            boolean isSoundOpen = soundPreferences.getBoolean(controller.getCameraInfo().getSnNum(), false);
                            controller.setEnableSound(!isSoundOpen);
                            controller.getPlayVideoMode().enableMute(isSoundOpen, 0);
                            if (i == currentPreview) {
                                setTitle(getTitleName(cameraInfo));
                                refreshBottomVoiceView(!isSoundOpen);
                            }
                            break;
                        }
                    }
                } else {
                    // In large mode the current tile is the one being edited, so it is replaced
                    // without any ID check.
                    SingleVideoPlay controller = videoControllerList.get(currentPreview);
                    controller.setCameraInfo(cameraInfo);
                    setTitle(getTitleName(cameraInfo));
                    boolean isSoundOpen = soundPreferences.getBoolean(controller.getCameraInfo().getSnNum(), false);
                    controller.setEnableSound(!isSoundOpen);
                    controller.getPlayVideoMode().enableMute(isSoundOpen, 0);
                    refreshBottomVoiceView(!isSoundOpen);
                }
                // Posts a device refresh on RxBus after the change, so other screens listening on
                // the bus can reload their devices.
                RxBus.getInstance().post(new RxEvent.RefreshDevices(true));
            }
        }
    }

    /**
     * Resumes only the tiles that are on screen: the single tile in large mode, or the current
     * page in grid mode. It then registers the status listener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // No controllers means the screen was never set up, so nothing is resumed or registered.
        if (videoControllerList.size() < 1) return;
        if (mAdapter.isLargeMode()) {
            SingleVideoPlay controller = videoControllerList.get(currentPreview);
            if (controller.getLlVideoView() != null) {
                if (!controller.isFake()) {
                    controller.onResume();
                }
            }
        } else {

            int groupIndex = currentPreview / numPerPage * numPerPage;
            for (int i = groupIndex; i < groupIndex + numPerPage; i++) {
                // Bounds check, since the page range can run past the end of the list.
                if (i >= videoControllerList.size()) continue;
                SingleVideoPlay controller = videoControllerList.get(i);
                if (controller.getLlVideoView() != null) {
                    // Placeholder tiles are skipped because they have nothing to play.
                    if (!controller.isFake()) {
                        controller.onResume();
                    }
                }
            }
        }
        registerFenrofenDeviceStatusListener();
    }

    /**
     * Last known status per formatted serial for cameras whose IoT type is 3. It is concurrent
     * because the status callback and videoPlayFail both write it.
     */
    Map<String, Integer> currentStatusMap = new ConcurrentHashMap<>();

    /**
     * Seeds the status map and installs the SDK status listener, which compares each new report
     * against the previous one and reconnects idle visible tiles whose status moved to 1 or 3.
     */
    private void registerFenrofenDeviceStatusListener() {
        currentStatusMap.clear();
        for (int i = 0; i < videoControllerList.size(); i++) {
            SingleVideoPlay controller = videoControllerList.get(i);
            if (controller.isFake() || controller.getCameraInfo() == null) {
                continue;
            }
            if (controller.getCameraInfo() != null && controller.getCameraInfo().getIotType() == 3) {
                if (controller.getCameraInfo().getIotType() == 3) {
                    Logger.i("registerMeariDeviceStatusListenerM1", SdkUtils.formatSn(controller.getCameraInfo().getSnNum()));
                    // Seeded with -1, meaning no report yet, so a camera's first report is treated
                    // as a baseline and never triggers a reconnect.
                    currentStatusMap.put(SdkUtils.formatSn(controller.getCameraInfo().getSnNum()), -1);
                }
            }
        }

        // Only one listener is held at a time; onPause clears it by passing null, so updates
        // arrive only while the screen is resumed.
        FenrofenIotController.getInstance().setFenrofenIotDeviceStatusListener(new FenrofenIotDeviceStatusListener() {
            @Override
            public void onFenrofenIotDeviceStatusListener(Map<String, Integer> map) {
                // Snapshot of the previous statuses, taken before the merge, so the old value can
                // still be compared with the new one.
                final Map<String, Integer> mapTemp = new HashMap<>();
                for (String key : currentStatusMap.keySet()) {
                    mapTemp.put(key, currentStatusMap.get(key));
                }
                // A null report marks every tracked camera as 0, so its next real status counts as
                // a change.
                if (map == null) {
                    for (String key : currentStatusMap.keySet()) {
                        currentStatusMap.put(key, 0);
                    }
                    return;
                } else {
                    Logger.i("registerMeariDeviceStatusListenerM2", map.toString());
                    for (String key : currentStatusMap.keySet()) {
                        if (map.containsKey(key)) {
                            currentStatusMap.put(key, map.get(key));
                        }
                    }
                }

                // Large mode checks only the current tile. Grid mode walks the current page, and
                // each reconnect is posted to the UI thread.
                if (mAdapter.isLargeMode()) {
                    SingleVideoPlay controller = videoControllerList.get(currentPreview);
                    if (controller.getLlVideoView() != null) {
                        if (!controller.isFake()) {
                            if (!controller.isPlaying()) {
                                if (controller.getCameraInfo().getIotType() == 3) {
                                    final SingleVideoPlay controller2 = controller;
                                    String snNum = controller2.getCameraInfo().getSnNum();
                                    if (map.containsKey(SdkUtils.formatSn(snNum))) {
                                        int oldStatus = mapTemp.get(SdkUtils.formatSn(snNum));
                                        int newStatus = map.get(SdkUtils.formatSn(snNum));
                                        // No reconnect for a camera without a baseline (-1) or
                                        // with no change. For example, -1→1 and 1→1 are skipped.
                                        if (oldStatus < 0 || newStatus == oldStatus) {
                                            return;
                                        }
                                        // A change from 3 to 1 is skipped, while 0→1, 0→3 and 1→3
                                        // all reconnect the tile.
                                        if (oldStatus == 3 && newStatus == 1) {
                                            return;
                                        }
                                        if (newStatus == 1 || newStatus == 3) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    controller2.onReconnect();
                                                }
                                            });
                                        }
                                    }

                                }
                            }
                        }
                    }
                } else {
                    int groupIndex = currentPreview / numPerPage * numPerPage;
                    for (int i = groupIndex; i < groupIndex + numPerPage; i++) {
                        // Reaching the end of the list ends the whole page scan, since later slots
                        // do not exist.
                        if (i >= videoControllerList.size()) return;
                        SingleVideoPlay controller = videoControllerList.get(i);
                        if (controller.getLlVideoView() != null) {
                            if (!controller.isFake()) {
                                if (!controller.isPlaying()) {
                                    final SingleVideoPlay controller2 = controller;
                                    String snNum = controller2.getCameraInfo().getSnNum();
                                    // Unlike the large-mode branch, this also requires a snapshot
                                    // entry, so cameras not tracked in the map are skipped.
                                    if (map.containsKey(SdkUtils.formatSn(snNum)) && mapTemp.containsKey(SdkUtils.formatSn(snNum))) {
                                        int oldStatus = mapTemp.get(SdkUtils.formatSn(snNum));
                                        int newStatus = map.get(SdkUtils.formatSn(snNum));
                                        if (oldStatus < 0 || newStatus == oldStatus) {
                                            continue;
                                        }
                                        if (oldStatus == 3 && newStatus == 1) {
                                            continue;
                                        }
                                        if (newStatus == 1 || newStatus == 3) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    controller2.onReconnect();
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Pauses the same visible tiles that onResume resumed, then drops the status listener so no
     * reconnects happen in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoControllerList.size() < 1) return;
        if (mAdapter.isLargeMode()) {
            SingleVideoPlay controller = videoControllerList.get(currentPreview);
            if (controller.getLlVideoView() != null) {
                controller.onPause();
            }
        } else {
            int groupIndex = currentPreview / numPerPage * numPerPage;
            for (int i = groupIndex; i < groupIndex + numPerPage; i++) {
                if (i >= videoControllerList.size()) continue;
                SingleVideoPlay controller = videoControllerList.get(i);
                if (controller.getLlVideoView() != null) {
                    controller.onPause();
                }
            }
        }

        // Passing null replaces the listener set in onResume, so status reports no longer reach
        // this screen.
        FenrofenIotController.getInstance().setFenrofenIotDeviceStatusListener(null);
    }

    /**
     * Destroys every controller, placeholders and off-page tiles included, then clears pending PTZ
     * messages so no start or stop command is sent after teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoControllerList != null) {
            for (int i = 0; i < videoControllerList.size(); i++) {
                videoControllerList.get(i).onDestroy();
            }
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
