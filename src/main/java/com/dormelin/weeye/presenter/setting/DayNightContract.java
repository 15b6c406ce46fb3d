/*
 * View callback for the day/night setting page, told whether the device accepted the chosen mode.
 */
package com.dormelin.weeye.presenter.setting;

import com.fenrofen.base.base.BaseView;

public interface DayNightContract {
    interface View extends BaseView {
        void showSetDayNightMode(boolean isSuccess);
    }
}
