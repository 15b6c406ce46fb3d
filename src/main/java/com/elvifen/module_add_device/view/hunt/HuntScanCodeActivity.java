/*
 * Runs a QR scanner for adding hunting devices, built only after the camera permission is granted
 * and otherwise finishing the screen. On grant, a zxing CaptureFragment with a custom layout is
 * placed in layout_fl, and once its view exists the flash toggle and album picker are wired to it.
 * Any non-null decoded text only opens a dialog. Failed decodes, live or from a picked image, go
 * through showError, which toasts and restarts scanning one second later on an RxJava timer.
 * onPause switches the torch off and cancels any pending restart, and isOpenFlash is the torch
 * state shared by the toggle, onPause and changeFlashLight.
 */
package com.elvifen.module_add_device.view.hunt;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.view.PowerOnActivity;
import com.google.gson.annotations.SerializedName;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.view.dialog.ButtomFullDialogView;
import com.fenrofen.sdk.utils.Logger;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.camera.CameraManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 狩猎设备添加二维码界面
 */
public class HuntScanCodeActivity extends BaseActivity {
    public static final String DEVICE_SNNUM = "DEVICE_SNNUM";
    public static final String DEVICE_PREFIX = "STRN_";

    //去扫码
    private CaptureFragment captureFragment;
    private ImageView flashOpen;
    /**
     * Request code that onActivityResult matches to recognise the result of the album picker.
     */
    private static final int REQUEST_IMAGE = 0x10;
    /**
     * Torch state as the activity sees it; the flash button flips it and onPause resets it, and
     * the button icon follows it.
     */
    private boolean isOpenFlash;
    /**
     * Holds the pending restart from showError so onPause can cancel it; each showError overwrites
     * it, so only the latest timer is kept.
     */
    private Disposable restartDisposable;
    /**
     * Delay in seconds, used with TimeUnit.SECONDS, before the camera scan restarts after a failed
     * decode.
     */
    private final static int ERROR_RETRY_TIME = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunt_scan_code);
        initToolbar();
        // The camera view is built only from the granted callback; on denial the activity finishes
        // and no fragment is ever created.
        requestCameraPermission();
    }


    private void initToolbar() {
        setTitle(getString(R.string.add_scan_qrcode));
    }

    private void initCameraView() {
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_hunt_scancode);
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                //获取二维码信息resultUrl
                if (result != null) {
                    // Any non-null text, whatever its content, only shows this dialog, whose click
                    // handler just dismisses it; scanning is not restarted on this path.
                    CommonUtils.showDialog(HuntScanCodeActivity.this, "对不起，暂不支持二维码", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, false);
                } else {
                    showToast(getString(R.string.device_get_data_failed));
                }
            }

            @Override
            public void onAnalyzeFailed() {
                // A failed live decode shows the failure toast and schedules
                // captureFragment.restart() after ERROR_RETRY_TIME.
                showError();
            }
        });

        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fl, captureFragment).commit();
        // commit() is asynchronous, so the fragment's view does not exist yet when this callback
        // is set; initCustomView receives that root view once the fragment builds it.
        captureFragment.setViewInitCallBack(this::initCustomView);
    }


    class ChimeQRData {
        @SerializedName(value = "s")
        public String sn;

        @SerializedName(value = "t")
        public String tp;
    }

    /**
     * 处理二维码的链接地址为uuid串
     *
     * @param url 二维码对应的地址
     * @return UUID码
     */
    private String dealUUiD(final String url) {
        if (url.startsWith("http")) {
            String mUrl = url.startsWith("https://") ?
                    url.replaceFirst("https://", "")
                    : url.replaceFirst("http://", "");
            //域名/uuid
            String[] sp = mUrl.split("/");
            if (sp.length > 1) {
                mUrl = sp[1];
            } else {
                return "";
            }
            //中间可能存在?
            if (mUrl.indexOf("?") > 0) {
                mUrl = mUrl.substring(0, mUrl.indexOf("?"));
            }
            return mUrl;
        } else {//s://+4位
            String[] sp = url.split("//");
            if (sp.length > 1 && sp[1].length() > 4) {
                return sp[1].substring(4);
            } else {
                return "";
            }
        }
    }

    private void showGoHome() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_go_home_tip, null);
        ButtomFullDialogView selectlightStatusDialogView = new ButtomFullDialogView(this, contentView, false);
        TextView led_tuisong = contentView.findViewById(R.id.tv_go_home);
        led_tuisong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouterUtil.goActivity("/app/main/activity");
                selectlightStatusDialogView.dismiss();
            }
        });
        selectlightStatusDialogView.show();
    }

    private void initCustomView(View root) {
        flashOpen = root.findViewById(R.id.flash_open);
        flashOpen.setOnClickListener(v -> {
            // The flag is flipped first so the requested torch mode and the icon chosen below
            // agree with the new state.
            isOpenFlash = !isOpenFlash;
            changeFlashLight(isOpenFlash);
            if (isOpenFlash) {
                flashOpen.setImageResource(R.drawable.chime_scan_open_flash);
            } else {
                flashOpen.setImageResource(R.drawable.chime_scan_close_flash);
            }
        });

        ImageView album_Open = root.findViewById(R.id.album_open);
        album_Open.setOnClickListener(v -> {
            // Opens a picker for any openable image; the chosen Uri returns to onActivityResult
            // under REQUEST_IMAGE.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_IMAGE);
        });
        /* 获取CameraManager 单例 对象*/
        CameraManager manager = CameraManager.get();
        /* 是否全屏；默认不是 */
        manager.isFullScreen = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // flashOpen is touched only when isOpenFlash is true, and that flag can only be set by the
        // button wired in initCustomView, so flashOpen is non-null here.
        if (isOpenFlash) {
            isOpenFlash = false;
            flashOpen.setImageResource(R.drawable.chime_scan_close_flash);
            changeFlashLight(false);
        }
        // Cancels a scheduled restart so captureFragment.restart() does not run while the activity
        // is paused.
        if (restartDisposable != null) {
            restartDisposable.dispose();
        }
    }

    private void requestCameraPermission() {
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
                // 权限请求成功 初始化相机view
                initCameraView();
            }

            @Override
            public void permissionDenied() {
                showToast(R.string.toast_need_permission);
                finish();
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /** 处理选择的图片 **/
        if (requestCode == REQUEST_IMAGE && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                // The picked Uri is resolved to a file path for CodeUtils.analyzeBitmap; on
                // success the decoded text is only logged.
                String path = FileUtil.getFilePathByUri(this, uri);
                CodeUtils.analyzeBitmap(path, new CodeUtils.AnalyzeCallback() {

                    @Override
                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                        Logger.i("huntxx onAnalyzeSuccess2", result);
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        // A failed decode of a picked image also triggers the delayed restart of
                        // the live camera scan.
                        showError();
                    }
                });
            }
        }
    }

    private void startAction(ChimeQRData chimeQRData) {
        if (chimeQRData == null || chimeQRData.sn == null || chimeQRData.sn.isEmpty()) {
            showError();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("deviceTypeID", 9);
        bundle.putInt("DistributionType", 4);
        bundle.putString(DEVICE_SNNUM, DEVICE_PREFIX + chimeQRData.sn);
        Intent it = new Intent(this, PowerOnActivity.class);
        it.putExtras(bundle);
        startActivity(it);
    }

    private void showError() {
        showToast(getString(R.string.toast_fail));
        // Observable.timer emits once after the delay on RxJava's computation scheduler, so the
        // restart is posted back to the UI thread before the fragment is touched.
        restartDisposable = Observable.timer(ERROR_RETRY_TIME, TimeUnit.SECONDS)
                .subscribe(e -> runOnUiThread(() -> captureFragment.restart()));
    }

    /**
     * 开关闪光灯
     */
    public void changeFlashLight(boolean openOrClose) {
        // The torch is driven through Camera.Parameters on the camera held by the CameraManager
        // singleton. Switching on also calls startPreview again, while switching off only sets the
        // mode. Any exception, such as a null camera, is caught and printed.
        try {
            Camera camera = CameraManager.get().getCamera();
            Camera.Parameters parameter = camera.getParameters();
            if (openOrClose) {
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);// 开启
                camera.setParameters(parameter);
                camera.startPreview();
            } else {
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);// 关闭
                camera.setParameters(parameter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
