/*
 * Live-view panel of the single-camera player. It builds the paged grid of feature buttons that
 * the camera's info calls for, a four-way pan/tilt ring, brightness and temperature/humidity
 * overlays, and a voice-effect picker, and it forwards each user action to the shared
 * SingleVideoPlayPresenter. The hosting activity must implement SingleVideoPlayContract.View: it
 * supplies the presenter after re-creation and receives the record, intercom and toolbar updates.
 * Lifecycle calls and pager visibility decide when preview is resumed or stopped, with isPause and
 * getUserVisibleHint guarding each call. Status pushed back from the presenter reaches single
 * buttons through the set*View methods, which look each button up by tag in featuresViews.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.util.statistic.StatInterface;
import com.fenrofen.base.view.CircleProgressView;
import com.fenrofen.base.view.PTZRoundView;
import com.fenrofen.base.view.ScaleHumidityView;
import com.fenrofen.base.view.ScaleTemperatureView;
import com.fenrofen.base.view.dialog.ButtomFullDialogView;
import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.BellIntercomView;
import com.fenrofen.base.view.widget.playcontrolview.ChimeReminderView;
import com.fenrofen.base.view.widget.playcontrolview.CloseCamera;
import com.fenrofen.base.view.widget.playcontrolview.EmptyFeatureView;
import com.fenrofen.base.view.widget.playcontrolview.HumitureView;
import com.fenrofen.base.view.widget.playcontrolview.IntercomView;
import com.fenrofen.base.view.widget.playcontrolview.LightSwitchProtocolView;
import com.fenrofen.base.view.widget.playcontrolview.LightSwitchView;
import com.fenrofen.base.view.widget.playcontrolview.MotionAlarmView;
import com.fenrofen.base.view.widget.playcontrolview.NightColorSwitchView;
import com.fenrofen.base.view.widget.playcontrolview.OpenDoorLockView;
import com.fenrofen.base.view.widget.playcontrolview.OpenDoorView;
import com.fenrofen.base.view.widget.playcontrolview.PetBarkAlarmView;
import com.fenrofen.base.view.widget.playcontrolview.PetCallView;
import com.fenrofen.base.view.widget.playcontrolview.PetFeedSetView;
import com.fenrofen.base.view.widget.playcontrolview.PetFoodControlView;
import com.fenrofen.base.view.widget.playcontrolview.PictureVideoView;
import com.fenrofen.base.view.widget.playcontrolview.PirAlarmView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlViewUtil;
import com.fenrofen.base.view.widget.playcontrolview.RecordVideoView;
import com.fenrofen.base.view.widget.playcontrolview.RelayOnView;
import com.fenrofen.base.view.widget.playcontrolview.RgbLightSwitchView;
import com.fenrofen.base.view.widget.playcontrolview.ScreenshotView;
import com.fenrofen.base.view.widget.playcontrolview.SirenView;
import com.fenrofen.base.view.widget.playcontrolview.SoundLightAlarmSwitchView;
import com.fenrofen.base.view.widget.playcontrolview.SoundTouchView;
import com.fenrofen.base.view.widget.playcontrolview.TamperAlarmView;
import com.fenrofen.base.view.widget.playcontrolview.TourView;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.setting.DayNightActivity;
import com.dormelin.weeye.view.activity.setting.MotionActivity;
import com.dormelin.weeye.view.activity.setting.PirActivity;
import com.dormelin.weeye.view.activity.setting.SoundLightAlarmActivity;
import com.dormelin.weeye.view.activity.setting.SoundSettingActivity;
import com.dormelin.weeye.view.activity.setting.TempHumidityAlarmActivity;
import com.dormelin.weeye.view.activity.user.ScreenShotsActivity;
import com.dormelin.weeye.view.pop.TempHumPop;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BasePlayFragment, whose inherited featuresViews and views fields hold the feature
 * buttons and the pager pages built here. PlayControlViewUtil is given this fragment as the
 * buttons' listener, so their taps arrive in the overridden callbacks below.
 */
public class LiveFragment extends BasePlayFragment {

    /**
     * Delay in ms between a pan/tilt start and the 1002 tick that may follow it with a stop or a
     * repeated start. startPtz uses the same value written as a literal 200.
     */
    public static final int PTZ_START_STOP_INTERVAL = 200;

    private static final String preViewPath = "com.dormelin.weeye.service.PreviewService";

    /**
     * Set by newInstance, or taken from the host in onCreateView when the system re-creates the
     * fragment. Most methods assume it is non-null once the view exists.
     */
    protected SingleVideoPlayPresenter presenter;
    protected View fragmentView;
    /**
     * Play mode passed to the presenter's play, record and screenshot calls. It is read from the
     * "type" argument and defaults to 0.
     */
    protected int playMode;
    @BindView(R.id.rv_cloud)
    public PTZRoundView rv_cloud;

    @BindView(R.id.rl_cloud_control)
    public View rl_cloud_control;

    @BindView(R.id.layout_light_brightness)
    View layoutLightBrightness;

    @BindView(R.id.layout_tempHum)
    View layoutTempHum;

    @BindView(R.id.scale_humidity)
    ScaleHumidityView mScaleHumidityView;

    @BindView(R.id.scale_thermometer)
    ScaleTemperatureView mScaleTemperatureView;

    @BindView(R.id.circle_progress_view)
    CircleProgressView circleProgressView;

    /**
     * Row that holds the page-indicator dots; it is looked up in initIndicatorView.
     */
    LinearLayout indicatorLayout;
    private Animation mPushInAnimation;
    private Animation mPushOutAnimation;
    /**
     * Host activity, cast in onAttach. The record, intercom and toolbar updates go to it.
     */
    private SingleVideoPlayContract.View viewCallback;
    public final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    private ImageView mIvOriginalSound;
    private ImageView mIvJokerSound;
    private ImageView mIvUncleSound;
    private TextView mTvOriginalSound;
    private TextView mTvJokerSound;
    private TextView mTvUncleSound;
    private ButtomFullDialogView soundTouchDialogView;
    /**
     * One dot per pager page, in page order. It stays empty when there is a single page.
     */
    private ArrayList<ImageView> indicators = new ArrayList<>();
    /**
     * True between onPause and onResume, which stops setUserVisibleHint from resuming preview
     * while the fragment is paused.
     */
    private boolean isPause;
    /**
     * True from a pan/tilt start until its 1002 tick fires. While it is true, new presses are
     * ignored and releases are deferred through needStop, so a stop never follows its start by
     * less than PTZ_START_STOP_INTERVAL.
     */
    private boolean isWait = false;
    /**
     * Set by a release that arrives while isWait is true, so that the pending 1002 tick sends the
     * stop instead of continuing the move.
     */
    private boolean needStop = false;
    /**
     * Pan/tilt tick on the looper of the thread that created the fragment. Message 1002 clears
     * isWait, then either sends the deferred stop or hands its obj to continueStartPtz. A 1002
     * with no obj, as startPtz sends it, only clears the wait.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1002) {
                Logger.i("initPtzControlView", "1002->" + needStop);
                isWait = false;
                if (needStop) {
                    // Reset so the next press starts cleanly. No further tick is scheduled here,
                    // which ends a repeating ptz2 chain.
                    needStop = false;
                    presenter.stopPTZControl();
                } else {
                    // The obj carries a direction only for ptz2 starts. When it is null,
                    // continueStartPtz returns at once and isWait stays false.
                    String direction = (String) msg.obj;
                    continueStartPtz(direction);
                }
            }
            // Returning false lets the Handler's own handleMessage run as well; on a plain Handler
            // that method does nothing.
            return false;
        }
    });
    /**
     * Voice effect for two-way talk: 0, 1 or 2, matched in showSoundTouchDialog to the original,
     * uncle and joker options.
     */
    private int currentSoundTouchType = 0;

    public void setPresenter(SingleVideoPlayPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Factory for a new fragment. The presenter is set directly and is not saved in the arguments,
     * so only the type survives re-creation.
     */
    public static LiveFragment newInstance(SingleVideoPlayPresenter presenter, int type) {
        LiveFragment fragment = new LiveFragment();
        fragment.setPresenter(presenter);
        Bundle bundle = new Bundle();
        // Stored as a boxed Integer, which onCreateView reads back with getInt.
        bundle.putSerializable("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the layout's root layout params are not applied at this
        // point.
        fragmentView = inflater.inflate(R.layout.fragment_play, null);
        // A fragment that the system recreates was not built by newInstance: the host's presenter.
        if (presenter == null && getActivity() instanceof SingleVideoPlayContract.View) {
            setPresenter(((SingleVideoPlayContract.View) getActivity()).getPresenter());
        }

        playMode = getArguments().getInt("type", 0);

        // Binding must come before initView, which uses the bound views such as rv_cloud,
        // circleProgressView and the two scale views.
        ButterKnife.bind(this, fragmentView);

        initView(inflater);

        return fragmentView;
    }


    /**
     * Builds the feature pages first, because both the dot count and the pager adapter read views.
     * The ring, brightness and temperature/humidity panels are independent of each other.
     */
    private void initView(LayoutInflater inflater) {
        initFeaturesView(inflater);
        // views stays null when initFeaturesView returned before creating it, which happens when
        // there is no presenter.
        if (views != null) {
            initIndicatorView(views.size());
        }
        initViewPager();
        initPtzControlView();
        initLightBrightness();
        mScaleTemperatureView.init();
        mScaleHumidityView.init();
        // A tap anywhere on the temperature/humidity overlay closes it.
        layoutTempHum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutTempHum.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Wires the brightness dial. Tapping the overlay or the dial's own dismiss hides it, and each
     * level change sends one brightness value to the device.
     */
    private void initLightBrightness() {
        // Starts at the lowest level. showLightBrightness sets it again from the cached device
        // value each time the overlay opens.
        circleProgressView.setPosition(1);
        layoutLightBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutLightBrightness.getVisibility() == View.VISIBLE) {
                    layoutLightBrightness.setVisibility(View.GONE);
                }
            }
        });

        circleProgressView.setDismissListener(new CircleProgressView.DismissListener() {
            @Override
            public void dismiss() {
                if (layoutLightBrightness.getVisibility() == View.VISIBLE) {
                    layoutLightBrightness.setVisibility(View.GONE);
                }
            }
        });
        // Maps dial levels 2 to 7 onto 16, 32, 48, 64, 80 and 100. Level 1 and any other value
        // send 1. Example: level 4 sends 48, and showLightBrightness maps 48 back to 48/16+1 = 4.
        circleProgressView.setChangeListener(level -> {
            int brightness = 1;
            switch (level) {
                case 2:
                    brightness = 16;
                    break;
                case 3:
                    brightness = 32;
                    break;
                case 4:
                    brightness = 48;
                    break;
                case 5:
                    brightness = 64;
                    break;
                case 6:
                    brightness = 80;
                    break;
                case 7:
                    brightness = 100;
                    break;
                default:
                    break;
            }
            presenter.setLightBrightness(brightness);
        });
    }

    /**
     * Repeating start, used when FenrofenDeviceUtil.isPtz2 is true. Each call sends startPTZControl
     * and schedules the next 1002 with the same direction, so a held button re-sends the start
     * every PTZ_START_STOP_INTERVAL ms. A null direction ends the chain without changing isWait.
     */
    private void continueStartPtz(String direction) {
        if (direction == null) {
            return;
        }
        Logger.i("continueStartPtz", "LiveFragment=" + direction);
        // isWait and needStop are reset before anything is sent, so a release handled after this
        // call is deferred to the tick.
        isWait = true;
        needStop = false;
        // The obj carries the direction so that the tick can repeat the same move.
        Message obtain = Message.obtain();
        obtain.what = 1002;
        obtain.obj = direction;
        mHandler.sendMessageDelayed(obtain, PTZ_START_STOP_INTERVAL);
        presenter.startPTZControl(direction);
    }

    /**
     * Single start, used when isPtz2 is false. Its 1002 tick has no obj, so after 200 ms the tick
     * only clears isWait, and it sends the stop if the button was already released.
     */
    private void startPtz(String direction) {
        Logger.i("startPtz", "LiveFragment=" + direction);
        isWait = true;
        needStop = false;
        mHandler.sendEmptyMessageDelayed(1002, 200);
        presenter.startPTZControl(direction);
    }

    /**
     * Builds the four ring segments and the centre button. Every segment uses the same handshake:
     * a press starts unless a previous start is still in its wait, and a release stops at once if
     * the wait is over, otherwise it sets needStop for the tick. Nothing is built when the
     * presenter has no camera info.
     */
    private void initPtzControlView() {
        if (presenter.getCameraInfo() == null) {
            return;
        }
        // ptz selects the usable axes: 1 enables all four segments, 2 only down and up, 3 only
        // left and right, and any other value none.
        int ptz = FenrofenDeviceUtil.getPtz(presenter.getCameraInfo());

        // Segments are added in the order down, left, up, right, and all four decode the same
        // ic_ptz_right bitmap.
        final PTZRoundView.RoundMenu menu1 = new PTZRoundView.RoundMenu();
        menu1.selectSolidColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);
        menu1.strokeColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);

        menu1.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);
        menu1.solidColor = ContextCompat.getColor(getActivity(), R.color.white_80);

        // Ignored while isWait is true, so a second press inside the wait window cannot send
        // another start.
        menu1.downListener = () -> {
            Logger.i("initPtzControlView", "down down->" + isWait);
            if (!isWait) {
                if (FenrofenDeviceUtil.isPtz2(presenter.getCameraInfo())) {
                    continueStartPtz("down");
                } else {
                    startPtz("down");
                }
            }
        };
        // removeMessages drops any tick still queued before the immediate stop. While the wait is
        // running, the stop is left to the tick through needStop.
        menu1.upListener = () -> {
            Logger.i("initPtzControlView", "down up->" + isWait);
            if (!isWait) {
                mHandler.removeMessages(1002);
                presenter.stopPTZControl();
            } else {
                needStop = true;
            }
        };

        // Vertical segments are enabled only for ptz 1 or 2.
        menu1.isEnable = !(ptz != 1 && ptz != 2);

        //添加到自定义个圆（可选）
        rv_cloud.addRoundMenu(menu1);

        final PTZRoundView.RoundMenu menu2 = new PTZRoundView.RoundMenu();
        menu2.selectSolidColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);
        menu2.strokeColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);

        menu2.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);
        menu2.solidColor = ContextCompat.getColor(getActivity(), R.color.white_80);

        // Left segment, with the same press handshake as the down segment.
        menu2.downListener = () -> {
            Logger.i("initPtzControlView", "left down->" + isWait);
            if (!isWait) {
                if (FenrofenDeviceUtil.isPtz2(presenter.getCameraInfo())) {
                    continueStartPtz("left");
                } else {
                    startPtz("left");
                }
            }
        };
        menu2.upListener = () -> {
            Logger.i("initPtzControlView", "left up->" + isWait);
            if (!isWait) {
                mHandler.removeMessages(1002);
                presenter.stopPTZControl();
            } else {
                needStop = true;
            }
        };

        // Horizontal segments are enabled only for ptz 1 or 3.
        menu2.isEnable = !(ptz != 1 && ptz != 3);

        //添加到自定义个圆（可选）
        rv_cloud.addRoundMenu(menu2);

        final PTZRoundView.RoundMenu menu3 = new PTZRoundView.RoundMenu();
        menu3.selectSolidColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);
        menu3.strokeColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);

        menu3.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);
        menu3.solidColor = ContextCompat.getColor(getActivity(), R.color.white_80);

        // Up segment, with the same press and release rules as the others.
        menu3.downListener = () -> {
            Logger.i("initPtzControlView", "up down->" + isWait);
            if (!isWait) {
                if (FenrofenDeviceUtil.isPtz2(presenter.getCameraInfo())) {
                    continueStartPtz("up");
                } else {
                    startPtz("up");
                }
            }
        };
        menu3.upListener = () -> {
            Logger.i("initPtzControlView", "up up->" + isWait);
            if (!isWait) {
                mHandler.removeMessages(1002);
                presenter.stopPTZControl();
            } else {
                needStop = true;
            }
        };

        // Same vertical rule as the down segment.
        menu3.isEnable = !(ptz != 1 && ptz != 2);

        //添加到自定义个圆（可选）
        rv_cloud.addRoundMenu(menu3);

        final PTZRoundView.RoundMenu menu4 = new PTZRoundView.RoundMenu();
        menu4.selectSolidColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);
        menu4.strokeColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);

        menu4.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);
        menu4.solidColor = ContextCompat.getColor(getActivity(), R.color.white_80);

        // Right segment. Its press handler is the downListener, whatever the log text says.
        menu4.downListener = () -> {
            Logger.i("initPtzControlView", "right up->" + isWait);
            if (!isWait) {
                if (FenrofenDeviceUtil.isPtz2(presenter.getCameraInfo())) {
                    continueStartPtz("right");
                } else {
                    startPtz("right");
                }
            }
        };
        menu4.upListener = () -> {
            Logger.i("initPtzControlView", "right down->" + isWait);
            if (!isWait) {
                mHandler.removeMessages(1002);
                presenter.stopPTZControl();
            } else {
                needStop = true;
            }
        };

        // Same horizontal rule as the left segment.
        menu4.isEnable = !(ptz != 1 && ptz != 3);

        //添加到自定义个圆（可选）
        rv_cloud.addRoundMenu(menu4);

        //设置中心控制按钮（必须）
        rv_cloud.setCoreMenu(ContextCompat.getColor(getContext(), R.color.bg_color_white),
                ContextCompat.getColor(getContext(), R.color.gray_bg),
                ContextCompat.getColor(getContext(), R.color.gray_bg),
                1, //背景范围级别
                0.4,
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_cloud_control), /*还原到初始状态图标*/
                view -> cloudControlClicked(view),/*初始状态点击事件*/
                view -> cloudControlLongClicked(view)/*初始状态长按事件*/);

        // An empty listener still makes the panel clickable, so taps on its background are
        // consumed instead of reaching the views beneath it.
        rl_cloud_control.setOnClickListener(v -> {

        });
    }

    /**
     * The black* methods repeat the ring handshake for one direction each: the Down variant starts
     * the move, and the Up variant stops it or defers the stop while isWait is true.
     */
    private void blackDownDown() {
        Logger.i("initPtzControlView", "black down down->" + isWait);
        if (!isWait) {
            if (FenrofenDeviceUtil.isPtz2(presenter.getCameraInfo())) {
                continueStartPtz("down");
            } else {
                startPtz("down");
            }
        }
    }

    /**
     * Release for down, with the same deferral rule as the ring's upListener.
     */
    private void blackDownUp() {
        Logger.i("initPtzControlView", "balck down up->" + isWait);
        if (!isWait) {
            mHandler.removeMessages(1002);
            presenter.stopPTZControl();
        } else {
            needStop = true;
        }
    }

    /**
     * Left press, with the same isPtz2 choice between a repeating and a single start.
     */
    private void blackLeftDown() {
        Logger.i("initPtzControlView", "black left down->" + isWait);
        if (!isWait) {
            if (FenrofenDeviceUtil.isPtz2(presenter.getCameraInfo())) {
                continueStartPtz("left");
            } else {
                startPtz("left");
            }
        }
    }

    private void blackLeftUp() {
        Logger.i("initPtzControlView", "black left up->" + isWait);
        if (!isWait) {
            mHandler.removeMessages(1002);
            presenter.stopPTZControl();
        } else {
            needStop = true;
        }
    }

    /**
     * Up press, with the same rules as blackDownDown.
     */
    private void blackUpDown() {
        Logger.i("initPtzControlView", "black up down->" + isWait);
        if (!isWait) {
            if (FenrofenDeviceUtil.isPtz2(presenter.getCameraInfo())) {
                continueStartPtz("up");
            } else {
                startPtz("up");
            }
        }
    }

    private void blackUpUp() {
        Logger.i("initPtzControlView", "black up up->" + isWait);
        if (!isWait) {
            mHandler.removeMessages(1002);
            presenter.stopPTZControl();
        } else {
            needStop = true;
        }
    }

    /**
     * Right press, with the same rules as blackDownDown.
     */
    private void blackRightDown() {
        Logger.i("initPtzControlView", "black right down->" + isWait);
        if (!isWait) {
            if (FenrofenDeviceUtil.isPtz2(presenter.getCameraInfo())) {
                continueStartPtz("right");
            } else {
                startPtz("right");
            }
        }
    }

    /**
     * Any of the black*Up methods stops whatever move is running, because stopPTZControl takes no
     * direction.
     */
    private void blackRightUp() {
        Logger.i("initPtzControlView", "black right up->" + isWait);
        if (!isWait) {
            mHandler.removeMessages(1002);
            presenter.stopPTZControl();
        } else {
            needStop = true;
        }
    }

    /**
     * The centre button's click and its long click both hide the pan/tilt panel.
     */
    private void cloudControlClicked(View view) {
        onCloudControlClick();
    }

    /**
     * Returns the result of onCloudControlClick, which is always false.
     */
    private boolean cloudControlLongClicked(View view) {
        return onCloudControlClick();
    }

    /**
     * Public press entry point. It uses the same isWait gate and isPtz2 choice as the ring
     * segments.
     */
    public void ptzLeftDown() {
        Logger.i("initPtzControlView", "ptzLeftDown->" + isWait);
        if (!isWait) {
            if (FenrofenDeviceUtil.isPtz2(presenter.getCameraInfo())) {
                continueStartPtz("left");
            } else {
                startPtz("left");
            }
        }
    }

    /**
     * Public release entry point. It stops whichever direction is moving, or defers the stop to
     * the tick while isWait is true.
     */
    public void ptzUp() {
        Logger.i("initPtzControlView", "ptzUp->" + isWait);
        if (!isWait) {
            mHandler.removeMessages(1002);
            presenter.stopPTZControl();
        } else {
            needStop = true;
        }
    }

    /**
     * Right press, the same as ptzLeftDown but without the log line.
     */
    public void ptzRightDown() {
        if (!isWait) {
            if (FenrofenDeviceUtil.isPtz2(presenter.getCameraInfo())) {
                continueStartPtz("right");
            } else {
                startPtz("right");
            }
        }
    }

    /**
     * Asks PlayControlViewUtil for the buttons this camera supports, removes the ones shown in the
     * bottom bar when that layout is active, pads the list to a multiple of three with empty
     * cells, and lays the cells out into pages.
     */
    private void initFeaturesView(LayoutInflater inflater) {
        if (presenter == null) return;

        featuresViews = PlayControlViewUtil.getPlayLiveControlView(getContext(), presenter.getCameraInfo(), this);

        // Created before the empty-list return, so views exists even when there are no pages.
        views = new ArrayList<>();

        if (featuresViews == null || featuresViews.size() == 0) return;

        //将截图、录制和语音对讲拿出来放在底部
        if (CustomUiManager.isPlayControlAtBottom(getContext())) {
            // Screenshot, record and both intercom buttons are collected first and removed
            // afterwards, because removing inside the for-each loop would throw
            // ConcurrentModificationException.
            List<BasePlayControlView> removeList = new ArrayList<>();
            for (BasePlayControlView featuresView : featuresViews) {
                if (featuresView instanceof ScreenshotView || featuresView instanceof RecordVideoView
                        || featuresView instanceof IntercomView || featuresView instanceof BellIntercomView) {
                    removeList.add(featuresView);
                }
            }
            featuresViews.removeAll(removeList);
        }

        // Cells needed to fill the last row of three. Example: 7 buttons give 7 % 3 = 1, so 2
        // empty cells are added for a total of 9; 6 buttons add none.
        int addViewNums = featuresViews.size() % 3 == 0 ? 0 : 3 - featuresViews.size() % 3;

        // UI types 16 and 20 build the empty cells from the item_play_c layout; the others use
        // EmptyFeatureView's default layout.
        if (CustomUiManager.getUIType() == 16 || CustomUiManager.getUIType() == 20) {
            for (int i = 0; i < addViewNums; i++) {
                featuresViews.add(new EmptyFeatureView(getContext(), BasePlayControlView.ViewStyle.NORMAL, this, R.layout.item_play_c));
            }
        } else {
            for (int i = 0; i < addViewNums; i++) {
                featuresViews.add(new EmptyFeatureView(getContext(), BasePlayControlView.ViewStyle.NORMAL, this));
            }
        }

        // Adapted-preview cameras get one row of three per page; all others get two rows of three
        // per page.
        if (CommonUtils.isAdaptPreview(presenter.getCameraInfo())) {
            initFeaturesPageSingle(inflater);
        } else {
            initFeaturesPage(inflater);
        }

        // Asks the host to show the preview guide when there are more than six cells, which in the
        // two-row layout means a second page. It is skipped for device type 16, and it casts the
        // host to SingleVideoPlayActivity.
        if (presenter.getCameraInfo().getDevTypeID() != 16 && getActivity() != null) {
            ((SingleVideoPlayActivity) getActivity()).showPreviewGuide(featuresViews.size() > 6);
        }
    }

    /**
     * Two rows of three per page. Example: 9 cells give (9+5)/6 = 2 pages; cells 0 to 2 fill page
     * 0's top row, 3 to 5 its bottom row, and 6 to 8 page 1's top row.
     */
    private void initFeaturesPage(LayoutInflater inflater) {

        int pageCount = (featuresViews.size() + 5) / 6;

        for (int i = 0; i < pageCount; i++) {
            views.add(CustomUiManager.getPreviewFeatureView(getContext(), inflater));
        }

        for (int i = 0; i < featuresViews.size(); i++) {
            int index = i / 6;
            // Holds for every i, because pageCount rounds up.
            if (index < views.size()) {
                View view = views.get(index);

                LinearLayout linearLayout1 = (LinearLayout) view.findViewById(R.id.ll_common_features);
                LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.ll_other_features);

                BasePlayControlView basePlayControlView = featuresViews.get(i);

                // Equal weights make the three cells of a row share its width evenly.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.weight = 1f;
                basePlayControlView.setLayoutParams(layoutParams);

                if (i % 6 < 3) {
                    linearLayout1.addView(basePlayControlView);
                } else {
                    linearLayout2.addView(basePlayControlView);
                }

                // In the bottom-bar layout, fewer than four cells after padding means exactly
                // three, so the second row stays empty and is painted white.
                if (CustomUiManager.isPlayControlAtBottom(getContext()) && featuresViews.size() < 4) {
                    linearLayout2.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        }
    }

    /**
     * One row of three per page. Example: 9 cells give (9+2)/3 = 3 pages, with cells 0 to 2 on
     * page 0, 3 to 5 on page 1 and 6 to 8 on page 2.
     */
    private void initFeaturesPageSingle(LayoutInflater inflater) {

        int pageCount = (featuresViews.size() + 2) / 3;

        for (int i = 0; i < pageCount; i++) {
            views.add(CustomUiManager.getPreviewFeatureView(getContext(), inflater));
        }

        for (int i = 0; i < featuresViews.size(); i++) {
            int index = i / 3;
            if (index < views.size()) {
                View view = views.get(index);

                LinearLayout linearLayout1 = (LinearLayout) view.findViewById(R.id.ll_common_features);

                BasePlayControlView basePlayControlView = featuresViews.get(i);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.weight = 1f;
                basePlayControlView.setLayoutParams(layoutParams);
                linearLayout1.addView(basePlayControlView);

                // Paints the whole page white. It runs once per cell, with the same result each
                // time.
                view.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Pages come straight from views, and instantiateItem returns the page View itself as its key,
     * which is why isViewFromObject compares by identity.
     */
    public void initViewPager() {

        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View layout = views.get(position);
                container.addView(layout);
                return layout;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object view) {
                // Removes the page from the pager only. The View stays in views and is added again
                // by instantiateItem.
                container.removeView((View) view);
            }

            @Override
            public int getCount() {

                return views.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        };

        // vp_play is looked up directly, not through ButterKnife.
        ViewPager viewPager = fragmentView.findViewById(R.id.vp_play);
        viewPager.setAdapter(adapter);
        //添加页卡切换监听器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1,
                                       int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                //普通设备只有一页
                //判断是哪一个pager被选中

                if (indicators.size() == 1) return;

                // Marks every dot green, then grey for each one that is not the selected page, so
                // only the dot at index stays green.
                for (int i = 0; i < indicators.size(); i++) {

                    indicators.get(i).setBackgroundResource(R.drawable.shap_oval_gree);
                    // 不是当前选中的page，其小圆点设置为未选中的状态
                    if (index != i) {
                        indicators.get(i).setBackgroundResource(R.drawable.shape_oval_gray);
                    }
                }
            }
        });

    }


    /**
     * Builds one 7 dp dot per page, with the first dot green. Nothing is added for a single page,
     * which leaves indicators empty.
     */
    public void initIndicatorView(int size) {

        indicatorLayout = fragmentView.findViewById(R.id.indicator);

        //普通设备只有一页
        if (size == 1) return;

        for (int i = 0; i < size; i++) {
            //循环加入底部圆点
            ImageView imageView = new ImageView(getContext());
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.shap_oval_gree);
                LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout.width = DisplayUtil.dip2px(getContext(), 7);
                linearLayout.height = DisplayUtil.dip2px(getContext(), 7);
                imageView.setLayoutParams(linearLayout);
            } else {
                imageView.setBackgroundResource(R.drawable.shape_oval_gray);
                LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout.width = DisplayUtil.dip2px(getContext(), 7);
                linearLayout.height = DisplayUtil.dip2px(getContext(), 7);
                // Left gap of 7 pixels between neighbouring dots; only the first dot has no
                // margin.
                linearLayout.setMargins(7, 0, 0, 0);
                imageView.setLayoutParams(linearLayout);
            }
            indicators.add(imageView);
            // A dot is still recorded in indicators when the layout is missing, so onPageSelected
            // loops over the same count either way.
            if (indicatorLayout != null) {
                indicatorLayout.addView(imageView);
            }
        }
    }

    /**
     * Fails fast if the host does not implement the contract view, which every record and intercom
     * path calls into.
     */
    @Override
    public void onAttach(Context context) {
        if (!(context instanceof SingleVideoPlayContract.View)) {
            throw new RuntimeException(context.toString()
                    + " must implement ABC_Listener");
        }
        viewCallback = (SingleVideoPlayContract.View) context;
        super.onAttach(context);
    }

    /**
     * The pager calls this when the page becomes visible or hidden, possibly before onCreateView;
     * the fragmentView check skips those early calls.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (fragmentView == null) return;

        // Records a statistic event each time this page becomes visible.
        if (isVisibleToUser) {
            StatInterface.getInstance().addData(null, "030201");
        }

        if (isVisibleToUser) {
            // Wakes the device before preview resumes. The wake-up result is ignored.
            wakeUp();

            // Preview resumes only when the fragment is not paused, so a page switch during
            // onPause does not restart it.
            if (getViewCallback() != null && !isPause) {
                Logger.i("tag", "deviceController-LiveFragment-isVisibleToUser");
                presenter.onResumePreview();
            }

            if (getViewCallback() != null) {
                getViewCallback().autoHideToolView();
            }

            if (layoutTempHum != null) {
                layoutTempHum.setVisibility(View.GONE);
            }
        } else {
            // When hidden, a running recording is stopped and the host's record bar hidden first;
            // then all controls are disabled, and bitrate requests and playback stop.
            if (isRecording()) {
                getViewCallback().showRecordView(false);
                presenter.stopRecordVideo(playMode);
            }

            invalidAllView();
            //停止请求流量
            presenter.stopRequestBitRate();
            if (fragmentView != null) {
                presenter.stopPlay(playMode);
            }
            // Cameras with vtk 4 use the bell intercom: its talk is stopped and both this
            // fragment's and the host's talk views are reset. For other cameras only the host's
            // talk view is reset, and only when an intercom talk is in progress.
            if (presenter.getCameraInfo().getVtk() == 4) {
                if (isBellIntercomTalk()) {
                    presenter.stopTwoWayIntercom();
                    setVoiceTalkView(true, false);
                    getViewCallback().setVoiceTalkView(true, false);
                }
            } else {
                if (isIntercomTalk()) {
                    getViewCallback().setVoiceTalkView(true, false);
                }
            }
        }


    }

    /**
     * Sends a remote wake-up for the presenter's device. Both callbacks are empty.
     */
    private void wakeUp() {
        FenrofenUser.getInstance().remoteWakeUp(presenter.getCameraInfo().getDeviceID(), new IResultCallback() {
            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Looks up the IntercomView by tag and returns false when the camera has none.
     */
    private boolean isIntercomTalk() {

        BasePlayControlView intercomView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "IntercomView");

        if (intercomView != null && intercomView instanceof IntercomView) {
            IntercomView intercomView1 = (IntercomView) intercomView;
            return intercomView1.isInVoiceTalking();
        }

        return false;
    }

    /**
     * Same lookup for the bell intercom, which reports through isVoiceTalking.
     */
    private boolean isBellIntercomTalk() {
        BasePlayControlView intercomView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "BellIntercomView");

        if (intercomView != null && intercomView instanceof BellIntercomView) {
            BellIntercomView intercomView1 = (BellIntercomView) intercomView;
            return intercomView1.isVoiceTalking();
        }

        return false;
    }

    /**
     * Disables every control on resume until activationCommonView enables them again. Preview
     * resumes only when this page is visible and the host shows position 0.
     */
    @Override
    public void onResume() {
        super.onResume();

        isPause = false;
        invalidAllView();

        if (getUserVisibleHint() && getViewCallback() != null && getViewCallback().getCurrentPosition() == 0) {
            Logger.i("tag", "deviceController-LiveFragment-onResume");
            presenter.onResumePreview();
            if (getViewCallback() != null) {
                getViewCallback().autoHideToolView();
            }
        }

    }

    /**
     * Stops two-way talk unconditionally, and stops any recording after resetting both this
     * fragment's and the host's record views. Playback stops only when this page is the visible
     * one at position 0. viewCallback is used directly here, so onAttach must have run.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        presenter.stopTwoWayIntercom();
        if (isRecording()) {
            showRecordView(false, false);
            getViewCallback().showRecordView(false);
            getViewCallback().showPlayRecordView(playMode, true, false);
            presenter.stopRecordVideo(playMode);
        }
        if (getUserVisibleHint() && viewCallback.getCurrentPosition() == 0) {
            // Matches the condition under which onResume resumes preview.
            presenter.stopPlay(playMode);
        }
    }

    public SingleVideoPlayContract.View getViewCallback() {
        return viewCallback;
    }

    /**
     * Needs the voice check to pass and the microphone permission. When the permission has to be
     * requested, granting it does not start talking; the user must tap again.
     */
    @Override
    public void startOneWayIntercom() {

        if (!setVoiceDialog()) return;
        if (permissionIsGranted(RECORD_AUDIO)) {
            viewCallback.showSpeedDialog(true);
            presenter.startOneWayIntercom();
            getViewCallback().setVoiceTalkView(true, true);
        } else {
            requestPermission(new PermissionCallBack() {
                @Override
                public void permissionGranted() {
                }

                @Override
                public void permissionDenied() {
                    CommonUtils.showToast(R.string.toast_need_permission);
                }
            }, RECORD_AUDIO);
        }
    }

    /**
     * Undoes startOneWayIntercom in the same order: hide the speed dialog, stop on the presenter,
     * reset the host's talk view.
     */
    @Override
    public void stopOneWayIntercom() {

        viewCallback.showSpeedDialog(false);
        presenter.stopOneWayIntercom();
        getViewCallback().setVoiceTalkView(true, false);
    }

    /**
     * Starts recording for playMode and shows both the host's record bar and its play-record view.
     */
    @Override
    public void startRecordVideo() {

        viewCallback.showRecordView(true);
        presenter.startRecordVideo(playMode);
        getViewCallback().showPlayRecordView(playMode, true, true);
    }

    @Override
    public void stopRecordVideo() {

        viewCallback.showRecordView(false);
        presenter.stopRecordVideo(playMode);
    }

    @Override
    public void showPtzControlView() {

        showPTZCloudView(true);
    }

    @Override
    public void showPetFoodControlView() {
        presenter.showPetFeed();
    }

    @Override
    public void setMotionAlarm(boolean isUserClick) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), MotionActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void closeCamera(boolean isUserClick) {

        presenter.setCloseCamera(isUserClick);
    }

    /**
     * The gate, door-lock and light buttons all go through setAssociated433withType, told apart by
     * the type string.
     */
    @Override
    public void setOpenDoor(boolean isUserClick) {
        presenter.setAssociated433withType("gate", isUserClick);
    }

    @Override
    public void setOpenDoorLock(boolean isUserClick) {
        presenter.setAssociated433withType("doorlock", isUserClick);
    }

    /**
     * Always passes true, just as setLightSwitchOff always passes false, whatever isUserClick is.
     */
    @Override
    public void setLightSwitchOn(boolean isUserClick) {
        presenter.setAssociated433withType("light", true);
    }

    @Override
    public void setLightSwitchOff(boolean isUserClick) {
        presenter.setAssociated433withType("light", false);
    }

    /**
     * When getTha() is 1 this opens the alarm settings screen instead of the overlay. Otherwise
     * the overlay is shown and refilled with the last readings, where -1 means none has arrived
     * yet.
     */
    @Override
    public void showHumitureView() {
        if (presenter.getCameraInfo().getTha() == 1) {
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), TempHumidityAlarmActivity.class);
                getActivity().startActivity(intent);
            }
            return;
        }
        layoutTempHum.setVisibility(View.VISIBLE);
        if (temp != -1) {
            setTemperature(temp);
        }
        if (hum != -1) {
            setHumidity(hum);
        }
    }

    /**
     * Created on first use by showTempHumPop and then reused.
     */
    private TempHumPop mTempHumPop;

    /**
     * Shown at the bottom, anchored to the HumitureView button. A call while the popup is already
     * showing does nothing.
     */
    private void showTempHumPop() {
        if (mTempHumPop == null) {
            mTempHumPop = new TempHumPop(getContext());
            mTempHumPop.setFocusable(true); // 设置PopupWindow可获得焦点
            mTempHumPop.setOnDismissListener(() -> {

            });
        }

        if (!mTempHumPop.isShowing()) {
            mTempHumPop.showAtLocation(PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "HumitureView"), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Opens PIR settings through the fragment's own startActivity, which needs the fragment
     * attached.
     */
    @Override
    public void sendPirAlarmData(boolean isUserClick) {
        Intent intent = new Intent(getActivity(), PirActivity.class);
        startActivity(intent);
    }

    @Override
    public void sendPetBarkAlarmData(boolean isUserClick) {
        presenter.sendPetBarkAlarmData(isUserClick);
    }

    @Override
    public void setSoundLightAlarmSwitch(boolean isUserClick) {
        // Refuses with a toast when both PIR and motion detection are at 0 or below. Assumes the
        // cached device params exist.
        if ((presenter.getCachedDeviceParams().getPirDetEnable() <= 0) && (presenter.getCachedDeviceParams().getMotionDetEnable() <= 0)) {
            showToast(getString(R.string.com_please_open_move));
            return;
        }
        Intent intent = new Intent(getActivity(), SoundLightAlarmActivity.class);
        startActivity(intent);
    }


    /**
     * Starts patrol through FenrofenUser. Success shows a toast; failure is only logged.
     */
    @Override
    public void setPatrol() {

        FenrofenUser.getInstance().startPatrol(new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                LiveFragment.this.showToast(R.string.toast_set_success);
                Log.i("modely", "onSuccess: ");
            }

            @Override
            public void onFailed(int errorCode, String error) {
                Log.i("modely", "onError: ");
            }
        });
    }

    /**
     * Opens the day/night screen with status 1 in the extras.
     */
    @Override
    public void setNightColorSwitchView() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), DayNightActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("status", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void sendTamperAlarmData(boolean isUserClick) {
        presenter.sendTamperAlarmData(isUserClick);
    }

    /**
     * The low-battery check applies only to user taps. With a known charge status (above -1),
     * power display supported and battery under 20%, the toggle is refused: 15% returns false and
     * shows a toast, while 20% passes. Returns true when the request was sent.
     */
    @Override
    public boolean setFlightSwitch(boolean isUserClick) {

        if (isUserClick) {
            //判断当前灯状态
            DeviceParams deviceParam = presenter.getCachedDeviceParams();
            if (deviceParam != null && deviceParam.getChargeStatus() > -1) {
                if (FenrofenDeviceUtil.isSupportPowerShow(presenter.getCameraInfo(), deviceParam) && (deviceParam.getBatteryPercent() < 20)) {
                    showToast(R.string.toast_light_lowpower);
                    return false;
                }
            }
        }
        presenter.setFlightSwitch(isUserClick);
        return true;
    }

    @Override
    public void showLightBrightnessView() {
        showLightBrightness();
    }

    /**
     * Acts only when the overlay is hidden, so an open overlay keeps its current dial position.
     * Assumes cached params with flightParams are present.
     */
    private void showLightBrightness() {
        if (layoutLightBrightness.getVisibility() == View.GONE) {
            layoutLightBrightness.setVisibility(View.VISIBLE);
            DeviceParams cachedDeviceParams = presenter.getCachedDeviceParams();
            // Mapped back to a dial level as brightness/16 + 1: 16 gives 2, 100 gives 7, and 0 to
            // 15 give 1.
            int brightness = cachedDeviceParams.flightParams.getBrightness();
            circleProgressView.setPosition(brightness/16 + 1);
        }
    }

    @Override
    public void startLightSchedule() {

        getViewCallback().startLightSchedule();
    }

    @Override
    public void startSiren() {
        // Asks for confirmation first; only the confirm button starts the siren, and cancel just
        // closes the dialog.
        CommonUtils.showAlarmDialog(getActivity(),
                getString(R.string.alert_siren_activate_title),
                getString(R.string.alert_siren_activate_warning),
                getString(R.string.alert_siren_activate),
                (dialog, which) -> {
                    presenter.startSiren();
                    dialog.dismiss();
                },
                getString(R.string.com_cancel),
                (dialog, which) -> dialog.dismiss(), true);
    }

    @Override
    public void onCloseSirenClick() {
        presenter.onCloseSirenClick();
    }

    @Override
    public void startMusicPlay() {
        getViewCallback().startMusicPlay();
    }

    @Override
    public void pirSetClick() {
        getViewCallback().pirSetClick();
    }


    @Override
    public void sendChimeReminderData(boolean isUserClick) {
        presenter.sendChimeReminder(isUserClick);
    }

    @Override
    public void onPictureVideoViewClick() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), ScreenShotsActivity.class);
            Bundle bundle = new Bundle();
            String deviceID = presenter.getCameraInfo().getDeviceID();
            // For NVR or base-channel cameras the channel ID is appended directly to the device
            // ID, so the key differs per channel; other cameras use the plain device ID.
            bundle.putString("deviceID", FenrofenDeviceUtil.isNvrOrBaseChannel(presenter.getCameraInfo()) ? presenter.getCameraInfo().getDeviceID() + presenter.getCameraInfo().getNvrChannelId() : deviceID);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void setRgbLightSwitch(boolean isUserClick) {

        presenter.setRgbLightSwitch(isUserClick);

    }


    @Override
    public void startScreenshot() {
        presenter.startScreenshot(playMode);
    }

    @Override
    public void startPetCall() {
        presenter.startCallPet();
    }

    @Override
    public void startPetFeedSet() {

        presenter.startPetFeedSet();
    }


    @Override
    public void updatePopVoiceView(boolean isVisible, boolean sound) {

        presenter.updatePopVoiceView(isVisible, sound);
    }

    /**
     * Same gate as startOneWayIntercom. Returns true only when talking actually started, and false
     * when the voice check fails or the permission has to be requested.
     */
    @Override
    public boolean startTwoWayIntercom() {
        if (!setVoiceDialog()) return false;
        if (permissionIsGranted(RECORD_AUDIO)) {
            presenter.startTwoWayIntercom();
            getViewCallback().setVoiceTalkView(true, true);
            return true;
        } else {
            requestPermission(new PermissionCallBack() {
                @Override
                public void permissionGranted() {
                }

                @Override
                public void permissionDenied() {
                    CommonUtils.showToast(R.string.toast_need_permission);
                }
            }, RECORD_AUDIO);
        }
        return false;
    }

    @Override
    public void stopTwoWayIntercom() {

        presenter.stopTwoWayIntercom();
    }

    @Override
    public void setTwoWayIntercomDialog() {
        showSoundTouchDialog();
    }

    /**
     * Rebuilds the voice-effect dialog on every call, so the mIv and mTv fields always point at
     * the newest dialog's views.
     */
    public void showSoundTouchDialog() {
        SoundTouchView soundTouchView = null;
        // When the camera has a SoundTouchView button, its type replaces currentSoundTouchType
        // before the dialog is drawn.
        BasePlayControlView featuresViewByTag = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "SoundTouchView");
        if (featuresViewByTag != null && featuresViewByTag instanceof SoundTouchView) {
            soundTouchView = (SoundTouchView) featuresViewByTag;
            currentSoundTouchType = soundTouchView.getSoundType();
            Log.e("wwk", "soundTouchView = " + soundTouchView.hashCode());
        }
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_single_sound_touch, null);
        soundTouchDialogView = new ButtomFullDialogView(getContext(), contentView,
                false);
        RelativeLayout rl_top = (RelativeLayout) contentView.findViewById(R.id.rl_top);
        ImageView tv_x = (ImageView) contentView.findViewById(R.id.tv_x);
        LinearLayout ll_original = (LinearLayout) contentView.findViewById(R.id.ll_original);
        mIvOriginalSound = (ImageView) contentView.findViewById(R.id.iv_original_sound);
        LinearLayout ll_joker = (LinearLayout) contentView.findViewById(R.id.ll_joker);
        mIvJokerSound = (ImageView) contentView.findViewById(R.id.iv_joker_sound);
        LinearLayout ll_uncle = (LinearLayout) contentView.findViewById(R.id.ll_uncle);
        mIvUncleSound = (ImageView) contentView.findViewById(R.id.iv_uncle_sound);
        mTvOriginalSound = (TextView) contentView.findViewById(R.id.tv_original_sound);
        mTvJokerSound = (TextView) contentView.findViewById(R.id.tv_joker_sound);
        mTvUncleSound = (TextView) contentView.findViewById(R.id.tv_uncle_sound);

        // The current type is highlighted and sent to the presenter as soon as the dialog opens,
        // before any choice is made.
        selectSoundTouchUi(currentSoundTouchType);
        presenter.setTwoWayIntercomParameter(currentSoundTouchType);
        // Tapping the top area or the close icon dismisses the dialog without changing the effect.
        rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundTouchDialogView.dismiss();
            }
        });
        tv_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundTouchDialogView.dismiss();
            }
        });
        // Captured for the listeners; it is null when the camera has no SoundTouchView, and
        // changeSoundTouchType allows that.
        SoundTouchView finalSoundTouchView = soundTouchView;
        // Original is type 0. Tapping the option already selected does nothing and leaves the
        // dialog open, and NoDoubleClickUtil drops rapid repeat taps.
        ll_original.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                if (currentSoundTouchType != 0) {
                    changeSoundTouchType(finalSoundTouchView, 0);
                    soundTouchDialogView.dismiss();
                }

            }
        });
        // Joker is type 2, with the same repeat-tap and same-type rules.
        ll_joker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                if (currentSoundTouchType != 2) {
                    changeSoundTouchType(finalSoundTouchView, 2);
                    soundTouchDialogView.dismiss();
                }

            }
        });
        // Uncle is type 1, with the same repeat-tap and same-type rules.
        ll_uncle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                if (currentSoundTouchType != 1) {
                    changeSoundTouchType(finalSoundTouchView, 1);
                    soundTouchDialogView.dismiss();
                }

            }
        });
        soundTouchDialogView.show();
    }

    /**
     * Applies a new effect in order: store it, send it to the presenter, update the button's own
     * type when there is a button, send the intercom parameter again, then redraw the dialog's
     * selection.
     */
    private void changeSoundTouchType(SoundTouchView soundTouchView, int type) {
        currentSoundTouchType = type;
        presenter.setSoundTouch(currentSoundTouchType);
        if (soundTouchView != null) {
            soundTouchView.setSoundType(currentSoundTouchType);
            Log.e("wwk", "finalSoundTouchView = " + soundTouchView.hashCode());
        }
        presenter.setTwoWayIntercomParameter(currentSoundTouchType);
        selectSoundTouchUi(currentSoundTouchType);
    }

    /**
     * Highlights one option: 0 is original, 2 is joker, and any other value is uncle. The fields
     * set by showSoundTouchDialog must exist first.
     */
    private void  selectSoundTouchUi(int type) {
        if (type == 0) {
            mIvOriginalSound.setImageResource(R.drawable.ic_original_sound_selected);
            mIvJokerSound.setImageResource(R.drawable.ic_joker_unselected);
            mIvUncleSound.setImageResource(R.drawable.ic_uncle_unselected);
            mTvOriginalSound.setTextColor(getResources().getColor(R.color.color_main));
            mTvJokerSound.setTextColor(getResources().getColor(R.color.font_des));
            mTvUncleSound.setTextColor(getResources().getColor(R.color.font_des));
        } else if (type == 2) {
            mIvOriginalSound.setImageResource(R.drawable.ic_original_sound_unselected);
            mIvJokerSound.setImageResource(R.drawable.ic_joker_selected);
            mIvUncleSound.setImageResource(R.drawable.ic_uncle_unselected);
            mTvOriginalSound.setTextColor(getResources().getColor(R.color.font_des));
            mTvJokerSound.setTextColor(getResources().getColor(R.color.color_main));
            mTvUncleSound.setTextColor(getResources().getColor(R.color.font_des));
        } else {
            mIvOriginalSound.setImageResource(R.drawable.ic_original_sound_unselected);
            mIvJokerSound.setImageResource(R.drawable.ic_joker_unselected);
            mIvUncleSound.setImageResource(R.drawable.ic_uncle_selected);
            mTvOriginalSound.setTextColor(getResources().getColor(R.color.font_des));
            mTvJokerSound.setTextColor(getResources().getColor(R.color.font_des));
            mTvUncleSound.setTextColor(getResources().getColor(R.color.color_main));
        }
    }

    @Override
    public void activationCommonView() {
        PlayControlViewUtil.activationCommonView(featuresViews, presenter.getCameraInfo());
    }

    @Override
    public void activationAllView() {
    }

    /**
     * Runs the shared disable first, then calls invalidate2 on each listed button type.
     * PictureVideoView is the exception: it gets activationView instead.
     */
    @Override
    public void invalidAllView() {
        PlayControlViewUtil.invalidAllView(featuresViews);

        // The checks are separate ifs, so a view matching more than one listed type gets each of
        // those calls.
        for (BasePlayControlView basePlayControlView : featuresViews) {
            if (basePlayControlView instanceof OpenDoorView) {
                OpenDoorView openDoorView = (OpenDoorView) basePlayControlView;
                openDoorView.invalidate2();
            }
            if (basePlayControlView instanceof LightSwitchProtocolView) {
                LightSwitchProtocolView lightSwitchProtocolView = (LightSwitchProtocolView) basePlayControlView;
                lightSwitchProtocolView.invalidate2();
            }
            if (basePlayControlView instanceof OpenDoorLockView) {
                OpenDoorLockView openDoorLockView = (OpenDoorLockView) basePlayControlView;
                openDoorLockView.invalidate2();
            }
            if (basePlayControlView instanceof RecordVideoView) {
                RecordVideoView recordVideoView = (RecordVideoView) basePlayControlView;
                recordVideoView.invalidate2();
            }
            if (basePlayControlView instanceof MotionAlarmView) {
                MotionAlarmView motionAlarmView = (MotionAlarmView) basePlayControlView;
                motionAlarmView.invalidate2();
            }
            if (basePlayControlView instanceof HumitureView) {
                HumitureView HumitureView = (HumitureView) basePlayControlView;
                HumitureView.invalidate2();
            }
            if (basePlayControlView instanceof PirAlarmView) {
                PirAlarmView PirAlarmView = (PirAlarmView) basePlayControlView;
                PirAlarmView.invalidate2();
            }
            if (basePlayControlView instanceof PetBarkAlarmView) {
                PetBarkAlarmView PetBarkAlarmView = (PetBarkAlarmView) basePlayControlView;
                PetBarkAlarmView.invalidate2();
            }
            if (basePlayControlView instanceof SoundLightAlarmSwitchView) {
                SoundLightAlarmSwitchView soundLightAlarmView = (SoundLightAlarmSwitchView) basePlayControlView;
                soundLightAlarmView.invalidate2();
            }
            if (basePlayControlView instanceof NightColorSwitchView) {
                NightColorSwitchView nightColorSwitchView = (NightColorSwitchView) basePlayControlView;
                nightColorSwitchView.invalidate2();
            }
            if (basePlayControlView instanceof CloseCamera) {
                CloseCamera closeCamera = (CloseCamera) basePlayControlView;
                closeCamera.invalidate2();
            }
            if (basePlayControlView instanceof RgbLightSwitchView) {
                RgbLightSwitchView rgbLightSwitchView = (RgbLightSwitchView) basePlayControlView;
                rgbLightSwitchView.invalidate2();
            }
            if (basePlayControlView instanceof TamperAlarmView) {
                TamperAlarmView tamperAlarmView = (TamperAlarmView) basePlayControlView;
                tamperAlarmView.invalidate2();
            }
            if (basePlayControlView instanceof BellIntercomView) {
                BellIntercomView bellIntercomView = (BellIntercomView) basePlayControlView;
                bellIntercomView.invalidate2();
            }
            if (basePlayControlView instanceof SoundTouchView) {
                SoundTouchView soundTouchView = (SoundTouchView) basePlayControlView;
                soundTouchView.invalidate2();
            }
            if (basePlayControlView instanceof LightSwitchView) {
                LightSwitchView lightSwitchView = (LightSwitchView) basePlayControlView;
                lightSwitchView.invalidate2();
            }
            if (basePlayControlView instanceof PetCallView) {
                PetCallView petCallView = (PetCallView) basePlayControlView;
                petCallView.invalidate2();
            }
            if (basePlayControlView instanceof PetFeedSetView) {
                PetFeedSetView petFeedSetView = (PetFeedSetView) basePlayControlView;
                petFeedSetView.invalidate2();
            }
            if (basePlayControlView instanceof PetFoodControlView) {
                PetFoodControlView petFoodControlView = (PetFoodControlView) basePlayControlView;
                petFoodControlView.invalidate2();
            }
            if (basePlayControlView instanceof RelayOnView) {
                RelayOnView petFeedView = (RelayOnView) basePlayControlView;
                petFeedView.invalidate2();
            }
            if (basePlayControlView instanceof PictureVideoView) {
                PictureVideoView pictureVideoView = (PictureVideoView) basePlayControlView;
                pictureVideoView.activationView();
            }
        }
    }


    /**
     * True only while the pan/tilt panel is VISIBLE. During the hide animation it is still
     * VISIBLE, so it counts as shown.
     */
    public boolean isShowPTZ() {
        if (rl_cloud_control != null && rl_cloud_control.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public void showAlarmEventList() {
    }

    @Override
    public void showCalendarView() {
    }

    /**
     * Hides the panel and returns false.
     */
    private boolean onCloudControlClick() {
        showPTZCloudView(false);
        return false;
    }

    /**
     * Both animations are loaded once and reused. Hiding keeps the panel VISIBLE while push_up_out
     * plays and sets it to GONE in onAnimationEnd; the listener is replaced on every hide.
     */
    public void showPTZCloudView(boolean isShow) {
        if (isShow) {
            if (mPushInAnimation == null) {
                mPushInAnimation = AnimationUtils.loadAnimation(
                        getContext(), R.anim.push_up_in);
            }
            rl_cloud_control.setVisibility(View.VISIBLE);
            rl_cloud_control.startAnimation(mPushInAnimation);
        } else {
            rl_cloud_control.setVisibility(View.VISIBLE);
            if (mPushOutAnimation == null) {
                mPushOutAnimation = AnimationUtils.loadAnimation(
                        getContext(), R.anim.push_up_out);
            }

            mPushOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_cloud_control.setVisibility(View.GONE);
                }
            });
            rl_cloud_control.startAnimation(mPushOutAnimation);
        }

    }

    /**
     * Last readings stored by setTemperature and setHumidity. They are -1 until the first value
     * arrives, and showHumitureView skips them while they are -1.
     */
    private int temp = -1, hum = -1;

    public void setHumidity(int humidity) {
        mScaleHumidityView.setHumidity(humidity);
        hum = humidity;
    }

    public void setTemperature(int temperature) {
        mScaleTemperatureView.setTemperature(temperature);
        temp = temperature;
    }

    /**
     * Each setter below finds its button by tag and updates it only when the found view has the
     * expected type, so a tag this camera does not have is ignored.
     */
    public void setMotionView(boolean isOpen, boolean isUserClick) {

        BasePlayControlView motionAlarmView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "MotionAlarmView");
        if (motionAlarmView != null && motionAlarmView instanceof MotionAlarmView) {
            MotionAlarmView motionAlarmView1 = (MotionAlarmView) motionAlarmView;
            motionAlarmView1.showCheckView(isOpen, isUserClick);
        }
    }

    /**
     * The instanceof test alone also covers a null lookup result.
     */
    public void setHumitureView(boolean isOpen, boolean isUserClick) {

        BasePlayControlView motionAlarmView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "HumitureView");
        if (motionAlarmView instanceof HumitureView) {
            HumitureView motionAlarmView1 = (HumitureView) motionAlarmView;
            motionAlarmView1.showCheckView(isOpen, isUserClick);
        }
    }

    public void setPirAlarmView(boolean isOpen, boolean isUserClick) {

        BasePlayControlView motionAlarmView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "PirAlarmView");
        if (motionAlarmView != null && motionAlarmView instanceof PirAlarmView) {
            PirAlarmView motionAlarmView1 = (PirAlarmView) motionAlarmView;
            motionAlarmView1.showCheckView(isOpen, isUserClick);
        }
    }

    public void setPetBarkAlarmView(boolean isOpen, boolean isUserClick) {

        BasePlayControlView motionAlarmView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "PetBarkAlarmView");
        if (motionAlarmView != null && motionAlarmView instanceof PetBarkAlarmView) {
            PetBarkAlarmView motionAlarmView1 = (PetBarkAlarmView) motionAlarmView;
            motionAlarmView1.showCheckView(isOpen, isUserClick);
        }
    }


    public void setTamperAlarmView(boolean isOpen, boolean isUserClick) {

        BasePlayControlView motionAlarmView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "TamperAlarmView");
        if (motionAlarmView != null && motionAlarmView instanceof TamperAlarmView) {
            TamperAlarmView motionAlarmView1 = (TamperAlarmView) motionAlarmView;
            motionAlarmView1.showCheckView(isOpen, isUserClick);
        }
    }

    /**
     * When the change does not come from a user tap, all controls are disabled and then the
     * RgbLightSwitchView button's control is enabled again. A user tap enables the common controls
     * instead. The CloseCamera check state is updated last.
     */
    public void setCloseCameraView(boolean isOpen, boolean isUserClick) {

        BasePlayControlView closeCameraView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "CloseCamera");
        if (closeCameraView != null && closeCameraView instanceof CloseCamera) {
            if (!isUserClick) {
                invalidAllView();
                final BasePlayControlView featuresViewByTag = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "RgbLightSwitchView");
                if (featuresViewByTag != null) {
                    featuresViewByTag.tvPlayControl.setEnabled(true);
                }
            } else {
                activationCommonView();
            }
            CloseCamera closeCamera = (CloseCamera) closeCameraView;
            closeCamera.showCheckView(isOpen, isUserClick);
        }
    }

    /**
     * The tag is "OpenDoor", not the class name.
     */
    public void setOpenDoor(boolean isOpen, boolean isUserClick) {

        BasePlayControlView openDoorView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "OpenDoor");
        if (openDoorView instanceof OpenDoorView) {
            OpenDoorView openDoorView1 = (OpenDoorView) openDoorView;
            openDoorView1.showCheckView(isOpen, isUserClick);
        }
    }

    /**
     * The tag is "OPEN_DOOR_LOCK_433".
     */
    public void setOpenDoorLock(boolean isOpen, boolean isUserClick) {
        BasePlayControlView openDoorView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "OPEN_DOOR_LOCK_433");
        if (openDoorView instanceof OpenDoorLockView) {
            OpenDoorLockView openDoorView1 = (OpenDoorLockView) openDoorView;
            openDoorView1.showCheckView(isOpen, isUserClick);
        }
    }

    /**
     * Passes online, enabled and on states together to the 433 light switch button under tag
     * "LIGHT_SWITCH_433".
     */
    public void setLightSwitchProtocol(boolean isOnLine, boolean isEnable, boolean isStatusOn) {
        BasePlayControlView lightSwitchView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "LIGHT_SWITCH_433");
        if (lightSwitchView instanceof LightSwitchProtocolView) {
            LightSwitchProtocolView lightSwitchView1 = (LightSwitchProtocolView) lightSwitchView;
            lightSwitchView1.showCheckView(isOnLine, isEnable, isStatusOn);
        }
    }

    public void setLightSwitchView(boolean isOnLine, boolean isStatusOn) {

        BasePlayControlView basePlayControlView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "LightSwitchView");
        if (basePlayControlView != null && basePlayControlView instanceof LightSwitchView) {
            LightSwitchView lightSwitchView1 = (LightSwitchView) basePlayControlView;
            lightSwitchView1.setLightSwitchView(isOnLine, isStatusOn);
        }
    }

    /**
     * Overload that changes only the on/off state and leaves the online state as it is.
     */
    public void setLightSwitchView(boolean isStatusOn) {

        BasePlayControlView basePlayControlView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "LightSwitchView");
        if (basePlayControlView != null && basePlayControlView instanceof LightSwitchView) {
            LightSwitchView lightSwitchView1 = (LightSwitchView) basePlayControlView;
            lightSwitchView1.setLightSwitchView(isStatusOn);
        }
    }

    /**
     * Starts the siren button's countdown display from leftTime.
     */
    public void startCloseSirenTimeView(int leftTime) {
        BasePlayControlView sirenView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "SirenView");
        if (sirenView != null && sirenView instanceof SirenView) {
            SirenView sirenView1 = (SirenView) sirenView;
            sirenView1.startShowSirenTimeView(leftTime);
        }
    }

    /**
     * Sets the bell intercom's talk flag and icon, and enables the SoundTouchView button only
     * while the device is online.
     */
    public void setVoiceTalkView(boolean isOnLine, boolean isStart) {
        BasePlayControlView bellIntercomView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "BellIntercomView");
        if (bellIntercomView != null && bellIntercomView instanceof BellIntercomView) {
            BellIntercomView bellIntercomView1 = (BellIntercomView) bellIntercomView;
            bellIntercomView1.setTalk(isStart);
            bellIntercomView1.setBellIntercomView(isOnLine, isStart);
        }

        BasePlayControlView soundTouchView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "SoundTouchView");
        if (soundTouchView != null && soundTouchView instanceof SoundTouchView) {
            SoundTouchView soundTouchView1 = (SoundTouchView) soundTouchView;
            soundTouchView1.setEnable(isOnLine);
        }
    }

    /**
     * Forwards to the bell intercom button's setClick.
     */
    public void setVoiceTalk() {
        BasePlayControlView bellIntercomView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "BellIntercomView");
        if (bellIntercomView != null && bellIntercomView instanceof BellIntercomView) {
            BellIntercomView bellIntercomView1 = (BellIntercomView) bellIntercomView;
            bellIntercomView1.setClick();
        }
    }

    /**
     * The tag is "charmView", and the view must be a ChimeReminderView.
     */
    public void setCharmView(boolean isOpen, boolean isUserClick) {

        BasePlayControlView chimeReminderView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "charmView");
        if (chimeReminderView != null && chimeReminderView instanceof ChimeReminderView) {
            ChimeReminderView mHumitureView = (ChimeReminderView) chimeReminderView;
            mHumitureView.showCheckView(isOpen, isUserClick);
        }
    }

    public void setRgbLightSwitchView(boolean isOpen, boolean isUserClick) {
        BasePlayControlView rgbLightView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "RgbLightSwitchView");
        if (rgbLightView != null && rgbLightView instanceof RgbLightSwitchView) {
            RgbLightSwitchView rgbLightSwitchView = (RgbLightSwitchView) rgbLightView;
            rgbLightSwitchView.setRgbLightSwitchView(isOpen, isUserClick);
        }
    }

    public void setSoundLightSwitchView(boolean isOnLine, boolean isStatusOn) {
        BasePlayControlView basePlayControlView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "SoundLightAlarmView");
        if (basePlayControlView != null && basePlayControlView instanceof SoundLightAlarmSwitchView) {
            SoundLightAlarmSwitchView soundLightAlarmSwitchView = (SoundLightAlarmSwitchView) basePlayControlView;
            soundLightAlarmSwitchView.setSoundLightAlarmSwitchView(isOnLine, isStatusOn);
        }
    }

    public void setNightColorSwitchView(boolean isOpen, boolean isUserClick) {
        BasePlayControlView nightColorView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "NightColorSwitchView");
        if (nightColorView != null && nightColorView instanceof NightColorSwitchView) {
            NightColorSwitchView nightColorSwitchView = (NightColorSwitchView) nightColorView;
            nightColorSwitchView.setNightColorSwitchView(isOpen, isUserClick);
        }
    }

    /**
     * The tag is "DegreeTour", and the view must be a TourView.
     */
    public void setTourView(boolean isOpen) {
        BasePlayControlView rgbLightView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "DegreeTour");
        if (rgbLightView != null && rgbLightView instanceof TourView) {
            TourView rgbLightSwitchView = (TourView) rgbLightView;
            rgbLightSwitchView.setTourView(isOpen);
        }
    }

    public void setPetCallView(boolean isStatusOn) {
        BasePlayControlView view = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "PetCallView");
        if (view != null && view instanceof PetCallView) {
            PetCallView view1 = (PetCallView) view;
            view1.setPetCallView(isStatusOn);
        }
    }

    /**
     * The tag is "PetFoodSetControlView", and the view must be a PetFeedSetView.
     */
    public void setPetFeedSetView(boolean isStatusOn) {
        BasePlayControlView view = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "PetFoodSetControlView");
        if (view != null && view instanceof PetFeedSetView) {
            PetFeedSetView view1 = (PetFeedSetView) view;
            view1.setPetFeedSetView(isStatusOn);
        }
    }

    public void setPetFoodControlView(boolean isStatusOn) {
        BasePlayControlView view = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "PetFoodControlView");
        if (view != null && view instanceof PetFoodControlView) {
            PetFoodControlView view1 = (PetFoodControlView) view;
            view1.setPetFoodControlView(isStatusOn);
        }
    }

    /**
     * Voice check run before any intercom. When getMen() is above zero with the microphone param
     * at 0, or getSen() is above zero with the speaker param at 0, it shows a dialog whose OK
     * opens SoundSettingActivity and returns false. Returns true when params or camera info is
     * missing.
     */
    public boolean setVoiceDialog() {
        DeviceParams params = presenter.getCachedDeviceParams();
        CameraInfo info = presenter.getCameraInfo();
        if (params != null && info != null) {
            if ((info.getMen() > 0 && params.getMicrophone() == 0) || (info.getSen() > 0 && params.getSpeaker() == 0)) {
                CommonUtils.showDlg(presenter.getContext(), presenter.getContext().getString(R.string.alert_tips), presenter.getContext().getString(R.string.alert_device_cant_speak)
                        , presenter.getContext().getString(R.string.com_ok), (dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(presenter.getContext(), SoundSettingActivity.class);
                            // The settings screen gets FenrofenUser's current camera info, not
                            // presenter.getCameraInfo().
                            bundle.putSerializable("cameraInfo", FenrofenUser.getInstance().getCameraInfo());
                            intent.putExtras(bundle);
                            presenter.getContext().startActivity(intent);
                        },
                        presenter.getContext().getString(R.string.com_cancel), (dialog, which) -> {
                            dialog.dismiss();

                        }, false);
                return false;
            }
        }
        return true;
    }


    @Override
    public void setRelayOn() {
        presenter.openTheDoor();
    }

    /**
     * Sets the relay button's status; the second argument is always false here.
     */
    public void setRelayEnable(boolean isStatusOn) {
        BasePlayControlView view = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "relayOnView");
        if (view != null && view instanceof RelayOnView) {
            RelayOnView view1 = (RelayOnView) view;
            view1.setRelayOnView(isStatusOn, false);
        }
    }

    /**
     * Drops any queued 1002 tick, so no pan/tilt command reaches the presenter after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
