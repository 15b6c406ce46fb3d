/*
 * Runs one tile of a multi-camera grid: each real tile owns a layout wrapping one surface, and it
 * creates its own device controller the first time it is needed. onResume connects, then
 * startPreview draws channel 0 onto the surface. Every SDK callback is posted to the main thread
 * before it changes isPlaying or notifies the constructor's listener and the adapter's activity
 * listener with the tile index. onPause ends recording and talk before stopping the preview, while
 * onReconnect and onDestroy also close the connection. Snapshot, record and mute go through the
 * inner TileMode, which points the shared PlayVideoMode logic at this tile's controller, camera
 * and surface instead of a presenter.
 */
package com.dormelin.weeye.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrofen.base.util.FileUtil;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.view.adapter.MultiVideoAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One tile of the multi-camera screen: its own device controller and video surface, live preview
 * of one camera, snapshot / record / talk / mute for it. A fake tile (isFake) only fills an empty
 * grid cell. Play results go to the adapter's activity listener with the tile index.
 */
public class SingleVideoPlay {

    private final Context context;
    private final boolean isFake;
    private final FenrofenDeviceListener connectListener;
    /**
     * Bound to the main looper, so SDK callbacks update tile state and reach listeners on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraInfo cameraInfo;
    /**
     * Created in the first onResume and kept for later reconnects; it is null before that, and
     * every caller checks for that.
     */
    private FenrofenDeviceController deviceController;
    private LinearLayout llVideoView;
    private PPSGLSurfaceView surfaceView;
    private MultiVideoAdapter adapter;
    /**
     * Position in the grid, set by the adapter; it is what the activity listener receives in each
     * callback.
     */
    private int index;
    private boolean isPlaying;
    private boolean isEnableSound;
    private boolean isOpenIntercom;
    private final TileMode playVideoMode;

    public SingleVideoPlay(Context context, CameraInfo cameraInfo, FenrofenDeviceListener connectListener) {
        this(context, false, cameraInfo, connectListener);
    }

    public SingleVideoPlay(Context context, boolean isFake, CameraInfo cameraInfo, FenrofenDeviceListener connectListener) {
        this.context = context;
        this.isFake = isFake;
        this.cameraInfo = cameraInfo;
        this.connectListener = connectListener;
        this.playVideoMode = new TileMode(context);
        // A fake tile gets no layout or surface, so getLlVideoView returns null and a snapshot
        // finds no frame.
        if (!isFake) {
            llVideoView = new LinearLayout(context);
            surfaceView = new PPSGLSurfaceView(context, 0, 0);
            llVideoView.addView(surfaceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isFake() {
        return isFake;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
        // Before the first onResume there is no controller; the new camera is only kept and is
        // used when the controller is created.
        if (deviceController != null) {
            deviceController.setCameraInfo(cameraInfo);
        }
    }

    public FenrofenDeviceController getDeviceController() {
        return deviceController;
    }

    public PlayVideoMode getPlayVideoMode() {
        return playVideoMode;
    }

    /** The surface holder the adapter puts in the tile; null for a fake tile. */
    public LinearLayout getLlVideoView() {
        return llVideoView;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setAdapter(MultiVideoAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isEnableSound() {
        return isEnableSound;
    }

    public void setEnableSound(boolean enableSound) {
        this.isEnableSound = enableSound;
    }

    private MultiVideoAdapter.NotifyActivityListener listener() {
        // Null until setAdapter is called, so every notification checks it first.
        return adapter == null ? null : adapter.getListener();
    }

    private FenrofenDeviceListener quiet() {
        // Results of stop calls are not needed, so they go to a listener that ignores both
        // outcomes.
        return new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailed(String msg) {
            }
        };
    }

    /** Connects (once) and starts the live preview of the tile. */
    public void onResume() {
        // There is nothing to connect for a filler tile or for a tile without a camera.
        if (isFake || cameraInfo == null) {
            return;
        }
        if (deviceController == null) {
            deviceController = new FenrofenDeviceController(cameraInfo);
        }
        deviceController.startConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
                handler.post(() -> {
                    if (connectListener != null) {
                        connectListener.onSuccess(result);
                    }
                    // Preview only starts after the connection succeeded, on the main thread,
                    // after connectListener has been told.
                    startPreview();
                });
            }

            @Override
            public void onFailed(String msg) {
                handler.post(() -> {
                    isPlaying = false;
                    if (connectListener != null) {
                        connectListener.onFailed(msg);
                    }
                    if (listener() != null) {
                        listener().videoPlayFail(index);
                    }
                });
            }
        });
    }

    private void startPreview() {
        // One surface and channel 0, so a tile shows a single stream. The last callback, given a
        // code, only marks the tile as not playing and notifies nobody.
        deviceController.startPreview(new PPSGLSurfaceView[]{surfaceView}, 0, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
                handler.post(() -> {
                    isPlaying = true;
                    // Sound follows isEnableSound when the preview starts; setEnableSound alone
                    // does not change the audio of a running preview.
                    deviceController.setMute(!isEnableSound, 0);
                    if (listener() != null) {
                        listener().videoPlaySuccess(index);
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                handler.post(() -> {
                    isPlaying = false;
                    if (listener() != null) {
                        listener().videoPlayFail(index);
                    }
                });
            }
        }, code -> handler.post(() -> isPlaying = false));
    }

    /** Stops the preview (recording and talk end with it). */
    public void onPause() {
        // Recording and talk are ended first, and both stop paths tell the activity to redraw this
        // tile's record and talk icons.
        if (playVideoMode.isRecording()) {
            stopRecordVideo(0);
        }
        if (isOpenIntercom) {
            stopTwoWayIntercom();
        }
        if (deviceController != null) {
            deviceController.stopPreview(quiet());
        }
        isPlaying = false;
    }

    public void onReconnect() {
        // A full cycle: the preview stops, the link closes, then onResume connects again on the
        // same controller.
        onPause();
        if (deviceController != null) {
            deviceController.stopConnect(quiet());
        }
        onResume();
    }

    public void onDestroy() {
        onPause();
        if (deviceController != null) {
            deviceController.stopConnect(quiet());
        }
        // Drops callbacks already posted to the main thread but not yet run.
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isRecording(int channel) {
        // The channel argument is not used; the tile has one recording state, held by TileMode.
        return playVideoMode.isRecording();
    }

    public void startRecordVideo(int channel) {
        playVideoMode.startRecordVideo(channel);
        // The activity is told to redraw the record icon for this tile's index.
        if (listener() != null) {
            listener().handleChangeRecordICON(index);
        }
    }

    public void stopRecordVideo(int channel) {
        playVideoMode.stopRecordVideo();
        if (listener() != null) {
            listener().handleChangeRecordICON(index);
        }
    }

    public boolean isOpenIntercom() {
        return isOpenIntercom;
    }

    public void startTwoWayIntercom() {
        if (deviceController == null) {
            return;
        }
        deviceController.startTwoWayIntercom(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
                // The talk state follows the SDK result: true only on success, false on failure.
                handler.post(() -> setVoiceTalkView(true, true));
            }

            @Override
            public void onFailed(String msg) {
                handler.post(() -> setVoiceTalkView(true, false));
            }
        });
    }

    public void stopTwoWayIntercom() {
        if (deviceController != null) {
            deviceController.stopTwoWayIntercom(quiet());
        }
        // The state is cleared at once, without waiting for the stop result.
        setVoiceTalkView(true, false);
    }

    public void startOneWayIntercom() {
        if (deviceController != null) {
            // Starting one-way talk leaves isOpenIntercom unchanged; only the stop methods reset
            // it.
            deviceController.startOneWayIntercom(quiet());
        }
    }

    public void stopOneWayIntercom() {
        if (deviceController != null) {
            deviceController.stopOneWayIntercom(quiet());
        }
        setVoiceTalkView(true, false);
    }

    /** Keeps the talk state of the tile and tells the activity to redraw its talk icon. */
    public void setVoiceTalkView(boolean enable, boolean isTalking) {
        // Only isTalking is kept; onPause reads it to decide whether two-way talk must be stopped.
        isOpenIntercom = isTalking;
        if (listener() != null) {
            listener().handleChangeTalkICON(index);
        }
    }

    /** The tile's play mode: mute, snapshot and record on the tile's own controller and surface. */
    private class TileMode extends PlayVideoMode {

        TileMode(Context context) {
            // No presenter and no view, with playMode 0 (live), so getController, getAlbumDir and
            // onScreenshot are overridden to use this tile's fields instead of the presenter.
            super(null, null, context, 0);
        }

        @Override
        protected FenrofenDeviceController getController() {
            // Read on each call, so record and mute use whatever controller the tile holds at that
            // moment, including one created after TileMode.
            return deviceController;
        }

        @Override
        public void connectDevice(CameraInfo cameraInfo, int playMode, boolean isAgainConnect) {
            // Connecting and refreshing from the shared code both map to the tile's full
            // reconnect.
            onReconnect();
        }

        @Override
        public void stopPlay(int playMode) {
            onPause();
        }

        /**
         * A live tile has no time line, so seeking does nothing.
         */
        @Override
        public void seekVideo(boolean isSeekPlayBack, int h, int m, int s) {
        }

        @Override
        public void onRefreshClick() {
            onReconnect();
        }

        @Override
        protected String getAlbumDir() {
            // The folder rule matches the base class but reads the tile's camera: NVR or
            // base-channel cameras get the channel ID appended to the device ID, so each channel
            // has its own folder under the screenshots path.
            String id = cameraInfo.getDeviceID();
            if (FenrofenDeviceUtil.isNvrOrBaseChannel(cameraInfo)) {
                id = cameraInfo.getDeviceID() + cameraInfo.getNvrChannelId();
            }
            File dir = new File(FileUtil.getInstance().getScreenshotsVideosPath(), id);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath();
        }

        @Override
        public void onScreenshot(int channel) {
            // Uses the tile's own surface; a fake tile or an empty frame saves nothing.
            Bitmap frame = surfaceView == null ? null : surfaceView.getFrame();
            if (frame == null || cameraInfo == null) {
                return;
            }
            File file = new File(getAlbumDir(), new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                // currentPath changes only after the JPEG (quality 90) is written; on failure the
                // error is dropped and the old path stays. No thumbnail is shown, since there is
                // no view.
                currentPath = file.getAbsolutePath();
            } catch (Exception ignored) {
            }
        }
    }
}
