package com.fenrofen.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.fenrofen.base.R;

/** Shown while the user talks to the device: a microphone line with the current volume. */
public class SpeechDialog extends Dialog {

    private final ProgressBar pbVolume;

    public SpeechDialog(Context context) {
        super(context, R.style.PPSDialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_speech, null);
        pbVolume = layout.findViewById(R.id.speech_dialog_volume);
        setContentView(layout);
    }

    /** Volume 0..100 of the voice being sent. */
    public void setVolume(int volume) {
        pbVolume.setProgress(Math.max(0, Math.min(100, volume)));
    }
}
