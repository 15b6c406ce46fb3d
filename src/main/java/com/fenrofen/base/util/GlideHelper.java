package com.fenrofen.base.util;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/** Glide options used for device pictures. */
public class GlideHelper {

    private GlideHelper() {
    }

    /** Corners rounded by {@code radius} px (0: square), with a placeholder and an error picture. */
    public static RequestOptions getRequestOptions(int radius, int placeholder, int error) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        if (radius > 0) {
            options = options.transform(new RoundedCorners(radius));
        }
        return options;
    }
}
