/*
 * Pairs a detection alarm screen, showing cry, removal-alert and pet switches, with a presenter
 * that changes each one by int status.
 */
package com.dormelin.weeye.presenter.setting;

import com.fenrofen.base.base.BaseView;

public interface DetectionAlarmContract {
    interface View extends BaseView {
        void showSwitchCryDet(boolean isOpen);

        void showSwitchRemoveProtectAlert(boolean isOpen);

        void showSwitchPetDet(boolean isOpen);
    }

    interface Presenter {
        void switchCryDet(int enable);

        void switchRemoveProtectAlert(int enable);

        void switchPetAlarm(int enable);
    }
}
