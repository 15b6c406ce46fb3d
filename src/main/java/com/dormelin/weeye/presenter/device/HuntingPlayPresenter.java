/*
 * Runs the trail-camera live screen. initData takes the CameraInfo from the bundle, binds it to
 * the SDK's shared PRTP controller and starts connecting at once. startConnect chains connect and
 * preview, with isEnbleConnect as a guard so that a second call is ignored while one attempt is in
 * flight, and reports progress through videoViewStatus. The stream id set by changeVideoResolution
 * feeds the next preview and the once-a-second stream report, and homeItemScreenShot saves the
 * current frame as a JPEG in the cache.
 */
package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.PrtpDeviceController;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.dormelin.ppsplayer.CameraPlayerVideoStopListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.view.fragment.BasePlayFragment;
import com.dormelin.weeye.view.fragment.HuntingLiveFragment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Presenter of the trail-camera live screen: connects to the camera over its own Wi-Fi through the
 * PRTP controller, keeps the camera's parameters and the last snapshot path, and owns the single
 * live page.
 */
public class HuntingPlayPresenter implements HuntingPlayContract.Presenter {

    private final HuntingPlayContract.View view;
    /**
     * Main-thread handler for SDK results and for the stream report; onDestroy empties it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private CameraInfo cameraInfo;
    private DeviceParams deviceParams;
    /**
     * Obtained from FenrofenUser rather than built here, so it may be null; each method that uses
     * it checks first.
     */
    private PrtpDeviceController deviceController;
    private PlayModeAdapter playModeAdapter;
    private IStringResultCallback videoInfoCallback;
    private boolean isGetVideoInfo;
    private String currentPath;
    /**
     * Stream requested for preview; it starts at 0 and only changeVideoResolution changes it.
     */
    private int streamId;

    /** True while a talk (and its recording badge) runs. */
    public boolean isRecording;
    /** True while a connect may be started (no connect is running). */
    public boolean isEnbleConnect = true;

    public HuntingPlayPresenter(HuntingPlayContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        // Without a bundle nothing is set up, so the camera, controller and adapter stay null and
        // the controller-based calls do nothing.
        if (bundle == null) {
            return;
        }
        cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        deviceController = FenrofenUser.getInstance().getPrtpDeviceController();
        if (deviceController != null && cameraInfo != null) {
            deviceController.setCameraInfo(cameraInfo);
        }
        // The adapter needs an activity's fragment manager; any other context leaves it null.
        if (context instanceof FragmentActivity) {
            playModeAdapter = new PlayModeAdapter(((FragmentActivity) context).getSupportFragmentManager());
        }
        // The screen opens on the camera's hotspot: the live picture starts at once (refresh
        // reconnects).
        if (cameraInfo != null) {
            startConnect();
        }
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public PrtpDeviceController getDeviceController() {
        return deviceController;
    }

    public PlayModeAdapter getPlayModeAdapter() {
        return playModeAdapter;
    }

    public void setDeviceParams(DeviceParams deviceParams) {
        this.deviceParams = deviceParams;
    }

    public DeviceParams getDeviceParams() {
        return deviceParams;
    }

    @Override
    public void startConnect() {
        if (deviceController == null || !isEnbleConnect) {
            return;
        }
        // Cleared before the async work and set back by every outcome, so calls made in between
        // are ignored.
        isEnbleConnect = false;
        view.videoViewStatus(0);
        deviceController.startConnect(null, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
                // Connected: the live picture goes to the activity's video view.
                handler.post(() -> deviceController.startPreview(view.getVideoView(), streamId, new FenrofenDeviceListener() {
                    @Override
                    public void onSuccess(String result) {
                        handler.post(() -> {
                            // The guard is released only once the preview ends, not when the
                            // connect succeeds.
                            isEnbleConnect = true;
                            view.videoViewStatus(2);
                            view.playSuccess();
                        });
                    }

                    @Override
                    public void onFailed(String msg) {
                        handler.post(() -> {
                            isEnbleConnect = true;
                            view.videoViewStatus(1);
                            view.playFailed();
                        });
                    }
                }));
            }

            @Override
            public void onFailed(String msg) {
                handler.post(() -> {
                    // A failed connect reports the same status and callback as a failed preview.
                    isEnbleConnect = true;
                    view.videoViewStatus(1);
                    view.playFailed();
                });
            }
        });
    }

    @Override
    public void stopConnect() {
        if (deviceController == null) {
            return;
        }
        // Preview is stopped before the link, and the stop results are ignored.
        deviceController.stopPreview(null);
        deviceController.stopConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailed(String msg) {
            }
        });
        // The guard is reset without waiting for the stop result.
        isEnbleConnect = true;
    }

    public void setPreviewVideoCloseCallback(CameraPlayerVideoStopListener listener) {
        if (deviceController != null) {
            deviceController.setPlaybackVideoCloseCallback(listener);
        }
    }

    public void setMute(boolean mute) {
        if (deviceController != null) {
            deviceController.setMute(mute, 0);
        }
    }

    public void stopTalk() {
        // Clears the talk flag and resets the talk button on screen only; no intercom call is sent
        // to the camera.
        isRecording = false;
        view.setVoiceTalkView(true, false);
    }

    public void setVideoInfoCallback(IStringResultCallback callback) {
        this.videoInfoCallback = callback;
    }

    /** While enabled, the stream state is reported to the video info callback once a second. */
    public void enableGetVideoInfo(boolean enable) {
        // The runnable checks this flag, so clearing it ends the loop even if a run is already
        // queued.
        isGetVideoInfo = enable;
        // Removing before posting keeps a single loop running when enable is true twice in a row.
        handler.removeCallbacks(videoInfoRunnable);
        if (enable) {
            handler.post(videoInfoRunnable);
        }
    }

    private final Runnable videoInfoRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isGetVideoInfo) {
                return;
            }
            if (videoInfoCallback != null && deviceController != null) {
                // Example report: "connected=true stream=1 mute=false".
                videoInfoCallback.onSuccess("connected=" + deviceController.isConnected()
                        + " stream=" + streamId + " mute=" + deviceController.isMute());
            }
            // Keeps polling when no callback is set yet, so a callback set later starts getting
            // reports.
            handler.postDelayed(this, 1000);
        }
    };

    public void changeVideoResolution(int streamId) {
        // Nothing is sent to the camera here; the id is used by the next startConnect's preview
        // and by the stream report.
        this.streamId = streamId;
        // Success only means the link is up at this moment.
        if (deviceController != null && deviceController.isConnected()) {
            view.changeResolutionSuccess();
        } else {
            view.changeResolutionFailed();
        }
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * Keeps the last frame as the camera's card picture on the home list
     * (cache/device_preview/<deviceID>.jpg).
     */
    public void homeItemScreenShot() {
        PPSGLSurfaceView videoView = view.getVideoView();
        Bitmap frame = videoView == null ? null : videoView.getFrame();
        // Nothing is written if the view has no frame yet or no camera was passed in.
        if (frame == null || cameraInfo == null) {
            return;
        }
        File dir = new File(context.getCacheDir(), "device_preview");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // One file per device id, overwritten on each call; device "123" gives
        // device_preview/123.jpg.
        File file = new File(dir, cameraInfo.getDeviceID() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; currentPath changes only when no exception is thrown, so a
            // thrown error keeps the previous path.
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            currentPath = file.getAbsolutePath();
        } catch (Exception ignored) {
        }
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /** The trail camera has one page: live. */
    public class PlayModeAdapter extends FragmentPagerAdapter {
        /**
         * Built once with the adapter, so getItem always returns the same fragment instance.
         */
        private final BasePlayFragment liveFragment = HuntingLiveFragment.newInstance(0);

        PlayModeAdapter(FragmentManager fm) {
            // BEHAVIOR_SET_USER_VISIBLE_HINT makes the pager mark the visible page through
            // setUserVisibleHint.
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @NonNull
        @Override
        public BasePlayFragment getItem(int position) {
            return liveFragment;
        }

        @Override
        public int getCount() {
            return 1;
        }
    }
}
