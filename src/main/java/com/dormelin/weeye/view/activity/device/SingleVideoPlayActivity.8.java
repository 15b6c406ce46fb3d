package com.dormelin.weeye.view.activity.device;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.AppUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.view.NoScrollViewPager;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.utils.TipRecord;
import com.dormelin.weeye.view.fragment.BabyPlaybackToolFragment;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.view.fragment.PetFoodFragment;
import com.dormelin.weeye.view.fragment.PlaybackToolFragment;
import com.dormelin.weeye.view.fragment.PreviewToolFragment;
import com.dormelin.weeye.view.pop.ScaleRulePop;
import com.dormelin.weeye.widget.media.IjkVideoView;
import java.util.Random;

import javax.inject.Inject;

public class SingleVideoPlayActivity extends BaseActivity implements SingleVideoPlayContract.View, ScaleRulePop.ScaleCallback {
    @BindView(R.id.iv_wifi)
    ImageView iv_wifi;
    @BindView(R.id.iv_electricity)
    ImageView iv_electricity;
    @BindView(R.id.tv_bitrate)
    TextView tv_bitrate;
    @BindView(R.id.video_view)
    IjkVideoView video_view;
    @Inject
    SingleVideoPlayPresenter presenter;
    @BindView(R.id.vp_single_play)
    NoScrollViewPager vp_single_play;
    @BindView(R.id.btn_refresh)
    ImageView btn_refresh;
    @BindView(R.id.ll_input_pwd)
    LinearLayout ll_input_pwd;
    @BindView(R.id.tv_reconnection_des)
    TextView tvReconnectionDes;
    @BindView(R.id.text_sleep)
    TextView tvSleep;
    @BindView(R.id.img_black)
    ImageView img_black;
    private boolean mInitElectricity;
    private BasePlayToolFragment mPreviewFragment,mPlaybackFragment,mPlaybackCloudFragment;
    private PetFoodFragment petFoodFragment;
    /**
     * Keyed by the logical position from getCurrentPosition.
     */
    private SparseArray<Runnable> playingUiRunnableMap;
    int curStatus;
    @BindView(R.id.chk_playback_playing)
    CheckBox chk_playback_playing;
    private BasePlayToolFragment currenToolFragment;
    public boolean mIsBackground;
    @BindView(R.id.rl_cloud_control)
    RelativeLayout rl_cloud_control;
    private CountDownTimer countDownTimer;
    @BindView(R.id.preview_loading_view)
    View loadingView;
    @BindView(R.id.tv_loading_progress)
    TextView loadingStateDescTv;
    @BindView(R.id.tv_low_battery_warning)
    View lowBatteryWarningTv;
    private int loadingCount;
    private final StringBuilder loadingStringBuilder;
    private String loadingDesc0;
    private String loadingDesc1;
    // 当前加载进度（最大为100）
    private int curLoadingProgress;
    /**
     * 0 when the device is not yet connected, 1 otherwise. It selects the description and whether
     * progress restarts.
     */
    private int curLoadingState;
    private final Random loadingProgressRandom;

    /**
     * 0 selects the preview tools, 1 the playback tools, anything else the fragment held in
     * mPlaybackCloudFragment. Each fragment is created once and reused on later calls, and camera
     * type 3 gets the baby playback variant.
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
        // UI type 16 puts the bit-rate label and a full-width colon before the value.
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
     * strength is text such as "55%"; only the part before the first '%' is used. Type 0 picks 4G
     * bars for camera type 7 and Wi-Fi bars otherwise. Type 1 shows the wired icon and other types
     * hide it, except that type 2 or camera type 7 use 4G bars. A value over 100 hides the icon in
     * every case.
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
     * Signal runs 0 to 32 in steps of 8, and a lower value picks the icon with suffix 4. Above 32
     * the icon is left unchanged.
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

    private void setsignal(int power) {
        // Net mode 2 shows the wired icon whatever the power value.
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
     * Seconds of the end time times 1000, plus one day in milliseconds. Example: 01:02:03 is 3723
     * s, so 3,723,000 + 86,400,000 = 90,123,000.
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
        // Thresholds 10/20/45/70/90 pick the icon; e.g. 44% without charging picks battery_ico_40.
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
        // The dialog appears once per device per threshold. Below 10 both flags are saved, so a
        // later reading of 10 to 19 does not prompt again.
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
            // The inline warning stays visible whenever the level is under 20 on battery, even
            // after the dialog has already been shown.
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
        // Only position 0 shows the battery icon, whatever supportPower says.
        if(getCurrentPosition() != 0) iv_electricity.setVisibility(View.GONE);
    }

    private void showLowBattery(int batteryPercent) {
        CharSequence message = getString(R.string.device_low_power_reminder_1);
        // String.split drops trailing empty parts, so a template ending in "%s" yields one part
        // and is shown unformatted. A leading "%s" yields an empty first part and still formats.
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
     * Appends text and applies each span to just that text; EXCLUSIVE_EXCLUSIVE keeps later
     * appends out of the span. With no spans it is a plain append.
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
     * Builds "<description> <progress>%" in one shared builder, which is cleared on each call.
     * Switching to state 0 restarts progress at 0. Switching to state 1 keeps the current value,
     * so progress carries over: state 0 at 37% followed by state 1 gives "... 37%".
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

    private void resetLoadingProgress(int loadingState) {
        if (loadingState == 0) {
            curLoadingProgress = 0;
        } else if (loadingState == -1) {
            // 视频播放成功，进度直接跳到100%
            curLoadingProgress = 100;
        }
    }

    /**
     * Both states add 1 to 3 per tick. The clamp keeps the value at exactly 100 so the == 100
     * check in startLoadingProgress can fire; e.g. 99 + 3 = 102 becomes 100.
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

    @Override
    public void videoViewStatus(final int status) {
        if (isFinishing() || isDestroyed() || mIsBackground) return;
        final int currentposition = getCurrentPosition();
        // Each position has at most one pending UI runnable. Removing it first stops a hide posted
        // for an earlier status from firing after this one.
        Runnable runnable = playingUiRunnableMap.get(currentposition);
        if (runnable != null) handler.removeCallbacks(runnable);
        // Status 2 leaves the loading countdown running; every other status stops it before being
        // handled.
        if (status != 2) {
            stopLoadingProgress();
        }
        switch (status) {
            // 播放失败
            case -1:
                presenter.isPlaySuccess = false;
                curStatus = 0;
                loadingView.setVisibility(View.GONE);
                loadingStateDescTv.setVisibility(View.GONE);
                resetLoadingProgress(0);
                tvReconnectionDes.setVisibility(View.GONE);
                // Failure goes on to status 8, which shows the reconnect text and starts the 30
                // second countdown.
                videoViewStatus(8);
                break;
            // 等待连接
            case 0:
                if (getCurrentPosition() == 1)
                    showHideNoSd(false);
                ll_input_pwd.setVisibility(View.GONE);
                showHideCloudVideoEncrypted(false);
                btn_refresh.setVisibility(View.GONE);
                tvSleep.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                int loadingType = 1;
                // Position 2 always uses loading type 1. Other positions use type 1 only when the
                // controller exists and is connected, otherwise type 0.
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
                loadingView.setVisibility(View.GONE);
                loadingStateDescTv.setVisibility(View.GONE);
                resetLoadingProgress(0);
                tvReconnectionDes.setVisibility(View.GONE);
                btn_refresh.setVisibility(View.VISIBLE);
                showHideCloudVideoEncrypted(false);
                break;
            case 2:
                dealPlayVideoView();
                break;
            case 3:
                final int sp = getCurrentPosition();
                Runnable newRunnable = playingUiRunnableMap.get(sp);
                // The runnable is built once per position and cached, so the same instance can
                // later be cancelled by removeCallbacks above.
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
                // Progress is set to 100 first. getLoadingStr(1) only resets progress when
                // entering state 0, so the label reads "<description> 100%".
                resetLoadingProgress(-1);
                loadingStateDescTv.setText(getLoadingStr(1));
                if (chk_playback_playing.getVisibility() == View.VISIBLE)
                    setPauseView(getCurrentPosition(),true);
                break;
            case 4:
                loadingView.setVisibility(View.GONE);
                loadingStateDescTv.setVisibility(View.GONE);
                resetLoadingProgress(0);
                tvReconnectionDes.setVisibility(View.GONE);
                btn_refresh.setVisibility(View.GONE);
                realHideToolView();
                break;
            case 6:
                btn_refresh.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                loadingStateDescTv.setVisibility(View.GONE);
                resetLoadingProgress(0);
                tvReconnectionDes.setVisibility(View.GONE);
                img_black.setVisibility(View.VISIBLE);
                break;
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
        // Position 2 ignores device connection progress.
        if (getCurrentPosition() == 2)return;
        // While the reconnect text is shown, device callbacks must not replace it with the normal
        // loading text.
        if (loadingStateDescTv.getText().toString().equals(getString(R.string.device_trying_connect)))return;
        if (state == 0) {
            loadingStateDescTv.setText(getLoadingStr(0));
        } else if (state == 1) {
            loadingStateDescTv.setText(getLoadingStr(1));
            presenter.getDeviceIsReset("1031",false);
        }
    }

    /**
     * Any running countdown is cancelled first so only one timer drives progress. Reconnect runs
     * 30 s, adds exactly 1 per tick and gives up at 30. A normal load runs 100 s, adds 1 to 3 per
     * tick and gives up at 100.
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
                    // Status 8 resets progress to 0 before starting, and the step is 1, so the
                    // count reaches 30 exactly rather than skipping past it.
                    percent = ++curLoadingProgress;
                } else {
                    percent = increaseLoadingProgress();
                }
                // In reconnect mode the label is never rewritten, so it keeps the "trying to
                // connect" text that connectDeviceCallback checks for.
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
                // Only a timer that ran out on its own clears the field here; cancelled timers are
                // cleared in stopLoadingProgress.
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
     * Maps the pager item to a logical position: 0 preview, 1 the SD-card page, 2 the page after
     * it. Without SD-card support the pager has no SD page, so its item 1 is reported as 2 and
     * position 2 names the same page either way.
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

    public void onVideoClick() {
        // Returns early when no tool fragment has been committed into the container yet.
        BasePlayToolFragment fragment = (BasePlayToolFragment) getSupportFragmentManager().findFragmentById(R.id.fl_tools_l);
        if (fragment == null)
            return;
        fragment.dealToolsView();
        if (rl_cloud_control.getVisibility() == View.VISIBLE)
            rl_cloud_control.setVisibility(View.GONE);
    }

    /**
     * Compares against the view's screen location and measured size, edges inclusive, so x and y
     * must be screen coordinates too.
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
}
