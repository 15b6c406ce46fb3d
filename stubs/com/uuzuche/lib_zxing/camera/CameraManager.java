// Stand-in for lib_zxing (com.uuzuche.lib_zxing): the scanning camera.
package com.uuzuche.lib_zxing.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/**
 * Owns the back camera while a CaptureFragment scans. Frames reach the scanner through
 * feedFrame (the camera stand-in: a test or a host hands in the picture the camera "sees").
 */
public final class CameraManager {
    public static boolean isFullScreen;

    private static final CameraManager INSTANCE = new CameraManager();

    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private FrameListener frameListener;

    public static CameraManager get() {
        return INSTANCE;
    }

    public Camera getCamera() {
        return camera;
    }

    /** Opens the camera; throws when it is not available. */
    public void openDriver() {
        if (camera == null) {
            camera = Camera.open();
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    public void setFrameListener(FrameListener listener) {
        this.frameListener = listener;
    }

    /** Delivers one camera picture to the active scanner on the main thread. */
    public void feedFrame(final Bitmap frame) {
        handler.post(() -> {
            if (frameListener != null) {
                frameListener.onFrame(frame);
            }
        });
    }
}
