/*
 * Reads the current camera's parameters once when the view is built, fills the two switches and
 * the volume bar from them, and only then attaches the listeners, so filling the controls sends
 * nothing back to the device. After that, each switch change and each finished volume drag sends
 * one setting, and back turns the answer into a toast.
 */
package com.fenrofen.device.nvr

import android.os.Bundle
import android.widget.SeekBar
import android.widget.TextView
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.view.SwitchButton
import com.fenrofen.device.R
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.DeviceParams
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback

/** Sound of the NVR (FenrofenUser's current camera): microphone, speaker and speaker volume. */
class NvrSoundSetActivity : BaseActivity() {
    private lateinit var switchMicrophone: SwitchButton
    private lateinit var switchSpeaker: SwitchButton
    private lateinit var sbVolume: SeekBar
    private lateinit var tvVolume: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nvr_sound_set)
        initView()
    }

    override fun initView() {
        super.initView()
        setTitle(getString(R.string.com_device_sound_settings))
        switchMicrophone = findViewById(R.id.switch_microphone)
        switchSpeaker = findViewById(R.id.switch_speaker)
        sbVolume = findViewById(R.id.sb_volume)
        tvVolume = findViewById(R.id.tv_volume)
        // No device argument is passed, so this reads what FenrofenUser holds as the current
        // camera.
        FenrofenUser.getInstance().getDeviceParams(object : IGetDeviceParamsCallback {
            override fun onSuccess(deviceParams: DeviceParams?) {
                if (isFinishing || deviceParams == null) return
                // Only the value 1 counts as on; any other value turns the switch off.
                setSwitch(switchMicrophone, deviceParams.microphone == 1)
                setSwitch(switchSpeaker, deviceParams.speaker == 1)
                sbVolume.progress = deviceParams.speakVolume
                tvVolume.text = deviceParams.speakVolume.toString()
                // The listeners are attached after the values are set, because setting the values
                // could otherwise fire a change that is sent to the device.
                bind()
            }

            override fun onFailed(code: Int, msg: String?) {
                if (isFinishing) return
                showToast(R.string.toast_fail)
                // The listeners are bound on failure too, so the user can still change the
                // settings although the controls show their layout defaults.
                bind()
            }
        })
    }

    private fun bind() {
        // Only an enabled switch sends its new state, 1 for on and 0 for off.
        switchMicrophone.setOnCheckedChangeListener { button, on ->
            if (button.isEnabled) FenrofenUser.getInstance().setMicroPhone(if (on) 1 else 0, back(switchMicrophone))
        }
        switchSpeaker.setOnCheckedChangeListener { button, on ->
            if (button.isEnabled) FenrofenUser.getInstance().setSpeaker(if (on) 1 else 0, back(switchSpeaker))
        }
        sbVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The label follows the drag live, but the value itself is sent only when the drag
                // ends.
                tvVolume.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                FenrofenUser.getInstance().setSpeakVolume(seekBar.progress, back(null))
            }
        })
    }

    /** Toast of the answer; a refused switch goes back. */
    private fun back(button: SwitchButton?) = object : ISetDeviceParamsCallback {
        override fun onSuccess() {
            if (!isFinishing) showToast(R.string.toast_set_success)
        }

        override fun onFailed(errorCode: Int, errorMsg: String?) {
            if (isFinishing) return
            showToast(R.string.toast_setting_fail)
            if (button != null) setSwitchBack(button)
        }
    }
}
