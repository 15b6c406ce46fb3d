/*
 * Lets the user pick an image with the system content picker and copies it into the app cache. It
 * then asks for a name and uploads the file under that name to the camera's face library. The flow
 * continues in onActivityResult. A failed copy ends it with a toast before any dialog appears, and
 * the upload only starts from the dialog's OK button.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dormelin.weeye.R;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.widget.CustomInputDialog;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Adds a face to the library of the current camera: the user picks a photo, names it (at most 15 characters) and
 * it is uploaded.
 */
public class FaceAddChooseActivity extends SettingRowsActivity {
    /**
     * Request code for the picker; any other result is ignored.
     */
    private static final int REQUEST_PICK = 1;
    /**
     * Kept as a field so the OK lambda can read the entered name from the dialog.
     */
    private CustomInputDialog customInputDialog;

    @Override
    protected int titleRes() {
        return R.string.area_c_title_face_add;
    }

    @Override
    protected void addRows() {
        addLink(getString(R.string.area_c_choose_photo), v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or a result without a uri ends silently.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = copyToCache(data.getData());
        if (file == null) {
            showToast(R.string.toast_fail);
            return;
        }
        customInputDialog = CommonUtils.showInputDlg(this, getString(R.string.device_setting_chime_modify_nickname), null,
                getString(R.string.com_ok), (dialog, which) -> {
                    String name = customInputDialog.getMessage();
                    // Invalid names leave the dialog open. 15 characters pass; 16 are refused with
                    // a toast.
                    if (TextUtils.isEmpty(name)) {
                        showToast(R.string.toast_null_content);
                        return;
                    }
                    if (name.length() > 15) {
                        showToast(R.string.toast_hostmsg_title_long);
                        return;
                    }
                    dialog.dismiss();
                    upload(file, name);
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    private File copyToCache(Uri uri) {
        // A fixed name in the cache dir, so each pick overwrites the previous copy.
        File file = new File(getCacheDir(), "face_add.jpg");
        // try-with-resources closes both streams on every path. A null input stream or any read or
        // write exception returns null, which the caller turns into a failure toast.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports no more bytes, e.g. a 20000-byte image
            // takes 8192, 8192 and then 3616.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    private void upload(File file, String name) {
        showLoading();
        // Uses the inherited cameraInfo's serial number. On success the page closes; on error it
        // stays open for another pick.
        FenrofenUser.getInstance().addFace(cameraInfo.getSnNum(), name, file, new IResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                showToast(R.string.toast_set_success);
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(R.string.toast_fail);
            }
        });
    }
}
