package com.dormelin.weeye.view.activity.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Constant;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.GeneralGlideShowUtil;
import com.fenrofen.base.view.NoScrollViewPager;
import com.fenrofen.base.view.widget.MyFrameLayout;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.fragment.BasePlayFragment;
import com.dormelin.weeye.view.fragment.LiveFragment;
import com.dormelin.weeye.view.pop.ScaleRulePop;
import com.dormelin.weeye.widget.media.IjkVideoView;
import java.util.ArrayList;

import javax.inject.Inject;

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

/**
 * Single-camera screen with live and playback pages in a pager, a tab header above them and a
 * settings entry. Scale callbacks arrive through ScaleRulePop.
 */
public class SingleVideoPlayActivity extends BaseActivity implements SingleVideoPlayContract.View, ScaleRulePop.ScaleCallback {
    @Inject
    SingleVideoPlayPresenter presenter;

    @BindView(R.id.ll_preview)
    MyFrameLayout ll_preview;

    @BindView(R.id.ll_video_view)
    LinearLayout ll_video_view;

    @BindView(R.id.vp_single_play)
    NoScrollViewPager vp_single_play;

    @BindView(R.id.floatSubmit)
    ImageView floatSubmit;

    @BindView(R.id.video_view)
    IjkVideoView video_view;   // 播放视频的view

    @BindView(R.id.v_no_sd)
    View noSdView;         // SD卡提示界面

    private PPSGLSurfaceView videoSurfaceView;

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;

    private int uiType;

    private LinearLayout mLlTab15;
    private boolean isFromMessage;

    private boolean isNewPixel;

    /**
     * While true, tab and page switching is ignored.
     */
    private boolean isInEditCloudState;

    //用于区分视频的大小，标准和高清
    private SharedPreferences mVideoTypePreferences;
    /**
     * Used with the stream id to look up the pixel size in initVideoViewSize.
     */
    private int currentPlayMode;
    private Bundle bundle;
    private ScaleRulePop scalePop;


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
                // With no adapter yet the header shows no titles.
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
                // Clicks are dropped during cloud editing and on fast repeats, matching
                // setBottomTabStatus.
                simplePagerTitleView.setOnClickListener(view -> {
                    if (isInEditCloudState) {
                        return;
                    }
                    if (isFastClick()) {
                        return;
                    }
                    vp_single_play.setCurrentItem(position);
                    // Returning to the live page closes the PTZ cloud panel if it is open.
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
        // Adjust mode spreads the titles evenly across the header width.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);

        // The pager follows the header only when the pager view exists.
        if (vp_single_play != null) {
            ViewPagerHelper.bind(magicIndicator, vp_single_play);
        }

        mLlTab15 = (LinearLayout) findViewById(R.id.ll_tab_15);
        mTvLiving = (TextView) findViewById(R.id.tv_living);
        mTvPlayback = (TextView) findViewById(R.id.tv_playback);
        mTvPlaybackCloud = (TextView) findViewById(R.id.tv_playback_cloud);
        mTvSetting = (TextView) findViewById(R.id.tv_setting);

        // UI type 15 replaces the tab header and the settings icon with its own bottom bar.
        if (CustomUiManager.getUIType() == 15) {
            mLlTab15.setVisibility(View.VISIBLE);
            magicIndicator.setVisibility(View.GONE);
            ivSubmit.setVisibility(View.GONE);
            //判断是否有云存
            boolean cloudStorageEnable = CustomUiManager.getCloudStorageEnable(presenter.getContext()) == 1;
            // The cloud playback tab needs all three: cloud storage enabled in the app, cloud
            // storage on the device plan, and a device that is not shared.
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
                    // Request code 8 is shared by all three settings entry points.
                    start2ActivityForResult(CameraSettingActivity.class, bundle, 8);
                }
            });
        } else {
            mLlTab15.setVisibility(View.GONE);
            magicIndicator.setVisibility(View.VISIBLE);
        }

    }

    ScaleGestureDetector.OnScaleGestureListener scaleGestureListener;

    GestureDetector.SimpleOnGestureListener simpleOnGestureListener;

    /**
     * The status is the pager index: 0 live, 1 playback, 2 cloud playback. Other values move the
     * pager but leave the tab styling unchanged.
     */
    private void setBottomTabStatus(int status) {
        if (isInEditCloudState) {  //云存储编辑状态，不允许切换
            return;
        }
        if (isFastClick()) {
            return;
        }
        vp_single_play.setCurrentItem(status);
        // On the live page the PTZ cloud panel is closed if it is showing.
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
        // Exactly one tab gets the main color and the selected icon; the other two are reset.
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

    private TextView mTvLiving;
    private TextView mTvPlayback;
    private TextView mTvPlaybackCloud;
    private TextView mTvSetting;

    /**
     * 初始化视频控制view
     */
    private void initOpenGL2() {

        videoSurfaceView = new PPSGLSurfaceView(SingleVideoPlayActivity.this, Constant.width, Constant.height);
        // Keeps the screen awake while the video surface is shown.
        videoSurfaceView.setKeepScreenOn(true);

        ll_video_view.addView(videoSurfaceView);
        // The layout params are read only after addView, because a new view has none until a
        // parent gives it defaults; the cast holds because that parent is a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoSurfaceView.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        videoSurfaceView.setLayoutParams(lp);

        //设置给presenter进行视频的播放
        presenter.setVideoView(videoSurfaceView);
    }

    private void initGestureDetector() {
        // Both detectors capture the listener fields now; assigning the fields later does not
        // reach these detectors.
        mScaleGestureDetector = new ScaleGestureDetector(this, scaleGestureListener);
        mGestureDetector = new GestureDetector(this, simpleOnGestureListener);
        ll_video_view.setOnTouchListener((view, motionEvent) -> {
            int action = motionEvent.getAction();
            // Every finger lift or cancel stops the camera, before the page check, so this also
            // runs on page 2.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                presenter.stopCamera();
            }
            // On page 2 touches go to the activity's own handling and the scale and tap detectors
            // see nothing.
            if (getCurrentPosition() == 2) {
                return super.onTouchEvent(motionEvent);
            } else {
                mScaleGestureDetector.onTouchEvent(motionEvent);
                mGestureDetector.onTouchEvent(motionEvent);
                // Returning true claims the gesture, so the MOVE and UP events after DOWN keep
                // arriving here.
                return true;
            }

        });
        video_view.setOnClickListener(view -> onVideoClick());

        video_view.enableMoveAndScale();
    }

    private void initVideoViewSize(final int mOrientation) {
        Logger.i(TAG, "orientation: " + mOrientation);
        // Returns without resizing until initOpenGL2 has created the surface, so it must run after
        // that.
        if (videoSurfaceView == null) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_preview.getLayoutParams();
        LinearLayout.LayoutParams surPlaParams = (LinearLayout.LayoutParams) videoSurfaceView.getLayoutParams();
        //set video size
        mVideoTypePreferences = getSharedPreferences("videoType_Preference", MODE_PRIVATE);
        // The stream id comes from the stored preference, so the size follows the last chosen
        // quality together with currentPlayMode.
        int currentStreamId = CommonUtils.getCurrentStreamId(mVideoTypePreferences, presenter.getCameraInfo());
        ArrayList<Integer> resolvingPower = CommonUtils.getPixel(presenter.getCameraInfo(), currentStreamId, currentPlayMode);
        // isNewPixel is only written on this branch; portrait leaves the previous value.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (CommonUtils.isNewPixel(presenter.getCameraInfo(), currentStreamId, currentPlayMode)) {
                isNewPixel = true;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;

                surPlaParams.width = Constant.height;
                // Height keeps the stream's aspect ratio, multiplied before dividing so truncation
                // happens once: with a pixel list of [1920, 1080] and a height constant of 2000,
                // 2000 * 1080 / 1920 gives 1125. The list needs at least two entries and a nonzero
                // first entry.
                surPlaParams.height = Constant.height * resolvingPower.get(1) / resolvingPower.get(0);

            } else {
                isNewPixel = false;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;

                // Landscape swaps the two constants, so the surface spans the longer side.
                surPlaParams.width = Constant.height;
                surPlaParams.height = Constant.width;
            }
            findViewById(R.id.toolbar).setVisibility(View.GONE);
            fullscreen(true);

            // The scale popup is dismissed on entering landscape.
            if (scalePop != null && scalePop.isShowing()) {

                scalePop.dismiss();
            }
        } else {
            if (CommonUtils.isNewPixel(presenter.getCameraInfo(), currentStreamId, currentPlayMode)) {
                // Same ratio against the width constant: 1080 * 1080 / 1920 gives 607, and the
                // container and the surface both take it.
                int standard_height = Constant.width * resolvingPower.get(1) / resolvingPower.get(0);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = standard_height;
                params.gravity = Gravity.CENTER_HORIZONTAL;

                surPlaParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                surPlaParams.height = standard_height;
                surPlaParams.gravity = Gravity.CENTER_HORIZONTAL;

                presenter.setStandardSize(false);
            } else {
                params.width = Constant.width;
                // Fixed 16:9 fallback: a width of 1080 gives 1080 * 9 / 16 = 607 after integer
                // truncation.
                params.height = Constant.width * 9 / 16;

                surPlaParams.width = Constant.width;
                surPlaParams.height = Constant.width * 9 / 16;

                presenter.setStandardSize(true);
            }
        }

        ll_preview.setLayoutParams(params);
        videoSurfaceView.setLayoutParams(surPlaParams);
        // One LayoutParams object is shared by the surface, the player view and the no-SD view, so
        // a later change to it moves all three.
        video_view.setLayoutParams(surPlaParams);
        noSdView.setLayoutParams(surPlaParams);
    }

    @Override
    public void initSetView() {
        setSettingImage();
        otherInitSetView();
    }

    @Override
    public void initSetView(boolean updateAvailable) {
        // The update dot is shown only when the camera allows control, whatever the update check
        // returned.
        setSettingImage(presenter.getCameraInfo().isAllowControl() ? updateAvailable : false);
        otherInitSetView();
    }

    private void setSettingImage() {
        // The icon is not set here; only the presenter is asked for the update state.
        presenter.getUpdate();
    }

    /**
     * The local uiType field picks the icon set here, not CustomUiManager.
     */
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

    private void otherInitSetView() {
        // The button is 48dp square with 9dp padding on each side, leaving 30dp for the icon.
        int dimension = DisplayUtil.dpToPx(this, 48);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivSubmit.getLayoutParams();
        params.width = dimension;
        params.height = dimension;
        ivSubmit.setLayoutParams(params);
        ivSubmit.setPadding(DisplayUtil.dpToPx(this, 9), DisplayUtil.dpToPx(this, 9), DisplayUtil.dpToPx(this, 9), DisplayUtil.dpToPx(this, 9));

        // The settings button is hidden when the screen was opened from a message, and also under
        // UI type 15.
        if (isFromMessage) {
            ivSubmit.setVisibility(View.GONE);
        } else if (CustomUiManager.getUIType() == 15) {
            ivSubmit.setVisibility(View.GONE);
        } else {
            ivSubmit.setVisibility(View.VISIBLE);
        }
        // The floating settings button gets a click listener only for cameras that pass
        // isAdaptPreview.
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

}
