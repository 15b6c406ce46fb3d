package com.fenrofen.device.picdoorbell

import androidx.lifecycle.ViewModelProvider
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener

/**
 * Answer of the video-password dialog of the picture-doorbell preview: a password entered (already
 * kept by the dialog) connects again with it; cancel leaves the activity to close itself.
 */
class PicDoorBellPreviewPwdListener(private val activity: PicDoorBellPreviewActivity) : FenrofenSetPwdDeviceListener {

    /** The activity's own view model (same store, same key as its viewModels()). */
    private val viewModel: PicDoorBellPreviewViewModel
        get() = ViewModelProvider(activity)[PicDoorBellPreviewViewModel::class.java]

    override fun onSuccess(result: String?) {
        if (activity.isFinishing) return
        viewModel.connectIPC()
    }

    override fun onFailed() {
        if (activity.isFinishing) return
        viewModel.onDestroy()
    }
}
