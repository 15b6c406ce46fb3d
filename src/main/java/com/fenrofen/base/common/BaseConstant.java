/*
 * Shared app-wide values: a mutable static list and a set of ringtone names.
 */
package com.fenrofen.base.common;

import android.content.Context;

import com.fenrofen.base.R;

import java.util.ArrayList;
import java.util.List;

public class BaseConstant {


    public static List<String> showBannerDeviceList = new ArrayList<>();


    public static String[] songs = {
            "song1", "song2", "song3"
    };
    /**
     * Builds three localized names by appending 1, 2 and 3 to the bell-ring string, matching songs
     * in count and order.
     */
    static public String[] getSongs(Context context) {
        return new String[]{
                context.getString(R.string.device_setting_bell_ring) + "1", context.getString(R.string.device_setting_bell_ring) + "2", context.getString(R.string.device_setting_bell_ring) + "3"
        };
    }
}
