/*
 * Shows a live preview from a paired camera and adapts the layout to orientation and split mode.
 * onCreate injects the presenter, hands it the launch extras, then sets the title, links
 * ScaleLayout to the small frame, sizes the preview and adds the tool and control fragments. The
 * presenter reports back through videoViewStatus, and STATUS_PLAY gathers the surfaces and starts
 * the stream. Rotation goes through onConfigurationChanged, which resizes the preview and swaps
 * the portrait toolbars for the fullscreen landscape ones. The gesture listeners turn pinch and
 * drag into zoomVideo and moveVideo calls on the presenter's device controller, and resume, pause
 * and destroy are passed on to the presenter.
 */
package com.dormelin.weeye.view.activity.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Constant;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.NetUtil;
import com.fenrofen.base.util.StatusBarUtils;
import com.fenrofen.base.util.ToastUtils;
import com.fenrofen.base.view.ScaleLayout;
import com.fenrofen.base.view.widget.MultipleSurfaceMotionLayout;
import com.fenrofen.base.view.widget.PorterDuffXFerModeView;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.device.DaggerPairVideoPlayComponent;
import com.dormelin.weeye.di.modules.device.PairVideoPlayModule;
import com.dormelin.weeye.play.PairPreviewControlMode;
import com.dormelin.weeye.presenter.device.PairVideoPlayContract;
import com.dormelin.weeye.presenter.device.PairVideoPlayPresenter;
import com.dormelin.weeye.view.fragment.PairPreviewControlFragment;
import com.dormelin.weeye.view.fragment.PairPreviewToolFragment;

import javax.inject.Inject;

public class PairVideoPreviewActivity extends BaseActivity implements PairVideoPlayContract.View {


    /**
     * Status codes given to videoViewStatus; of these, this class acts only on STATUS_PLAY.
     */
    public final static int STATUS_LOADING = 0;
    public final static int STATUS_REFRESH = 1;
    public final static int STATUS_PLAY = 2;
    public final static int STATUS_PLAYING = 3;
    public final static int STATUS_NONE = 4;
    public static final int CODE_WINDOW = 5;
    public static final int STATUS_LOGIN_FAILED = -1;
    public static final int STATUS_CAMERA_CLOSED = 6;
    public static final int STATUS_OFFLINE = 7;
    public static final int STATUS_RECONNECT = 8;


    public static final int TYPE_PAIR_LIVE = 0;


    @Inject
    PairVideoPlayPresenter presenter;

    @BindView(R.id.ll_preview)
    RelativeLayout mLlPreview;

    @BindView(R.id.cd_preview_small)
    CardView mPreviewSmallLayout;

    @BindView(R.id.preview_content_layout)
    MultipleSurfaceMotionLayout surfaceMotionLayout;
    @BindView(R.id.surface_small_left)
    PPSGLSurfaceView smallSurfaceLeft;
    @BindView(R.id.surface_small_right)
    PPSGLSurfaceView smallSurfaceRight;
    @BindView(R.id.ll_surface_small_layout)
    LinearLayout smallSurfaceLayout;

    /**
     * Four surfaces gathered by dealPlayVideoView: slots 0 and 1 hold the two small surfaces,
     * slots 2 and 3 the first two surfaces of surfaceMotionLayout. Every slot stays null until
     * STATUS_PLAY arrives, and splitScreen reads slots 0 and 1, so it relies on that having
     * happened.
     */
    private PPSGLSurfaceView[] smallSurfaceViews = new PPSGLSurfaceView[4];


    @BindView(R.id.sl_scale_layout_preview)
    ScaleLayout mScaleLayout;
    @BindView(R.id.iv_submit)
    ImageView ivSubmit;
    @BindView(R.id.small_surface_frame)
    PorterDuffXFerModeView mSmallSurfaceFrame;

    /**
     * 控制部分布局
     */
    private PairPreviewControlFragment mPairPreviewControlFragment;
    @BindView(R.id.fl_preview_control)
    FrameLayout mPreViewControlLayout;

    @BindView(R.id.toolbar)
    RelativeLayout mToolbarLayout;


    /**
     * 竖屏工具布局容器
     */
    private PairPreviewToolFragment mPreviewToolFragment;

    @BindView(R.id.toolbar_land)
    ConstraintLayout mToolbarLayoutLand;

    @BindView(R.id.cl_preview_info_layout)
    ConstraintLayout mPreviewInfoLayout;

    private GestureDetector mGestureDetector;

    private ScaleGestureDetector mScaleGestureDetector;

    private OrientationEventListener orientationEventListener;

    private Bundle bundle;

    private boolean isAppEnableRotateScreen = true;

    private int curOri = Configuration.ORIENTATION_PORTRAIT;

    private int lockedOri = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    /**
     * Zoom step gathered from pinch events but not yet applied; onScale multiplies into it, and
     * scaleRunnable folds it into mScale and resets it to 1. Both hold scaleRunnable's monitor, so
     * an accumulation can't land between the fold and the reset.
     */
    private float mSpan = 1.0f;

    private Thread scaleThread;


    /**
     * Turns raw pinch factors into damped zoom steps and starts a new thread running scaleRunnable
     * for each event, so the controller call happens off the touch thread.
     */
    ScaleGestureDetector.OnScaleGestureListener scaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float span = detector.getScaleFactor();
            // Damping pulls the factor toward 1: zooming in by 1.15 becomes 0.15/15 + 1 = 1.01,
            // zooming out by 0.93 becomes -0.07/7 + 1 = 0.99, so shrinking reacts about twice as
            // fast as growing.
            if (span > 1.0f) {
                span = (span - 1.0f) / 15.0f + 1.0f;
            } else {
                span = (span - 1.0f) / 7.0f + 1.0f;
            }
            synchronized (scaleRunnable) {
                mSpan *= span;
            }
            if (scaleThread != null) {
                scaleThread.interrupt();
            }
            scaleThread = new Thread(scaleRunnable);
            scaleThread.start();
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
     * Tolerance for treating mScale as exactly 1, that is unzoomed, despite float rounding from
     * repeated multiplication.
     */
    private final double EPSINON = 1e-6;

    GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            float x = e.getRawX();
            float y = e.getRawY();
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                return super.onSingleTapConfirmed(e);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 == null || e2 == null) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            // At zoom 1 a single-finger drag is left to the default handling. At zoom 1 with more
            // than one pointer the event is consumed and nothing moves, so a pinch doesn't also
            // pan. Once zoomed in, the scroll deltas pan the picture through the device
            // controller.
            if (Math.abs(mScale - 1.0f) < EPSINON && e2.getPointerCount() == 1 && e1.getPointerCount() == 1) {
                float x2 = e2.getX();
                float x1 = e1.getX();

                float y2 = e2.getY();
                float y1 = e1.getY();

                Logger.i("tag", "onScroll: " + distanceX + ", " + distanceY);

                return super.onScroll(e1, e2, distanceX, distanceY);
            } else {
                if (Math.abs(mScale - 1.0f) < EPSINON) {
                    return true;
                } else {
                    // A null controller drops the pan instead of throwing.
                    if (presenter.getDeviceController() != null) {
                        presenter.getDeviceController().moveVideo(distanceX, distanceY);
                    }
                }
            }
            return true;
        }
    };

    /**
     * Zoom last applied, kept between 1 (no zoom) and 8 by scaleRunnable.
     */
    private float mScale = 1.0f;
    /**
     * Applies the pending zoom: multiplies mSpan into mScale, resets mSpan so the same step isn't
     * applied twice, clamps, then sends the result. Example: mScale 7.95 with mSpan 1.01 gives
     * 8.0295, which is clamped to 8.0.
     */
    private Runnable scaleRunnable = new Runnable() {
        @Override
        public synchronized void run() {
            mScale *= mSpan;
            mSpan = 1.0f;
            Log.e("wwk", "scaleRunnable mScale" + mScale);
            if (mScale > 8.0f) {
                mScale = 8.0f;
            } else if (mScale < 1.0f) {
                mScale = 1.0f;
            }
            // Without a controller the clamped value still stays in mScale and goes out with the
            // next zoom step.
            if (presenter.getDeviceController() != null) {
                Log.e("wwk", "zoomVideo" + mScale);
                presenter.getDeviceController().zoomVideo(mScale);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window rather than resizing it when the keyboard opens, and keeps the screen
        // awake while the preview is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_pair_video_play);
        StatusBarUtils.initStatusBar(this, toolbarLayout, R.color.white, false);
        //初始化DI
        DaggerPairVideoPlayComponent.builder()
                .pairVideoPlayModule(new PairVideoPlayModule(this))
                .build()
                .inject(this);

        // The presenter must already be injected here, because initData and initView both call
        // into it. The launch extras, also after recreation, as nothing saves them.
        initData(getIntent().getExtras());
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, which stops playback; the preview is resumed each time the activity
        // returns to the foreground.
        presenter.onResumePreview();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A given bundle takes precedence over the launch extras. When both are missing,
        // presenter.initData is never called.
        if (savedInstanceState != null) {
            this.bundle = savedInstanceState;
        } else {
            this.bundle = getIntent().getExtras();
        }
        if (bundle == null) {
            return;
        }
        presenter.initData(this, this.bundle);
    }

    @Override
    public void initView() {
        super.initView();
        isChangeToolbar = false;
        //标题
        setTitle(presenter.getCameraInfo().getDeviceName());
        //初始化设置按钮
        initSetView(true);
        //初始化水平滑动的openGL控件frame
        initOpenGL2();

        //调整播放窗口的view大小
        initVideoViewSize(currentOrientation);

        //初始化竖屏的功能按钮
        initToolsView();
        //初始化底部控制栏
        initControlView();

    }

    @OnClick({R.id.iv_back_land})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back_land:
                // The landscape back button only forces portrait; in portrait the click does
                // nothing.
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
        }
    }

    @Override
    public void initSetView(boolean isBlack) {
        ivSubmit.setVisibility(View.VISIBLE);
        ivSubmit.setImageResource(R.drawable.btn_camera_setting_2);
        ivSubmit.setOnClickListener(v -> {
            ToastUtils.getInstance().showToast("设置");
        });
    }


    /**
     * Keeps the small-surface frame in step with mScaleLayout: the frame is scaled by the inverse
     * of the layout's scale (scale 2 gives 0.5) and shifted by the same move offsets.
     */
    private void initOpenGL2() {
        mScaleLayout.setScaleLayoutListener(new ScaleLayout.ScaleLayoutListener() {
            @Override
            public void scaleCallback(float scale) {
                mSmallSurfaceFrame.setScale(1 / scale);
            }

            @Override
            public void moveCallback(float MoveX, float MoveY) {
                mSmallSurfaceFrame.offset(MoveX, MoveY);
            }
        });
    }


    private void initToolsView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Reuses an existing fragment instance and replaces whatever is in fl_tools_l, so a second
        // call doesn't stack fragments.
        if (mPreviewToolFragment == null) {
            mPreviewToolFragment = PairPreviewToolFragment.newInstance();
        }
        transaction.replace(R.id.fl_tools_l, mPreviewToolFragment);
        transaction.commit();

    }

    private void initControlView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mPairPreviewControlFragment == null) {
            mPairPreviewControlFragment = PairPreviewControlFragment.newInstance();
        }
        // The activity is set as the fragment's callback before the transaction is committed.
        mPairPreviewControlFragment.setViewCallback(this);
        transaction.replace(R.id.fl_preview_control, mPairPreviewControlFragment);
        transaction.commit();
    }


    private void initGestureDetector() {
        mGestureDetector = new GestureDetector(this, simpleOnGestureListener);
        mScaleGestureDetector = new ScaleGestureDetector(this, scaleGestureListener);
        surfaceMotionLayout.getSurfaceViews()[0].setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.e("wwk", "SurfaceViewStart onTouch");
                mScaleGestureDetector.onTouchEvent(motionEvent);
                mGestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });
    }

    /**
     * Passes straight to the presenter without storing the bundle, unlike initData(Bundle).
     */
    @Override
    public void initData(Context context, Bundle bundle) {
        presenter.initData(context, bundle);
    }

    @Override
    public void videoViewStatus(int status) {
        // Only STATUS_PLAY starts work; every other code, including the -1 from onRefreshClick,
        // leaves the views unchanged here.
        if (status == STATUS_PLAY) {
            dealPlayVideoView();
        }
    }

    private void dealPlayVideoView() {
        // Gathers the four surfaces, reapplies the preview size for the current orientation and
        // starts the preview on surfaceMotionLayout's surfaces. getSurfaceViews must return at
        // least two views.
        PPSGLSurfaceView[] surfaceViews = surfaceMotionLayout.getSurfaceViews();
        smallSurfaceViews[0] = smallSurfaceLeft;
        smallSurfaceViews[1] = smallSurfaceRight;
        smallSurfaceViews[2] = surfaceViews[0];
        smallSurfaceViews[3] = surfaceViews[1];
        initVideoViewSize(currentOrientation);

        presenter.startPreview3(surfaceViews, 105);
    }

    private void initVideoViewSize(int orientation) {
        Logger.i(TAG, "orientation: " + orientation);
        // The casts need mLlPreview inside a ConstraintLayout and mPreviewSmallLayout inside a
        // RelativeLayout; any other parent throws ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLlPreview.getLayoutParams();
        // Landscape fills the parent. Portrait uses the full width with a 9:8 height, so width
        // 1080 gives 1080 * 9 / 8 = 1215.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = Constant.width;
            layoutParams.height = Constant.width * 9 / 8;
        }
        mLlPreview.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mPreviewSmallLayout.getLayoutParams();

        // The small card is half the width and a quarter of a 16:9 height, in integer math from
        // left to right: 1080 * 9 = 9720, / 16 = 607, / 4 = 151.
        layoutParams1.width = Constant.width / 2;
        layoutParams1.height = Constant.width * 9 / 16 / 4;
        // Landscape sits 15dp above the bottom and portrait 75dp, leaving room for the portrait
        // control bar.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams1.bottomMargin = DisplayUtil.dip2px(this, 15);
        } else {
            layoutParams1.bottomMargin = DisplayUtil.dip2px(this, 75);
        }
        mPreviewSmallLayout.setLayoutParams(layoutParams1);

    }


    @Override
    public void onRefreshClick() {
        // Without a network the refresh stops at a toast and the control mode is never asked to
        // refresh.
        if (!NetUtil.isConnected(this)) {
            CommonUtils.showToast(R.string.toast_network_error);
            videoViewStatus(-1);
            return;
        }
        PairPreviewControlMode pairVideoControlMode = presenter.getPairVideoControlMode();
        if (pairVideoControlMode != null) {
            pairVideoControlMode.onRefreshClick();
        }
    }

    @Override
    public void connectDeviceCallback(int id) {
        // Only logs: id 0 logs the start message, any other id the end message.
        if (id == 0) {
            Logger.i(TAG, "PairVideoPlayActivity UI -----打洞开始");
        } else {
            Logger.i(TAG, "PairVideoPlayActivity UI -----打洞结束");
        }
    }


    @Override
    public PairVideoPlayPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void splitScreen(boolean isVertical) {
        // The split flag is stored in the presenter first, because fullscreen reads it back
        // through presenter.isVertical() on every rotation.
        getPresenter().setVertical(isVertical);
        // Vertical split hides the small card and its surfaces and resets mScaleLayout to its
        // initial scale with touch off; otherwise the card returns and touch zoom is allowed.
        mPreviewSmallLayout.setVisibility(isVertical ? View.GONE : View.VISIBLE);
        smallSurfaceViews[0].setVisibility(isVertical ? View.GONE : View.VISIBLE);
        smallSurfaceViews[1].setVisibility(!isVertical ? View.VISIBLE : View.GONE);
        mScaleLayout.setInitScale();
        mScaleLayout.setIsCanTouch(!isVertical);
        // surfaceMotionLayout is then laid out again for the orientation currently in effect.
        surfaceMotionLayout.orientationReset(getResources().getConfiguration().orientation, isVertical, 0);

    }

    @Override
    public void playBack() {
        startActivity(new Intent(this, PairVideoPlayBackActivity.class));
    }

    @Override
    public void onChangeScreen() {
        // Toggles against the orientation in effect now and records the requested one in
        // lockedOri.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            lockedOri = Configuration.ORIENTATION_PORTRAIT;
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            lockedOri = Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initVideoViewSize(newConfig.orientation);
        // Updated here so the tap and back-button checks see the new orientation;
        // initVideoViewSize above already took it as a parameter.
        currentOrientation = newConfig.orientation;


        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreen(true);
        } else {
            fullscreen(false);
        }
        CustomUiManager.initStatusBar(this, toolbarLayout);
    }

    /**
     * 全屏和非全屏 界面切换
     */
    private void fullscreen(boolean enable) {
        // Landscape hides the status and navigation bars in sticky immersive mode, lets the window
        // draw past the screen limits, tells the tool fragment 2, and swaps the portrait toolbar,
        // controls and info panel for the landscape toolbar.
        if (enable) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            setPreviewToolStatus(2);
            surfaceMotionLayout.orientationReset(Configuration.ORIENTATION_LANDSCAPE, presenter.isVertical(), 0);
            mPreViewControlLayout.setVisibility(View.GONE);
            mToolbarLayout.setVisibility(View.GONE);
            mPreviewInfoLayout.setVisibility(View.GONE);
            mToolbarLayoutLand.setVisibility(View.VISIBLE);

        } else {
            // Portrait clears each of those flags, shows the system bars again, tells the tool
            // fragment 1 and brings the portrait views back.
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            setPreviewToolStatus(1);
            surfaceMotionLayout.orientationReset(Configuration.ORIENTATION_PORTRAIT, presenter.isVertical(), 0);
            mPreViewControlLayout.setVisibility(View.VISIBLE);
            mToolbarLayout.setVisibility(View.VISIBLE);
            mPreviewInfoLayout.setVisibility(View.VISIBLE);
            mToolbarLayoutLand.setVisibility(View.GONE);
        }
    }

    private void setPreviewToolStatus(int orientation) {
        // Skipped until initToolsView has created the fragment.
        if (mPreviewToolFragment != null) {
            mPreviewToolFragment.dealToolsView(orientation);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.stopPlay(0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base class's own teardown.
        presenter.onDestroy();
    }
}
