/*
 * Shows the preparation step before adding a hunting device, with title, texts and button chosen
 * by the "mode" extra. "qr" leads, after the camera permission, to HuntScanActivity, and any other
 * mode leads to BleSearchDeviceActivity, both receiving the incoming extras. A guide video is
 * copied once from assets into the app's external downloads/video folder and played from there
 * with JzvdStd, and the players are released in onDestroy.
 */
package com.elvifen.module_add_device.view.hunt;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.view.BleSearchDeviceActivity;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 狩猎配网前的准备-视频展示
 */
public class NetModeVideoActivity extends BaseActivity {
    private TextView tv_des_title, tv_des, tv_next;
    private ImageView ivShareVideoGuide;
    private String videoPath;
    private JzvdStd jzvdStd;
    /**
     * Read from the "mode" extra in initData; only "qr" selects the QR path, and every other value
     * selects Bluetooth.
     */
    private String mode;
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_mode_video);
        // The intent extras are used, also after recreation. This bundle is
        // forwarded unchanged to the next screen.
        bundle = getIntent().getExtras();

        setToolBarColorWhite();//白色状态栏
        // initData must run before initView because switchView and the button handler both read
        // mode.
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            mode = bundle.getString("mode");
        }
    }

    @Override
    public void initView() {
        super.initView();
        tv_next = findViewById(R.id.tv_next);
        tv_des_title = findViewById(R.id.tv_des_title);
        tv_des = findViewById(R.id.tv_des);
        ivShareVideoGuide = findViewById(R.id.iv_share_video_guide);
        switchView();
        tv_next.setOnClickListener(v -> {
            // Only the exact string "qr" routes to scanning; the camera permission is requested on
            // each tap before moving on.
            if (mode.equals("qr")) {
                // 权限检查
                requestPermission(new PermissionCallBack() {
                    @Override
                    public void permissionGranted() {
                        start2Activity(HuntScanActivity.class, bundle);
                    }

                    @Override
                    public void permissionDenied() {
                        // On denial the user stays on this screen and can tap again, whereas
                        // HuntScanCodeActivity finishes on denial.
                        showToast(R.string.toast_need_permission);
                    }
                }, Manifest.permission.CAMERA);

            } else {
                start2Activity(BleSearchDeviceActivity.class, bundle);
            }
        });

        videoPath = FileUtil.getVideoFileDir(this) + "/hunt_add_video.mp4";

        //video 设置
        String videosDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/video";
        // The copy runs synchronously on the main thread before setUp, so on success the file
        // exists when the player is configured; its return value is not used.
        Deposit(videosDir, "hunt_add_video.mp4");

        String source = videosDir + "/hunt_add_video.mp4";

        jzvdStd = findViewById(R.id.jz_video);
        jzvdStd.setUp(source, "", 0);
        jzvdStd.posterImageView.setImageResource(R.drawable.hunt_image);
        jzvdStd.replayTextView.setText(getString(R.string.alert_retry));
    }

    private void switchView() {
        if (mode.equals("qr")) {
            setTitle(getString(R.string.add_qr_code_config));
            tv_des_title.setText(getString(R.string.device_add_hunting_qrcode_tip));
            tv_des.setText(getString(R.string.device_add_hunting_qrcode_tip1));
            tv_next.setText(getString(R.string.device_add_scan_qrcode));//扫码添加
        } else {
            setTitle(getString(R.string.device_add_hunting_bluetooth));
            tv_des_title.setText(getString(R.string.device_add_bluetooth_open));
            tv_des.setText(getString(R.string.device_add_bluetooth_open_tip2));
            tv_next.setText(getString(R.string.com_add_device_search));
        }
    }

    /**
     * Copies the asset named targetName to targetDir/targetName only if that file does not exist
     * yet, creating the folder when needed. It returns true when the file was copied or was
     * already present. On an IOException it deletes the target and returns false.
     */
    public Boolean Deposit(String targetDir, String targetName) {
        try {
            String dirName = targetDir + "/" + targetName;
            File f = new File(dirName);
            if (!f.exists()) {
                try (InputStream is = getAssets().open(targetName)) {
                    File dir = new File(targetDir);
                    // 判断文件夹是否存在,如果不存在则创建文件夹
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    try (FileOutputStream fos = new FileOutputStream(targetDir + "/" + targetName)) {
                        byte[] buffer = new byte[1024];
                        int count = 0;

                        // read returns -1 at end of stream, so the loop ends there and writes only
                        // the count bytes filled in each 1024-byte pass.
                        while ((count = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, count);
                        }
                        fos.flush();
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Removing a partly written file keeps the exists check from treating it as a complete
            // copy on the next visit.
            new File(targetDir + "/" + targetName).delete();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // All Jzvd players are released and this one is reset before super.onDestroy, so playback
        // stops with the screen.
        Jzvd.releaseAllVideos();
        if (jzvdStd != null) {
            jzvdStd.reset();
        }
        super.onDestroy();
    }
}
