package com.dormelin.weeye.view.activity.device;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.NetUtil;
import com.fenrofen.base.util.PermissionUtil;
import com.fenrofen.base.view.widget.ToastDialog;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.activity.customer.SeeHelpActivity;
import com.dormelin.weeye.view.fragment.BasePlayFragment;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.view.fragment.LiveFragment;
import com.dormelin.weeye.view.fragment.PlaybackCloudFragmentNew;
import com.dormelin.weeye.view.fragment.PlaybackFragment;
import com.dormelin.weeye.view.pop.ScaleRulePop;
import com.dormelin.weeye.widget.media.IjkVideoView;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

import javax.inject.Inject;

/**
 * Hosts the live and playback pages of one camera and carries out the presenter's view calls. Page
 * 0 is live preview, page 1 is SD-card playback and page 2 is cloud playback. Most callbacks take
 * a page index and act only when it matches the page on screen.
 */
public class SingleVideoPlayActivity extends BaseActivity implements SingleVideoPlayContract.View, ScaleRulePop.ScaleCallback {
    @Inject
    SingleVideoPlayPresenter presenter;
    @BindView(R.id.video_view)
    IjkVideoView video_view;
    @BindView(R.id.btn_refresh)
    ImageView btn_refresh;
    @BindView(R.id.v_no_sd)
    View noSdView;
    private BasePlayToolFragment mPreviewFragment;
    private PPSGLSurfaceView videoSurfaceView;
    private View calendarView;
    private TextView bottomSnop;
    private TextView bottomRecord;
    private TextView bottomCall;
    private TextView bottomVoice;
    private View callView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ll_rec)
    View ll_rec;
    @BindView(R.id.iv_tool_back)
    ImageView iv_tool_back;
    @BindView(R.id.text_sleep)
    TextView tvSleep;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.rl_time_progress)
    RelativeLayout rl_time_progress;
    @BindView(R.id.rl_cloud_control)
    RelativeLayout rl_cloud_control;
    @BindView(R.id.chk_playback_playing)
    CheckBox chk_playback_playing;
    @BindView(R.id.floatToolbar)
    View floatToolbar;
    private int currentPlayMode;
    private Bundle bundle;
    private int videoStreamId;
    public boolean mIsBackground;
    private ToastDialog toastDialog;
    private HashSet<String> showingTipDialogSet;
    public Disposable switchDisposable;
    private long lastConnectErrToastTime;
    private boolean isEnableProgress;
    private boolean isAppEnableRotateScreen;
    private int lockedOri;
    private Disposable delayInitDisposable;
    public Handler mHandler;
    private boolean isVideoStop;
    private int MAX_NO_OPERATION_TIME;
    private boolean isCenterLayout;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    private boolean isSupportStop;
    private int noOperationTime;
    private boolean isFinish;
    /**
     * Views are resized for the new orientation before it is stored. Landscape hides toolbars and
     * pager and shows the back buttons. Portrait restores them and always hides the cloud
     * controls. The speed window is closed and the status bar is set up again on every change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initVideoViewSize(newConfig.orientation);
        currentOrientation = newConfig.orientation;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            fullscreen(true);
            findViewById(R.id.toolbar).setVisibility(View.GONE);
            findViewById(R.id.rl_camera_tools).setVisibility(View.GONE);
            findViewById(R.id.vp_single_play).setVisibility(View.GONE);
            findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_tool_back).setVisibility(View.VISIBLE);
            floatToolbar.setVisibility(View.GONE);
        } else {
            fullscreen(false);
            findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
            // The tool row is shown unless the device allows control, has ptf above 0 and the live
            // page is showing. If all three hold, it keeps whatever visibility it had, so after
            // landscape it stays hidden.
            if (presenter.getCameraInfo() == null || !presenter.getCameraInfo().isAllowControl() || presenter.getCameraInfo().getPtf() <= 0 || getCurrentPosition() != 0)
                findViewById(R.id.rl_camera_tools).setVisibility(View.VISIBLE);
            findViewById(R.id.vp_single_play).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_tool_back).setVisibility(View.GONE);
            rl_cloud_control.setVisibility(View.GONE);
            if (CommonUtils.isAdaptPreview(presenter.getCameraInfo())) {
                toolbarLayout.setVisibility(View.GONE);
                floatToolbar.setVisibility(View.VISIBLE);
            }
        }
        hideVideoSpeedWindow();
        CustomUiManager.initStatusBar(this, toolbarLayout);
    }

    /**
     * Gestures are fed here so they see every event before child views can consume it, and only in
     * landscape. In any orientation, when idle-stop is supported, each down or up counts as user
     * activity. If the video was stopped after more than MAX_NO_OPERATION_TIME without a touch,
     * preview resumes first, then the idle counter is reset. The event is always passed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mScaleGestureDetector != null)
                mScaleGestureDetector.onTouchEvent(ev);
            if (mGestureDetector != null) {
                mGestureDetector.onTouchEvent(ev);
            }
        }
        if (isSupportStop) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                Logger.d("time---", noOperationTime + "");
                if (isVideoStop && noOperationTime > MAX_NO_OPERATION_TIME) {
                    presenter.onResumePreview();
                }
                setStopTimeClear();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mScaleGestureDetector != null)
                mScaleGestureDetector.onTouchEvent(event);
            if (mGestureDetector != null) {
                mGestureDetector.onTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Does nothing while in the background. On the live page, the tool fragment is looked up in
     * fl_tools_l, with mPreviewFragment as the fallback. Its stream id is read before sizing and
     * starting preview. The surface is brought to front so it covers the no-SD view. Pages other
     * than 0 and 1 do nothing.
     */
    private void dealPlayVideoView() {
        if (mIsBackground) {
            return;
        }
        if (getCurrentPosition() == 0) {
            BasePlayToolFragment previewFragment = (BasePlayToolFragment) getSupportFragmentManager().findFragmentById(R.id.fl_tools_l);
            if (previewFragment == null) {
                previewFragment = mPreviewFragment;
            }
            if (previewFragment == null) {
                return;
            }
            previewFragment.showRecordView(true, false);
            videoStreamId = previewFragment.getCurVideoId();
            initVideoViewSize(currentOrientation);
            if (videoSurfaceView == null) {
                return;
            }
            videoSurfaceView.bringToFront();
            presenter.startPreview3(videoSurfaceView, videoStreamId);
        } else if (getCurrentPosition() == 1) {
            presenter.getPlaybackVideoData();
        }
    }

    /**
     * Progress changes are blocked now, and message 0x1000 with obj true is sent 2000 ms later. A
     * pending one is removed first, so repeated calls restart the 2 s wait instead of stacking.
     * With no handler, nothing changes, including the flag.
     */
    @Override
    public void setDelayedChangeProgressRule() {
        if (mHandler == null) return;
        isEnableProgress = false;
        mHandler.removeMessages(0x1000);
        Message msg = Message.obtain();
        msg.what = 0x1000;
        msg.obj = true;
        mHandler.sendMessageDelayed(msg, 2000);
    }

    /**
     * Does nothing when the app disables rotation. lockedOri keeps the orientation last requested.
     */
    @Override
    public void onChangeScreen() {
        if (!isAppEnableRotateScreen) return;
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_UNDEFINED) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            lockedOri = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            lockedOri = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }

    /**
     * An SD status of -1 means no card, so music play is not opened. The controller and camera
     * info are also handed over through the FenrofenUser singleton, not only through the bundle.
     */
    @Override
    public void startMusicPlay() {
        if (presenter.getSdcardStatus() == -1) {
            showToast(R.string.toast_detect_no_sd);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        Intent intent = new Intent();
        intent.setClass(this, MusicPlayActivity.class);
        intent.putExtras(bundle);
        FenrofenUser.getInstance().setController(presenter.getDeviceController());
        FenrofenUser.getInstance().setCameraInfo(presenter.getCameraInfo());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
    }

    /**
     * Play-next-on-error is switched on every time the view is handed out.
     */
    @Override
    public IjkVideoView getCloudVideoView() {
        video_view.setPlayNextOnError(true);
        return video_view;
    }

    @Override
    public void setEnableProgress(boolean enableProgress) {
        isEnableProgress = enableProgress;
    }

    /**
     * A checked box means playback is paused.
     */
    @Override
    public boolean isPlaybackPause() {
        return chk_playback_playing.isChecked();
    }

    @Override
    public void setCharmView(boolean b, boolean b1) {
        BasePlayFragment playFragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (playFragment instanceof LiveFragment) {
            LiveFragment liveFragment = (LiveFragment) playFragment;
            liveFragment.setCharmView(b, b1);
        }
    }

    /**
     * Updates for a page that is not showing are dropped. The fragment call is posted with
     * runOnUiThread so this may be called from any thread.
     */
    @Override
    public void refreshAlarmList(int index, ArrayList<VideoTimeRecord> eventList) {
        if (getCurrentPosition() != index)
            return;
        final BasePlayFragment playFragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (playFragment instanceof PlaybackFragment) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PlaybackFragment playbackFragment = (PlaybackFragment) playFragment;
                    playbackFragment.refreshAlarmList(eventList);
                }
            });
        }
    }

    @Override
    public void showAlarmList(int index, boolean isVisible) {
        if (getCurrentPosition() != index)
            return;
        final BasePlayFragment playFragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (playFragment instanceof PlaybackFragment) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PlaybackFragment playbackFragment = (PlaybackFragment) playFragment;
                    playbackFragment.closeAlarmList();
                }
            });
        }
    }

    /**
     * Only the cloud page, position 2, handles date selection.
     */
    @Override
    public void onDateSelected(final Date date) {
        int curMode = getCurrentPosition();
        if (curMode == 2) {
            final BasePlayFragment playFragment = presenter.getPlayModeAdapter().getItem(curMode);
            if (playFragment instanceof PlaybackCloudFragmentNew) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PlaybackCloudFragmentNew playbackCloudFragment = (PlaybackCloudFragmentNew) playFragment;
                        playbackCloudFragment.onDateSelectedCallback(date);
                    }
                });
            }
        }
    }

    @Override
    public BasePlayToolFragment getPreviewFragment() {
        return mPreviewFragment;
    }

    @Override
    public void showPlayToast(String msg) {
        showToast(msg);
    }

    /**
     * Status -1 shows a dialog whatever page is showing. Any other status is a page index, and the
     * toast appears only if that page is current.
     */
    @Override
    public void showPlayToast(int status, String msg) {
        if (status == -1) {
            showTipsDialog(msg);
        } else {
            if (status == getCurrentPosition()) {
                showToast(msg);
            }
        }
    }

    @Override
    public void changeVideoViewStatusForNoSd() {
        btn_refresh.setVisibility(View.GONE);
    }

    /**
     * Does nothing until the video surface exists. The visibility checks make repeated calls with
     * the same value harmless. NVR channels get the no-disk text instead of the no-SD text.
     */
    @Override
    public void showHideNoSd(boolean show) {
        if (videoSurfaceView == null) return;
        if (show) {
            if (noSdView.getVisibility() == View.GONE) {
                noSdView.setVisibility(View.VISIBLE);
                if (FenrofenDeviceUtil.isNvrChannel(presenter.getCameraInfo())) {
                    tv_desc.setText(getString(R.string.device_no_disk));
                }
                noSdView.bringToFront();
                videoSurfaceView.setVisibility(View.GONE);
            }
        } else {
            if (noSdView.getVisibility() == View.VISIBLE) {
                if (videoSurfaceView == null) return;
                videoSurfaceView.setVisibility(View.VISIBLE);
                videoSurfaceView.bringToFront();
                noSdView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dialogs are keyed by their text, so the same message is never stacked. The key is removed on
     * dismiss, so that text can be shown again later.
     */
    private void showTipsDialog(final String string) {
        if (showingTipDialogSet.contains(string)) {
            return; //避免同一个提示重复弹出
        }
        showingTipDialogSet.add(string);
        CommonUtils.showDialog(this, string, (di, i) -> di.dismiss(), true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showingTipDialogSet.remove(string);
            }
        });
    }

    /**
     * One dialog is reused for every message. Message 5000 is sent 5000 ms after each show.
     * Removing the pending one first means a new message gets the full 5 s again. mHandler must
     * already exist here.
     */
    @Override
    public void showCustomToast(String string) {
        if (toastDialog == null) {
            toastDialog = new ToastDialog(this);
        }
        mHandler.removeMessages(5000);
        toastDialog.setMessage(string);
        toastDialog.show();
        mHandler.sendEmptyMessageDelayed(5000, 5000);
    }

    @Override
    public void setPauseView(int mode, boolean isPause) {
        if (mode != getCurrentPosition())
            return;
        chk_playback_playing.setEnabled(false);
        chk_playback_playing.setChecked(isPause);
        chk_playback_playing.setEnabled(true);
    }

    /**
     * The time text is always updated. The mic icon is set only when the panel goes from hidden to
     * shown.
     */
    @Override
    public void showDoubleTalkView(boolean show, String time) {
        tv_time.setText(time);
        if (rl_time_progress.getVisibility() == View.GONE && show)
            tv_time.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_mic), null, null, null);
        if (show) {
            if (rl_time_progress.getVisibility() == View.GONE) {
                rl_time_progress.setVisibility(View.VISIBLE);
            }
        } else {
            if (rl_time_progress.getVisibility() == View.VISIBLE) {
                rl_time_progress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showLoadingView(boolean isVisible) {
        if (isVisible) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    /**
     * With no network, the view is put in the error state (-1) and no refresh is tried.
     */
    @Override
    public void onRefreshClick() {
        if (!NetUtil.isConnected(this)) {
            CommonUtils.showToast(R.string.toast_network_error);
            videoViewStatus(-1);
            return;
        }
        PlayVideoMode playMode = presenter.getCurPlayMode(getCurrentPosition());
        Logger.i("tag", "deviceController-重新预览-无连接开始2");
        if (playMode != null) {
            playMode.onRefreshClick();
        }
    }

    /**
     * The result is set before super.finish so the caller receives it. closePreview carries
     * isFinish. The speaker is switched off on a new thread so finishing does not wait on it. The
     * delayed-init and switch subscriptions are disposed so they cannot run after the screen is
     * gone.
     */
    @Override
    public void finish() {
        showLoadingView(false);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putBoolean("closePreview", isFinish);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
        presenter.finish();
        new Thread(new Runnable() {
            @Override
            public void run() {
                setSpeakerOn(false);
            }
        }).start();
        showFloat();
        if (this.delayInitDisposable != null) {
            delayInitDisposable.dispose();
        }
        if (this.switchDisposable != null) {
            switchDisposable.dispose();
        }
    }


    /**
     * Ignored once the activity is finishing. In the center layout only the sleep text is hidden.
     * Otherwise the bottom bar is refreshed and enabled.
     */
    @Override
    public void playSuccess(int status) {
        if (isFinishing()) return;
        showRecordView(false);
        activationView(status);
        if (isCenterLayout) {
            tvSleep.setVisibility(View.GONE);
        } else {
            refreshBottomVoiceView();
            setBottomViewEnable(true);
        }
    }

    /**
     * Disabling resets the record, call and voice icons to their default drawables, and enabling
     * refreshes the voice icon. Play mode 0 shows the call button, and every other mode shows the
     * calendar.
     */
    private void setBottomViewEnable(boolean value) {
        if (!value) {
            bottomRecord.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_record), null, null);
            bottomCall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_pronunciation), null, null);
            bottomVoice.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_bottom_voice), null, null);
        } else {
            refreshBottomVoiceView();
        }
        if (currentPlayMode == 0) {
            calendarView.setVisibility(View.GONE);
            callView.setVisibility(View.VISIBLE);
        } else {
            calendarView.setVisibility(View.VISIBLE);
            callView.setVisibility(View.GONE);
        }
        bottomSnop.setEnabled(value);
        bottomRecord.setEnabled(value);
        bottomCall.setEnabled(value);
        bottomVoice.setEnabled(value);
    }


    /**
     * Only the page that reported success is activated. The fragment in fl_tools_l must be
     * attached, since the cast result is used without a null check.
     */
    private void activationView(int status) {
        if (isFinishing()) return;
        if (getCurrentPosition() != status) return;
        presenter.getPlayModeAdapter().getItem(getCurrentPosition()).activationCommonView();
        ((BasePlayToolFragment) getSupportFragmentManager().findFragmentById(R.id.fl_tools_l))
                .activationView();
    }

    /**
     * Failures on the cloud page or while in the background are ignored. -15 opens the offline
     * dialog, -5 shows nothing and -2 shows a toast. For any other code, the last-error time is
     * set on the first failure (-1 means none yet) and then updated only when more than 1000 ms
     * have passed.
     */
    @Override
    public void connectFailed(int error) {

        if (getCurrentPosition() == 2 || mIsBackground)
            return;
        videoViewStatus(-1);
        if (error == -15) {
            //设备离线,显示提示
            if (getCurrentPosition() != 2) {
                showOfflineDialog();
            }
        } else if (error == -5) {
            // no message for this error
        } else if (error == -2) {
            if (getCurrentPosition() != 2) {
                CommonUtils.showToast(R.string.toast_device_abnormal);
            }
        } else {
            if (getCurrentPosition() != 2) {
                long currentTimes = System.currentTimeMillis();
                if (lastConnectErrToastTime == -1) {
                    lastConnectErrToastTime = currentTimes;
                } else {
                    if (currentTimes - lastConnectErrToastTime > 1000) {
                        lastConnectErrToastTime = currentTimes;
                    }
                }
            }
        }
    }

    /**
     * Device fields go to the help screen only when camera info is present. The dialog can be
     * cancelled.
     */
    private void showOfflineDialog() {
        CommonUtils.showDlg(this, getString(R.string.alert_tips),
                getString(R.string.toast_offline_warning),
                getString(R.string.com_help),
                (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(this, SeeHelpActivity.class);
                    Bundle bundle = new Bundle();
                    CameraInfo cameraInfo = presenter.getCameraInfo();
                    if (cameraInfo != null) {
                        bundle.putString("device_sn", cameraInfo.getSnNum());
                        bundle.putString("device_tp", cameraInfo.getTp());
                        bundle.putString("device_name", cameraInfo.getDeviceName());
                        bundle.putInt("device_type_id", cameraInfo.getDevTypeID());
                    }
                    bundle.putString("buildDefault", "N");
                    intent.putExtras(bundle);
                    startActivity(intent);
                },
                getString(R.string.com_cancel),
                (dialog, which) -> dialog.dismiss(),
                true);
    }

    /**
     * Only checks the permission and never asks for it.
     */
    @Override
    public boolean onCheckAudioPermissionClick() {
        return PermissionUtil.with(this).has(Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void showBackView(boolean show) {
        iv_tool_back.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Both callbacks are empty, so the outcome of the request is not acted on here.
     */
    @Override
    public void requestAudioPermissionClick() {
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
            }

            @Override
            public void permissionDenied() {

            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Immersive sticky hides the status and navigation bars; a swipe shows them only briefly.
     * FLAG_LAYOUT_NO_LIMITS lets the video extend under the system bars. Leaving fullscreen clears
     * both and makes the system UI visible again.
     */
    private void fullscreen(boolean enabled) {
        if (enabled) {
            if (Build.VERSION.SDK_INT < 19) {
                getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            setRecMargin(1);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            setRecMargin(0);
        }
    }

    /**
     * Mode 0 (normal) gives the recording badge a right margin of 50. Any other mode gives 100.
     */
    private void setRecMargin(int mode) {
        if (ll_rec != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll_rec.getLayoutParams();
            if (mode == 0) {
                lp.rightMargin = 50;
            } else {
                lp.rightMargin = 100;
            }
        }
    }

    @Override
    public int getCurrentOrientation() {
        return currentOrientation;
    }
}
