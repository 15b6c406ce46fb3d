// Stand-in for lib_zxing (com.uuzuche.lib_zxing): the scanning screen.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.Result;
import com.uuzuche.lib_zxing.camera.CameraManager;

/**
 * Scans QR codes from the camera's pictures. The first code found is reported once; restart()
 * arms the scanner again.
 */
public class CaptureFragment extends Fragment {
    public interface CameraInitCallBack {
        void callBack(Exception e);
    }

    public interface ViewInitCallBack {
        void callBack(View root);
    }

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private CameraInitCallBack cameraInitCallBack;
    private ViewInitCallBack viewInitCallBack;
    private boolean scanning = true;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public void setCameraInitCallBack(CameraInitCallBack callBack) {
        this.cameraInitCallBack = callBack;
    }

    public void setViewInitCallBack(ViewInitCallBack callBack) {
        this.viewInitCallBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        View root;
        if (args != null && args.getInt(CodeUtils.LAYOUT_ID, -1) != -1) {
            root = inflater.inflate(args.getInt(CodeUtils.LAYOUT_ID), container, false);
        } else {
            // Without a layout argument this stub shows an empty black frame, whereas the library
            // inflates its own scan layout with a camera preview and viewfinder.
            root = new FrameLayout(inflater.getContext());
            root.setBackgroundColor(Color.BLACK);
        }
        if (viewInitCallBack != null) {
            viewInitCallBack.callBack(root);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        Exception error = null;
        try {
            CameraManager.get().openDriver();
        } catch (Exception e) {
            error = e;
        }
        CameraManager.get().setFrameListener(this::onFrame);
        if (cameraInitCallBack != null) {
            cameraInitCallBack.callBack(error);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CameraManager.get().setFrameListener(null);
        CameraManager.get().closeDriver();
    }

    /**
     * Frames arrive only through CameraManager.feedFrame, not from a live camera preview as in the
     * library.
     */
    private void onFrame(Bitmap frame) {
        if (!scanning || analyzeCallback == null) {
            return;
        }
        Result result = CodeUtils.decode(frame);
        if (result != null) {
            scanning = false;
            analyzeCallback.onAnalyzeSuccess(frame, result.getText());
        }
    }

    /** Decodes a picture (e.g. one picked from the gallery); null when it holds no code. */
    public Result recognition(Bitmap bitmap) {
        return CodeUtils.decode(bitmap);
    }

    public void restart() {
        scanning = true;
    }

    public void openLight() {
        CameraManager.get().setTorch(true);
    }

    public void closeLight() {
        CameraManager.get().setTorch(false);
    }
}
