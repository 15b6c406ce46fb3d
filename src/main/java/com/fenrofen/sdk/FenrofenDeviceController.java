/*
 * Drives one camera, found by the serial number of its CameraInfo, through a bit-flag status. The
 * connecting and connected bits track the link, and the preview, playback, talking and recording
 * bits are set and cleared by the matching start and stop calls. Device state such as sleep, video
 * password, PTZ position and SD records is read and written on the StandInDevice looked up by that
 * serial. Video frames come from one VideoSource per surface view. Most calls answer a listener
 * through ok or fail, and preview, PTZ, talk, reboot and downloads are refused until a connect has
 * succeeded.
 */
package com.fenrofen.sdk;

import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.PPSMediaCodec;
import com.dormelin.ppsplayer.PPSMultipleSurfaceView;
import com.dormelin.utils.FenrofenExecutors;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenDeviceSdRecordDownloadListener;
import com.fenrofen.sdk.listener.FenrofenDeviceVideoStopListener;
import com.fenrofen.stub.device.StandInDevice;
import com.fenrofen.stub.device.TalkSink;
import com.fenrofen.stub.device.VideoSource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * Connection to one camera (P2P channel): connect, live preview into PPSGLSurfaceViews, talk,
 * SD-card playback and downloads, voice mails, AP set-up. The device end is the device stand-in
 * (StandInDevice); answers come on the main thread, later.
 */
public class FenrofenDeviceController {
    /**
     * These are bits combined in status, so several can be on at once: connected, preview and
     * talking together give 0x02 | 0x04 | 0x10 = 0x16.
     */
    public static final int STATUS_CONNECTING = 0x01;
    public static final int STATUS_CONNECTED = 0x02;
    public static final int STATUS_PREVIEW = 0x04;
    public static final int STATUS_PLAYBACK = 0x08;
    public static final int STATUS_TALKING = 0x10;
    public static final int STATUS_RECORDING = 0x20;

    /** Audio (talk) server address, given by the login answer. */
    public static String mserverip = "";
    /**
     * Never null, because setSearchUrl stores an empty string in place of null.
     */
    private static String searchUrl = "";
    /**
     * This default is copied into each controller's hardDecode when the controller is built, so
     * changing it later leaves existing controllers as they are.
     */
    private static boolean hardDecodingGlobal = true;

    private CameraInfo cameraInfo;
    /**
     * A set of STATUS_ bits; zero means idle and not connected.
     */
    private int status;
    private int playMode;
    private boolean hardDecode = hardDecodingGlobal;
    private int noiseSuppression;
    private boolean mute;
    private double playbackSpeed = 1.0;
    private float zoom = 1f;
    private String token = "";
    private String voiceServer;
    private String voiceUserId;
    private String voiceTp;
    private String voiceVersion;
    /**
     * One VideoSource and one PPSMediaCodec per surface view. startPreview fills both lists
     * together and stopSources empties them together.
     */
    private final List<VideoSource> sources = new ArrayList<>();
    private final List<PPSMediaCodec> codecs = new ArrayList<>();
    private TalkSink talkSink;
    private String voiceMailPcm;
    private String voiceMailG711;
    private final List<PPSGLSurfaceView> views = new ArrayList<>();
    /**
     * Declared volatile because the download loop reads it on an I/O thread while
     * stopDownloadSdRecord sets it from the caller's thread.
     */
    private volatile boolean downloadCancelled;
    private String playbackStart;

    public FenrofenDeviceController() {
    }

    public FenrofenDeviceController(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    // ------------------------------------------------------------------ global settings

    public static void setSearchUrl(String url) {
        searchUrl = url == null ? "" : url;
    }

    public static String getSearchUrl() {
        return searchUrl;
    }

    public static void enableHardDecodingGlobal(boolean enable) {
        hardDecodingGlobal = enable;
    }

    public static boolean isEnableHardDecodingGlobal() {
        return hardDecodingGlobal;
    }

    // ------------------------------------------------------------------ state

    public FenrofenDeviceController setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
        return this;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public int getStatus() {
        return status;
    }

    public boolean isConnected() {
        return (status & STATUS_CONNECTED) != 0;
    }

    public boolean isConnecting() {
        return (status & STATUS_CONNECTING) != 0;
    }

    /**
     * True only when neither link bit is set. A status of 0x01 (connecting) is therefore not
     * unconnected.
     */
    public boolean isUnConnected() {
        return (status & (STATUS_CONNECTED | STATUS_CONNECTING)) == 0;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void enableHardDecode(boolean enable) {
        this.hardDecode = enable;
    }

    public boolean isHardDecode() {
        return hardDecode;
    }

    public void setNoiseSuppression(int level) {
        this.noiseSuppression = level;
    }

    public void setVoiceParams(String server, String userId, String tp, String version) {
        this.voiceServer = server;
        this.voiceUserId = userId;
        this.voiceTp = tp;
        this.voiceVersion = version;
    }

    private String videoPassword;
    private int soundTouchType;

    /** The video password the phone keeps for this camera; an encrypted stream plays only with the camera's own. */
    public void setVideoPassword(String videoPassword) {
        this.videoPassword = videoPassword;
    }

    /** Voice changer of the talk audio: 0 original, 1 uncle, 2 joker. */
    public void setSoundTouchType(int type) {
        this.soundTouchType = type;
    }

    public int getSoundTouchType() {
        return soundTouchType;
    }

    public void updateToken(String token) {
        // null is stored as an empty string, so setAp always sends a string token.
        this.token = token == null ? "" : token;
    }

    String sn() {
        return cameraInfo == null ? "" : cameraInfo.getSnNum();
    }

    /**
     * The device is looked up on each call rather than cached, so a new CameraInfo takes effect at
     * once.
     */
    StandInDevice device() {
        return StandInDevice.of(sn());
    }

    /**
     * A null listener is skipped; otherwise onSuccess is posted to the main thread with the given
     * result text.
     */
    static void ok(final FenrofenDeviceListener listener, final String result) {
        if (listener != null) {
            FenrofenExecutors.runOnMainThread(() -> listener.onSuccess(result));
        }
    }

    static void fail(final FenrofenDeviceListener listener, final String message) {
        if (listener != null) {
            FenrofenExecutors.runOnMainThread(() -> listener.onFailed(message));
        }
    }

    // ------------------------------------------------------------------ connection

    public void startConnect(final FenrofenDeviceListener listener) {
        if (cameraInfo == null) {
            fail(listener, "no device");
            return;
        }
        // An already connected controller answers success at once, without asking the device.
        if (isConnected()) {
            ok(listener, "{\"result\":0}");
            return;
        }
        // The connecting bit covers the time until the posted check runs. That check clears it
        // first, whatever the outcome.
        status |= STATUS_CONNECTING;
        final StandInDevice device = device();
        // The device is resolved before posting, so the online check uses the device for the
        // serial as it was at call time.
        FenrofenExecutors.runOnMainThread(() -> {
            status &= ~STATUS_CONNECTING;
            if (!device.isOnline()) {
                // -15 = device offline
                if (listener != null) {
                    listener.onFailed("-15");
                }
                return;
            }
            status |= STATUS_CONNECTED;
            if (listener != null) {
                listener.onSuccess("{\"result\":0}");
            }
        });
    }

    public void stopConnect(FenrofenDeviceListener listener) {
        // Frames and talk are stopped first. Then status = 0 clears every bit at once, including
        // preview, playback and recording.
        stopSources();
        closeTalk();
        status = 0;
        ok(listener, "{\"result\":0}");
    }

    public void reboot(FenrofenDeviceListener listener) {
        if (!isConnected()) {
            fail(listener, "not connected");
            return;
        }
        device().reboot();
        ok(listener, "{\"result\":0}");
    }

    // ------------------------------------------------------------------ live preview

    public void startPreview(PPSMultipleSurfaceView surfaceView, int channel, FenrofenDeviceListener listener,
                             FenrofenDeviceVideoStopListener stopListener) {
        // Only direct children that are PPSGLSurfaceViews are taken, in child order. A null view
        // gives an empty array.
        List<PPSGLSurfaceView> list = new ArrayList<>();
        if (surfaceView != null) {
            for (int i = 0; i < surfaceView.getChildCount(); i++) {
                if (surfaceView.getChildAt(i) instanceof PPSGLSurfaceView) {
                    list.add((PPSGLSurfaceView) surfaceView.getChildAt(i));
                }
            }
        }
        startPreview(list.toArray(new PPSGLSurfaceView[0]), channel, listener, stopListener);
    }

    public void startPreview(PPSGLSurfaceView[] surfaceViews, int channel, final FenrofenDeviceListener listener,
                             final FenrofenDeviceVideoStopListener stopListener) {
        if (!isConnected()) {
            fail(listener, "not connected");
            return;
        }
        // The value is compared as text, so both the number 1 and the string "1" count as asleep.
        // This check comes before the password check, so a sleeping camera reports -21 first.
        if ("1".equals(String.valueOf(device().get("sleep")))) {
            // -21 = the camera sleeps (lens off): no picture until it is woken
            fail(listener, "-21");
            return;
        }
        Object password = device().get("videoPassword");
        // A missing or empty device password leaves the stream open. Otherwise the phone's
        // videoPassword must equal it exactly, and a null phone password never matches.
        if (password != null && !String.valueOf(password).isEmpty() && !String.valueOf(password).equals(videoPassword)) {
            // -20 = the stream is encrypted and the phone's video password does not open it
            fail(listener, "-20");
            return;
        }
        // Earlier sources and codecs are stopped before the views are replaced, so a new stream
        // never adds to an old one.
        stopSources();
        views.clear();
        if (surfaceViews != null) {
            for (PPSGLSurfaceView v : surfaceViews) {
                if (v != null) {
                    views.add(v);
                }
            }
        }
        // Each view gets its own codec and its own source on channel + i. With two views on
        // channel 0, they show channels 0 and 1.
        for (int i = 0; i < views.size(); i++) {
            final PPSGLSurfaceView view = views.get(i);
            view.resetRender();
            // as the native player does, the stream also goes to the decoder wrapper on the view (it logs through fenrofenLog)
            PPSMediaCodec codec = new PPSMediaCodec();
            // The codec is started with the fixed VideoSource size before any frame flows;
            // stopSources ends it with stopstream2.
            codec.setGLsurfaceView(view);
            codec.setwidth(VideoSource.WIDTH);
            codec.setheight(VideoSource.HEIGHT);
            codec.startStream2();
            codecs.add(codec);
            VideoSource source = new VideoSource(sn(), channel + i, 10);
            // Only the first view's frames are kept for snapshot and recording.
            final boolean first = i == 0;
            final StandInDevice device = device();
            source.start((w, h, argb, index) -> {
                // Each frame checks the device first. The first frame after the device goes
                // offline ends the stream through streamLost and is not drawn.
                if (!device.isOnline()) {
                    streamLost(stopListener);
                    return;
                }
                if (first) {
                    keepFrame(w, h, argb);
                }
                view.onFrame(w, h, argb);
            });
            sources.add(source);
        }
        // Preview takes the place of playback: the playback bit is cleared and the preview bit
        // set, and other bits are kept. For example, 0x0A (connected, playback) becomes 0x06.
        status = (status & ~STATUS_PLAYBACK) | STATUS_PREVIEW;
        // The answer carries the fixed VideoSource size, not the size of any view.
        ok(listener, "{\"result\":0,\"width\":" + VideoSource.WIDTH + ",\"height\":" + VideoSource.HEIGHT + "}");
    }

    /** Stops the live preview; an SD playback that has taken its place goes on. */
    public void stopPreview(FenrofenDeviceListener listener) {
        // Preview and playback share the same sources, so the sources are stopped only while no
        // playback bit is set.
        if ((status & STATUS_PLAYBACK) == 0) {
            stopSources();
        }
        status &= ~STATUS_PREVIEW;
        ok(listener, "{\"result\":0}");
    }

    /** The camera dropped off while streaming: the connection ends and the stop listener hears it once. */
    private synchronized void streamLost(final FenrofenDeviceVideoStopListener stopListener) {
        // The connected check makes this run only once. The first call zeroes status, so later
        // frames from the other sources return here.
        if ((status & STATUS_CONNECTED) == 0) {
            return;
        }
        stopSources();
        status = 0;
        if (stopListener != null) {
            FenrofenExecutors.runOnMainThread(() -> stopListener.onVideoClosed(-1));
        }
    }

    /**
     * The views list is left as it is, so moveVideo and zoomVideo still reach the last views after
     * a stop.
     */
    private void stopSources() {
        for (VideoSource s : sources) {
            s.stop();
        }
        sources.clear();
        for (PPSMediaCodec c : codecs) {
            c.stopstream2();
        }
        codecs.clear();
    }

    public void moveVideo(float x, float y) {
        for (PPSGLSurfaceView v : views) {
            // Every view of the last stream moves together, each using its own width and height.
            v.renderer.move3(x, y, v.getWidth(), v.getHeight());
        }
    }

    public void zoomVideo(float scale) {
        zoom = scale;
        for (PPSGLSurfaceView v : views) {
            // Each view zooms about its own centre.
            v.renderer.zoom3(scale, v.getWidth() / 2f, v.getHeight() / 2f);
        }
    }

    public void setMute(boolean mute, int channel) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    // ------------------------------------------------------------------ snapshot and local recording

    private int[] lastFrame;
    private int lastWidth;
    private int lastHeight;
    private java.io.OutputStream recordOut;
    private long recordFrames;
    private IOException recordError;

    /**
     * Runs from the first source's frame callback. It is synchronized with snapshot and the
     * recording calls, so a frame, its size and the output stream change together.
     */
    private synchronized void keepFrame(int w, int h, int[] argb) {
        lastFrame = argb;
        lastWidth = w;
        lastHeight = h;
        if (recordOut != null) {
            try {
                // plain raw frames: width, height, pixels
                java.nio.ByteBuffer buf = java.nio.ByteBuffer.allocate(8 + argb.length * 4);
                buf.putInt(w).putInt(h);
                // The int view starts at position 8, just after the two header ints, so the pixels
                // follow the header.
                buf.asIntBuffer().put(argb);
                recordOut.write(buf.array());
                recordFrames++;
            } catch (IOException e) {
                // After a write error the recording stops by itself. The error is kept so
                // stopRecordVideo can report it.
                try {
                    recordOut.close();
                } catch (IOException ignored) {
                    // already failed
                }
                recordOut = null;
                recordError = e;
            }
        }
    }

    /** Saves the current picture as a JPEG at path. */
    public void snapshot(String path, FenrofenDeviceListener listener) {
        int[] frame;
        int w;
        int h;
        // The three fields are read under the lock, so a frame arriving meanwhile cannot pair a
        // new array with an old size.
        synchronized (this) {
            frame = lastFrame;
            w = lastWidth;
            h = lastHeight;
        }
        // Nothing is kept until the first view of a stream has drawn a frame, so a snapshot before
        // that fails.
        if (frame == null) {
            fail(listener, "no picture");
            return;
        }
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(frame, w, h, android.graphics.Bitmap.Config.ARGB_8888);
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as JPEG at quality 90 of 100.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            fail(listener, String.valueOf(e.getMessage()));
            return;
        }
        ok(listener, path);
    }

    /** Records the live picture into path until stopRecordVideo. */
    public void startRecordVideo(String path, FenrofenDeviceListener listener) {
        // Recording needs the preview bit, so it cannot start during SD playback, which swaps that
        // bit for the playback bit.
        if ((status & STATUS_PREVIEW) == 0) {
            fail(listener, "not previewing");
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            synchronized (this) {
                // A recording already running is closed and replaced, so a second start begins a
                // new file with a new count.
                if (recordOut != null) {
                    try {
                        recordOut.close();
                    } catch (IOException ignored) {
                        // already closed
                    }
                    recordOut = null;
                }
                // An error left by an earlier recording is cleared so it is not reported for this
                // one.
                recordError = null;
                recordOut = new FileOutputStream(file);
                recordFrames = 0;
            }
        } catch (IOException e) {
            fail(listener, String.valueOf(e.getMessage()));
            return;
        }
        ok(listener, path);
    }

    public void stopRecordVideo(FenrofenDeviceListener listener) {
        long frames;
        IOException error;
        synchronized (this) {
            // The count and error are taken under the lock, and the stream is closed, before any
            // answer. A write error that stopped recording earlier is reported in place of the
            // count.
            frames = recordFrames;
            error = recordError;
            recordError = null;
            if (recordOut != null) {
                try {
                    recordOut.close();
                } catch (IOException ignored) {
                    // already closed
                }
            }
            recordOut = null;
        }
        if (error != null) {
            fail(listener, String.valueOf(error.getMessage()));
            return;
        }
        ok(listener, "{\"result\":0,\"frames\":" + frames + "}");
    }

    /** Turns a PTZ camera one step: 0 up, 1 down, 2 left, 3 right. */
    public void ptzControl(int direction, FenrofenDeviceListener listener) {
        if (!isConnected()) {
            fail(listener, "not connected");
            return;
        }
        StandInDevice device = device();
        // Directions 0 and 1 change the tilt, 2 and 3 the pan. Even directions subtract one and
        // odd ones add one, so direction 2 takes a pan of 5 to 4 and direction 3 takes it to 6.
        String key = direction < 2 ? "ptzTilt" : "ptzPan";
        Object old = device.get(key);
        // A missing or non-numeric value starts from 0.
        int value = old instanceof Number ? ((Number) old).intValue() : 0;
        device.set(key, value + (direction % 2 == 0 ? -1 : 1));
        ok(listener, "{\"result\":0}");
    }

    /** Starts turning a PTZ camera (0 up, 1 down, 2 left, 3 right) until stopPtz; it moves a step at once. */
    public void startPtz(int direction, FenrofenDeviceListener listener) {
        if (!isConnected()) {
            fail(listener, "not connected");
            return;
        }
        // The direction is stored as ptzMoving before the first step, and stopPtz later sets it to
        // -1.
        device().set("ptzMoving", direction);
        ptzControl(direction, listener);
    }

    /** Stops the turning started by startPtz. */
    public void stopPtz(FenrofenDeviceListener listener) {
        if (!isConnected()) {
            fail(listener, "not connected");
            return;
        }
        device().set("ptzMoving", -1);
        ok(listener, "{\"result\":0}");
    }

    // ------------------------------------------------------------------ talk

    public void startTwoWayIntercom(FenrofenDeviceListener listener) {
        // One-way and two-way talk take the same path through openTalk and closeTalk.
        openTalk(listener);
    }

    public void stopTwoWayIntercom(FenrofenDeviceListener listener) {
        closeTalk();
        ok(listener, "{\"result\":0}");
    }

    public void startOneWayIntercom(FenrofenDeviceListener listener) {
        openTalk(listener);
    }

    public void stopOneWayIntercom(FenrofenDeviceListener listener) {
        closeTalk();
        ok(listener, "{\"result\":0}");
    }

    private void openTalk(FenrofenDeviceListener listener) {
        if (!isConnected()) {
            fail(listener, "not connected");
            return;
        }
        // The sink is made once per controller and reopened on each talk start, so it stays tied
        // to the serial it first used.
        if (talkSink == null) {
            talkSink = new TalkSink(sn());
        }
        talkSink.open();
        status |= STATUS_TALKING;
        ok(listener, "{\"result\":0}");
    }

    private void closeTalk() {
        // Closing before any talk does nothing to a sink, but the talking bit is cleared either
        // way.
        if (talkSink != null) {
            talkSink.close();
        }
        status &= ~STATUS_TALKING;
    }

    /** Sends talk audio to the device. */
    public void sendTalkData(byte[] data, int length) {
        // Audio is dropped while no sink has been created.
        if (talkSink != null) {
            talkSink.write(data, length);
        }
    }

    public TalkSink getTalkSink() {
        return talkSink;
    }

    // ------------------------------------------------------------------ SD card

    /** Sets the SD playback speed (0.5 .. 4). */
    public void setPlaybackSdSpeed(double speed) {
        // The speed is stored as given.
        this.playbackSpeed = speed;
    }

    public double getPlaybackSdSpeed() {
        return playbackSpeed;
    }

    /** Deletes the SD records of one day (yyyyMMdd). */
    public void deleteSdRecordOfDay(int channel, String day, FenrofenDeviceListener listener) {
        // A false answer from the device becomes a failure naming the day.
        if (device().deleteRecordsOfDay(day)) {
            ok(listener, "{\"result\":0}");
        } else {
            fail(listener, "no records of " + day);
        }
    }

    /**
     * Lists the SD records of one day (yyyyMMdd): {"result":0,"day":..,"records":[{"start":s,"end":s,"type":t}]}
     * with seconds from midnight.
     */
    public void searchSdRecordOfDay(int channel, String day, final CameraPlayerListener listener) {
        final JSONObject answer = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // Each record becomes one JSON object, in the order the device gives them.
            for (StandInDevice.Record r : device().getRecords(day)) {
                array.put(new JSONObject().put("start", r.start).put("end", r.end).put("type", r.type));
            }
            answer.put("result", 0).put("day", day).put("records", array);
        } catch (Exception ignored) {
            // keys are plain
        }
        // The answer always goes through PPSuccessHandler on the main thread; this search has no
        // failure path.
        FenrofenExecutors.runOnMainThread(() -> listener.PPSuccessHandler(answer.toString()));
    }

    /** Lists the days (yyyyMMdd) that have SD records: {"result":0,"days":[..]}. */
    public void searchSdRecordDays(int channel, final CameraPlayerListener listener) {
        // The days are wrapped in a JSONArray, so two days print as a two-entry JSON array after
        // "days":.
        final String answer = "{\"result\":0,\"days\":" + new JSONArray(device().getRecordDays()) + "}";
        FenrofenExecutors.runOnMainThread(() -> listener.PPSuccessHandler(answer));
    }

    /** Plays SD records from startTime (yyyyMMddHHmmss) into the views. */
    public void startPlaybackSd(PPSGLSurfaceView[] surfaceViews, int channel, String startTime,
                                FenrofenDeviceListener listener, FenrofenDeviceVideoStopListener stopListener) {
        // The start time is recorded even when starting fails.
        playbackStart = startTime;
        // startPreview does the work and needs to set the preview bit itself. The caller's preview
        // bit is saved and cleared so a failed start can restore it.
        int previewBit = status & STATUS_PREVIEW;
        status &= ~STATUS_PREVIEW;
        startPreview(surfaceViews, channel, listener, stopListener);
        // startPreview having set the preview bit marks success, and that bit is then swapped for
        // playback. For example, 0x06 becomes 0x02 before the call, 0x06 after it, and 0x0A at the
        // end.
        if ((status & STATUS_PREVIEW) != 0) {
            status = (status & ~STATUS_PREVIEW) | STATUS_PLAYBACK;
        } else {
            status |= previewBit;
        }
    }

    /** Where the last SD playback started (yyyyMMddHHmmss), null before any. */
    public String getPlaybackStart() {
        return playbackStart;
    }

    /** Stops the SD playback; a live preview that has taken its place goes on. */
    public void stopPlaybackSd(FenrofenDeviceListener listener) {
        // Mirrors stopPreview: the sources are stopped only when no preview bit is set.
        if ((status & STATUS_PREVIEW) == 0) {
            stopSources();
        }
        status &= ~STATUS_PLAYBACK;
        ok(listener, "{\"result\":0}");
    }

    /**
     * Downloads the SD video between start and end (yyyyMMddHHmmss) to path; progress 0..100
     * through onSuccess.
     */
    public void startDownloadSdRecord(int channel, String start, String end, final String path,
                                      final FenrofenDeviceSdRecordDownloadListener listener) {
        // This listener gets failures with a numeric code: -1 when not connected, -2 for a file
        // error.
        if (!isConnected()) {
            FenrofenExecutors.runOnMainThread(() -> listener.onFailed(-1, "not connected"));
            return;
        }
        // The cancel flag is reset on each start. stopDownloadSdRecord sets it, and the loop
        // checks it before each chunk.
        downloadCancelled = false;
        FenrofenExecutors.runOnIoThread(() -> {
            try {
                File file = new File(path);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    byte[] chunk = new byte[4096];
                    // Ten steps of 4096 bytes report 10, 20 and so on up to 100, so a finished
                    // file is 40960 bytes. A cancel leaves a shorter file and posts no further
                    // progress.
                    for (int p = 10; p <= 100; p += 10) {
                        if (downloadCancelled) {
                            return;
                        }
                        out.write(chunk);
                        // Copied into a final local so each posted callback reports its own step.
                        final int progress = p;
                        FenrofenExecutors.runOnMainThread(() -> listener.onSuccess(progress));
                    }
                }
            } catch (IOException e) {
                FenrofenExecutors.runOnMainThread(() -> listener.onFailed(-2, String.valueOf(e.getMessage())));
            }
        });
    }

    public void stopDownloadSdRecord(int channel, int index, FenrofenDeviceListener listener) {
        // This only sets the flag: a running download stops at its next step, and success is
        // answered at once.
        downloadCancelled = true;
        ok(listener, "{\"result\":0}");
    }

    // ------------------------------------------------------------------ voice mail

    /** Starts recording a voice mail from the microphone into pcmPath (and its G.711 form). */
    public void startRecordVoiceMail(String pcmPath, String g711Path) {
        // The paths are kept for stopRecordVoiceMail, which overwrites both files.
        voiceMailPcm = pcmPath;
        voiceMailG711 = g711Path;
        status |= STATUS_RECORDING;
        // The files exist (and grow) while recording, as with the real recorder.
        writeBytes(pcmPath, new byte[0]);
        writeBytes(g711Path, new byte[0]);
    }

    /** Ends the recording: writes the recorded audio (one second of silence here). */
    public void stopRecordVoiceMail() {
        status &= ~STATUS_RECORDING;
        // The PCM is twice the G.711 size, because each 16-bit sample takes two bytes against one.
        writeBytes(voiceMailPcm, new byte[16000]);
        writeBytes(voiceMailG711, new byte[8000]);
    }

    /** Converts G.711u to a WAV file (8 kHz, 16 bit mono). */
    public void changeG711u2WAV(String g711Path, String wavPath, FenrofenDeviceListener listener) {
        // readBytes gives null for a missing or unreadable file, and decodeG711u passes null
        // through, so both end in the "no input" failure.
        byte[] pcm = decodeG711u(readBytes(g711Path));
        if (pcm == null) {
            fail(listener, "no input");
            return;
        }
        // The WAV file is the 44-byte header followed by the decoded PCM: 8000 G.711 bytes give
        // 16000 PCM bytes and a 16044-byte file.
        byte[] wav = new byte[44 + pcm.length];
        writeWavHeader(wav, pcm.length);
        System.arraycopy(pcm, 0, wav, 44, pcm.length);
        if (writeBytes(wavPath, wav)) {
            ok(listener, wavPath);
        } else {
            fail(listener, "write failed");
        }
    }

    /** Converts a WAV file back to raw PCM (drops the 44-byte header). */
    public void changeG711u2Pcm(String wavPath, String pcmPath, FenrofenDeviceListener listener) {
        byte[] wav = readBytes(wavPath);
        if (wav == null) {
            fail(listener, "no input");
            return;
        }
        // A file shorter than 44 bytes is copied whole, as if it had no header.
        int skip = wav.length >= 44 ? 44 : 0;
        byte[] pcm = new byte[wav.length - skip];
        System.arraycopy(wav, skip, pcm, 0, pcm.length);
        if (writeBytes(pcmPath, pcm)) {
            ok(listener, pcmPath);
        } else {
            fail(listener, "write failed");
        }
    }

    static byte[] decodeG711u(byte[] in) {
        if (in == null) {
            return null;
        }
        // Each input byte expands to one 16-bit sample, so the output is twice as long.
        byte[] out = new byte[in.length * 2];
        for (int i = 0; i < in.length; i++) {
            // Follows G.711 mu-law expansion. The byte is inverted, then the top bit gives the
            // sign, bits 4 to 6 the shift and the low four bits the mantissa. For example, 0xFF
            // gives u = 0, t = 0x84 and s = 0. 0x00 gives u = 0xFF, t = 252 << 7 = 32256 and s =
            // 0x84 - 32256 = -32124.
            int u = ~in[i] & 0xFF;
            int t = ((u & 0x0F) << 3) + 0x84;
            t <<= (u & 0x70) >> 4;
            int s = (u & 0x80) != 0 ? (0x84 - t) : (t - 0x84);
            // The low byte comes first, matching the little-endian PCM that a WAV file holds.
            out[2 * i] = (byte) s;
            out[2 * i + 1] = (byte) (s >> 8);
        }
        return out;
    }

    /**
     * Fills the 44-byte canonical header: format 1 (PCM), one channel, 8000 Hz, 16000 bytes per
     * second, block align 2 and 16 bits per sample. The RIFF size is 36 plus the data length, so
     * 16000 data bytes give 16036. Bytes not set stay zero from the new array.
     */
    static void writeWavHeader(byte[] b, int dataLen) {
        int rate = 8000;
        put(b, 0, "RIFF");
        putInt(b, 4, 36 + dataLen);
        put(b, 8, "WAVE");
        put(b, 12, "fmt ");
        putInt(b, 16, 16);
        b[20] = 1;
        b[22] = 1;
        putInt(b, 24, rate);
        putInt(b, 28, rate * 2);
        b[32] = 2;
        b[34] = 16;
        put(b, 36, "data");
        putInt(b, 40, dataLen);
    }

    /**
     * Each char is cut to its low byte, which is enough for the ASCII tags written here.
     */
    private static void put(byte[] b, int off, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    /**
     * Little-endian, as RIFF requires: 16000 (0x3E80) is stored as 80 3E 00 00.
     */
    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    static byte[] readBytes(String path) {
        if (path == null) {
            return null;
        }
        File f = new File(path);
        if (!f.isFile()) {
            return null;
        }
        try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
            // The whole file is read into one array, and any I/O error gives null just like a
            // missing file.
            byte[] data = new byte[(int) raf.length()];
            raf.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Overwrites any existing file. It returns false for a null path or any I/O error, which the
     * converters turn into "write failed".
     */
    static boolean writeBytes(String path, byte[] data) {
        if (path == null) {
            return false;
        }
        File f = new File(path);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ adding devices

    /**
     * Sends the home Wi-Fi, with the binding token, to the device whose hotspot the phone is on
     * (the hotspot protocol, HotspotClient); the device joins that network and reports the token.
     */
    public void setAp(String ssid, String password, boolean secret, FenrofenDeviceListener listener) {
        // The SSID goes under s, the password under p, the secret flag as 1 or 0 under e, and the
        // token from updateToken under t. A null SSID or password is sent as an empty string.
        org.json.JSONObject info = new org.json.JSONObject();
        try {
            info.put("s", ssid == null ? "" : ssid);
            info.put("p", password == null ? "" : password);
            info.put("e", secret ? 1 : 0);
            info.put("t", token);
        } catch (org.json.JSONException ignored) {
        }
        com.fenrofen.sdk.utils.HotspotClient.request(com.fenrofen.sdk.utils.HotspotClient.SEND_WIFI_AND_BIND, info.toString(), listener);
    }

    /** Checks a wired device's password at ip: {"result":0} when it matches, {"result":-1} when not. */
    public void checkDevicePassword(String ip, String password, final CameraPlayerListener listener) {
        StandInDevice device = null;
        // The first device whose ip value equals the given ip is used; a null ip matches none.
        for (StandInDevice d : StandInDevice.all()) {
            if (ip != null && ip.equals(d.get("ip"))) {
                device = d;
                break;
            }
        }
        Object expected = device == null ? null : device.get("commPassword");
        // A found device with no commPassword accepts any password, and an unknown ip always
        // fails.
        final boolean match = device != null && (expected == null || expected.equals(password));
        FenrofenExecutors.runOnMainThread(() -> {
            if (match) {
                listener.PPSuccessHandler("{\"result\":0}");
            } else {
                listener.PPFailureError("{\"result\":-1}");
            }
        });
    }
}
