/*
 * Builds an ACTION_SEND intent for a file with a wildcard image or video type and opens the system
 * chooser from the given activity.
 */
package com.fenrofen.base.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/** Hands a picture or a video to the system share sheet. */
public class ShareUtil {

    private ShareUtil() {
    }

    public static void shareImage(Activity activity, File file, String title) {
        share(activity, file, "image/*", title);
    }

    public static void shareVideo(Activity activity, File file, String title) {
        share(activity, file, "video/*", title);
    }

    private static void share(Activity activity, File file, String type, String title) {
        // A null or missing file is dropped without a word, and no chooser is shown.
        if (file == null || !file.exists()) {
            return;
        }
        Uri uri = FileUtil.getFileUri(activity, file.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app picked in the chooser read the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // An empty title passes null, so the chooser shows its default heading.
        activity.startActivity(Intent.createChooser(intent, TextUtils.isEmpty(title) ? null : title));
    }
}
