/*
 * Couples a camera settings screen with its presenter: the View shows or hides setting rows and
 * switch states, and the Presenter applies changes, mostly as int statuses, plus renaming,
 * deleting and resetting the device.
 */
package com.dormelin.weeye.presenter.setting;

import com.fenrofen.base.base.BaseView;

public interface CameraSettingContract {
    interface View extends BaseView {
        void hideUnbindBtn();

        void showSwitchAllAlarm(boolean enable);

        void showSwitchResetDevice(boolean canResetDevice);

        void showSwitchLed(boolean enable);

        void showSwitchH265Enable(boolean enable);

        void showSwitchHumanFrame(boolean enable);

        void showSwitchHumanTrack(boolean enable);

        void showDeleteDevice(boolean canDeleteDevice);
        void switchAlarmPush(boolean enable);

        void ShowGetDeviceParams(boolean enable);
        int getParamsStatus();
        void showEmpty();
        void showScrollView();
        void showSetNickname(boolean enable);

        void showSetPtzCalibration(boolean show);

        void showSetWirelessChimeEnable(boolean show);

        /**
         * Default no-op, so only screens that show signal strength need to override it.
         */
        default void showSignalStrength(int signalType) {

        }

    }

    interface Presenter {
        void finish();

        void setNickname(String nickname);

        void switchLed(int status);

        void switchAllAlarm(int status);

        void switchHumanFrame(int status);

        void switchAlarmPush(int status);

        void switchH265Enable(int status);

        void switchHumanTrack(int status);

        void deleteDevice();

        void switch433Protocol(int status);

        void resetDevice();
    }
}
