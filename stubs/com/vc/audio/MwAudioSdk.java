// Stand-in for the talk-audio SDK (com.vc.audio).
package com.vc.audio;

/**
 * Volume of the two-way talk audio, 0 to 100 in steps of 10. Each change answers with the new
 * volume, or an error when it is already at the limit.
 */
public class MwAudioSdk {
    public static final int ERROR_AT_LIMIT = -1;
    private static final int STEP = 10;
    private static int volume = 50;

    public static synchronized void addAudioVolume(MwAudioListener listener) {
        change(STEP, listener);
    }

    public static synchronized void downAudioVolume(MwAudioListener listener) {
        change(-STEP, listener);
    }

    private static void change(int delta, MwAudioListener listener) {
        int next = Math.max(0, Math.min(100, volume + delta));
        if (next == volume) {
            listener.PPFailureError(ERROR_AT_LIMIT, "volume at limit: " + volume);
            return;
        }
        volume = next;
        listener.PPSuccessHandler(String.valueOf(volume));
    }
}
