/*
 * Steps the SD playback speed by 0.5 on each long click, wrapping back to the low end, and sends
 * the new speed to the device controller.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;

class SingleVideoPlaySpeedCycler implements View.OnLongClickListener {
    final SingleVideoPlayActivity activity;
    double speed = 1.0;

    SingleVideoPlaySpeedCycler(SingleVideoPlayActivity activity) {
        this.activity = activity;
    }

    public boolean onLongClick(View v) {
        this.speed += 0.5D;
        // Starting from 1.0, clicks send 1.5, 2.0, 2.5, 3.0, 3.5, then 4.0 wraps to 0.5, then 1.0;
        // 4.0 is never sent.
        if (this.speed >= 4.0D) {
            this.speed = 0.5D;
        }

        this.activity.presenter.getDeviceController().setPlaybackSdSpeed(this.speed);
        return true;
    }
}
