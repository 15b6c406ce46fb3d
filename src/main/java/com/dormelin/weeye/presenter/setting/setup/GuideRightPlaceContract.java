/*
 * Callbacks the placement guide presenter drives: sound-icon state and closing the screen.
 */
package com.dormelin.weeye.presenter.setting.setup;

public interface GuideRightPlaceContract {
    interface View {
        void switchSoundIcon(boolean mute);

        void finishActivity();
    }
}
