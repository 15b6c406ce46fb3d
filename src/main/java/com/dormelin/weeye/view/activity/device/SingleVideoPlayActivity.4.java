package com.dormelin.weeye.view.activity.device;
import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.peferences.PromptSharedPreferences;
import com.fenrofen.base.view.NoScrollViewPager;
import com.fenrofen.base.view.PTZRoundView;
import com.fenrofen.base.view.widget.HighLight;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.view.pop.ScaleRulePop;

import java.util.List;

import javax.inject.Inject;

public class SingleVideoPlayActivity extends BaseActivity implements SingleVideoPlayContract.View , ScaleRulePop.ScaleCallback {

    @Inject
    SingleVideoPlayPresenter presenter;


    @BindView(R.id.rv_cloud)
    PTZRoundView rv_cloud;

    @BindView(R.id.vp_single_play)
    NoScrollViewPager vp_single_play;

    /**
     * 0 for live, 1 for bg, any other value for cloud; see getRecordStatus.
     */
    private int currentPlayMode;

    private BasePlayToolFragment currenToolFragment;

    private TextView bottomSnop;
    private TextView bottomRecord;
    private TextView bottomCall;
    private TextView bottomVoice;
    private TextView bottomCalendar;
    private View callView;
    private View calendarView;

    private boolean isCenterLayout;
    private boolean isOpenIntercom;


    private boolean liveRecordStatte;
    private boolean bgRecordStatte;
    private boolean cloudRecordStatte;

    private boolean isBabyMonitor;
    private static long lastClickTime;

    /**
     * In center layout the bottom bar is hidden and the bottom* and view fields stay null. Methods
     * that touch bottomRecord, bottomCall or bottomVoice must then not be called.
     */
    private void initCenterLayout() {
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
            // With vtk 4 a tap toggles two-way talk. Any other value gives hold-to-talk: a long
            // press starts one-way talk and lifting the finger stops it.
            if (presenter.getCameraInfo().getVtk() == 4) {
                bottomCall.setOnClickListener(view -> {
                    if (this.isOpenIntercom) {
                        presenter.stopTwoWayIntercom();
                        // ^= flips the flag and passes the new value, which here is always false.
                        setBellIntercomView(this.isOpenIntercom ^= true);
                    } else if (rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                        // Flipped before the start call, so the flag is already true if
                        // startTwoWayIntercom fails.
                        this.isOpenIntercom ^= true;
                        presenter.startTwoWayIntercom();
                        setVoiceTalkView(true, true);
                        setBellIntercomView(this.isOpenIntercom);
                    } else {
                        // Both callbacks are empty, so after the permission is granted the user
                        // has to tap again.
                        requestPermission(new PermissionCallback() {
                            @Override
                            public void permissionGranted() {
                            }

                            @Override
                            public void permissionDenied() {
                            }
                        }, Manifest.permission.RECORD_AUDIO);
                    }

                });
            } else {
                bottomCall.setOnLongClickListener(view -> {
                    if (rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                        showSpeedDialog(true);
                        presenter.startOneWayIntercom();
                        setVoiceTalkView(true, true);
                        setBellIntercomView(true);
                    } else {
                        requestPermission(new PermissionCallback() {
                            @Override
                            public void permissionGranted() {
                            }

                            @Override
                            public void permissionDenied() {
                            }
                        }, Manifest.permission.RECORD_AUDIO);
                    }
                    // Consumes the long press so no click is also delivered.
                    return true;
                });
                bottomCall.setOnTouchListener((view, event) -> {
                    int action = event.getAction();
                    // CANCEL is handled as well, so talk stops when the gesture is taken away as
                    // well as when the finger lifts.
                    if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL)) {
                        if (rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                            showSpeedDialog(false);
                            presenter.stopOneWayIntercom();
                            setVoiceTalkView(true, false);
                            setBellIntercomView(false);
                        }
                    }
                    // Returning false lets the view keep processing the touch, which the
                    // long-press detection above needs.
                    return false;
                });
            }
            // currenToolFragment must be set before the first voice tap.
            bottomVoice.setOnClickListener(view -> currenToolFragment.onVoiceClick());
            bottomCalendar.setOnClickListener(view -> {
                presenter.showCalendar(currentPlayMode);
            });

        }
    }

    private void switchRecord() {
        // Baby monitors get their own start icon; the stop icon is shared.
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
        // The flag is flipped only after the branch, so getRecordStatus above saw the state before
        // this tap. It is flipped even if the presenter call fails.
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
     * When sound is enabled the mute icon is shown, otherwise the selected volume icon. The
     * isBabyMonitor branches pick the same drawables.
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
     * Mode 0 maps to the live flag and 1 to the bg flag. Every other value, including negatives,
     * maps to the cloud flag.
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

    /**
     * Uses the same mode mapping as getRecordStatus; the two must stay in step.
     */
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
     * isWait is set when a PTZ start is sent. needStop records a release that arrived while isWait
     * was set.
     */
    private boolean isWait;
    public Handler mHandler;
    private boolean needStop;
    /**
     * PTZ start for cameras where isPtz2 is true. A null type returns before isWait is set. isWait
     * blocks further presses until message 1002 is handled. The 1002 message carries the direction
     * as obj and is posted 200 ms after the start command.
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
     * Same as continueStartPtz, except message 1002 carries no direction and type is not
     * null-checked.
     */
    private void startPtz(String type) {
        Logger.i("startPtz","SingleVideoPlayActivity="+type);
        isWait = true;
        needStop = false;
        mHandler.sendEmptyMessageDelayed(1002, 200);
        presenter.startPTZControl(type);
    }

    private void initPTZCloudView() {
        // With no camera info, no menus or core button are added to rv_cloud.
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
        // Presses are ignored while isWait is set, so a second direction cannot start before the
        // first start has been handled.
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
        // A release while isWait is set does not stop PTZ here; it only sets needStop. Otherwise
        // any pending 1002 message is dropped before the stop command, so it cannot fire after the
        // stop.
        roundMenu.upListener = () -> {
            Logger.i("initPTZCloudView","down up->"+isWait);
            if (!isWait) {
                mHandler.removeMessages(1002);
                presenter.stopPTZControl();
            } else {
                needStop = true;
            }
        };
        // Down and up are enabled only when control is 1 or 2, left and right only when it is 1 or
        // 3. Any other value, including when getPtz gives neither, leaves all four disabled.
        if (control == 1 || control == 2) {
            roundMenu.isEnable = true;
        } else {
            roundMenu.isEnable = false;
        }
        // Menus are added in the order down, left, up, right. The four blocks differ only in the
        // direction string and the enable rule.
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

        // Both core callbacks run onCloudControlClick.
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
     * Each guide is shown until it is clicked, and the click stores its key. Tab 0 is preview and
     * any other tab is playback. Low-power devices use the separate Bell keys.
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
                    // Cameras with ver not -1 and no PTZ get the bell preview layout, which has no
                    // PTZ guide.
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
        vp_single_play.setAdapter(presenter.getPlayModeAdapter());
        // 4 dp converted to pixels, for example 8 px at density 2.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        vp_single_play.setOverScrollMode(View.OVER_SCROLL_NEVER);
        vp_single_play.setPageMargin(pageMargin);
        // Keeps two pages on each side of the current one alive, so switching tabs does not
        // rebuild the neighbouring play mode.
        vp_single_play.setOffscreenPageLimit(2);

        vp_single_play.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (FenrofenDeviceUtil.isSupportSdCard(presenter.getCameraInfo())) {
                    currentPlayMode = position;
                } else {
                    // Without an SD card the second page is the cloud mode
                    currentPlayMode = position == 1 ? position + 1 : position;
                }
                // The bottom bar exists only outside center layout.
                if (!isCenterLayout)
                    setBottomViewEnable(false);
                initChangeTabFragment(currentPlayMode);
                realHideToolView();
                if (mHandler != null) {
                    // Dropped so that a delayed 4098 message from the previous page does not run
                    // after the switch. mHandler is public and may be unset, hence the null check.
                    mHandler.removeMessages(4098);
                }
                resetScreen();
                // type comes from the raw page position, not from currentPlayMode. Without an SD
                // card the cloud page gets type 1 while currentPlayMode is 2. Positions beyond 2
                // leave -1.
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
        // The indicator is only ever hidden here. With more than one page it keeps its layout
        // visibility.
        if (presenter.getPlayModeAdapter().getCount() == 1){
            findViewById(R.id.magic_indicator4).setVisibility(presenter.getPlayModeAdapter().getCount() == 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Debounce shared by every caller, since lastClickTime is static. The first call only records
     * the time and returns false. Later calls return true when under 100 ms have passed since the
     * last accepted call; the stored time moves only on acceptance. Example: accepted at 1000, a
     * call at 1080 returns true, and a call at 1100 returns false and stores 1100.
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
}
