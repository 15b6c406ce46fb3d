/*
 * Wraps the native logging library in a singleton that is created on first use. The static block
 * loads the native libraries when the class is first used. createlibrarylog points native logging
 * at a directory under the app's external files. print drops messages below a level kept in Java
 * before passing the rest to native code, and setlevel updates that filter and the native level
 * together.
 */
package com.dormelin.ppsplayer;

import android.util.Log;

import com.dormelin.DeviceSdkContext;

import java.io.File;

public class fenrofenLog {

    private static String Tag = "mrsdk-java";

    /**
     * Holds the last value given to setLogEncrypt; the same value goes to the native
     * enableLogEncrypt.
     */
    private boolean enableEnc;

    private static fenrofenLog instance;

    /**
     * Stays 0 until createlibrarylog first runs. It is set to 1 before any work, so later calls do
     * nothing even if creating the directory failed.
     */
    public static int inited=0;

    private fenrofenLog() {}

    public synchronized void print(int level, String tag, String message)
    {
        // With the default printlevel of 0, any message level of 0 or more is printed.
        if (level>=printlevel)
        {
            Print(level,tag,message);
        }
    }

    public static fenrofenLog getInstance()
    {

        if (instance==null)
        {
            instance = new fenrofenLog();
        }
        return instance;

    }


    public static void createlibrarylog()
    {
        if (inited==0)
        {
            inited = 1;
            String path = DeviceSdkContext.getInstance().getContext().getExternalFilesDir("").getAbsolutePath()+ File.separator + "AndroidJNI/";
            File dir = new File(path);

            if (!dir.exists()) {
                dir.mkdirs();
            }

            // A missing directory is only logged; the path still goes to native code below.
            if (!dir.exists())
            {
                Log.e(Tag, "create log failed:" + path);
            }
            fenrofenLog.getInstance().setLogPath(path);

        }


    }

    private static int printlevel = 0;
    public void setlevel(int lvl)
    {
        printlevel = lvl;
        setLogLevel(lvl);
    }


    public boolean isEnableEnc()
    {
        return enableEnc;
    }

    public void setLogEncrypt(boolean enable) {
        enableEnc = enable;
        enableLogEncrypt(enable);
    }

    public byte[] encryptedLog(byte[] info_str) {
        return encLog(info_str);
    }


    public native int Print(int level,String tag,String message);

    public native int setLogPath(String path);

    public native int setLogLevel(int lvl);

    public native int setBuriedLogSwitch(int switchOn);

    public native String getSupportedBuriedLogCaps();

    public native int insertBuriedLog(String str);

    native private byte[] encLog(byte[] info_str);

    native private int enableLogEncrypt(boolean enable);

    static {
        try
        {
            // If one load fails, the libraries after it in this list are not loaded. Native
            // methods that need them then throw UnsatisfiedLinkError when called.
            System.loadLibrary("hv");
            System.loadLibrary("ppr");
            System.loadLibrary("curl");

            System.loadLibrary("mrav");

            System.loadLibrary("IOTCAPIs");
            System.loadLibrary("AVAPIs");
            System.loadLibrary("PPCS_API");
            System.loadLibrary("ppsdk");

            System.loadLibrary("webrtc_apms");
            System.loadLibrary("remix");
            System.loadLibrary("soundtouch");
            System.loadLibrary("ppsaudio");

            System.loadLibrary("gpac");
            System.loadLibrary("faac");

            System.loadLibrary("mrplayer");


        }
        catch (UnsatisfiedLinkError e)
        {
            Log.e("mrsdk", "static initializer: " + e.getMessage());
            e.printStackTrace();
            System.out.println("loadLibrary failed:" + e.getMessage());
        }
    }
}
