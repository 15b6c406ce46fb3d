/*
 * Adds a single settings row that opens a confirmation dialog. Confirming calls the SDK's account
 * deletion; success clears the stored user info and closes the whole task.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Deletes the user account after confirmation, then signs out.
 */
public class AccountDeleteActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_account_delete;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        addLink(getString(R.string.area_c_delete_account), v ->
                com.fenrofen.base.util.CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.area_c_delete_account),
                        getString(R.string.com_ok), (dialog, which) -> {
                            dialog.dismiss();
                            // The dialog is dismissed first, then the loading indicator shows
                            // while the request runs.
                            showLoading();
                            FenrofenUser.getInstance().deleteAccount(new com.fenrofen.sdk.callback.IResultCallback() {
                                @Override
                                public void onSuccess() {
                                    dismissLoading();
                                    // Stored user info is removed before finishAffinity, which
                                    // finishes this activity and every activity below it in the
                                    // task.
                                    FenrofenUser.getInstance().removeUserInfo();
                                    finishAffinity();
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    dismissLoading();
                                    // On error the user stays on this screen and can try again.
                                    showToast(R.string.toast_fail);
                                }
                            });
                        }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true));
    }
}
