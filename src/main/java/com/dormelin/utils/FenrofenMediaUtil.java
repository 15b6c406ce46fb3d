/*
 * Exposes native picture decoding and video password checks from the mrplayer library.
 */
package com.dormelin.utils;

public class FenrofenMediaUtil {
    public static native int decodePic(String picPath, String inInfo, byte[] outByte);
    public static native int checkVideoPwd(String filePath, String pwd);

    static {
        System.loadLibrary("mrplayer");
    }
}
