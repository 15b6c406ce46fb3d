/*
 * View callbacks for voice doorbell settings: rename and delete results, plus a floating switch.
 */
package com.dormelin.weeye.presenter.setting.voicebell;

import com.fenrofen.base.base.BaseView;

public interface VoiceBellSettingContract {
    interface View extends BaseView {
        void showSetNickname(boolean result);

        void showDeleteDevice(boolean result);

        void showSwitchFloating();
    }
}
