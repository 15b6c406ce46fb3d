/*
 * Wraps Android's hardware video decoder for one player view: it checks whether a decoder exists
 * for H.264 or HEVC at a given size, and drives a PPSStreamDecoderCore that renders into a
 * PPSGLSurfaceView's surface. A caller sets the surface view, width, height and format, then calls
 * startStream2. After that it repeatedly fills the shared direct buffer, calls feedframe and calls
 * renderframe. streamplayingFlag gates every stream call, and most public stream methods are
 * synchronized on the instance so start, stop, surface swaps and frame calls do not interleave.
 */
package com.dormelin.ppsplayer;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.nio.ByteBuffer;

public class PPSMediaCodec {
    private static final String TAG = "mrsdk-MediaCodec-java";
    /**
     * Static, so it is shared by all instances; the support check overwrites it with the name of
     * the decoder it matched.
     */
    public static String codecinfo = "ffmeg3.1.0";
    private static boolean globalEnable = true;
    private int mformat;
    private int mheight;
    private int mwidth;

    private PPSGLSurfaceView glSurfaceView = null;
    PPSStreamDecoderCore streamdecoder = null;

    boolean streamplayingFlag = false;

    public ByteBuffer buffer;
    /**
     * Copied from globalEnable when the object is built, so later global changes do not alter it;
     * realEnableHard still checks both flags.
     */
    private boolean enable = globalEnable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    private boolean realEnableHard() {
        return PPSMediaCodec.isGlobalEnable() && isEnable();
    }

    public static boolean isGlobalEnable() {
        return globalEnable;
    }

    public static void setGlobalEnable(boolean globalEnable) {
        PPSMediaCodec.globalEnable = globalEnable;
    }

    /**
     * Returns 1 as soon as it finds a non-encoder codec that accepts the MIME type (compared
     * ignoring case) and passes the size rule for the running API level, otherwise 0. Below Jelly
     * Bean it returns 0 at once, since MediaCodecList is not available there.
     */
    private int IsSupportMimeTypeAndSizeDecoder(String codecMimeType , int width, int height){  //check MimeType is support
        int ret = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return 0;
        }

        // Hardware decoding disabled globally or for this instance
        if (!realEnableHard()) {
            Log.w(TAG, "force :IsSupportMimeTypeAndSizeDecoder false");
            return 0;
        }

            for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
                MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
                if (mediaCodecInfo.isEncoder()) continue;
                String[] types = mediaCodecInfo.getSupportedTypes();
                if(types == null)
                {
                    continue;
                }
                for (int j = 0; j < types.length; j++) {
                    if (codecMimeType.equalsIgnoreCase(types[j])) {

                        // Before Lollipop there is no VideoCapabilities API, so support is
                        // inferred from codec names plus a fixed 1920 limit on both dimensions.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            if (!TextUtils.equals(MediaFormat.MIMETYPE_VIDEO_AVC, codecMimeType)) {
                                // For HEVC, a name containing "hevc" returns 1 at any size;
                                // codecinfo is updated only when both sides are at most 1920.
                                if (TextUtils.equals(codecMimeType, MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                                    if (mediaCodecInfo.getName().contains("hevc")) {
                                        if (!mediaCodecInfo.isEncoder()) {
                                            //only for 1080P stream
                                            if (width <= 1920 && height <= 1920) {
                                                codecinfo = mediaCodecInfo.getName();
                                            }
                                            ret = 1;
                                            return ret;
                                        }
                                    }
                                }
                            } else {
                                // For AVC, a codec whose name lacks "avc" and "h264" is skipped. A
                                // 3840x2160 request fails the 1920 test, so the loop moves on and
                                // ends returning 0.
                                if (!(mediaCodecInfo.getName().contains("avc") || mediaCodecInfo.getName().contains("h264"))) {
                                    continue;
                                }
                                if (!mediaCodecInfo.isEncoder() && width <= 1920 && height <= 1920) {
                                    codecinfo = mediaCodecInfo.getName();
                                    ret = 1;
                                    return ret;
                                }
                            }
                        } else {
                            // On Lollipop and later, the codec's own capabilities decide; the
                            // first decoder whose isSizeSupported(width, height) is true wins.
                            MediaCodecInfo.VideoCapabilities videoCapabilities = mediaCodecInfo.getCapabilitiesForType(types[j]).getVideoCapabilities();
                            if(videoCapabilities != null)
                            {
                                boolean isSupported = videoCapabilities.isSizeSupported(width, height);
                                if (isSupported){
                                    fenrofenLog.getInstance().print( 1, TAG ,
                                            "codecName:"+mediaCodecInfo.getName()+"\tisEncoder:"+mediaCodecInfo.isEncoder()+ " " + width+ "x" + height + ":" + isSupported);
                                    codecinfo = mediaCodecInfo.getName();
                                    ret = 1;
                                    return ret;
                                }
                            }
                        }


                    }
                }

            }
        return ret;
    }




    public int IsSupportH264Size(int width, int height) {
    return IsSupportMimeTypeAndSizeDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
    }

    public int IsSupportHevcSize(int width, int height) {
        return IsSupportMimeTypeAndSizeDecoder(MediaFormat.MIMETYPE_VIDEO_HEVC, width, height);
    }




    /**
     * Also forwards the width to the surface view, so setGLsurfaceView must be called first.
     */
    public void setwidth(int width) {
        this.mwidth = width;
        glSurfaceView.setVideoWidth(width);
    }

    public void setheight(int height) {
        this.mheight = height;
        glSurfaceView.setVideoHeight(height);
    }
    /**
     * Stored for the next startStream2, which passes it to createCodec2; resetting the renderer
     * lets it pick up the new format.
     */
    public void setFormat(int format) {
        this.mformat = format;
        if (glSurfaceView != null) {
            glSurfaceView.resetRender();
        }

    }

    /**
     * Does nothing unless a surface view is set and both dimensions are positive. Any existing
     * decoder is stopped and dropped first, so only one decoder core is held at a time.
     */
    public synchronized void startStream2() {
        try {
            fenrofenLog.getInstance().print( 1, TAG ,"startStream2");
            if (glSurfaceView !=null && mwidth > 0 && mheight>0) {
                if (streamdecoder != null){
                    fenrofenLog.getInstance().print( 1, TAG ,"startStream2-stop2");
                    streamdecoder.stop2();
                    streamplayingFlag = false;
                    streamdecoder = null;
                }
                streamdecoder = new PPSStreamDecoderCore(glSurfaceView.surface);
                // Dimensions are set before createCodec2 so the codec is created with them.
                streamdecoder.setheight(mheight);
                streamdecoder.setwidth(mwidth);
                streamdecoder.createCodec2(mformat);
                // The flag is raised only after createCodec2 returns; if creation throws, the
                // exception is logged and the flag stays false, so frame calls keep returning -1.
                streamplayingFlag = true;
                streamdecoder.isPlaying = true;
                fenrofenLog.getInstance().print( 1, TAG ,"startStream2-PPSStreamDecoderCore");

            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.toString());
        } catch (IllegalStateException e) {
            Log.e(TAG, e.toString());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
    /**
     * Returns 0 on success. If a stream is already playing, the codec output is redirected to the
     * new surface without restarting. That needs MediaCodec.setOutputSurface, available from API
     * 23, so older versions return -1.
     */
    public synchronized int setGLsurfaceView(PPSGLSurfaceView mGLsurfaceView) {
        glSurfaceView = mGLsurfaceView;
        glSurfaceView.resetRender();
        fenrofenLog.getInstance().print( 1, TAG , "setGLsurfaceView:"+glSurfaceView);
        if (streamplayingFlag == true){
            fenrofenLog.getInstance().print( 1, TAG , "【Dynamically】 setGLsurfaceView:"+glSurfaceView);
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                fenrofenLog.getInstance().print( 1, TAG , "【Dynamically】 setGLsurfaceView 【not support!】:"+glSurfaceView);
                return -1;
            }
            streamdecoder.mCodec.setOutputSurface(glSurfaceView.surface);
        }
        return 0;
    }
    /**
     * Stops and releases the decoder only while a stream is marked playing; exceptions from stop2
     * are logged, not rethrown.
     */
    public synchronized void stopstream2() {
        try{
            fenrofenLog.getInstance().print( 1, TAG ,"stopstream2");
            if(streamplayingFlag == true){
                fenrofenLog.getInstance().print( 1, TAG ,"stopstream2-stop2");
                streamdecoder.stop2();
                streamplayingFlag = false;
                streamdecoder = null;
            }
        }catch (IllegalStateException e) {
            Log.e(TAG,e.toString());
        } catch (Exception e) {
            Log.e(TAG,e.toString());
        }

    }
    /**
     * Delegates to the decoder core while playing; returns -1 otherwise.
     */
    public synchronized int end(){
        if(streamplayingFlag == true){
            return streamdecoder.end();
        }
        else {
            Log.e(TAG, "invalid call renderframe():");
            return -1;
        }
    }

    public synchronized int flush(){
        if(streamplayingFlag == true){
            return streamdecoder.flush();
        }
        else {
            Log.e(TAG, "invalid call renderframe():");
            return -1;
        }
    }
    /**
     * Before end of stream is signalled, output is drained only once the core's isFirstRender is
     * non-zero, so early calls return -1; after isEndSent, draining continues unconditionally.
     */
    public synchronized int renderframe() {
        if (streamplayingFlag == true) {
            if (streamdecoder.isEndSent) {
                return streamdecoder.drainoutputbuffer();
            } else {
                if (streamdecoder.isFirstRender == 0) {
                    return -1;
                }
                return streamdecoder.drainoutputbuffer();
            }
        } else {
            Log.e(TAG, "invalid call renderframe():");
            return -1;
        }
    }

    /**
     * Passes the shared buffer with the caller's byte count and timestamp. While isFirstRender is
     * 0 the data goes through feedforfirstrender, afterwards through queueinputbuffer; -1 means
     * not playing or the core's own failure.
     */
    public synchronized int feedframe(int count, long timestamp) {
        int retn = -1;
        if (streamplayingFlag == true) {
            if (streamdecoder.isFirstRender == 0) {
                retn = streamdecoder.feedforfirstrender(buffer, count, timestamp);
            } else {
                retn = streamdecoder.queueinputbuffer(buffer, count, timestamp);
            }
        } else {
            Log.e(TAG, "invalid call update():" + count);
            return retn;
        }
        return retn;
    }

    /**
     * Both view operations forward to the surface view's renderer and return -1 when no view or
     * renderer is attached.
     */
    public synchronized int zoom3(float scale ,float cx,float cy){
        int ret = -1;
        if(glSurfaceView !=null && glSurfaceView.renderer !=null) {
            ret = glSurfaceView.renderer.zoom3(scale, cx, cy);
        }
        return ret;
    }
    public synchronized int move3(float x ,float y,float lastwidth,float lastheight){
        int ret = -1;
        if(glSurfaceView !=null && glSurfaceView.renderer !=null) {
            ret = glSurfaceView.renderer.move3(x, y, lastwidth, lastheight);
        }
        return ret;
    }

    /**
     * Drops only the view reference; a running decoder is not stopped here.
     */
    public void destroy() {
        glSurfaceView = null;

    }

    public PPSMediaCodec() {
        // 1048576 bytes (1 MiB) of direct memory, allocated once per instance and reused for every
        // feedframe call.
        buffer = ByteBuffer.allocateDirect(1048576);  // 1M byte buffer
    }
}
