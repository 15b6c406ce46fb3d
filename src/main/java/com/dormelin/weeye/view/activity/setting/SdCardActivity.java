package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * SD card capacity and formatting.
 */
public class SdCardActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_sd_card;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        android.widget.TextView total = addInfo(getString(R.string.area_c_sd_total), "");
        android.widget.TextView free = addInfo(getString(R.string.area_c_sd_free), "");
        FenrofenUser.getInstance().getSDCardInfo(new com.fenrofen.sdk.callback.ISDCardInfoCallback() {
            @Override
            public void onSuccess(com.fenrofen.sdk.bean.SDCardInfo info) {
                total.setText(info.getSdCapacity());
                free.setText(info.getSdRemainingCapacity());
            }

            @Override
            public void onFailed(int code, String msg) {
                showToast(R.string.toast_fail);
            }
        });
        addLink(getString(R.string.area_c_sd_format), v -> {
            showLoading();
            FenrofenUser.getInstance().formatSdCard(0, resultCallback(null));
        });
    }
}
