// Device stand-in talk/audio sink: takes the audio the app sends to a device (talk, voice mails) and counts it.
package com.fenrofen.stub.device;

public class TalkSink {
    private final String sn;
    private boolean open;
    private long bytesReceived;
    private int sessions;

    public TalkSink(String sn) {
        this.sn = sn;
    }

    public synchronized void open() {
        if (!open) {
            open = true;
            sessions++;
        }
    }

    public synchronized void write(byte[] data, int length) {
        if (open) {
            bytesReceived += length;
        }
    }

    public synchronized void close() {
        open = false;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized long getBytesReceived() {
        return bytesReceived;
    }

    public synchronized int getSessions() {
        return sessions;
    }

    public String getSn() {
        return sn;
    }
}
