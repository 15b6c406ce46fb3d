/*
 * Defines the screen and presenter roles for the visual doorbell's choice of indoor bell, covering
 * the sound prompt, playback state and the wireless-bell action.
 */
package com.elvifen.module_add_device.contract;

import android.content.Context;
import android.os.Bundle;

/**
 * Visual doorbell: which indoor bell the user has.
 */
public class SelectVisualBellTypeContract {
    public interface View {
        void initData();

        void initView();

        void showDialog();
    }

    public interface Presenter {
        void initData(Context context, Bundle bundle);

        void initSoundPlay();

        void clickWirelessBell();

        /**
         * Ends the sound player started by initSoundPlay.
         */
        void releasePool();

        void initPlayStatus();

        void stopPlay();
    }
}
