/*
 * Drives the incoming doorbell call from ring to hang-up. initData builds a CameraInfo from the
 * bell JSON. accept then chains connect, preview and, if the talk box is checked, two-way talk,
 * with each step started from the previous one's success callback on the main thread. The
 * controller, the talk flag and the talk start time are shared by these steps and by stopTalk and
 * hangUp. Voice-mail, 433 accessory and relay requests go through FenrofenUser with the same
 * CameraInfo and report failures as toasts.
 */
package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.VoicePetMailInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.dormelin.weeye.R;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Presenter of the incoming doorbell call. The bell JSON (extra "bellInfo": deviceID, snNum,
 * deviceName) names the doorbell; accepting connects to it, shows its video and opens a two-way
 * talk whose length is shown every second; hanging up closes the link and the screen.
 */
public class BellCallPresenter implements BellCallContract.Presenter {

    private final BellCallContract.View view;
    /**
     * Main-thread handler: SDK callbacks post here before touching the view, and it also drives
     * the talk timer; onDestroy empties it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraInfo cameraInfo;
    private FenrofenDeviceController controller;
    private DeviceParams deviceParams;
    /**
     * Wall-clock time at which the intercom started; the timer measures from it.
     */
    private long talkStart;
    private boolean isTalking;
    /**
     * Starts empty and is replaced on each getVoiceMailList success, and is never set to null.
     */
    private List<VoicePetMailInfo.VoiceMailsDTO> voiceMails = new ArrayList<>();

    private final Runnable speakTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Whole seconds since talkStart shown as minutes:seconds, e.g. 125 s gives "02:05";
            // minutes are not capped, so 3725 s gives "62:05".
            long s = (System.currentTimeMillis() - talkStart) / 1000;
            view.updateSpeakTime(String.format(Locale.US, "%02d:%02d", s / 60, s % 60));
            // Re-posts itself each second until stopTalk or onDestroy removes it.
            handler.postDelayed(this, 1000);
        }
    };

    public BellCallPresenter(BellCallContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        // A missing bundle or key falls back to "{}", so optString gives empty strings for every
        // field instead of the JSON parse throwing.
        String bellInfo = bundle == null ? null : bundle.getString("bellInfo");
        cameraInfo = new CameraInfo();
        // The type id is set here and not read from the JSON.
        cameraInfo.setDevTypeID(4);
        try {
            JSONObject json = new JSONObject(bellInfo == null ? "{}" : bellInfo);
            cameraInfo.setDeviceID(json.optString("deviceID"));
            cameraInfo.setSnNum(json.optString("snNum"));
            cameraInfo.setDeviceName(json.optString("deviceName"));
        } catch (Exception ignored) {
        }
        view.showPrepareView(false, "");
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public FenrofenDeviceController getDeviceController() {
        return controller;
    }

    public boolean isTalking() {
        return isTalking;
    }

    @Override
    public void getDeviceparams() {
        // Fetches the bell's parameters asynchronously; a failure is ignored and leaves
        // deviceParams as it was.
        FenrofenUser.getInstance().getDeviceParams(cameraInfo, new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams params) {
                deviceParams = params;
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /** Answers: connects, shows the doorbell's video and starts talking. */
    public void accept() {
        view.showAcceptView();
        view.showLoading();
        // One controller is kept across attempts, so calling accept again after a failure
        // reconnects through the same object.
        if (controller == null) {
            controller = new FenrofenDeviceController(cameraInfo);
        }
        controller.startConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
                // Preview starts only after the connect succeeds, and on the main thread because
                // it reads the view's surface.
                handler.post(() -> startPreview());
            }

            @Override
            public void onFailed(String msg) {
                handler.post(() -> {
                    // A failed connect ends loading and offers the refresh view; no preview or
                    // talk is tried.
                    view.hideLoadingView();
                    view.showRefreshView();
                });
            }
        });
    }

    private void startPreview() {
        PPSGLSurfaceView surfaceView = view.getVideoView();
        // The single surface is passed as a one-element array; the trailing callback shows the
        // refresh view whenever it fires, with any code.
        controller.startPreview(new PPSGLSurfaceView[]{surfaceView}, 0, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
                handler.post(() -> {
                    view.hideLoadingView();
                    view.hideVideoLoadingView();
                    // Sound follows the sound checkbox: unchecked means muted.
                    controller.setMute(!view.isSoundCheck(), 0);
                    // Talk starts on its own only when the talk box is checked; otherwise the
                    // talking view is shown without opening the intercom.
                    if (view.isTalkCheck()) {
                        startTalk();
                    } else {
                        view.showTalkingView(true, false);
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                handler.post(() -> {
                    view.hideLoadingView();
                    view.showRefreshView();
                });
            }
        }, code -> handler.post(view::showRefreshView));
    }

    public void startTalk() {
        // Before accept has created a controller there is nothing to talk through, so the call
        // does nothing.
        if (controller == null) {
            return;
        }
        controller.startTwoWayIntercom(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
                handler.post(() -> {
                    // Set inside the posted block so that isTalking, talkStart and the timer
                    // change together on the main thread.
                    isTalking = true;
                    talkStart = System.currentTimeMillis();
                    // Removing before posting keeps a single timer running even if the intercom
                    // succeeds twice.
                    handler.removeCallbacks(speakTimeRunnable);
                    handler.post(speakTimeRunnable);
                    view.showTalkingView(true, false);
                });
            }

            @Override
            public void onFailed(String msg) {
                // On failure isTalking stays false and no timer runs.
                handler.post(() -> view.showTalkingView(false, false));
            }
        });
    }

    public void stopTalk() {
        // The timer is stopped first, even when no talk was running.
        handler.removeCallbacks(speakTimeRunnable);
        // stopTwoWayIntercom is sent only if the intercom had started, and its result is ignored.
        if (controller != null && isTalking) {
            controller.stopTwoWayIntercom(quiet());
        }
        isTalking = false;
        view.resetCallView();
    }

    public void setMute(boolean mute) {
        if (controller != null) {
            controller.setMute(mute, 0);
        }
    }

    /** Ends the call (or refuses it) and closes the screen. */
    public void hangUp() {
        // Talk, then preview, then the link are stopped in that order, and the screen closes even
        // if no controller was ever created.
        stopTalk();
        if (controller != null) {
            controller.stopPreview(quiet());
            controller.stopConnect(quiet());
        }
        view.closeActivity();
    }

    /** The doorbell's recorded voice messages (its sounds); an empty list shows the no-data toast instead of the panel. */
    @Override
    public void getVoiceMailList() {
        // The JSON is parsed on the callback's thread; only the view updates are posted.
        FenrofenUser.getInstance().getVoicePetMailList(cameraInfo.getDeviceID(), this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                VoicePetMailInfo info = GsonUtil.fromJson(s, VoicePetMailInfo.class);
                // A failed parse or a missing list becomes an empty list, so getVoiceMails never
                // returns null.
                voiceMails = info == null || info.getVoiceMails() == null ? new ArrayList<>() : info.getVoiceMails();
                handler.post(() -> {
                    if (voiceMails.isEmpty()) {
                        view.showToast(R.string.com_nodata);
                    }
                    view.showVoiceView(!voiceMails.isEmpty());
                });
            }

            @Override
            public void onError(int code, String msg) {
                handler.post(() -> view.showToast(R.string.toast_fail));
            }
        });
    }

    public List<VoicePetMailInfo.VoiceMailsDTO> getVoiceMails() {
        return voiceMails;
    }

    /** The doorbell plays the chosen voice message to the visitor; the panel closes. */
    public void playVoiceMail(VoicePetMailInfo.VoiceMailsDTO mail) {
        // cameraInfo must have been set by initData before this call; mail is one of the entries
        // from getVoiceMails.
        FenrofenUser.getInstance().playVoiceMail(cameraInfo.getDeviceID(), mail.getId(), new IResultCallback() {
            @Override
            public void onSuccess() {
                handler.post(() -> view.showVoiceView(false));
            }

            @Override
            public void onError(int code, String msg) {
                handler.post(() -> view.showToast(R.string.toast_fail));
            }
        });
    }

    /** Switches an accessory paired with the doorbell over 433 MHz: "gate", "doorlock" or "light". */
    public void setAssociated433withType(String type, boolean open) {
        // The accessory request names no device itself, so this bell is made the user's current
        // camera first; openTheDoor does the same.
        FenrofenUser.getInstance().setCameraInfo(cameraInfo);
        // Only failure is reported; success changes nothing on screen.
        FenrofenUser.getInstance().setAssociated433(type, open, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int code, String msg) {
                handler.post(() -> view.showToast(R.string.toast_fail));
            }
        });
    }

    /** Opens the door through the doorbell's relay. */
    @Override
    public void openTheDoor() {
        FenrofenUser.getInstance().setCameraInfo(cameraInfo);
        FenrofenUser.getInstance().setRelayOpen(true, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int code, String msg) {
                handler.post(() -> view.showToast(R.string.toast_fail));
            }
        });
    }

    public void onDestroy() {
        // Drops the talk timer and every runnable queued so far.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Listener that ignores both outcomes, for teardown calls whose result is not needed.
     */
    private static FenrofenDeviceListener quiet() {
        return new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailed(String msg) {
            }
        };
    }
}
