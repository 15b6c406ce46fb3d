/*
 * Callbacks for the sound-and-light alarm page, one per setting, each reporting whether the device
 * accepted the change.
 */
package com.dormelin.weeye.presenter.setting;

import com.fenrofen.base.base.BaseView;

public interface SoundLightAlarmContract {
    interface View extends BaseView {
        void showSetSoundLightEnable(boolean isSuccess);

        void showSetSoundLightType(boolean isSuccess);

        void showSetSoundLightVolume(boolean isSuccess);
    }
}
