package com.dormelin.weeye.view.activity.device;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.ruler.RulerView;
import com.fenrofen.base.view.ruler.bean.TimeSlot;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.pop.ScaleRulePop;
import com.dormelin.weeye.widget.media.IjkVideoView;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SingleVideoPlayActivity extends BaseActivity implements
        SingleVideoPlayContract.View, ScaleRulePop.ScaleCallback {
    @Inject
    SingleVideoPlayPresenter presenter;
    @BindView(R.id.ll_video_view)
    LinearLayout ll_video_view;
    @BindView(R.id.chk_playback_playing)
    CheckBox chk_playback_playing;
    @BindView(R.id.ll_rec)
    View ll_rec;
    @BindView(R.id.text_sleep)
    TextView tvSleep;

    private PPSGLSurfaceView videoSurfaceView;
    /**
     * Each flag is true while the matching overlay state is saved and not yet restored, so
     * repeated tab switches don't overwrite the saved value.
     */
    private boolean isLiveUIStored;
    private boolean isCloudUIStored;

    private boolean isCloudEncrypt;

    private boolean isCameraClosed;

    private void initChangeTabFragment(int mode) {
        presenter.setPlayMode(mode);
        isToast = false;
        ll_input_pwd.setVisibility(View.GONE);
        if (mode == 0) {
            ll_camera_info.setVisibility(View.VISIBLE);
            rl_time.setVisibility(View.GONE);
            rl_time.setEnabled(false);
            chk_playback_playing.setVisibility(View.GONE);
            if(mInitElectricity&&iv_electricity.getVisibility()==View.GONE)iv_electricity.setVisibility(View.VISIBLE);
        } else {
            if(iv_electricity.getVisibility()==View.VISIBLE)iv_electricity.setVisibility(View.GONE);
            initTimeRuler();
            scalePop.setBarProgress(50);
            ll_camera_info.setVisibility(View.GONE);
            rl_time.setVisibility(View.VISIBLE);
            rl_time.setEnabled(true);
        }
        if (mode == 2) {
            videoSurfaceView.setVisibility(View.GONE);
            video_view.setVisibility(View.VISIBLE);
            // bringToFront keeps the active player above the other one in the same parent.
            video_view.bringToFront();
            if (video_view.mRenderView != null && video_view.mRenderView.getView() != null) {
                video_view.mRenderView.getView().setVisibility(View.VISIBLE);
            }
        } else {
            tvCloudOpenTip.setVisibility(View.GONE);
            // After release() sets the surface to null, modes 0 and 1 stop here, so the ruler
            // data, tools view, saved overlays and intercom stop below are all skipped.
            if (videoSurfaceView == null)
                return;
            videoSurfaceView.bringToFront();
            videoSurfaceView.setVisibility(View.VISIBLE);
            video_view.setVisibility(View.GONE);
            if (video_view.mRenderView != null && video_view.mRenderView.getView() != null) {
                video_view.mRenderView.getView().setVisibility(View.GONE);
            }
        }
        if (mode != 0) {
            PlayVideoMode mVideoMode = presenter.getCurPlayMode(mode);
            // Year, month and day are zero-padded into eight digits, in yyyyMMdd order.
            mVideoMode.resetAlarmAndVideoData(String.format("%04d%02d%02d", presenter.year, presenter.month, presenter.day));
            if (mVideoMode.getVideoTimeRecordList() != null && mVideoMode.getVideoTimeRecordList().size() > 0) {
                // Mode 1 always shows the recorded segments; mode 2 follows isShowVideoTime.
                if (mode == 1) {
                    setVideoTime(mVideoMode.getVideoTimeRecordList(), true);
                } else {
                    setVideoTime(mVideoMode.getVideoTimeRecordList(), isShowVideoTime);
                }
            } else {
                // An empty list rather than null clears segments left from the previous mode or
                // day.
                tr_playback.setVideoTimeSlot(new ArrayList<TimeSlot>());
            }
            if (mVideoMode.getAlarmTimeList() != null && mVideoMode.getAlarmTimeList().size() > 0) {
                addAlarmTime(mode, mVideoMode.getAlarmTimeList());
            } else {
                tr_playback.setAlarmTimeSlot(new ArrayList<TimeSlot>());
            }
        }
        if (ll_rec.getVisibility() == View.VISIBLE)
            showRecordView(false);
        initToolsView(mode);
        if (noSdView.getVisibility() == View.VISIBLE)
            noSdView.setVisibility(View.GONE);
        // Store or resume runs on every switch; the flags make extra calls no-ops.
        if (mode != 2)
            storeCloudEncryptUI();
        else {
            resumeCloudEncryptUI();
        }
        if (mode != 0)
            storeLiveUI();
        else {
            resumeLiveUI();
        }
        // Two-way intercom is stopped on every tab switch, whatever the new mode is.
        presenter.stopTwoWayIntercom();
    }


    private void storeLiveUI() {
        // Without this guard a second switch to a non-zero mode would read img_black as already
        // GONE and lose the saved camera-closed state.
        if (isLiveUIStored) return;
        isLiveUIStored = true;
        isCameraClosed = img_black.getVisibility() == View.VISIBLE;
        if (isCameraClosed) img_black.setVisibility(View.GONE);
    }

    private void resumeLiveUI() {
        if (!isLiveUIStored) return;
        isLiveUIStored = false;
        if (isCameraClosed)
            img_black.setVisibility(View.VISIBLE);
    }

    /**
     * Called for every mode except 2. Saves whether the encrypted-cloud panel was showing, then
     * hides it.
     */
    private void storeCloudEncryptUI() {
        if (isCloudUIStored) return;
        isCloudUIStored = true;
        isCloudEncrypt = cloudEncryptedLl.getVisibility() == View.VISIBLE;
        if (isCloudEncrypt)
            cloudEncryptedLl.setVisibility(View.GONE);

    }

    private void resumeCloudEncryptUI() {
        if (!isCloudUIStored) return;
        isCloudUIStored = false;
        // The saved state comes back as a black foreground on video_view; cloudEncryptedLl itself
        // stays GONE.
        if (isCloudEncrypt)
            video_view.setForeground(new ColorDrawable(Color.BLACK));
    }

    /**
     * Reloads the ruler data for the current date as initChangeTabFragment does, and also hides
     * the sleep label. Does nothing for mode 0.
     */
    public void resetData(int mode) {
        if (mode != 0) {
            tvSleep.setVisibility(View.GONE);
            PlayVideoMode mVideoMode = presenter.getCurPlayMode(mode);
            mVideoMode.resetAlarmAndVideoData(String.format("%04d%02d%02d", presenter.year, presenter.month, presenter.day));
            if (mVideoMode.getVideoTimeRecordList() != null && mVideoMode.getVideoTimeRecordList().size() > 0) {
                if (mode == 1) {
                    setVideoTime(mVideoMode.getVideoTimeRecordList(), true);
                } else {
                    setVideoTime(mVideoMode.getVideoTimeRecordList(), isShowVideoTime);
                }
            } else {
                tr_playback.setVideoTimeSlot(new ArrayList<TimeSlot>());
            }
            if (mVideoMode.getAlarmTimeList() != null && mVideoMode.getAlarmTimeList().size() > 0) {
                addAlarmTime(mode, mVideoMode.getAlarmTimeList());
            } else {
                tr_playback.setAlarmTimeSlot(new ArrayList<TimeSlot>());
            }
        }
    }

    @Override
    public void resetRulerViewRecord() {
        tr_playback.setVideoTimeSlot(new ArrayList<TimeSlot>());
        tr_playback.setAlarmTimeSlot(new ArrayList<TimeSlot>());
    }

    @Override
    public void showScreenShotImage(Uri uri, final int mode) {
        ivScreenShot.setVisibility(View.VISIBLE);
        if (mode == 2) {
            ivScreenShotVideo.setVisibility(View.VISIBLE);
        } else {
            ivScreenShotVideo.setVisibility(View.GONE);
        }
        ivScreenShot.setImageURI(uri);
    }

    @Override
    public void hiddenScreenShotImage() {
        ivScreenShot.setVisibility(View.GONE);
        ivScreenShotVideo.setVisibility(View.GONE);
    }

    @BindView(R.id.iv_screen_shot)
    SimpleDraweeView ivScreenShot;
    @BindView(R.id.iv_screen_shot_video)
    ImageView ivScreenShotVideo;

    @BindView(R.id.ll_cloud_encrypted)
    View cloudEncryptedLl;

    @Override
    public void release() {
        // The view is removed and rendering stopped on the UI thread, whichever thread calls
        // release().
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ll_video_view != null) {
                    ll_video_view.removeAllViews();
                }
                if (videoSurfaceView != null) {
                    videoSurfaceView.stopRendering();
                    // Nulling the field makes later tab switches to modes 0 and 1 return early.
                    videoSurfaceView = null;
                }
            }
        });
    }

    @Override
    public void resetScreen() {
        initVideoViewSize(currentOrientation);
    }

    @Override
    public void poorTransmission() {
        // The warning is shown at most once. It is skipped when CommonUtils reports the minimum
        // resolution, and the flag is cleared only when the dialog is about to show, so a skipped
        // call can still warn later.
        if(!isFirstPoorTransmission)return;
        if(CommonUtils.isMinimumResolution(this,getPreviewFragment().getCurVideoId(),presenter.getCameraInfo()))return;
        isFirstPoorTransmission = false;
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.alert_play_not_smooth), getString(R.string.com_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, getString(R.string.com_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, true);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void addAlarmTime(int mode, ArrayList<VideoTimeRecord> list) {
        if (list != null && list.size() > 0) {
            List<TimeSlot> timeSlotList = new ArrayList<>();
            for (VideoTimeRecord record : list) {
                // 24 * 3600 * 1000 = 86,400,000 ms, one day, which fits in an int. Start and end
                // come from the record in milliseconds.
                TimeSlot timeSlot = new TimeSlot(24 * 3600 * 1000, getMillisStartTime(record), getMillisEndTime(record));
                timeSlot.setType(record.recordType);
                timeSlotList.add(timeSlot);
            }
            // Replaces the ruler's alarm slots with the new list; it does not merge with the old
            // ones.
            tr_playback.setAlarmTimeSlot(timeSlotList);
        } else {
            tr_playback.setAlarmTimeSlot(new ArrayList<TimeSlot>());
        }
    }

    private boolean onCloudControlClick() {
        showPTZCloudView(false);
        // Always returns false after hiding the PTZ view.
        return false;
    }

    @BindView(R.id.ll_camera_info)
    View ll_camera_info;
    @BindView(R.id.ll_input_pwd)
    LinearLayout ll_input_pwd;

    @BindView(R.id.v_no_sd)
    View noSdView;
    @BindView(R.id.rl_time)
    View rl_time;

    @BindView(R.id.tr_line)
    public RulerView tr_playback;
    @BindView(R.id.img_black)
    ImageView img_black;
    @BindView(R.id.iv_electricity)
    ImageView iv_electricity;
    @BindView(R.id.tv_cloud_open_tip)
    TextView tvCloudOpenTip;
    @BindView(R.id.video_view)
    IjkVideoView video_view;

    boolean isShowVideoTime;
    private ScaleRulePop scalePop;
    private boolean mInitElectricity;
    private boolean isToast;
    private boolean isFirstPoorTransmission;
}
