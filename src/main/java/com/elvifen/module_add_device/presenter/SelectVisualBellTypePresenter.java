/*
 * Backs the visual-bell type page. clickWirelessBell shows the question dialog and starts the
 * guide sound, stopPlay stops it, and releasePool frees the pool.
 */
package com.elvifen.module_add_device.presenter;

import android.content.Context;
import android.os.Bundle;

import com.elvifen.module_add_device.contract.SelectVisualBellTypeContract;

import javax.inject.Inject;

/**
 * Visual doorbell: the wireless-bell choice asks whether the indoor bell is installed; the voice
 * prompt plays while the question is shown.
 */
public class SelectVisualBellTypePresenter implements SelectVisualBellTypeContract.Presenter {

    private final SelectVisualBellTypeContract.View view;
    private final GuideSound sound;
    private Bundle bundle;

    @Inject
    public SelectVisualBellTypePresenter(SelectVisualBellTypeContract.View view) {
        this.view = view;
        // Empty icon callback because this page shows no sound icon, so initPlayStatus only
        // rereads the play flag from the preference.
        this.sound = new GuideSound(open -> { });
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
        // With resource 0 no SoundPool is ever built, so play and stop do nothing on this page.
        sound.setSound(context, 0);
    }

    @Override
    public void initSoundPlay() {
        sound.initSoundPlay();
    }

    @Override
    public void clickWirelessBell() {
        view.showDialog();
        sound.play();
    }

    @Override
    public void releasePool() {
        sound.releasePool();
    }

    @Override
    public void initPlayStatus() {
        sound.initSoundIcon();
    }

    @Override
    public void stopPlay() {
        sound.stop();
    }
}
