/*
 * View callback for the device-information page, told when to display the device info.
 */
package com.dormelin.weeye.presenter.setting;

import com.fenrofen.base.base.BaseView;

public interface DeviceInfoContract {
    interface View extends BaseView {
        void showDeviceInfo();
    }
}
