package com.dormelin.weeye.presenter.user;

import com.fenrofen.base.base.BasePresenter;

/**
 * App settings screen: results of the switches stored on the server.
 */
public interface SettingContract {
    interface View {
        void showSwitchTimeFormat(boolean isSet);

        void showSwitchCallRing(boolean isSuc);

        void showSwitchPromotion(boolean isSwitchSuc);
    }

    interface Presenter extends BasePresenter {
        void switchCallRing(boolean open);

        void switchPromotion(boolean open);
    }
}
