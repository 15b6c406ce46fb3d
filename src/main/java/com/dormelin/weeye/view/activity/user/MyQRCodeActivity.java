/*
 * Shows the signed-in user's account as text and as a QR code of that account string. onCreate
 * reads the user from FenrofenUser, encodes the account with ZXing into a SIZE by SIZE bit matrix,
 * and copies that matrix pixel by pixel into a bitmap. With no user, only the title is shown.
 */
package com.dormelin.weeye.view.activity.user;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * The user's QR code (the account), which another user scans to share a device with this one.
 */
public class MyQRCodeActivity extends BaseActivity {
    /**
     * Side length, in pixels, of both the bit matrix and the bitmap.
     */
    private static final int SIZE = 480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_code);
        setTitle(getString(R.string.user_my_qr_code));
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        // With no signed-in user, the screen keeps its title but shows no account and no code.
        if (userInfo == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_account)).setText(userInfo.getUserAccount());
        try {
            BitMatrix matrix = new QRCodeWriter().encode(userInfo.getUserAccount(), BarcodeFormat.QR_CODE, SIZE, SIZE);
            // RGB_565 uses 2 bytes per pixel, which is enough for pure black and white. At 480 by
            // 480 pixels that comes to 460,800 bytes.
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.RGB_565);
            for (int x = 0; x < SIZE; x++) {
                for (int y = 0; y < SIZE; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            ((ImageView) findViewById(R.id.iv_qr_code)).setImageBitmap(bitmap);
        } catch (WriterException e) {
            // An account that cannot be encoded leaves the image empty and shows a failure toast.
            showToast(R.string.toast_fail);
        }
    }
}
