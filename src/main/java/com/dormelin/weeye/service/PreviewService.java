/*
 * Puts a small live-video window over other apps and streams one camera into it. startFloatWindow
 * passes the camera as a Serializable extra. onStartCommand checks the overlay permission, tears
 * down any earlier window and connection, and adds a half-screen-wide 16:9 view at the top end
 * corner. It then opens a device connection and starts the preview into that view once connected.
 * removeWindow is the one teardown path, used before each new window and in onDestroy.
 */
package com.dormelin.weeye.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.MMKVUtil;

/**
 * Floating preview window kept above other apps after leaving live view. The window shows the
 * camera's live picture through its own device connection; tapping it closes the window.
 */
public class PreviewService extends Service {
    /**
     * Extra key shared by startFloatWindow and onStartCommand.
     */
    private static final String KEY_CAMERA = "cameraInfo";
    private WindowManager windowManager;
    private PPSGLSurfaceView floatView;
    /**
     * Connection for the current window; replaced on each start and nulled by removeWindow, which
     * is how a late connect callback can tell it is stale.
     */
    private FenrofenDeviceController controller;

    public static void startFloatWindow(Context context, CameraInfo cameraInfo) {
        Intent intent = new Intent(context, PreviewService.class);
        intent.putExtra(KEY_CAMERA, cameraInfo);
        context.startService(intent);
    }

    public static void stopFloatWindow(Context context) {
        context.stopService(new Intent(context, PreviewService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra still shows a window, but no connection is opened for
        // it.
        CameraInfo cameraInfo = intent == null ? null : (CameraInfo) intent.getSerializableExtra(KEY_CAMERA);
        // Without overlay permission on Android 6 and later, addView would be refused, so the
        // service stops instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Each start replaces the previous window and connection, so at most one floating window
        // exists.
        removeWindow();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        floatView = new PPSGLSurfaceView(this, 0, 0);
        floatView.setOnClickListener(v -> stopSelf());
        // Example: a 1080-pixel-wide screen gives a 540 by 303 window, since 540 * 9 / 16 is 303
        // after integer division.
        int width = getResources().getDisplayMetrics().widthPixels / 2;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(width, width * 9 / 16,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // END instead of RIGHT, so the window sits at the top-left in right-to-left layouts.
        lp.gravity = Gravity.END | Gravity.TOP;
        windowManager.addView(floatView, lp);
        if (cameraInfo != null) {
            // The local copy lets the callback compare itself with the field later.
            final FenrofenDeviceController connecting = controller = new FenrofenDeviceController(cameraInfo);
            // The stored video password is looked up under a key built from the device serial.
            connecting.setVideoPassword(MMKVUtil.getData(MMKVUtil.DEVICE_VIDEO_PASSWORD + cameraInfo.getSnNum()));
            connecting.startConnect(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String result) {
                    // If a newer start or onDestroy has replaced or cleared the field, this
                    // connection is stale and gets no preview.
                    if (controller == connecting) { // not closed meanwhile
                        connecting.startPreview(new PPSGLSurfaceView[]{floatView}, 0, null, null);
                    }
                }

                @Override
                public void onFailed(String msg) {
                }
            });
        }
        return START_NOT_STICKY;
    }

    /**
     * Stops preview and connection before removing the view they draw into; does nothing when
     * neither exists.
     */
    private void removeWindow() {
        if (controller != null) {
            controller.stopPreview(null);
            controller.stopConnect(null);
            controller = null;
        }
        if (windowManager != null && floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    @Override
    public void onDestroy() {
        removeWindow();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
