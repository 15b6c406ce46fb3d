/*
 * Page with one link row. Each tap shows the loading indicator, then asks FenrofenUser to start
 * the patrol with a callback built by resultCallback(null).
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * PTZ patrol: starts the patrol of the camera.
 */
public class LoopTaskActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_loop_task;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        addLink(getString(R.string.area_c_start_patrol), v -> {
            showLoading();
            FenrofenUser.getInstance().startPatrol(resultCallback(null));
        });
    }
}
