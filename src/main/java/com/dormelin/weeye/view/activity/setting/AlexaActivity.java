package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Linking the account with a voice assistant. Linking needs the sign-in of the assistant, which is not available here: the account stays unlinked.
 */
public class AlexaActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_alexa;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        addInfo(getString(R.string.area_c_link_state), getString(R.string.area_c_not_linked));
    }
}
