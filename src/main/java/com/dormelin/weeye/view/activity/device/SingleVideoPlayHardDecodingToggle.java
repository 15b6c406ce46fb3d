/*
 * Flips the SDK-wide hard-decoding switch on each long click by reading FenrofenDeviceController's
 * current global setting and writing back its opposite.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;

import com.fenrofen.sdk.FenrofenDeviceController;

class SingleVideoPlayHardDecodingToggle implements View.OnLongClickListener {
    final SingleVideoPlayActivity activity;

    SingleVideoPlayHardDecodingToggle(SingleVideoPlayActivity activity) {
        this.activity = activity;
    }

    public boolean onLongClick(View v) {
        FenrofenDeviceController.enableHardDecodingGlobal(!FenrofenDeviceController.isEnableHardDecodingGlobal());
        // Returning true consumes the long click, so no normal click follows it.
        return true;
    }
}
