/*
 * Each long press flips FenrofenDeviceController's global hardware-decoding flag and returns true,
 * consuming the press so no click follows.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;

import com.fenrofen.sdk.FenrofenDeviceController;

class HardDecodingLongClickListener implements View.OnLongClickListener {

    private final HuntingPlayActivity outerActivity;

    HardDecodingLongClickListener(HuntingPlayActivity outerActivity){

        this.outerActivity = outerActivity;
    }

    @Override
    public boolean onLongClick(View v) {


        FenrofenDeviceController.enableHardDecodingGlobal(
                !FenrofenDeviceController
                        .isEnableHardDecodingGlobal());

        return true;
    }
}
