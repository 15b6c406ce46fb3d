/*
 * Maps a device type id to its display string.
 */
package com.fenrofen.base.common;

import android.content.Context;

import com.fenrofen.base.R;

/** Shown name of a device kind (devTypeID as DeviceSeriesTypeHelper.getDeviceTypeBySeriesId gives it). */
public class DeviceTypeName {

    public static String getDevType(Context context, int devTypeID) {
        // Only ids 5, 4 and 8 have their own strings; any other id, such as 1 or 0, gets the
        // smart-camera string.
        switch (devTypeID) {
            case 5:
                return context.getString(R.string.com_battery_camera);
            case 4:
                return context.getString(R.string.com_smart_video_doorbell);
            case 8:
                return context.getString(R.string.com_flight_camera);
            default:
                return context.getString(R.string.device_type_1_smart_camera);
        }
    }
}
