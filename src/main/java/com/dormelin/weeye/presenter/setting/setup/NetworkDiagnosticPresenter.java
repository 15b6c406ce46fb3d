package com.dormelin.weeye.presenter.setting.setup;

import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;

/**
 * The live-view presenter used by the network check page; it always works on the main (live) play mode.
 */
public class NetworkDiagnosticPresenter extends SingleVideoPlayPresenter {

    public NetworkDiagnosticPresenter(NetworkDiagnosticContract.View view) {
        super(view);
    }

    public PlayVideoMode getPlayVideoMode() {
        return getPlayVideoMode(0);
    }

    /** Devices without a picture (a chime) get no preview on this page; cameras do, before their video plays too. */
    @Override
    public boolean isNoVideo() {
        return getCameraInfo() == null || getCameraInfo().getDevTypeID() == 9;
    }
}
