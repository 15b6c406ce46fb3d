/*
 * Holds storage paths, screen metrics and global flags as static fields. The paths are built when
 * the class loads, from external storage and the app channel. The metrics stay at zero until init
 * fills them from the display. The instance getters and setters read and write those same static
 * fields, so every instance shares one set of values.
 */
package com.fenrofen.base.common;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.fenrofen.base.app.FenrofenApplication;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.bean.TypeNameValue;
import com.fenrofen.sdk.utils.Logger;

import java.util.List;

public class Constant {

    public final static String PICTURE_PRE = "pp_";
    public final static String VIDEO_PRE = "pp_";
    public static final String ADD_ERROR_90001 = "900001";
    public static final String ADD_ERROR_90002 = "900002";
    public static final String ADD_ERROR_90003 = "900003";
    /**
     * Evaluated when the class loads, so FenrofenApplication must already have its instance by the
     * time Constant is first touched.
     */
    public final static String DOCUMENT_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + CommonUtils.getAppChannel(FenrofenApplication.getInstance()) + "/";
    /**
     * 130000 ms is 130 seconds.
     */
    public static final int ADD_DEVICE_WAIT_TIME_MS = 130000;
    private static String TAG = "Constant";
    /**
     * Not final, so each path can be reassigned on its own, while DOCUMENT_ROOT_PATH itself is
     * final and fixed at class load.
     */
    public static String DOCUMENT_CACHE_URL_PATH = DOCUMENT_ROOT_PATH + "cache/videourl/";
    public static String DOCUMENT_CACHE_PATH = DOCUMENT_ROOT_PATH + "cache/";
    /**
     * Sits directly under external storage, outside the channel folder that the other paths use.
     */
    public static String DOCUMENT_CACHE_INTERCOM_PATH = Environment.getExternalStorageDirectory().
            getAbsolutePath() + "/intercom/";
    public static String DOCUMENT_ALERT_IMAGE_CACHE_PATH = DOCUMENT_ROOT_PATH + "/AlertImage";
    public static String DOCUMENT_ALERT_IMAGE_CACHE_PATH_NEW = DOCUMENT_ROOT_PATH + "/AlertImage/data";

    public static float density;
    public static int height;
    public static int width;
    public static float densityDpi;
    public static String imgPreview;
    public static List<TypeNameValue> typeNameValueList;
    // 状态栏的高度
    public static int statusHeight = 0;
    //暗码字体
    public static boolean isOpenSecret = false;
    public final static int currentFirmwareVersion = 13;
    public static int deviceType = 0;


    public static boolean IS_CLOUD_PROMOTION_STATUS = false;
    public static boolean IS_CLOUD_PROMOTION_CARD_SHOW = false;


    public static void init(Context context) {
        DisplayMetrics displayMetrics = context.getResources().
                getDisplayMetrics();
        int wdth = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        density = displayMetrics.density;
        // Width always gets the shorter side and height the longer, whatever the orientation. For
        // example, a 2340 x 1080 landscape display gives width 1080 and height 2340.
        Constant.width = (wdth < height) ? wdth : height;
        Constant.height = (height > wdth) ? height : wdth;
        densityDpi = displayMetrics.densityDpi;
        //获取status_bar_height资源的ID
        try {
            // Looks up the status bar height through the platform's internal R$dimen class by
            // reflection.
            Class<?> localClass = Class.forName("com.android.internal.R$dimen");
            Object obj = localClass.newInstance();
            int statusBarHeightId = Integer.parseInt(localClass.getField("status_bar_height").get(obj).toString());
            statusHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
        } catch (Exception e) {
            Logger.e(TAG,e.getMessage());
        }
    }

    public static final int FUC_CLOUD_DIS_V = 1;

    public float getDensity() {
        return density;
    }

    public void setDensity(float density) {
        Constant.density = density;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        Constant.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        Constant.width = width;
    }



}
