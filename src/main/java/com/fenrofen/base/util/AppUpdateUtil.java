package com.fenrofen.base.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens an app's page in the store the app came from. */
public class AppUpdateUtil {

    private AppUpdateUtil() {
    }

    /** This app's own page (to update it). */
    public static void goAppStore(Context context) {
        goAppStore(context, context.getPackageName(), CommonUtils.getAppStoreChannel(context));
    }

    /** The page of the app {@code packageName}; "google" uses the Play store, else any market app. */
    public static void goAppStore(Context context, String packageName, String channel) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if ("google".equals(channel)) {
            intent.setPackage("com.android.vending");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
                CommonUtils.showToast(com.fenrofen.base.R.string.base2_no_app_store);
            }
        }
    }
}
