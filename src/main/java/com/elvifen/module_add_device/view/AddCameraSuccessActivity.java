/*
 * Finishes a camera add by showing its UID, device name and a generated QR code, with an option to
 * save that panel as an image. Saving checks storage or media permission first, then falls through
 * to goBackHome. goBackHome either shows a doorbell follow-up dialog (devTypeID 12) or calls
 * realGoBackHome. realGoBackHome picks the chime or main screen and schedules a device-list
 * refresh.
 */
package com.elvifen.module_add_device.view;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.view.dialog.PicDoorBellAddDialog;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.DeviceSeriesTypeHelper;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.base.util.AppUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.zxing.CodeUtils;

public class AddCameraSuccessActivity extends BaseActivity {
    private LinearLayout mLlCode;
    private TextView mTvSn;
    private ImageView mIvCheck;
    private ImageView mQrCodeImage;
    private TextView mTvOk;
    private TextView tv_name;
    private Bundle bundle;
    /**
     * The checkbox starts checked, so tapping OK saves unless the user unticks it first.
     */
    private boolean isSave = true;
    private CameraInfo cameraInfo;
    private boolean isChimeChild; // 是门铃子相机

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera_success);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.add_device));

        mLlCode = findViewById(R.id.ll_code);
        mTvSn = findViewById(R.id.tv_sn);
        mIvCheck = findViewById(R.id.iv_check);
        mQrCodeImage = findViewById(R.id.qr_code_image);
        mTvOk = findViewById(R.id.tv_ok);

        tv_name = findViewById(R.id.tv_name);
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        bundle = getIntent().getExtras();
        // cameraInfo may be absent; every later use checks it for null, except the dialog's
        // confirm handler, which is reached only when it is non-null.
        cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        isChimeChild = bundle.getBoolean("FLAG_CHIME", false);
        // 二维码信息
        String uuid = bundle.getString("SCAN_CODE_UUID", "");
        // The raw scanned text is used both to derive the device type and as the QR content.
        String s = bundle.getString("SCAN_CODE_RESULT", "");

        mTvSn.setText("UID:" + uuid);
        int deviceType = DeviceSeriesTypeHelper.getDeviceType(s);
        tv_name.setText(DeviceSeriesTypeHelper.getDeviceName(this, deviceType));

        // The QR is rebuilt from the scanned text at 284 by 284 pixels.
        Bitmap bitmap = CodeUtils.createImage(s, 284, 284, null);
        mQrCodeImage.setImageBitmap(bitmap);
        mLlCode.setDrawingCacheEnabled(true);

        mIvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSave) {
                    isSave = false;
                    mIvCheck.setImageResource(R.drawable.icon_alert_no_select);
                } else {
                    isSave = true;
                    mIvCheck.setImageResource(R.drawable.icon_alert_selected);
                }
            }
        });

        // If permission is denied, saveCode is never reached and goBackHome does not run on that
        // path.
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) return;

                if (isSave) {
                    save();
                } else {
                    goBackHome();
                }
            }
        });
    }

    /**
     * On Android 13 and up, only READ_MEDIA_IMAGES is checked. Below that, the prompt appears when
     * either write or read storage is denied; saving goes ahead directly only when both are
     * granted.
     */
    private void save() {
        boolean isReadWritePermissionDenied = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isReadWritePermissionDenied = !rxPermissions.isGranted(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            isReadWritePermissionDenied = !rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || !rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (isReadWritePermissionDenied) {
            showWriteAndReadPermissionDesc();
        } else {
            saveCode();
        }
    }

    /**
     * Dismissing the explanation starts the actual permission request.
     */
    private void showWriteAndReadPermissionDesc() {
        CommonUtils.showDialog(this, getString(R.string.com_need_read_write_permission),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        requestWriteAndReadPermission();
                    }
                }, false);
    }

    /**
     * Asks for the same permissions that save() checked, and runs saveCode only when they are
     * granted.
     */
    private void requestWriteAndReadPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermission(new PermissionCallBack() {
                @Override
                public void permissionGranted() {
                    saveCode();
                }

                @Override
                public void permissionDenied() {
                    AddCameraSuccessActivity.this.permissionDenied();
                }
            }, Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            requestPermission(new PermissionCallBack() {
                @Override
                public void permissionGranted() {
                    saveCode();
                }

                @Override
                public void permissionDenied() {
                    AddCameraSuccessActivity.this.permissionDenied();
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void saveCode() {
        // Captures the code panel, which holds both the UID text and the QR image.
        Bitmap bitmap = AppUtil.createViewBitmap(mLlCode);
        // A result of 0 is treated as failure, and any other value as success.
        int i = FileUtil.bitmapToImage(bitmap, this);
        if (i == 0) {
            showToast(getString(R.string.save_fail));
        } else {
            showToast(getString(R.string.save_success));
        }
        // Navigation continues whether or not the save worked.
        goBackHome();
    }


    public void goBackHome() {
        // For devTypeID 12 a refresh is posted at once, and navigation waits on the dialog's
        // choice.
        if (cameraInfo != null && cameraInfo.getDevTypeID() == 12) {
            RxBus.getInstance().post(new RxEvent.RefreshDevices(true));
            showJingle4DoorBellDialog();
        } else {
            realGoBackHome();
        }
    }

    private void showJingle4DoorBellDialog() {
        PicDoorBellAddDialog dialog = new PicDoorBellAddDialog(this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A refresh is posted again before this activity finishes and routes to
                        // the doorbell add screen.
                        RxBus.getInstance().post(new RxEvent.RefreshDevices(true));
                        finish();
                        // This local bundle hides the field of the same name, so only the device
                        // ID and serial are sent.
                        Bundle bundle = new Bundle();
                        bundle.putString("deviceID", cameraInfo.getDeviceID());
                        bundle.putString("snNum", cameraInfo.getSnNum());
                        ARouterUtil.goActivity("/module_device/pic_door_bell/add", bundle);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second button falls back to the normal exit path.
                        realGoBackHome();
                    }
                });
        dialog.show();
    }

    private void realGoBackHome() {
        // Clears ENTER_CODE_REFRESH first, on every exit path.
        MMKVUtil.setData(MMKVUtil.ENTER_CODE_REFRESH, false);
        // For devTypeID 9 the camera becomes FenrofenUser's current camera and the chime main screen
        // opens. No refresh event is posted on this path.
        if (cameraInfo != null && cameraInfo.getDevTypeID() == 9) {
            FenrofenUser.getInstance().setCameraInfo(cameraInfo);
            ARouterUtil.goActivity("/app/chime/main/activity");
        } else {
            // A chime child opens the chime main screen but still continues below, so the delayed
            // refresh is scheduled as well.
            if (isChimeChild) {
                ARouterUtil.goActivity("/app/chime/main/activity");
            }
            Handler handler = new Handler();
            // new Handler() binds to the calling thread's looper (the UI thread here) and posts
            // the refresh after 500 ms.
            handler.postDelayed(() -> {
                RxBus.getInstance().post(new RxEvent.RefreshDevices(true));
            }, 500);

            // Without cameraInfo only the refresh is scheduled, and the main screen is not opened.
            if (cameraInfo == null) return;
            ARouterUtil.goActivity("/app/main/activity");
        }
    }
}
