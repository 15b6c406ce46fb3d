/*
 * Reads a chime's ring list through the FenrofenUser singleton and writes tone URIs and volumes
 * back to the device. All four save methods share one callback instance, so the view gets the same
 * success or failure signal whichever setting was saved.
 */
package com.dormelin.weeye.presenter.setting.chime;

import com.dormelin.weeye.presenter.setting.SettingPresenter;
import com.fenrofen.base.entity.app_bean.ChimeRingsResult;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;

import javax.inject.Inject;

/**
 * Ring tones of a chime: loads the list, and saves the chosen tone and the ring / motion volume on the device.
 */
public class ChimeAudioRingTonePresenter extends SettingPresenter {
    private final ChimeAudioContract.Ringtone.View view;

    @Inject
    public ChimeAudioRingTonePresenter(ChimeAudioContract.Ringtone.View view) {
        this.view = view;
    }

    public void getRingSetting() {
        FenrofenUser.getInstance().getChimeRings(new IBaseModelCallback<ChimeRingsResult>() {
            @Override
            public void onSuccess(ChimeRingsResult result) {
                // A null result or a null ring list leaves the view as it was; only a present list
                // reaches showRings.
                if (result != null && result.getRings() != null) {
                    view.showRings(result.getRings());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * One shared instance, so the callback alone cannot tell the view which tone or volume save
     * finished.
     */
    private final ISetDeviceParamsCallback saveCallback = new ISetDeviceParamsCallback() {
        @Override
        public void onSuccess() {
            view.saveRingtoneSuccess();
        }

        @Override
        public void onFailed(int code, String msg) {
            view.saveRingtoneFailed();
        }
    };

    /**
     * Chooses the tone for the ring alert (motion = false) or the motion alert (motion = true).
     */
    public void saveRingtone(String uri, boolean motion) {
        // The flag picks the SDK setter; the URI is passed unchanged.
        if (motion) {
            FenrofenUser.getInstance().setChimeMotionUri(uri, saveCallback);
        } else {
            FenrofenUser.getInstance().setChimeRingUri(uri, saveCallback);
        }
    }

    public void saveRingVolume(int volume) {
        FenrofenUser.getInstance().setChimeRingVolume(volume, saveCallback);
    }

    public void saveMotionVolume(int volume) {
        FenrofenUser.getInstance().setChimeMotionVolume(volume, saveCallback);
    }
}
