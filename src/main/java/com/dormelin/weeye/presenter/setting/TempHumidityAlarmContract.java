/*
 * Callbacks for the temperature and humidity alarm page: one result per device setter, plus the
 * newly chosen display unit.
 */
package com.dormelin.weeye.presenter.setting;

import com.fenrofen.base.base.BaseView;

public interface TempHumidityAlarmContract {
    interface View extends BaseView {
        void switchTempHumidityAlarm(boolean result);

        void switchTempModeSuccess(int mode);

        void setMinTempSuccess(boolean result);

        void setMaxTempSuccess(boolean result);

        void setMinHumiditySuccess(boolean result);

        void setMaxHumiditySuccess(boolean result);
    }
}
