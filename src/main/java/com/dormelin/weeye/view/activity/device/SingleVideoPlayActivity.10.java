package com.dormelin.weeye.view.activity.device;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import com.fenrofen.base.app.FenrofenApplication;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.AppUtil;
import com.fenrofen.base.util.CommonDateUtils;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.base.view.NoScrollViewPager;
import com.fenrofen.base.view.ruler.RulerView;
import com.fenrofen.base.view.widget.SpeechDialog;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FileInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.service.PreviewService;
import com.dormelin.weeye.view.activity.cloud.CloudServicePlanActivity;
import com.dormelin.weeye.view.activity.setting.LightSettingActivity;
import com.dormelin.weeye.view.activity.user.ScreenPreviewActivity;
import com.dormelin.weeye.view.fragment.BasePlayFragment;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.view.fragment.LiveFragment;
import com.dormelin.weeye.view.fragment.PetFoodFragment;
import com.dormelin.weeye.view.fragment.PlaybackFragment;
import com.dormelin.weeye.view.fragment.PreviewToolFragment;
import com.dormelin.weeye.view.pop.ScaleRulePop;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Playback screen for one camera. The pager page in view is the play mode; page 0 is the live
 * view, and the pet tabs switch between pages 0, 1 and 2.
 */
public class SingleVideoPlayActivity extends BaseActivity implements SingleVideoPlayContract.View, ScaleRulePop.ScaleCallback {
    public Handler mHandler;

    @Inject
    SingleVideoPlayPresenter presenter;

    private int videoStreamId;
    private Bundle bundle;

    private boolean isEnableProgress;

    private int currentPlayMode;
    private VideoTimeRecord lastRecord;
    private ScaleRulePop scalePop;

    private BasePlayToolFragment mPreviewFragment;
    private boolean isEnableUpdateRulerView;

    private boolean liveRecordStatte;
    private SpeechDialog mSpeechDialog;
    private boolean isCenterLayout;

    /**
     * The dialog is created on first use and reused after that. Showing it twice is avoided, and
     * hiding it when it was never shown still calls dismiss.
     */
    @Override
    public void showSpeedDialog(boolean show) {
        if (mSpeechDialog == null) {
            mSpeechDialog = new SpeechDialog(this);
        }
        if (show) {
            if (!mSpeechDialog.isShowing()) {
                mSpeechDialog.show();
            }
        } else {
            mSpeechDialog.dismiss();
        }
    }

    @Override
    public void seekAlarmVideo(VideoTimeRecord videoTimeRecord, boolean isAlarmRecord) {
        // Nothing is seeked if the current page has no play mode.
        PlayVideoMode item = presenter.getCurPlayMode(getCurrentPosition());
        if (item == null) return;
        videoViewStatus(0);
        int hour = videoTimeRecord.StartHour;
        int minute = videoTimeRecord.StartMinute;
        int second = videoTimeRecord.StartSecond;
        // The ruler takes milliseconds, shifted forward by one whole day (86,400,000). For
        // example, 01:02:03 is 3,723 s, so the value is 3,723,000 + 86,400,000 = 90,123,000.
        tr_playback.setCurrentTimeMillis((long) (hour * 60 * 60 + minute * 60 + second) * 1000 + (24 * 60 * 60) * 1000);
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (fragment != null) {
            VideoTimeRecord record = new VideoTimeRecord();
            record.StartSecond = second;
            record.StartHour = hour;
            record.StartMinute = minute;
            if (fragment instanceof PlaybackFragment) {
                ((PlaybackFragment) fragment).refreshSelectVideoRec(record);
            }
        }
        // The presenter's stored time is updated before branching, so every branch keeps the
        // target time even when playback is paused.
        freshCurPlayTime(getCurrentPosition(), hour, minute, second);
        // On low-power devices the seek is always attempted, even without a matching record in the
        // list.
        if (presenter.isLowPowerDevice()) {
            item.stopFreshPlayTime(true);
            isEnableProgress = false;
            videoViewStatus(0);
            item.seekVideo(false, hour, minute, second);
            // Only here are any queued 4096 messages dropped first. That leaves one pending
            // message, sent 2000 ms after the latest seek.
            mHandler.removeMessages(4096);
            Message msg = Message.obtain();
            msg.what = 4096;
            msg.obj = true;
            mHandler.sendMessageDelayed(msg, 2000);
        } else if (item.isExistFormVideoRecordList(hour, minute, second)) {
            item.stopFreshPlayTime(true);
            isEnableProgress = false;
            videoViewStatus(0);
            item.seekVideo(false, hour, minute, second);
            Message msg = Message.obtain();
            msg.what = 4096;
            msg.obj = true;
            mHandler.sendMessageDelayed(msg, 2000);
        } else {
            // No record covers the target time, so progress updates stop and the pause view is
            // shown instead of seeking.
            setPauseView(getCurrentPosition(), true);
            item.stopFreshPlayTime(true);
            isEnableProgress = false;
        }
    }

    @Override
    public void setPirAlarmView(boolean isSupport, boolean isOpen) {
        // These switches live only on the page at index 0, and only when that page is a
        // LiveFragment.
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setPirAlarmView(isSupport, isOpen);
        }
    }

    @Override
    public void setPetBarkAlarmView(boolean isSupport, boolean isOpen) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setPetBarkAlarmView(isSupport, isOpen);
        }
        if (fragment instanceof PetFoodFragment) {
            ((PetFoodFragment) fragment).setPetBarkAlarmView(isSupport, isOpen);
        }
    }

    @Override
    public void setSoundLightSwitchView(boolean isShow, boolean isTurnOn) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setSoundLightSwitchView(isShow, isTurnOn);
        }
    }

    @Override
    public void setNightColorSwitchView(boolean isShow, boolean isTurnOn) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setNightColorSwitchView(isShow, isTurnOn);
        }
    }

    @Override
    public void setCloseCamera(boolean isSupport, boolean isOpen) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            // Once playback has succeeded, a report of "not open" is overridden, so the camera
            // counts as supported and open.
            if (!isOpen && presenter.isPlaySuccess) {
                isSupport = isOpen = true;
            }
            ((LiveFragment) fragment).setCloseCameraView(isSupport, isOpen);
            setVoiceTalkView(isOpen, false);
            setPreviewToolViewStatus(isOpen);
            showPlayRecordView(currentPlayMode, isOpen, false);
            if (mPreviewFragment != null) {
                mPreviewFragment.setScreenshotView(isOpen);
            }
        }
    }

    @Override
    public void setOpenDoor(boolean isSupport, boolean isOpen) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            // A successful playback forces the door control to count as supported, whatever the
            // caller passed.
            if (presenter.isPlaySuccess) {
                isSupport = true;
            }
            ((LiveFragment) fragment).setOpenDoor(isSupport, isOpen);
        }
    }

    @Override
    public void setOpenDoorLock(boolean isSupport, boolean isOpen) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            if (presenter.isPlaySuccess) {
                isSupport = true;
            }
            ((LiveFragment) fragment).setOpenDoorLock(isSupport, isOpen);
        }
    }

    @Override
    public void setLightSwitchProtocol(boolean isSupport, boolean isOpen, boolean isRed) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            if (presenter.isPlaySuccess) {
                isSupport = true;
            }
            ((LiveFragment) fragment).setLightSwitchProtocol(isSupport, isOpen, isRed);
        }
    }

    @Override
    public void setTamperAlarmView(boolean isSupport, boolean isOpen) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setTamperAlarmView(isSupport, isOpen);
        }
    }

    @Override
    public void setLightSwitchView(boolean isOpen, boolean isRegular) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setLightSwitchView(isOpen, isRegular);
        }
    }

    @Override
    public void setLightSwitchView(boolean isOpen) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(0);
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setLightSwitchView(isOpen);
        }
    }

    @Override
    public void startLightSchedule() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        // Request code 61 identifies the light-schedule result when it comes back.
        start2ActivityForResult(LightSettingActivity.class, bundle, 61);
    }

    @Override
    public void freshCurPlayTime(int mode, int hour, int minute, int second) {
        presenter.setHour(hour);
        presenter.setMinute(minute);
        presenter.setSecond(second);
        // The presenter keeps every tick, but the UI updates only while progress is enabled and
        // for the page in view.
        if (!isEnableProgress) return;
        if (mode != getCurrentPosition()) return;

        if (isEnableUpdateRulerView) {
            tr_playback.setCurrentTimeMillis((long) (hour * 60 * 60 + minute * 60 + second) * 1000 + (24 * 60 * 60) * 1000);
        }
        // A fixed locale keeps the clock text in the same digit form on every device.
        tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second));
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (fragment == null) return;
        VideoTimeRecord record = new VideoTimeRecord();
        record.StartSecond = second;
        record.StartHour = hour;
        record.StartMinute = minute;
        if (fragment instanceof PlaybackFragment) {
            ((PlaybackFragment) fragment).refreshSelectVideoRec(record);
        }
        // stop playing once the end of the last record is reached
        if (lastRecord != null) {
            // Playback stops one second before the record's end. For example, with an end of
            // 10:00:00 (36,000 s), a tick at 09:59:59 gives 35,999 + 1 and stops. Records whose
            // end hour is before their start hour never trigger this.
            if (lastRecord.EndHour >= lastRecord.StartHour && (lastRecord.EndHour * 60 * 60 + lastRecord.EndMinute * 60 + lastRecord.EndSecond) <= (hour * 60 * 60 + minute * 60 + second + 1)) {
                presenter.stopPlay(mode);
                videoViewStatus(1);
            }
        }
    }

    @Override
    public void setHumidity(int humidity) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setHumidity(humidity);
        }
        CameraInfo cameraInfo = presenter.getCameraInfo();
        // The label is hidden when the camera lacks the humidity capability. It is also hidden for
        // a reading of 0, and the text is then cleared.
        if (cameraInfo == null || cameraInfo.getHmd() <= 0) {
            tv_hum.setVisibility(View.GONE);
        } else {
            tv_hum.setVisibility(View.VISIBLE);
            String s;
            if (humidity == 0) {
                tv_hum.setVisibility(View.GONE);
                s = "";
            } else {
                s = humidity + "%RH";
            }
            tv_hum.setText(s);
        }
    }

    @Override
    public void setTemperature(int temperature) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setTemperature(temperature);
        }
        CameraInfo cameraInfo = presenter.getCameraInfo();
        if (cameraInfo == null || cameraInfo.getTmpr() <= 0) {
            tv_temp.setVisibility(View.GONE);
        } else {
            tv_temp.setVisibility(View.VISIBLE);
            String s1 = "";
            // The unit choice is stored per user and per device serial.
            String key = FenrofenUser.getInstance().getUserInfo() != null ? FenrofenUser.getInstance().getUserInfo().getUserID() + cameraInfo.getSnNum() + "TempUnit" : "";
            // If no unit has been stored, the default value 1 selects Fahrenheit.
            int setTemp = MMKVUtil.mmkv.decodeInt(key, 1);
            if (setTemp == 1) {
                if (temperature == 0) {
                    tv_temp.setVisibility(View.GONE);
                } else {
                    // The cast truncates. For example, 25 °C gives 77.0, shown as 77°F, and 21 °C
                    // gives 69.8, shown as 69°F.
                    s1 = (int) (float) (temperature * 1.8 + 32.0) + "°F";
                }
            } else if (temperature == 0) {
                tv_temp.setVisibility(View.GONE);
            } else {
                s1 = temperature + "°C";
            }
            tv_temp.setText(s1);
        }
    }

    @Override
    public void setVoiceIcon() {
        if (mPreviewFragment != null && mPreviewFragment instanceof PreviewToolFragment) {
            ((PreviewToolFragment) mPreviewFragment).setVoiceIcon();
        }
    }

    @Override
    public void freshDoubleTalkView(String time) {
        tv_time.setText(time);
    }

    @Override
    public void setVoiceView(int mode, boolean isOpen) {
        if (mode != getCurrentPosition()) return;
        PlayVideoMode item = presenter.getPlayVideoMode(mode);
        if (item != null) {
            // The second argument is 0 for the live page and 1 for any other page.
            item.enableMute(isOpen, getCurrentPosition() == 0 ? 0 : 1);
        }
        if (!isCenterLayout) {
            refreshBottomVoiceView();
        }
    }

    @Override
    public SingleVideoPlayPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void changePreviewVideo(int videoStreamId) {
        // Any recording in progress is stopped before the stream changes. This happens even when
        // the method then returns because the device is disconnected.
        if (isCenterLayout) {
            if (isRecording(0)) {
                showRecordView(false);
                PlayVideoMode item = presenter.getCurPlayMode(getCurrentPosition());
                if (item != null) {
                    item.stopRecordVideo();
                }
            }
        } else {
            if (liveRecordStatte) {
                switchRecord();
            }
        }
        if (!presenter.getDeviceController().isConnected()) {
            return;
        }
        // The stream id is stored before resizing, so the new size matches the new stream.
        this.videoStreamId = videoStreamId;
        initVideoViewSize(currentOrientation);
        presenter.changePreviewVideo(videoStreamId);
    }

    @Override
    public void showPauseView(boolean visible) {
        // The play/pause box may show only while the loading, refresh and no-SD overlays are all
        // gone. Otherwise it is always hidden.
        if (loadingView.getVisibility() == View.GONE && btn_refresh.getVisibility() == View.GONE && noSdView.getVisibility() == View.GONE) {
            chk_playback_playing.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            chk_playback_playing.setVisibility(View.GONE);
        }
    }

    public void onScaleClick() {
        if (!scalePop.isShowing()) {
            // anchor the popup on the side matching the layout direction
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                scalePop.showAtLocation(findViewById(R.id.iv_scale), Gravity.LEFT | Gravity.CENTER_VERTICAL, AppUtil.dp2px(this, 8.0F), -80);
            } else {
                scalePop.showAtLocation(findViewById(R.id.iv_scale), Gravity.RIGHT | Gravity.CENTER_VERTICAL, AppUtil.dp2px(this, 8.0F), -80);
            }
        }
        // The zoom is resynced on every click, even when the popup is already showing.
        scalePop.setProgress(tr_playback.getZoom());
    }

    @BindView(R.id.btn_refresh)
    ImageView btn_refresh;
    @BindView(R.id.preview_loading_view)
    View loadingView;

    @BindView(R.id.vp_single_play)
    NoScrollViewPager vp_single_play;
    @BindView(R.id.v_no_sd)
    View noSdView;
    @BindView(R.id.chk_playback_playing)
    CheckBox chk_playback_playing;
    @BindView(R.id.tr_line)
    public RulerView tr_playback;
    @BindView(R.id.rl_time)
    View rl_time;
    @BindView(R.id.tv_hum)
    TextView tv_hum;
    @BindView(R.id.tv_temp)
    TextView tv_temp;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.lin_Ntv_pet)
    LinearLayout lin_Ntv_pet;
    @BindView(R.id.tv_playback_pet)
    TextView tv_playback_pet;
    @BindView(R.id.tv_playback_cloud_pet)
    TextView tv_playback_cloud_pet;
    @BindView(R.id.img_playback_pet)
    ImageView img_playback_pet;
    @BindView(R.id.img_playback_cloud_pet)
    ImageView img_playback_cloud_pet;

    @OnClick({R.id.img_living_pet, R.id.btn_refresh,R.id.tv_living_pet,R.id.tv_cloud_open_tip,
            R.id.img_playback_cloud_pet, R.id.iv_scale, R.id.img_playback_pet, R.id.tv_playback_cloud_pet, R.id.tv_playback_pet, R.id.iv_screen_shot, R.id.iv_tool_back, R.id.iv_back})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_tool_back:
            case R.id.iv_back:
                onBackClick();
                break;
            case R.id.iv_screen_shot:
                // This opens a preview of the file at the current play mode's path. The file's
                // last-modified time is used as the shown time.
                String currentPath = presenter.getCurPlayMode(getCurrentPosition()).getCurrentPath();
                ArrayList<FileInfo> fileInfos = new ArrayList<>();
                File file = new File(currentPath);
                FileInfo fileInfo = new FileInfo();
                fileInfo.setPath(file.getPath());
                fileInfo.setChangeTime(file.lastModified());
                fileInfo.setTime(CommonDateUtils.paserTimeToYMD(this, file.lastModified()));
                fileInfos.add(fileInfo);
                ScreenPreviewActivity.newInstance(this, fileInfos, 0);
                break;
            case R.id.iv_scale:
                onScaleClick();
                break;
            case R.id.tv_playback_cloud_pet:
            case R.id.img_playback_cloud_pet:
                setLinNtvPet(2);
                break;
            case R.id.tv_playback_pet:
            case R.id.img_playback_pet:
                setLinNtvPet(1);
                break;
            case R.id.tv_living_pet:
            case R.id.img_living_pet:
                setLinNtvPet(0);
                break;
            case R.id.btn_refresh:
                Logger.i(TAG, "deviceController-SingleVideoPlayActivity-btn_refresh");
                onRefreshClick();
                break;
            case R.id.tv_cloud_open_tip:
                // The device ID is saved before the cloud plan screen opens.
                MMKVUtil.setData(MMKVUtil.CLOUD_INTO, presenter.getCameraInfo().getDeviceID());
                Intent intent = new Intent(this, CloudServicePlanActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                bundle.putInt("servicePackageType", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Position 0 shows the live page without the tools, time row or tab bar. Positions 1 and 2
     * show them and highlight the matching playback tab.
     */
    public void setLinNtvPet(int position) {
        switch (position) {
            case 0:
                findViewById(R.id.rl_camera_tools).setVisibility(View.GONE);
                rl_time.setVisibility(View.GONE);
                vp_single_play.setCurrentItem(0);
                lin_Ntv_pet.setVisibility(View.GONE);
                break;
            case 1:
                findViewById(R.id.rl_camera_tools).setVisibility(View.VISIBLE);
                lin_Ntv_pet.setVisibility(View.VISIBLE);
                rl_time.setVisibility(View.VISIBLE);
                tv_playback_pet.setTextColor(getResources().getColor(R.color.btm_txt_checked));
                tv_playback_cloud_pet.setTextColor(getResources().getColor(R.color.font_new_medium));
                img_playback_pet.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_video_playback_pet_checked));
                img_playback_cloud_pet.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_single_video_playback_cloud_pet));
                vp_single_play.setCurrentItem(1);
                break;
            case 2:
                findViewById(R.id.rl_camera_tools).setVisibility(View.VISIBLE);
                lin_Ntv_pet.setVisibility(View.VISIBLE);
                rl_time.setVisibility(View.VISIBLE);
                tv_playback_pet.setTextColor(getResources().getColor(R.color.font_new_medium));
                tv_playback_cloud_pet.setTextColor(getResources().getColor(R.color.btm_txt_checked));
                img_playback_pet.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_single_video_playback_pet));
                img_playback_cloud_pet.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_video_playback_cloud_pet_checked));
                vp_single_play.setCurrentItem(2);
                break;
        }
    }


    public void onBackClick() {
        // In landscape, back returns the screen to portrait instead of closing it.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    private boolean notShowFloat;// 判断是否不需要悬浮窗

    public void setNotShowFloat(boolean notShowFloat) {
        this.notShowFloat = notShowFloat;
    }

    public void showFloat() {
        // The floating window is suppressed entirely while this flag is set.
        if (notShowFloat) return;
        // The floating window opens only if all of these hold: it is enabled in settings, playback
        // has succeeded, a user is logged in, overlay permission is granted, and the live mode (0)
        // is active.
        if (PreferenceUtils.getInstance().getOpenWindow() && presenter.isPlaySuccess
                && FenrofenUser.getInstance().getUserInfo() != null && CommonUtils.isCanDrawOverlays(getApplicationContext())
                && currentPlayMode == 0) {
            if (FenrofenApplication.getInstance().currentActivity instanceof SingleVideoPlayActivity) {
                // A screen opened from the multi-view never starts a floating window. This check
                // needs the stored bundle to be non-null.
                if (!bundle.getBoolean("fromMultiView")) {
                    FenrofenApplication.getInstance().isOpenSuspensionWindow = true;
                    PreviewService.startFloatWindow(this, presenter.getCameraInfo());
                }
            }
        }
    }
}
