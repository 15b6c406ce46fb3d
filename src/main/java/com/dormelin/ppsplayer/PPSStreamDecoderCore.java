package com.dormelin.ppsplayer;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Stream decoder stand-in. It keeps the decoder's state (size, format, whether the end of stream
 * was sent, whether the first frame was rendered) and counts the encoded data fed to it; a real
 * MediaCodec is made only where the platform has one (createCodec2), and nothing is decoded here:
 * pictures reach PPSGLSurfaceView from the device stand-in.
 */
public class PPSStreamDecoderCore {
    /** When set, received streams are meant to be written to a file (debug switch). */
    public static boolean testRecordFile = false;

    public MediaCodec mCodec;
    public boolean isPlaying;
    public boolean isEndSent;
    public int isFirstRender;

    private final Surface surface;
    private int width;
    private int height;
    private long bytesQueued;
    private int framesQueued;

    public PPSStreamDecoderCore(Surface surface) {
        this.surface = surface;
    }

    public void setheight(int height) {
        this.height = height;
    }

    public void setwidth(int width) {
        this.width = width;
    }

    /** format 0 = H.264, 1 = H.265. */
    public void createCodec2(int format) {
        String mime = format == 1 ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
        try {
            mCodec = MediaCodec.createDecoderByType(mime);
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(mime, Math.max(1, width), Math.max(1, height));
            mCodec.configure(mediaFormat, surface, null, 0);
            mCodec.start();
        } catch (Exception e) {
            // no decoder on this platform: keep counting only
            if (mCodec != null) {
                mCodec.release();
            }
            mCodec = null;
        }
        isEndSent = false;
        isFirstRender = 0;
    }

    public int feedforfirstrender(ByteBuffer buffer, int count, long timestamp) {
        int ret = queueinputbuffer(buffer, count, timestamp);
        if (ret >= 0) {
            isFirstRender = 1;
        }
        return ret;
    }

    public int queueinputbuffer(ByteBuffer buffer, int count, long timestamp) {
        if (!isPlaying || count <= 0) {
            return -1;
        }
        bytesQueued += count;
        framesQueued++;
        return 0;
    }

    /** Answers how many frames are ready to show (all queued ones, since nothing is held back). */
    public int drainoutputbuffer() {
        int n = framesQueued;
        framesQueued = 0;
        return n;
    }

    public int end() {
        isEndSent = true;
        return 0;
    }

    public int flush() {
        framesQueued = 0;
        isFirstRender = 0;
        return 0;
    }

    public void stop2() {
        isPlaying = false;
        if (mCodec != null) {
            try {
                mCodec.stop();
                mCodec.release();
            } catch (Exception ignored) {
                // already released
            }
            mCodec = null;
        }
    }

    public long getBytesQueued() {
        return bytesQueued;
    }
}
