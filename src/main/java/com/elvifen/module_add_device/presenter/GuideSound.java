/*
 * Wraps one SoundPool for a guide page's voice prompt. setSound must run first to record the
 * context and resource. The pool is built lazily by initSoundPlay, clickSoundIcon or play, and the
 * sound starts from the load-complete listener when the play flag is on. The flag mirrors
 * Preference.isPlay and each toggle writes it back; releasePool frees the pool so a later call
 * rebuilds it.
 */
package com.elvifen.module_add_device.presenter;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.fenrofen.base.common.Preference;

/**
 * Voice prompt of an add-device guide page: one sound, played when loaded if the voice guide is on
 * (Preference.isPlay), switched on/off by the page's sound icon. Shared by the guide presenters.
 */
class GuideSound {

    interface IconView {
        void switchSoundIcon(boolean open);
    }

    private final IconView view;
    private Context context;
    private int soundResId;
    private SoundPool soundPool;
    /**
     * soundID names the loaded sample and streamID the last started playback; stop and the off
     * toggle stop that stream.
     */
    private int soundID, streamID;
    /**
     * Local copy of the voice-guide preference: initSoundPlay and initSoundIcon reread it, and
     * clickSoundIcon flips it.
     */
    private boolean isPlay = true;

    GuideSound(IconView view) {
        this.view = view;
    }

    void setSound(Context context, int soundResId) {
        this.context = context;
        this.soundResId = soundResId;
    }

    void initSoundPlay() {
        isPlay = Preference.getPreference().isPlay();
        // Only the first call builds the pool; with resource 0 no pool is ever built.
        if (soundPool == null && soundResId != 0) {
            initSoundPool();
        }
    }

    void initSoundIcon() {
        isPlay = Preference.getPreference().isPlay();
        view.switchSoundIcon(isPlay);
    }

    void clickSoundIcon() {
        // Toggling off stops the current stream. Toggling on builds the pool if needed (which then
        // plays on load) or replays the already loaded sample.
        isPlay = !isPlay;
        Preference.getPreference().setPlay(isPlay);
        view.switchSoundIcon(isPlay);
        if (!isPlay) {
            if (soundPool != null) {
                soundPool.stop(streamID);
            }
        } else if (soundPool == null) {
            initSoundPool();
        } else {
            streamID = soundPool.play(soundID, 1.0f, 1.0f, 0, 0, 1);
        }
    }

    void stop() {
        if (soundPool != null) {
            soundPool.stop(streamID);
        }
    }

    void play() {
        if (soundPool == null) {
            initSoundPool();
        } else {
            streamID = soundPool.play(soundID, 1.0f, 1.0f, 0, 0, 1);
        }
    }

    void releasePool() {
        if (soundPool != null) {
            soundPool.release();
            // Setting the field to null lets the next play or toggle build a fresh pool instead of
            // using a released one.
            soundPool = null;
        }
    }

    private void initSoundPool() {
        // Guards against a missing setSound call or resource 0; the pool then stays null and every
        // play and stop does nothing.
        if (context == null || soundResId == 0) {
            return;
        }
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
        // One stream at most, so starting the sound again replaces the previous playback rather
        // than overlapping it.
        soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(attributes).build();
        soundID = soundPool.load(context, soundResId, 1);
        if (isPlay) {
            // The listener is set only when playing is on at build time. A pool built while
            // playing is off loads silently until play or a toggle starts the sample.
            soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> streamID = pool.play(soundID, 1.0f, 1.0f, 0, 0, 1));
        }
    }
}
