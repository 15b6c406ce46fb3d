/*
 * Reads the SDK's current UserInfo to fill account, nickname, photo and region, and handles
 * sign-out. initData returns early without a user. The region shows a name looked up from the
 * country code, or its row is hidden when there is no code. logout ends with the same two steps on
 * either callback branch, so the screen always moves on once the server answers.
 */
package com.dormelin.weeye.presenter.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dormelin.weeye.utils.RegionHelper;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.ILogoutCallback;

import javax.inject.Inject;

/**
 * Profile presenter: shows the user's data and signs out (the local sign-in data is cleared
 * whatever the cloud answers).
 */
public class MyInformationPresenter implements MyInformationContract.Presenter {
    private final MyInformationContract.View view;

    @Inject
    public MyInformationPresenter(MyInformationContract.View view) {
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
        // TextUtils.isEmpty counts both a null and an empty code as missing, so no name lookup
        // runs for them.
        if (TextUtils.isEmpty(userInfo.getCountryCode())) {
            view.hideRegionLayout();
        } else {
            view.setRegion(RegionHelper.getRegionName(userInfo.getCountryCode()));
        }
    }

    @Override
    public void logout() {
        FenrofenUser.getInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess(int code) {
                CommonUtils.clearAutoLoginData();
                view.logoutSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                // Same steps as onSuccess.
                CommonUtils.clearAutoLoginData();
                view.logoutSuccess();
            }
        });
    }

    @Override
    public void initNickname() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            view.setNickname(userInfo.getNickName());
        }
    }

    @Override
    public void initProfilePhoto() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            view.setProfilePhoto(userInfo.getImageUrl());
        }
    }
}
