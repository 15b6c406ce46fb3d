/*
 * Exposes native QR-code decode and encrypt functions backed by the mrplayer library, which the
 * static block loads.
 */
package com.dormelin.utils;

public class FenrofenQRUtil {

    

    public static native  byte[] decodeQR(byte[] in);

    public static native  byte[] encryptQR(String in);

    static {
        try
        {
            System.loadLibrary("mrplayer");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
