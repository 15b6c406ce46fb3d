/*
 * Shows the QR-scan instruction screen, plays a one-shot voice prompt from a single-stream
 * SoundPool, and opens HuntScanActivity with the launch extras unchanged once camera permission is
 * granted. Whether the prompt plays is kept in Preference isPlay. initSoundPlay and initSoundIcon
 * read it back into isPlay, and the play icon toggles it. The pool is built in initView and
 * released in onPause. After that, only a tap on the play icon rebuilds it. Each build switches
 * AudioManager to in-call mode with speakerphone, saving the earlier audio state once so that
 * onDestroy can put it back.
 */
package com.elvifen.module_add_device.view

import android.Manifest
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import com.elvifen.module_add_device.R
import com.elvifen.module_add_device.databinding.ActivityScanAddDesBinding
import com.elvifen.module_add_device.view.hunt.HuntScanActivity
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.common.PermissionCallBack
import com.fenrofen.base.common.Preference

class ScanAddDesActivity : BaseActivity() {
    private lateinit var binding:ActivityScanAddDesBinding
    /**
     * Null after onPause; the play tap checks this to choose between rebuilding the pool and
     * playing directly.
     */
    private var soundPool: SoundPool? = null
    /**
     * Handle returned by load(); streamID holds the handle from the last play() and is what stop()
     * needs.
     */
    private var soundID = 0
    private var soundResId = 0
    private var streamID = 0
    private var isPlay = false
    private var path: String? = null
    /**
     * Guards the saved audio fields so that only the state before the first change is kept and
     * restored.
     */
    private var audioSaved = false
    private var savedAudioMode = 0
    private var savedSpeakerOn = false
    private var savedVoiceVolume = 0

    var bundle: Bundle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanAddDesBinding.inflate(layoutInflater)
        isChangeToolbar = false
        setContentView(binding.root)
        // The launch extras, also after recreation; this same bundle is forwarded unchanged to
        // the scan screen.
        bundle = intent.extras
        initData(bundle)
        initView()
    }


    override fun onResume() {
        super.onResume()
        // Only the icon is refreshed here; the pool released in onPause stays null until the play
        // icon is tapped.
        initSoundIcon()
    }

    override fun onPause() {
        super.onPause()
        releasePool()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        title?.text = getString(R.string.device_add_scan_qrcode)
        initSoundPlay()
        binding.ivPlaySound.setOnClickListener {
            if (isPlay) {
                // The preference must be written before initSoundIcon, because that method reads
                // isPlay back from Preference to pick the icon.
                Preference.getPreference().isPlay = false
                isPlay = false
                initSoundIcon()
                soundPool?.stop(streamID)
            } else {
                Preference.getPreference().isPlay = true
                isPlay = true
                initSoundIcon()
                if (soundPool == null) {
                    // A rebuilt pool starts playing from its load-complete listener, since isPlay
                    // is already true here.
                    initSoundPool()
                } else {
                    // Left and right volume 1, priority 0, loop 0 (plays once), rate 1.
                    streamID = soundPool!!.play(soundID, 1f, 1f, 0, 0, 1f)
                }
            }
        }
        binding.tvCannotFindQrcode.setOnClickListener {
        }
        binding.tvScanAdd.setOnClickListener {
            requestPermission(object : PermissionCallBack {
                override fun permissionGranted() {
                    start2Activity(HuntScanActivity::class.java, bundle)
                }

                override fun permissionDenied() {
                    showToast(R.string.toast_need_permission)
                }
            }, Manifest.permission.CAMERA)
        }
    }


    fun initSoundPlay() {
        soundResId = getSoundResId()
        isPlay = Preference.getPreference().isPlay
        if (soundPool == null) {
            initSoundPool()
        }
    }

    fun initSoundIcon() {
        isPlay = Preference.getPreference().isPlay
        if (isPlay) {
            binding.ivPlaySound.setImageResource(R.mipmap.sound_img_on)
        } else {
            binding.ivPlaySound.setImageResource(R.mipmap.sound_img_off)
        }
    }



    /**
     * Nulling after release lets the play tap and initSoundPlay detect that a new pool is needed.
     */
    fun releasePool() {
        if (soundPool != null) {
            soundPool!!.release()
            soundPool = null
        }
    }

    override fun onDestroy() {
        // Restored before super.onDestroy while the saved fields are still valid.
        restoreAudio()
        super.onDestroy()
    }

    private fun restoreAudio() {
        if (!audioSaved) return
        // Cleared first so a second call does nothing.
        audioSaved = false
        val manager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        try {
            manager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, savedVoiceVolume, 0)
            manager.isSpeakerphoneOn = savedSpeakerOn
            manager.mode = savedAudioMode
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getSoundResId(): Int {
        return R.raw.voice_0019_press_nvr_reset_button
    }

    fun initSoundPool() {
        // API 21 and later build a one-stream pool tagged as the music stream; older versions use
        // the constructor with the system stream and quality 5.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val builder = SoundPool.Builder()
            builder.setMaxStreams(1)
            val attrBuilder = AudioAttributes.Builder()
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC)
            builder.setAudioAttributes(attrBuilder.build())
            soundPool = builder.build()
        } else {
            soundPool = SoundPool(1, AudioManager.STREAM_SYSTEM, 5)
        }
        // Loading is asynchronous; the listener plays the sound only when isPlay was true when
        // this pool was built.
        soundID = soundPool!!.load(this, soundResId, 1)
        if (isPlay) {
            soundPool!!.setOnLoadCompleteListener { soundPool, sampleId, status -> streamID = soundPool!!.play(soundID, 1f, 1f, 0, 0, 1f) }
        }

        //在设置播放时需要改成扶着模式，并且将音量设成最大，同时扬声器应该打开。
        val manager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        try {
            // The audio state from before the first change, put back in onDestroy.
            if (!audioSaved) {
                savedAudioMode = manager.mode
                savedSpeakerOn = manager.isSpeakerphoneOn
                savedVoiceVolume = manager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
                audioSaved = true
            }
            // The voice-call volume is raised to its maximum only when the speakerphone was off
            // before.
            manager.mode = AudioManager.MODE_IN_CALL
            if (!manager.isSpeakerphoneOn) {
                manager.mode = AudioManager.MODE_IN_CALL
                manager.isSpeakerphoneOn = true
                manager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, manager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
