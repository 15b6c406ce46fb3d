// Stand-in for the talk-audio SDK (com.vc.audio).
package com.vc.audio;

public interface MwAudioListener {
    void PPSuccessHandler(String result);

    void PPFailureError(int code, String message);
}
