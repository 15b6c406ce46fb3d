package com.fenrofen.device.jingle.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.fenrofen.device.R

/** Tells the user to get the doorbell ready for pairing; "next" runs [onNext]. */
class DoorBellBindTipDialog(activity: Activity, private val onNext: () -> Unit) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_door_bell_bind_tip)
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_next).setOnClickListener {
            dismiss()
            onNext()
        }
    }
}
