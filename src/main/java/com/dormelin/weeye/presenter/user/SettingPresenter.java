/*
 * Sends the call-ring and promotion switches to the server as 1 for on and 0 for off. Each outcome
 * goes to the view as a boolean, which says whether the change was accepted but not which value
 * was requested. initData does nothing, so the only state is the view and each switch call stands
 * alone.
 */
package com.dormelin.weeye.presenter.user;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IResultCallback;

/**
 * App settings presenter: the call-ring and promotion-message switches are saved on the server;
 * the view is told whether the change was accepted.
 */
public class SettingPresenter implements SettingContract.Presenter {
    private final SettingContract.View view;

    public SettingPresenter(SettingContract.View view) {
        this.view = view;
    }

    /**
     * No setup is needed; the switch calls work without this having run.
     */
    @Override
    public void initData(Context context, Bundle bundle) {
    }

    @Override
    public void switchCallRing(boolean open) {
        // Example: open true sends 1, and the view then gets showSwitchCallRing(true) on success
        // or false for any error code.
        FenrofenUser.getInstance().setCallRing(open ? 1 : 0, new IResultCallback() {
            @Override
            public void onSuccess() {
                view.showSwitchCallRing(true);
            }

            @Override
            public void onError(int code, String msg) {
                view.showSwitchCallRing(false);
            }
        });
    }

    @Override
    public void switchPromotion(boolean open) {
        // Same pattern as switchCallRing, with results reported through showSwitchPromotion.
        FenrofenUser.getInstance().setPromotionMessage(open ? 1 : 0, new IResultCallback() {
            @Override
            public void onSuccess() {
                view.showSwitchPromotion(true);
            }

            @Override
            public void onError(int code, String msg) {
                view.showSwitchPromotion(false);
            }
        });
    }
}
