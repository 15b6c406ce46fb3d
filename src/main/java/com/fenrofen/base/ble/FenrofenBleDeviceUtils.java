/*
 * Reads a device type id or series id from a BLE device's advertisement. Both methods take the
 * first three bytes of the reserved field as text and look them up in DeviceSeriesTypeHelper. They
 * return -1 for a null device, a null advertisement, an advertisement version other than 1, or a
 * failed decode.
 */
package com.fenrofen.base.ble;

import com.fenrofen.base.common.DeviceSeriesTypeHelper;
import com.fenrofen.ble.MrNativeBleAd;
import com.fenrofen.sdk.ble.FenrofenBleDevice;

public class FenrofenBleDeviceUtils {
    public static int getDeviceType(FenrofenBleDevice deivce) {

        if (deivce == null)
            return -1;
        if (deivce.getAd() == null)
            return -1;
        MrNativeBleAd ad = deivce.getAd();
        if (ad.getVersion() == 1) {
            byte[] reserved = ad.getReserved();
            try {
                // Uses the platform default charset. A null reserved array, or one shorter than
                // three bytes, throws here and ends in the -1 below.
                String str = new String(reserved, 0, 3);
                return DeviceSeriesTypeHelper.getDeviceTypeId(str);
            } catch (Exception ex) {

                return -1;
            }
        }
        return -1;
    }

    //return series id
    public static int getdeviceTypeSeriesId(FenrofenBleDevice deivce) {

        if (deivce == null)
            return -1;
        if (deivce.getAd() == null)
            return -1;
        MrNativeBleAd ad = deivce.getAd();
        if (ad.getVersion() == 1) {
            byte[] reserved = ad.getReserved();
            try {
                String str = new String(reserved, 0, 3);
                return DeviceSeriesTypeHelper.getDeviceSeriesId(str);
            } catch (Exception ex) {
                return -1;
            }
        }
        return -1;
    }
}
