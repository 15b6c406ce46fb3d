/*
 * Flips the static testRecordFile flag on PPSStreamDecoderCore on each long click and consumes the
 * event.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;

import com.dormelin.ppsplayer.PPSStreamDecoderCore;

class SingleVideoPlayRecordFileToggle implements View.OnLongClickListener {
    final SingleVideoPlayActivity activity;

    SingleVideoPlayRecordFileToggle(SingleVideoPlayActivity activity) {
        this.activity = activity;
    }

    public boolean onLongClick(View v) {
        // The flag is static, so the new value is shared by everything in the process that reads
        // the class.
        PPSStreamDecoderCore.testRecordFile = !PPSStreamDecoderCore.testRecordFile;
        return true;
    }
}
