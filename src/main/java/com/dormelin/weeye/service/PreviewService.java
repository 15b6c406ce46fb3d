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
import android.widget.TextView;

import com.fenrofen.sdk.bean.CameraInfo;

/**
 * Floating preview window kept above other apps after leaving live view. The window shows the
 * camera's name; tapping it closes the window.
 */
public class PreviewService extends Service {
    private static final String KEY_CAMERA = "cameraInfo";
    private WindowManager windowManager;
    private TextView floatView;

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
        CameraInfo cameraInfo = intent == null ? null : (CameraInfo) intent.getSerializableExtra(KEY_CAMERA);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        removeWindow();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        floatView = new TextView(this);
        floatView.setText(cameraInfo == null ? "" : cameraInfo.getDeviceName());
        floatView.setOnClickListener(v -> stopSelf());
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.END | Gravity.TOP;
        windowManager.addView(floatView, lp);
        return START_NOT_STICKY;
    }

    private void removeWindow() {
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
