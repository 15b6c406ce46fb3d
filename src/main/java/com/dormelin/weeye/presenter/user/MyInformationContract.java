/*
 * Profile screen contract: the view gets display strings, hides the region row when empty and
 * hears when sign-out ends; the presenter refreshes fields and signs out.
 */
package com.dormelin.weeye.presenter.user;

import com.fenrofen.base.base.BasePresenter;

/**
 * Profile screen: photo, account, nickname, region, and sign-out.
 */
public interface MyInformationContract {
    interface View {
        void setProfilePhoto(String s);

        void setUserAccount(String s);

        void setNickname(String s);

        void setRegion(String s);

        void hideRegionLayout();

        void logoutSuccess();
    }

    interface Presenter extends BasePresenter {
        void logout();

        void initNickname();

        void initProfilePhoto();
    }
}
