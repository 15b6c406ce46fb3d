/*
 * Each long press inverts the static testRecordFile flag on PPSStreamDecoderCore and returns true,
 * consuming the press so no click follows.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;

import com.dormelin.ppsplayer.PPSStreamDecoderCore;

class TestRecordFileLongClickListener implements View.OnLongClickListener {

    private final HuntingPlayActivity outerActivity;

    TestRecordFileLongClickListener(HuntingPlayActivity outerActivity){

        this.outerActivity = outerActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        PPSStreamDecoderCore.testRecordFile = !PPSStreamDecoderCore.testRecordFile;
        return true;
    }
}
