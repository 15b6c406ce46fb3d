package com.dormelin.weeye.view.activity.device;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.NetUtil;
import com.fenrofen.base.view.ruler.RulerView;
import com.fenrofen.base.view.ruler.bean.OnBarMoveListener;
import com.fenrofen.base.view.ruler.bean.TimeSlot;
import com.fenrofen.base.view.widget.SpeechDialog;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.fragment.BasePlayFragment;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.view.fragment.LiveFragment;
import com.dormelin.weeye.view.pop.ScaleRulePop;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class SingleVideoPlayActivity extends BaseActivity implements SingleVideoPlayContract.View
        , ScaleRulePop.ScaleCallback {

    private AlphaAnimation mAnimation;

    private boolean isEnableProgress;
    private boolean isInitTimeRule;
    boolean isShowVideoTime;
    private int currentPlayMode;
    private int uiType;
    private BasePlayToolFragment mPreviewFragment;
    private BasePlayToolFragment mPlaybackFragment;
    private BasePlayToolFragment mPlaybackCloudFragment;
    @BindView(R.id.rl_cloud_control)
    RelativeLayout rl_cloud_control;

    private Animation mPushInAnimation;
    private Animation mPushOutAnimation;
    @BindView(R.id.img_black)
    ImageView img_black;

    @BindView(R.id.ll_rec)
    View ll_rec;

    private TextView bottomRecord;
    private SpeechDialog mSpeechDialog;
    private boolean eanbleVideoOp;
    private boolean isOpenIntercom;
    private boolean isBabyMonitor;

    public Handler mHandler;
    @Inject
    SingleVideoPlayPresenter presenter;

    @BindView(R.id.tr_line)
    public RulerView tr_playback;
    @BindView(R.id.text_sleep)
    TextView tvSleep;
    @BindView(R.id.rl_time_progress)
    RelativeLayout rl_time_progress;
    @BindView(R.id.tv_time)
    TextView tv_time;
    private VideoTimeRecord lastRecord;

    /**
     * Runs once per activity. The flag stops repeat calls from re-registering the listener or
     * resetting colours and zoom.
     */
    private void initTimeRuler() {
        if (isInitTimeRule) {
            return;
        }
        isInitTimeRule = true;
        // uiType 2 draws alarm segments in the main colour; every other type uses red.
        if (uiType == 2) {
            tr_playback.setAlarmBg(getResources().getColor(R.color.color_main));
        } else {
            tr_playback.setAlarmBg(ContextCompat.getColor(this, R.color.red));
        }
        tr_playback.setVisitorBg(ContextCompat.getColor(this, R.color.alarm_visitor_color));
        tr_playback.setVideoBg(ContextCompat.getColor(this, R.color.color_main));
        tr_playback.setZoom(-300);
        tr_playback.setOnBarMoveListener(new OnBarMoveListener() {
            @Override
            public void onBarMoveFinish(long time) {
                if (!NetUtil.isConnected(SingleVideoPlayActivity.this)) {
                    CommonUtils.showToast(R.string.toast_server_error);
                    return;
                }
                // Check the network first; with no connection this returns before the handler
                // queue is cleared or any seek starts.
                mHandler.removeCallbacksAndMessages(null); // 清空消息队列
                // the ruler's time axis is offset by one day
                time = time - 86400000L;
                // Split the day offset into h/m/s. Example: 3723000 ms gives 3723 s, which is
                // 01:02:03.
                long s = time / 1000;
                int hour = (int) (s / 3600);
                int minute = (int) (s % 3600 / 60);
                int second = (int) s % 60;
                // A fixed locale keeps the label independent of the device's default locale.
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second));

                rl_time_progress.setVisibility(View.GONE);

                // The label always follows the cursor, but a seek is attempted only while video
                // operations are enabled.
                if (!eanbleVideoOp) {
                    return;
                }
                PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
                if (playVideoMode != null) {
                    // If the chosen time is inside a recorded segment, seek there directly.
                    // Otherwise fall back to the nearest record, or to the no-record messages if
                    // there is none.
                    if (playVideoMode.isExistFormVideoRecordList(hour, minute, second)) {
                        playVideoMode.stopFreshPlayTime(true);
                        isEnableProgress = false;
                        videoViewStatus(0);
                        // Clear the queue again right before seeking, so no message queued above
                        // reaches the handler after the seek.
                        mHandler.removeCallbacksAndMessages(null);
                        playVideoMode.seekVideo(false, hour, minute, second);
                    } else {
                        VideoTimeRecord nearVideo = playVideoMode.getNearVideoTime(hour,
                                minute, second);
                        if (nearVideo == null) {
                            // Drop any pending 4097 so only one is queued, then post it at once
                            // with argument 1000. A 4096 carrying true follows 2 s later.
                            mHandler.removeMessages(4097);
                            Message.obtain(mHandler, 4097, Integer.valueOf(1000)).sendToTarget();
                            playVideoMode.stopFreshPlayTime(true);
                            isEnableProgress = false;
                            Message msg = Message.obtain();
                            msg.what = 4096;
                            msg.obj = true;
                            mHandler.sendMessageDelayed(msg, 2000L);
                        } else {
                            // The nearest record travels to the handler as msg.obj of message
                            // 4098, with argument 2000.
                            isEnableProgress = false;
                            Message timeMessage = Message.obtain(mHandler, 4098, Integer.valueOf(2000));
                            timeMessage.obj = nearVideo;
                            timeMessage.sendToTarget();
                        }
                    }
                }
            }

            @Override
            public void onMoveExceedStartTime() {
                // Past the left edge, the cursor is clamped to 1000 ms and the seek target is
                // 00:00:01.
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
                // The three branches below mirror onBarMoveFinish, for the fixed time 00:00:01.
                VideoTimeRecord nearVideo = playVideoMode.getNearVideoTime(0, 0, 1);
                if (playVideoMode.isExistFormVideoRecordList(0, 0, 1)) {
                    playVideoMode.stopFreshPlayTime(true);
                    isEnableProgress = false;
                    videoViewStatus(0);
                    mHandler.removeCallbacksAndMessages(null);
                    playVideoMode.seekVideo(false, 0, 0, 1);
                } else if (nearVideo == null) {
                    mHandler.removeMessages(4097);
                    Message.obtain(mHandler, 4097, Integer.valueOf(1000)).sendToTarget();
                    playVideoMode.stopFreshPlayTime(true);
                    isEnableProgress = false;
                    Message msg = Message.obtain();
                    msg.what = 4096;
                    msg.obj = true;
                    // Remove any earlier 4096 so only the latest delayed one is pending.
                    mHandler.removeMessages(4096);
                    mHandler.sendMessageDelayed(msg, 2000L);
                } else {
                    isEnableProgress = false;
                    Message timeMessage = Message.obtain(mHandler, 4098, Integer.valueOf(2000));
                    timeMessage.obj = nearVideo;
                    timeMessage.sendToTarget();
                }
            }

            @Override
            public void onMoveExceedEndTime() {
                // 86398000 ms is 86398 s, which is 23:59:58, the same time the seek below uses.
                tr_playback.setCurrentTimeMillis(86398000L);
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", 0, 0, 0));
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
                    mHandler.removeCallbacksAndMessages(null);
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

            @Override
            public void onDragBar(boolean dragging, long time) {
                // Dragging stops progress updates. It also cancels a pending 4096, so that message
                // cannot fire mid-drag.
                isEnableProgress = false;
                if (rl_time_progress.getVisibility() == View.GONE) {
                    rl_time_progress.setVisibility(View.VISIBLE);
                    tv_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                mHandler.removeMessages(4096);
                // Unlike onBarMoveFinish, the day is removed with a modulo. Example: 90123000 %
                // 86400000 = 3723000, which is 01:02:03. Values below one day pass through
                // unchanged.
                time = time % 86400000L;
                long s = time / 1000;
                int hour = (int) (s / 3600);
                int minute = (int) (s % 3600 / 60);
                int second = (int) s % 60;
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second));
            }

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
        // Start at the presenter's seek time if one is set. Example: 10:30:15 gives 37815000 ms.
        // The int product stays below 86400000, so it cannot overflow.
        if (!TextUtils.isEmpty(presenter.getSeekTime())) {
            tr_playback.setCurrentTimeMillis(presenter.hour * 60 * 60 * 1000 + presenter.minute * 60 * 1000 + presenter.second * 1000);
        } else {
            // With no seek time, the cursor starts at 86400000, the start of the offset day.
            tr_playback.setCurrentTimeMillis(86400000L);
        }
    }


    @Override
    public void onCloudClick() {
        showPTZCloudView(rl_cloud_control.getVisibility() == View.GONE);
    }


    public void showPTZCloudView(boolean b) {
        if (b) {
            if (mPushInAnimation == null)
                mPushInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
            rl_cloud_control.setVisibility(View.VISIBLE);
            rl_cloud_control.startAnimation(mPushInAnimation);

        } else {
            // When hiding, the panel is first made visible so the push-out animation can be seen.
            // It becomes GONE only when the animation ends.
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


    @Override
    public void setVideoTime(List<VideoTimeRecord> listVideoRecord,boolean isShowVideoTime) {
        // The field is updated only in play mode 2. The parameter, not the field, decides what is
        // drawn below.
        if (currentPlayMode == 2) {
            this.isShowVideoTime = isShowVideoTime;
        }
        // A null or empty list changes nothing: the ruler keeps its old slots and lastRecord keeps
        // its old value.
        if (listVideoRecord != null && listVideoRecord.size() > 0) {
            if (isShowVideoTime) {
                List<TimeSlot> timeSlots = new ArrayList<>();
                VideoTimeRecord lastRecord = listVideoRecord.get(0);
                for (VideoTimeRecord videoTimeRecord : listVideoRecord) {
                    timeSlots.add(new TimeSlot(86400000, getMillisStartTime(videoTimeRecord), getMillisEndTime(videoTimeRecord)));
                }
                tr_playback.setVideoTimeSlot(timeSlots);
            } else {
                // When times are hidden, the ruler gets an empty slot list rather than keeping
                // stale slots.
                tr_playback.setVideoTimeSlot(new ArrayList<>());
            }
            // Remembers the final entry of the list.
            this.lastRecord = listVideoRecord.get(listVideoRecord.size() - 1);
        }
    }

    private void initAnimation() {
        // Fades from opaque to transparent over 300 ms and back again, repeating forever. This
        // gives a 600 ms blink cycle.
        mAnimation = new AlphaAnimation(1.0f, 0.0f);
        mAnimation.setDuration(300);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * Converts a record start to ruler millis, including the one-day offset. Example: 01:02:03
     * gives 3723 s, so 3723000 + 86400000 = 90123000.
     */
    public long getMillisStartTime(VideoTimeRecord videoTimeRecord) {
        long startTime = videoTimeRecord.StartHour * 60 * 60 + videoTimeRecord.StartMinute * 60 + videoTimeRecord.StartSecond;
        return startTime * 1000 + 86400000L;
    }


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


    @Override
    public boolean isRecording(int index) {
        BasePlayFragment basePlayFragment = presenter.getPlayModeAdapter().getItem(index);
        return basePlayFragment.isRecording();
    }

    @Override
    public void setVoiceTalkView(boolean open, boolean checked) {
        // Voice-talk state always goes to page 0 and to the preview tool fragment, whatever page
        // is current.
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

    @Override
    public void setSleepView(int type) {
        if (isFinishing()) {
            return;
        }
        if (tvSleep != null) {
            // Types 6, 7 and 8 pick the text. Any other type keeps the previous text but still
            // shows the view.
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
        // Called even when tvSleep is null or the type is unknown.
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
        // Hides the black cover in addition to the sleep text.
        img_black.setVisibility(View.GONE);

    }

    @Override
    public void showPlayRecordView(int playModeType,boolean startRecording, boolean showRecord) {
        // Updates the play fragment and the matching tool fragment for the same index.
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

    @Override
    public void showBottomCall(boolean calling) {
        // Flips the intercom flag on every call, whatever value calling has.
        isOpenIntercom = !isOpenIntercom;
        setBellIntercomView(calling);
    }

    /**
     * Maps 0 to preview, 1 to playback and 2 to cloud playback. Any other index returns null.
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

    private AutoHideTask autoHideTask;

    /**
     * Runs on the Timer thread, so the view work is posted to the UI thread. It is skipped if a
     * guide is showing or the activity is finishing.
     */
    class AutoHideTask extends TimerTask {
        @Override
        public void run() {
            if (isGuideShowing) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    realHideToolView();
                }
            });
        }
    }

    private Timer autoHideTimer;


    @Override
    public void autoHideToolView() {
        // Cancel first so that only one hide is pending. Each call restarts the 6 s countdown.
        cancelTask();
        // A fresh Timer is needed because a cancelled Timer cannot schedule again.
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
            // Cancelling the Timer ends its thread; purge then drops the cancelled task.
            autoHideTimer.cancel();
            autoHideTimer.purge();
            autoHideTimer = null;
        }
    }

    private void realHideToolView() {
        //隐藏悬浮窗
        hideVideoSpeedWindow();
        // Only the tool fragment in fl_tools_l is hidden, if one is attached there.
        BasePlayToolFragment toolFragment = (BasePlayToolFragment) getSupportFragmentManager().findFragmentById(R.id.fl_tools_l);
        if (toolFragment != null) {
            toolFragment.hideToolView();
        }
    }
}
