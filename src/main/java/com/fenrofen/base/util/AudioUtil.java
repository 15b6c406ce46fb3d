/*
 * Singleton player. playPCM stops any current play and then starts a new thread that streams the
 * file into an AudioTrack in chunks. The playThread field marks which thread owns playback.
 * stopPlayPCM clears it and interrupts, and the loop checks it before each read, so a replaced or
 * stopped thread ends at its next chunk. The result is posted to the main thread for whichever
 * listener is set at that moment.
 */
package com.fenrofen.base.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a raw PCM file (8 kHz, mono, 16-bit: the device voice format) on a background thread,
 * one at a time. The listener hears about the end of each play (true when it ran to the end,
 * false when stopped or failed).
 */
public class AudioUtil {

    public interface OnPlayListener {
        void onComplete(boolean finished);
    }

    private static final int SAMPLE_RATE = 8000;
    private static AudioUtil instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPlayListener listener;
    private volatile Thread playThread;

    private AudioUtil() {
    }

    public static synchronized AudioUtil getInstance() {
        if (instance == null) {
            instance = new AudioUtil();
        }
        return instance;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    public void playPCM(String path) {
        // Stopping first keeps two plays from writing at once; the old thread sees playThread
        // changed and reports false.
        stopPlayPCM();
        Thread t = new Thread(() -> play(path), "pcm-play");
        playThread = t;
        t.start();
    }

    public void stopPlayPCM() {
        Thread t = playThread;
        playThread = null;
        if (t != null) {
            t.interrupt();
        }
    }

    private void play(String path) {
        Thread self = Thread.currentThread();
        boolean finished = false;
        int minBuf = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // Taking at least 2048 bytes keeps the buffer from falling below the track's minimum. The
        // same size serves as the read chunk.
        int bufSize = Math.max(minBuf, 2048);
        AudioTrack track = null;
        try (InputStream in = new FileInputStream(path)) {
            track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufSize, AudioTrack.MODE_STREAM);
            track.play();
            byte[] buf = new byte[bufSize];
            int n;
            // The ownership check ends the loop for a stop or a newer play. A read of 0 or -1 ends
            // it at the end of the file.
            while (playThread == self && (n = in.read(buf)) > 0) {
                track.write(buf, 0, n);
            }
            // Reaching the file end while still owning playback counts as finished. Having been
            // replaced or stopped counts as not finished.
            finished = playThread == self;
        } catch (IOException | RuntimeException e) {
            finished = false;
        } finally {
            // stop can throw IllegalStateException on a track that is not playing; release still
            // runs afterwards.
            if (track != null) {
                try {
                    track.stop();
                } catch (IllegalStateException ignored) {
                }
                track.release();
            }
        }
        // Clears the marker only if no newer play has taken it.
        if (playThread == self) {
            playThread = null;
        }
        final boolean result = finished;
        handler.post(() -> {
            if (listener != null) {
                listener.onComplete(result);
            }
        });
    }
}
