package com.fenrofen.base.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

/** Shows pictures with Glide: into an ImageView, or as a TextView's top/right picture. */
public class GeneralGlideShowUtil {

    private GeneralGlideShowUtil() {
    }

    public static void toImgShow(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).into(imageView);
    }

    /** A picture from an address, with a placeholder (also shown when it fails). */
    public static void toImgShow(ImageView imageView, String url, int placeholder) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void toImgShow(ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(resId).into(imageView);
    }

    /** An animated GIF from resources. */
    public static void toImgShowGif(ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).asGif().load(resId).into(imageView);
    }

    public static void toImgTextViewDrwabletop(TextView textView, int resId) {
        Drawable d = ContextCompat.getDrawable(textView.getContext(), resId);
        if (d != null) {
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(null, d, null, null);
    }

    /** A picture of {@code size} px square to the right of the text. */
    public static void toImgTextViewDrwableRight(TextView textView, int resId, int size) {
        Drawable d = ContextCompat.getDrawable(textView.getContext(), resId);
        if (d != null) {
            d.setBounds(0, 0, size, size);
        }
        textView.setCompoundDrawables(null, null, d, null);
    }
}
