/*
 * Loads pictures into ImageViews through Glide. The three-argument form shows the fallback
 * directly when there is no address, and showDevIcon fixes that fallback to the device picture.
 */
package com.fenrofen.base.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenrofen.base.R;

/** Shows a picture from an address, or a device's picture with the default camera picture as fallback. */
public class ImageUtil {

    private ImageUtil() {
    }

    public static void showImg(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void showImg(ImageView imageView, String url, int defaultRes) {
        if (imageView == null) {
            return;
        }
        // A null or empty address sets the fallback at once, with no Glide request.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultRes);
            return;
        }
        // The same picture covers both loading and failure.
        Glide.with(imageView).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    public static void showDevIcon(ImageView imageView, String url) {
        showImg(imageView, url, R.drawable.ic_default_ipc);
    }
}
