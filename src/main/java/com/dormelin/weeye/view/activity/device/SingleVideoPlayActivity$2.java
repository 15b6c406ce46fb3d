package com.dormelin.weeye.view.activity.device;

import android.view.View;

import com.dormelin.ppsplayer.PPSStreamDecoderCore;

class SingleVideoPlayActivity$2 implements View.OnLongClickListener {
    final SingleVideoPlayActivity activity;

    SingleVideoPlayActivity$2(SingleVideoPlayActivity activity) {
        this.activity = activity;
    }

    /**
     * Each long press flips the static recording flag. Returning true consumes the press, so no
     * click follows it.
     */
    public boolean onLongClick(View v) {
        PPSStreamDecoderCore.testRecordFile = !PPSStreamDecoderCore.testRecordFile;
        return true;
    }
}
