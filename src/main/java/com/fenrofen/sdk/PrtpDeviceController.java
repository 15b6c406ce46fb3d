package com.fenrofen.sdk;

import android.os.SystemClock;

import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.CameraPlayerVideoSeekListener;
import com.dormelin.ppsplayer.CameraPlayerVideoStopListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.PrtpDownloadCallback;
import com.dormelin.utils.FenrofenExecutors;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.stub.device.StandInDevice;
import com.fenrofen.stub.device.VideoSource;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * PRTP session with a trail (hunting) camera over the camera's own Wi-Fi: connect, log in or bind,
 * read its data points, list / play / download its SD-card files. The device end is the device
 * stand-in; answers come on the main thread, later.
 */
public class PrtpDeviceController {
    /** Length of every SD video of the stand-in, seconds. */
    static final int VIDEO_SECONDS = 30;

    /**
     * Serial source for device(); when null, device() uses FenrofenUser's current camera on each
     * call, and startConnect stores that camera here.
     */
    private CameraInfo cameraInfo;
    /**
     * Set only by a successful startConnect and cleared by stopConnect; the session requests check
     * it.
     */
    private boolean connected;
    /**
     * Set by bindDevice or loginDevice and cleared by logoutDevice or stopConnect; it is only
     * reported by isLoggedIn, and no request here requires it.
     */
    private boolean loggedIn;
    /**
     * Only stored and reported; nothing here applies it to a stream.
     */
    private boolean mute;
    private VideoSource playbackSource;
    private VideoSource previewSource;
    /**
     * Playback clock: the position is playbackStartSec plus the whole seconds since
     * playbackStartedAt, unless pausedAt is 0 or more, which freezes it; -1 means not paused.
     */
    private long playbackDuration;
    private int playbackStartSec;
    private long playbackStartedAt;
    private int pausedAt = -1;
    private CameraPlayerVideoStopListener playbackCloseCallback;
    /**
     * Keys whose download was asked to stop; the IO thread reads it while other threads add to it,
     * hence every access locks the set.
     */
    private final Set<String> cancelledDownloads = new HashSet<>();

    public PrtpDeviceController() {
    }

    public PrtpDeviceController(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    /**
     * Resolved again on every call, so a new cameraInfo takes effect at once; with no camera at
     * all the serial is the empty string.
     */
    StandInDevice device() {
        CameraInfo info = cameraInfo != null ? cameraInfo : FenrofenUser.getInstance().getCameraInfo();
        return StandInDevice.of(info == null ? "" : info.getSnNum());
    }

    /**
     * A null listener is skipped; otherwise the answer is posted, not delivered inline.
     */
    private static void ok(final FenrofenDeviceListener l, final String s) {
        if (l != null) {
            FenrofenExecutors.runOnMainThread(() -> l.onSuccess(s));
        }
    }

    private static void fail(final FenrofenDeviceListener l, final String s) {
        if (l != null) {
            FenrofenExecutors.runOnMainThread(() -> l.onFailed(s));
        }
    }

    // ------------------------------------------------------------------ session

    /** Opens the session to the camera whose Wi-Fi the phone is on (address may be null). */
    public void startConnect(Object address, FenrofenDeviceListener listener) {
        if (cameraInfo == null) {
            cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        }
        // Android reports the SSID wrapped in double quotes, so they are stripped before the
        // lookup, e.g. "\"Cam1\"" becomes Cam1.
        if (cameraInfo == null) {
            // the camera of the hotspot the phone is on
            android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) com.fenrofen.base.app.FenrofenApplication.getInstance()
                    .getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
            String ssid = wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getSSID();
            cameraInfo = FenrofenUser.getInstance().findDeviceByWifi(ssid == null ? null : ssid.replace("\"", ""));
        }
        if (!device().isOnline()) {
            fail(listener, "device not reachable");
            return;
        }
        connected = true;
        ok(listener, "{\"result\":0}");
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Stops both video sources before clearing the flags, and answers success even when no session
     * was open.
     */
    public void stopConnect(FenrofenDeviceListener listener) {
        stopPlaybackSource();
        stopPreviewSource();
        connected = false;
        loggedIn = false;
        ok(listener, "{\"result\":0}");
    }

    /** Binds the user to the camera; answers {"token": "..."} for later logins. */
    public void bindDevice(String userId, String relayLicenseId, FenrofenDeviceListener listener) {
        // Each bind makes a fresh 32-character token (a UUID without its four hyphens) and
        // overwrites any earlier binding on the device.
        if (!connected) {
            fail(listener, "not connected");
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        StandInDevice device = device();
        device.set("bindUser", userId);
        device.set("bindToken", token);
        loggedIn = true;
        ok(listener, "{\"result\":0,\"token\":\"" + token + "\"}");
    }

    /** Logs in with the token given by bindDevice. */
    public void loginDevice(String userId, String token, FenrofenDeviceListener listener) {
        if (!connected) {
            fail(listener, "not connected");
            return;
        }
        StandInDevice device = device();
        // A device never bound accepts any token and adopts it with this user; a bound device
        // refuses a different token, including null.
        Object bound = device.get("bindToken");
        if (bound != null && !bound.equals(token)) {
            fail(listener, "token refused");
            return;
        }
        if (bound == null) {
            device.set("bindUser", userId);
            device.set("bindToken", token);
        }
        loggedIn = true;
        ok(listener, "{\"result\":0}");
    }

    /**
     * Needs no connection and always answers success.
     */
    public void logoutDevice(FenrofenDeviceListener listener) {
        loggedIn = false;
        ok(listener, "{\"result\":0}");
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    // ------------------------------------------------------------------ data points

    /** Reads the camera's parameters (channel "0"); they also become FenrofenUser's cached ones. */
    public void getDpImpl(String channel, final IGetDeviceParamsCallback callback) {
        // The channel is ignored and the callback must not be null, since it is called directly.
        if (!connected) {
            FenrofenExecutors.runOnMainThread(() -> callback.onFailed(-1, "not connected"));
            return;
        }
        Gson gson = new Gson();
        final DeviceParams params = gson.fromJson(gson.toJson(device().getParams()), DeviceParams.class);
        FenrofenExecutors.runOnMainThread(() -> {
            // The cache is updated before onSuccess, so the callback already sees the new cached
            // params.
            FenrofenUser.getInstance().setCachedDeviceParams(params);
            callback.onSuccess(params);
        });
    }

    // ------------------------------------------------------------------ files

    /**
     * Device command with a JSON body. 200106 lists SD files: body {"seq","nMaxNum"}, answer
     * {"result":200,"seq","nfiles","year","files":[{"record_name","day"}]} (204 = no SD card).
     */
    public void getHuntFile(String json, int cmd, final CameraPlayerListener listener) {
        // The listener must not be null; the body is parsed before cmd is checked, so bad JSON
        // answers "bad request" for any cmd.
        if (!connected) {
            FenrofenExecutors.runOnMainThread(() -> listener.PPFailureError("not connected"));
            return;
        }
        final JSONObject answer = new JSONObject();
        try {
            JSONObject body = new JSONObject(json);
            // Any command other than 200106 gets result 201.
            if (cmd != 200106) {
                answer.put("result", 201);
            } else if (!device().isSdPresent()) {
                answer.put("result", 204);
            } else {
                // seq is the first index and nMaxNum the page size; e.g. 120 files, seq 100,
                // nMaxNum 50 gives indices 100 to 119 and nfiles 20, and a seq past the end gives
                // an empty list.
                int seq = body.optInt("seq", 0);
                int max = body.optInt("nMaxNum", 50);
                List<StandInDevice.SdFile> files = device().getFiles();
                JSONArray array = new JSONArray();
                for (int i = seq; i < files.size() && array.length() < max; i++) {
                    StandInDevice.SdFile f = files.get(i);
                    array.put(new JSONObject().put("record_name", f.recordName).put("day", f.day));
                }
                // The year is the phone's current year, not taken from the files.
                answer.put("result", 200).put("seq", seq).put("nfiles", array.length())
                        .put("year", java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)).put("files", array);
            }
        } catch (Exception e) {
            FenrofenExecutors.runOnMainThread(() -> listener.PPFailureError("bad request"));
            return;
        }
        FenrofenExecutors.runOnMainThread(() -> listener.PPSuccessHandler(answer.toString()));
    }

    /** Downloads one SD file by record name in chunks: onStart, onDataCallback(percent, bytes)..., onSuccess. */
    public void downloadSource(int channel, final String key, final PrtpDownloadCallback callback) {
        // An earlier cancel mark for this key is cleared first, so a stop sent before this call
        // cannot end the new download; channel is unused.
        final StandInDevice.SdFile file = device().findFile(key);
        synchronized (cancelledDownloads) {
            cancelledDownloads.remove(key);
        }
        if (!connected || file == null) {
            final String why = connected ? "no such file" : "not connected";
            FenrofenExecutors.runOnMainThread(() -> callback.onFail(-1, why));
            return;
        }
        FenrofenExecutors.runOnMainThread(callback::onStart);
        FenrofenExecutors.runOnIoThread(() -> {
            byte[] content = file.content;
            int chunk = 1024;
            // E.g. 2500 bytes go as 1024, 1024 and 452 bytes with percents 40, 81 and 100; empty
            // content sends no data, only onSuccess.
            for (int off = 0; off < content.length; off += chunk) {
                // Checked before each chunk; removing the key consumes the mark, and a cancelled
                // download ends with neither onSuccess nor onFail.
                synchronized (cancelledDownloads) {
                    if (cancelledDownloads.remove(key)) {
                        return;
                    }
                }
                int len = Math.min(chunk, content.length - off);
                // Each chunk is copied into its own array because it is handed to the main thread
                // while the loop goes on.
                final byte[] part = new byte[len];
                System.arraycopy(content, off, part, 0, len);
                // Computed in long so the product by 100 cannot overflow int on large files.
                final int percent = (int) ((off + len) * 100L / content.length);
                FenrofenExecutors.runOnMainThread(() -> callback.onDataCallback(percent, part));
            }
            FenrofenExecutors.runOnMainThread(callback::onSuccess);
        });
    }

    /**
     * Only marks the key; channel is unused.
     */
    public void stopDownloadSource(int channel, String key) {
        synchronized (cancelledDownloads) {
            cancelledDownloads.add(key);
        }
    }

    // ------------------------------------------------------------------ playback

    /** Shows the camera's live picture (stream channel) in the view until stopPreview or stopConnect. */
    public void startPreview(final PPSGLSurfaceView view, int channel, FenrofenDeviceListener listener) {
        // A running preview is replaced; with a null view the source is created but not started,
        // and success is still answered.
        if (!connected) {
            fail(listener, "not connected");
            return;
        }
        stopPreviewSource();
        previewSource = new VideoSource(device().sn, channel, 10);
        if (view != null) {
            view.resetRender();
            previewSource.start((w, h, argb, index) -> view.onFrame(w, h, argb));
        }
        ok(listener, "{\"result\":0,\"width\":" + VideoSource.WIDTH + ",\"height\":" + VideoSource.HEIGHT + "}");
    }

    public void stopPreview(FenrofenDeviceListener listener) {
        stopPreviewSource();
        ok(listener, "{\"result\":0}");
    }

    private void stopPreviewSource() {
        if (previewSource != null) {
            previewSource.stop();
            previewSource = null;
        }
    }

    /** Plays an SD video (record name) from startSec into the view. */
    public void startPlayback(final PPSGLSurfaceView view, int channel, String recordName, String startSec, String end,
                              FenrofenDeviceListener listener) {
        // end is unused and the duration is always VIDEO_SECONDS, whatever the file; startSec goes
        // through parseInt, so "12.6" starts at 13 and unparsable text at 0.
        StandInDevice.SdFile file = device().findFile(recordName);
        if (!connected || file == null || !file.video) {
            fail(listener, connected ? "no such video" : "not connected");
            return;
        }
        stopPlaybackSource();
        playbackDuration = VIDEO_SECONDS;
        playbackStartSec = parseInt(startSec);
        playbackStartedAt = SystemClock.elapsedRealtime();
        pausedAt = -1;
        playbackSource = new VideoSource(device().sn, channel, 10);
        if (view != null) {
            view.resetRender();
            playbackSource.start((w, h, argb, index) -> view.onFrame(w, h, argb));
        }
        ok(listener, "{\"result\":0,\"duration\":" + playbackDuration + "}");
    }

    /** 1 pauses, 2 resumes at sec. */
    public void sendPlaybackCmd(int mode, String sec, final CameraPlayerListener listener,
                                final CameraPlayerVideoSeekListener seekListener) {
        // The listener must not be null; mode 1 pauses and any other mode resumes.
        if (playbackSource == null) {
            FenrofenExecutors.runOnMainThread(() -> listener.PPFailureError("not playing"));
            return;
        }
        if (mode == 1) {
            // getCurrentTime can reach the end and stop the source, which is why playbackSource is
            // checked again before pausing.
            pausedAt = getCurrentTime();
            if (playbackSource != null) {
                playbackSource.setPaused(true);
            }
        } else {
            // Resuming restarts the clock at sec, e.g. "20" reads as 20 now and 25 five seconds
            // later.
            playbackStartSec = parseInt(sec);
            playbackStartedAt = SystemClock.elapsedRealtime();
            pausedAt = -1;
            playbackSource.setPaused(false);
        }
        // The seek listener is told after the success answer, for pause as well as resume.
        FenrofenExecutors.runOnMainThread(() -> {
            listener.PPSuccessHandler("{\"result\":0}");
            if (seekListener != null) {
                seekListener.onCameraPlayerVideoSeek();
            }
        });
    }

    public void setPlaybackVideoCloseCallback(CameraPlayerVideoStopListener callback) {
        this.playbackCloseCallback = callback;
    }

    public long getCurPlaybackDuration() {
        return playbackDuration;
    }

    /** Seconds played, or -1 when nothing plays; at the end the close callback is told (reason 0). */
    public int getCurrentTime() {
        // Nothing else ends playback, so it ends only when this is polled; e.g. started at 25,
        // polled 7 s later, 32 is capped to 30, the source stops and the callback is posted once,
        // after which polls return -1.
        if (playbackSource == null) {
            return -1;
        }
        if (pausedAt >= 0) {
            return pausedAt;
        }
        int t = playbackStartSec + (int) ((SystemClock.elapsedRealtime() - playbackStartedAt) / 1000);
        if (t >= playbackDuration) {
            t = (int) playbackDuration;
            stopPlaybackSource();
            // Captured now, so a callback set after this point is not the one told.
            final CameraPlayerVideoStopListener cb = playbackCloseCallback;
            if (cb != null) {
                FenrofenExecutors.runOnMainThread(() -> cb.onCameraPlayerVideoClosed(0));
            }
        }
        return t;
    }

    public void stopPlayback(FenrofenDeviceListener listener) {
        stopPlaybackSource();
        ok(listener, "{\"result\":0}");
    }

    private void stopPlaybackSource() {
        if (playbackSource != null) {
            playbackSource.stop();
            playbackSource = null;
        }
    }

    /**
     * channel is ignored; only the flag is stored.
     */
    public void setMute(boolean mute, int channel) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    /**
     * Parses as float and rounds, e.g. "7.5" gives 8; null or unparsable text gives 0.
     */
    private static int parseInt(String s) {
        try {
            return Math.round(Float.parseFloat(s));
        } catch (Exception e) {
            return 0;
        }
    }
}
