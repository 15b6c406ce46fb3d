package com.dormelin.weeye.presenter.user;

import com.fenrofen.base.base.BasePresenter;

/**
 * "Me" tab header: photo, account and nickname of the signed-in user.
 */
public interface AccountContract {
    interface View {
        void setProfilePhoto(String profilePhotoUrl);

        void setUserAccount(String userAccount);

        void setNickname(String nickname);

        void showLoading();

        void dismissLoading();
    }

    interface Presenter extends BasePresenter {
        void initProfilePhoto();

        void initNickname();
    }
}
