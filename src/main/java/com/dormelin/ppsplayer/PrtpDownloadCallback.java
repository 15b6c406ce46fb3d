package com.dormelin.ppsplayer;

/** Progress of a file download from a PRTP device: start, data chunks, end or failure. */
public interface PrtpDownloadCallback {
    void onStart();

    void onDataCallback(int length, byte[] data);

    void onSuccess();

    void onFail(int code, String message);
}
