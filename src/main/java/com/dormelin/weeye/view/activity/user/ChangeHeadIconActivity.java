/*
 * Shows the current profile photo, opens the system picker, copies the chosen picture into one
 * cache file and uploads that file. The picker result arrives in onActivityResult. The upload
 * starts only after the copy finished without an exception.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dormelin.weeye.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IStringResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the profile photo and replaces it with a picture chosen from the gallery, uploaded to the
 * server; RESULT_OK tells the profile to reload it.
 */
public class ChangeHeadIconActivity extends BaseActivity {
    /**
     * Tells the picker's result apart from any other in onActivityResult.
     */
    private static final int REQUEST_PICK = 1;
    private SimpleDraweeView ivHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_head_icon);
        setTitle(getString(R.string.user_change_head));
        ivHead = findViewById(R.id.simple_draweeview_head);
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        // Without a stored URL the view keeps whatever the layout sets.
        if (userInfo != null && userInfo.getImageUrl() != null) {
            ivHead.setImageURI(Uri.parse(userInfo.getImageUrl()));
        }
        findViewById(R.id.tv_choose_photo).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or a result without a URI returns before the file is
        // touched.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Fixed name, so each pick overwrites the previous copy.
        File file = new File(getCacheDir(), "head_icon.jpg");
        // try-with-resources closes both streams even when the copy fails.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; if the resolver
            // returns no stream, the file is left empty.
            while (in != null && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // Any failure while opening or copying stops here, and no upload is made.
            showToast(R.string.toast_fail);
            return;
        }
        showLoading();
        FenrofenUser.getInstance().uploadHeadIcon(file, new IStringResultCallback() {
            @Override
            public void onSuccess(String url) {
                dismissLoading();
                // Shows the local copy rather than the returned URL, so nothing is downloaded
                // again.
                ivHead.setImageURI(Uri.fromFile(file));
                // The screen stays open; the caller receives the result when the user leaves.
                setResult(RESULT_OK);
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(CommonUtils.getRequestDesc(ChangeHeadIconActivity.this, code));
            }
        });
    }
}
