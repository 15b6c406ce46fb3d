/*
 * Turns a text into a QR bitmap. ZXing's QRCodeWriter encodes the text into a BitMatrix of the
 * requested size, each matrix cell becomes one black or white ARGB pixel, and an optional logo is
 * scaled into a square at the centre. Encoding failures and invalid sizes both come back as null,
 * so callers must check the result.
 */
package com.fenrofen.sdk.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws QR codes.
 */
public class CodeUtils {

    /** A width x height QR code of the text, with the logo (if any) in the middle; null on failure. */
    public static Bitmap createImage(String text, int width, int height, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // MARGIN 1 keeps the quiet zone around the code to one module, so more of the bitmap
            // goes to the code itself.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            // The pixel array is row-major with index y * width + x. Empty text or a negative size
            // makes encode throw, and a zero size makes createBitmap throw; both are caught below.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                Canvas canvas = new Canvas(bitmap);
                // The logo side is a fifth of the shorter side. For 500 x 400 that gives size 80,
                // left (500 - 80) / 2 = 210 and top (400 - 80) / 2 = 160.
                int size = Math.min(width, height) / 5;
                int left = (width - size) / 2;
                int top = (height - size) / 2;
                // A null source rect draws the whole logo, scaled to fit the destination square.
                canvas.drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
