package com.dormelin.weeye.presenter.setting.setup;

import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;

/**
 * Network check page: a live preview with signal strength and bit rate, reported through the live-view contract.
 */
public interface NetworkDiagnosticContract {
    interface View extends SingleVideoPlayContract.View {
    }
}
