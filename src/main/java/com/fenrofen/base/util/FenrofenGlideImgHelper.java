package com.fenrofen.base.util;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.R;
import com.fenrofen.sdk.FenrofenSmartSdk;

/** Pictures of the account and of devices: head photo, device icons, the home tile picture. */
public class FenrofenGlideImgHelper {

    private FenrofenGlideImgHelper() {
    }

    /** Full address of a picture stored on the cloud server (relative paths are on the server). */
    private static String fullUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http") || url.startsWith("file:")) {
            return url;
        }
        return FenrofenSmartSdk.apiServer + (url.startsWith("/") ? "" : "/") + url;
    }

    /** The user's head photo; the default head when there is none. */
    public static void setHeadshotByOSS(SimpleDraweeView view, String url) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setActualImageResource(R.drawable.ic_default_head);
        } else {
            view.setImageURI(Uri.parse(fullUrl(url)));
        }
    }

    public static void setDeviceIcon(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(fullUrl(url)).placeholder(R.drawable.ic_default_ipc)
                .error(R.drawable.ic_default_ipc).into(imageView);
    }

    /** The picture of a device type, looked up by the device's serial on the server. */
    public static void setDeviceIconBySn(ImageView imageView, String sn) {
        String url = TextUtils.isEmpty(sn) ? null : FenrofenSmartSdk.apiServer + "/device/icon/" + sn + ".png";
        setDeviceIcon(imageView, url);
    }

    /** The picture of a home tile; the default picture when there is none. */
    public static void setHomeIcon(View view, String url) {
        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView dv = (SimpleDraweeView) view;
            if (TextUtils.isEmpty(url)) {
                dv.setActualImageResource(R.drawable.img_meassage_default);
            } else {
                dv.setImageURI(Uri.parse(fullUrl(url)));
            }
        } else if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            if (TextUtils.isEmpty(url)) {
                iv.setImageResource(R.drawable.img_meassage_default);
            } else {
                Glide.with(iv).load(fullUrl(url)).error(R.drawable.img_meassage_default).into(iv);
            }
        }
    }
}
