/*
 * Fills the Me tab header from the SDK's current UserInfo. initData sets the account and then
 * calls initNickname and initProfilePhoto. Those two each fetch UserInfo again, so either can be
 * called alone to refresh one field after it changes. With no signed-in user, nothing on the view
 * is set.
 */
package com.dormelin.weeye.presenter.user;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;

import javax.inject.Inject;

/**
 * Fills the "Me" header from the SDK's current user.
 */
public class AccountPresenter implements AccountContract.Presenter {
    private final AccountContract.View view;

    @Inject
    public AccountPresenter(AccountContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        view.setUserAccount(userInfo.getUserAccount());
        initNickname();
        initProfilePhoto();
    }

    @Override
    public void initProfilePhoto() {
        // Reads the user afresh instead of a stored copy, so a photo changed elsewhere appears on
        // the next call.
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            view.setProfilePhoto(userInfo.getImageUrl());
        }
    }

    @Override
    public void initNickname() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            view.setNickname(userInfo.getNickName());
        }
    }
}
