package com.dormelin.weeye.presenter;

import android.os.Bundle;

import com.fenrofen.base.base.BasePresenter;

/**
 * Splash screen MVP contract: the presenter reads the launch extras and tells the view where to go.
 */
public interface SplashContract {
    interface View {
        void goMessageDevice(String deviceName, long deviceId, String deviceUUID, String channel, String evt, String evtName, Bundle bd);

        void goMainActivity(int param1);

        void goLoginActivity();

        void goBellCallActivity(String bellInfo);

        void showTokenChangeDialog();
    }

    interface Presenter extends BasePresenter {
        boolean dealPushMessage(Bundle extras);
    }
}
