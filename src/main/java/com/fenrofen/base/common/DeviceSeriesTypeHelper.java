/*
 * Classifies devices by the three-letter type code in their UUID and turns the result into the
 * values the app passes around. A code goes through getSeriesId to a series id (the constants
 * below), then through getDeviceTypeBySeriesId to a device type id, then through
 * getDistributionTypeByDevTypeId to one Distribution constant. Other lookups keyed on the series
 * id give a display name, the allowed distribution methods and Bundle extras. Every method is
 * static and keeps no state, so calls can come in any order.
 */
package com.fenrofen.base.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrofen.base.R;
import com.fenrofen.sdk.bean.Devices;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.SdkUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceSeriesTypeHelper {
    /**
     * Series ids are the values getSeriesId yields and the other lookups switch on. They are not
     * contiguous: 5, 8, 9, 13, 15 and 16 appear elsewhere only as literals.
     */
    public static final int IPC_WIFI = 1;
    public static final int DOORBELL = 2;
    public static final int BATTERY_CAMERA = 3;
    public static final int FLIGHT_CAMERA = 4;
    public static final int BASE_CAMERA = 21;

    public static final int CAMERA_4G_BATTERY = 10;
    public static final int NVR_KITS = 11;
    public static final int DOORBELL_JINGLE4 = 12;
    public static final int BABY_CAMERA = 14;
    /**
     * getSeriesId never produces this value; only setBundle and getDeviceTypeBySeriesId handle it.
     */
    public static final int BABY_CAMERA_5G = 25;
    public static final int HUNTING_CAMERA = 18;
    public static final int PET_CAMERA = 17;
    public static final int IPC_BULB = 22;
    public static final int IPC_BLUE_TOOTH = 23;

    public static final int WIRE_POE_IPC = 19;

    public static final int CAMERA_4G_IPC = 101;

    public static final int IPC_5G = 20;

    public static final int IPC_BULB_5G = 24;

    public static final int IPC_BLUE_TOOTH_5G = 26;

    /**
     * 获取设备类型
     */
    public static int getDeviceType(String localID) {
        if (SdkUtils.dealUUiDisNew(localID)) {
            //新版UUID
            Logger.i("type---", "new" + localID);
            String deviceType = Distribution.getDeviceType(localID);
            // Distribution.getDeviceType returns either an empty string or exactly three
            // characters, so in practice only the empty case falls back to 1 (IPC_WIFI). Unknown
            // codes also give 1 through the default passed to getSeriesId, e.g. "XYZ" gives 1, as
            // does "LWC".
            return TextUtils.isEmpty(deviceType) || deviceType.length() != 3 ? 1 : getSeriesId(deviceType, 1);
        } else {
            //老版UUID
            Logger.i("type---", "old");
            // Any UUID that dealUUiDisNew rejects is given 10, the value of CAMERA_4G_BATTERY,
            // without its content being read.
            return 10;
        }
    }


    /**
     * Returns -1 rather than a default for null, wrong-length or unknown codes; e.g. "BWB" gives
     * series 2 (DOORBELL), then device type 4.
     */
    public static int getDeviceTypeId(String deviceType) {
        Logger.i("TAG", "blue----" + deviceType);
        if (deviceType == null || deviceType.length() != 3) {
            return -1;
        }
        // Passing -1 as the default lets an unknown code be caught here; getDeviceTypeBySeriesId
        // would otherwise turn it into 2.
        int seriesId = getSeriesId(deviceType, -1);
        if (seriesId == -1) {
            return -1;
        }

        return getDeviceTypeBySeriesId(seriesId);
    }


    /**
     * Matching ignores case, and several codes share one series ("LLC" and "PLC" both give 19).
     * Any code not listed returns defValue unchanged. A null deviceType would throw on the first
     * equalsIgnoreCase, so callers check it first.
     */
    private static int getSeriesId(String deviceType, int defValue) {
        int seriesId = defValue;
        if (deviceType.equalsIgnoreCase("BWC") || deviceType.equalsIgnoreCase("BBC")) {
            seriesId = BATTERY_CAMERA;
        } else if (deviceType.equalsIgnoreCase("LWB") || deviceType.equalsIgnoreCase("BWB")) {
            seriesId = DOORBELL;
        } else if (deviceType.equalsIgnoreCase("LWA") || deviceType.equalsIgnoreCase("BWA") || deviceType.equalsIgnoreCase("BBG")) {
            seriesId = DOORBELL_JINGLE4;
        } else if (deviceType.equalsIgnoreCase("LWC")) {
            seriesId = IPC_WIFI;
        } else if (deviceType.equalsIgnoreCase("LBC")) {
            seriesId = IPC_BLUE_TOOTH;
        } else if (deviceType.equalsIgnoreCase("LAC") || deviceType.equalsIgnoreCase("LAH")) {
            seriesId = IPC_BLUE_TOOTH_5G;
        } else if (deviceType.equalsIgnoreCase("LDC")) {
            seriesId = IPC_5G;
        } else if (deviceType.equalsIgnoreCase("LLC") || deviceType.equalsIgnoreCase("PLC")) {
            seriesId = WIRE_POE_IPC;
        } else if (deviceType.equalsIgnoreCase("LWD")) {
            seriesId = IPC_BULB;
        } else if (deviceType.equalsIgnoreCase("LDD")) {
            seriesId = IPC_BULB_5G;
        } else if (deviceType.equalsIgnoreCase("LWM")) {
            seriesId = BABY_CAMERA;
        } else if (deviceType.equalsIgnoreCase("LWF")) {
            seriesId = FLIGHT_CAMERA;
        } else if (deviceType.equalsIgnoreCase("BSC")) {
            seriesId = CAMERA_4G_BATTERY;
        } else if (deviceType.equalsIgnoreCase("LSC")) {
            seriesId = CAMERA_4G_IPC;
        } else if (deviceType.equalsIgnoreCase("LLA")) {
            seriesId = BASE_CAMERA;
        } else if (deviceType.equalsIgnoreCase("LLR")) {
            seriesId = NVR_KITS;
        } else if (deviceType.equalsIgnoreCase("BBE")) {
            seriesId = HUNTING_CAMERA;
        } else if (deviceType.equalsIgnoreCase("LDP")) {
            seriesId = PET_CAMERA;
        }
        return seriesId;
    }


    /**
     * Uses the same guards as getDeviceTypeId but stops at the series id, so "lwm" gives 14 and
     * "AB" gives -1.
     */
    public static int getDeviceSeriesId(String deviceType) {
        Logger.i("TAG", "blue----" + deviceType);
        if (deviceType == null || deviceType.length() != 3) {
            return -1;
        }
        return getSeriesId(deviceType, -1);
    }


    /**
     * Series without their own case, including unknown ids, get the smart-camera string, and
     * BASE_CAMERA gets the literal "BASE". The two 4G series share one string. The context must be
     * non-null.
     */
    public static String getDeviceName(Context context, int seriesId) {
        String name = context.getString(R.string.device_type_1_smart_camera);
        switch (seriesId) {
            case DOORBELL:
                name = context.getString(R.string.com_smart_video_doorbell);
                break;
            case BATTERY_CAMERA:
                name = context.getString(R.string.com_battery_camera);
                break;
            case FLIGHT_CAMERA:
                name = context.getString(R.string.com_flight_camera);
                break;
            case CAMERA_4G_BATTERY:
                name = context.getString(R.string.add_4g);
                break;
            case CAMERA_4G_IPC:
                name = context.getString(R.string.add_4g);
                break;
            case NVR_KITS:
                name = context.getString(R.string.device_type_1_nvr_suit);
                break;
            case DOORBELL_JINGLE4:
                name = context.getString(R.string.com_smart_photo_doorbell);
                break;
            case BABY_CAMERA:
                name = context.getString(R.string.device_baby_camera);
                break;
            case HUNTING_CAMERA:
                name = context.getString(R.string.device_hunting_camera);
                break;
            case PET_CAMERA:
                name = context.getString(R.string.device_pet_feeder);
                break;
            case IPC_WIFI:
            case WIRE_POE_IPC:
            case IPC_5G:
            case IPC_BLUE_TOOTH:
            case IPC_BLUE_TOOTH_5G:
                name = context.getString(R.string.device_type_1_smart_camera);
                break;
            case BASE_CAMERA:
                name = "BASE";
                break;
            case IPC_BULB:
            case IPC_BULB_5G:
                name = context.getString(R.string.com_device_bulb_camera);
                break;
            default:
                name = context.getString(R.string.device_type_1_smart_camera);
                break;
        }
        return name;
    }

    /**
     * Writes into the given bundle and returns the same object, so the bundle must be non-null.
     * deviceTypeID is always written (series 101 gives 7). Other keys are added only for the
     * listed series; otherwise they are left as they were.
     */
    public static Bundle setBundle(int seriesId, Bundle bundle) {
        int deviceTypeID = getDeviceTypeBySeriesId(seriesId);
        bundle.putInt("deviceTypeID", deviceTypeID);
        switch (seriesId) {
            // Series 9 has no constant in this class and is the only case that sets
            // DistributionType.
            case 9:
                bundle.putInt("DistributionType", Distribution.DISTRIBUTION_WIRED);
                break;
            case CAMERA_4G_BATTERY:
                bundle.putInt("SCAN_CODE", 1);
                break;
            case CAMERA_4G_IPC:
                bundle.putInt("SCAN_CODE", 1);
                bundle.putInt("devType4GType", 1);
                break;
            // IPC_BLUE_TOOTH gets nothing beyond deviceTypeID, unlike IPC_BLUE_TOOTH_5G below.
            case IPC_BLUE_TOOTH:
                break;
            case IPC_BULB_5G:
            case IPC_BLUE_TOOTH_5G:
            case IPC_5G:
            case PET_CAMERA:
                bundle.putString("DEVICE_SUPPORT_2_5HZ", "5G");
                break;
            case BABY_CAMERA_5G:
                bundle.putString("DEVICE_SUPPORT_2_5HZ", "5G");
                break;
        }
        return bundle;
    }

    /**
     * The Integer elements unbox for ==, so values compare by number. A series with no case gives
     * an empty list and therefore false. For example, (IPC_WIFI, DISTRIBUTION_AP) is true but
     * (IPC_WIFI, DISTRIBUTION_BT) is false.
     */
    public static boolean getDistributionTypeIsRight(int seriesId, int distributionType) {
        List<Integer> types = getDistributionType(seriesId);
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i) == distributionType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a fresh list on each call, so callers may change it without affecting later calls.
     * Series absent from the switch, such as BABY_CAMERA_5G, get an empty list.
     */
    public static List<Integer> getDistributionType(int seriesId) {
        List<Integer> list = new ArrayList<>();
        switch (seriesId) {
            case IPC_WIFI:
                list.add(Distribution.DISTRIBUTION_QR);
                list.add(Distribution.DISTRIBUTION_AP);
                break;
            case BASE_CAMERA:
                list.add(Distribution.DISTRIBUTION_WIRED);
                list.add(Distribution.DISTRIBUTION_SCAN);
                break;
            case IPC_5G:
                list.add(Distribution.DISTRIBUTION_QR);
                list.add(Distribution.DISTRIBUTION_AP);
                break;
            case WIRE_POE_IPC:
                list.add(Distribution.DISTRIBUTION_WIRED);
                list.add(Distribution.DISTRIBUTION_SCAN);
                break;
            case DOORBELL:
                list.add(Distribution.DISTRIBUTION_QR);
                list.add(Distribution.DISTRIBUTION_AP);
                break;
            case BABY_CAMERA:
                list.add(Distribution.DISTRIBUTION_QR);
                list.add(Distribution.DISTRIBUTION_AP);
                break;
            case IPC_BULB:
            case IPC_BULB_5G:
                list.add(Distribution.DISTRIBUTION_QR);
                list.add(Distribution.DISTRIBUTION_AP);
                break;
            case IPC_BLUE_TOOTH:
            case IPC_BLUE_TOOTH_5G:
                list.add(Distribution.DISTRIBUTION_BT);
                list.add(Distribution.DISTRIBUTION_QR);
                list.add(Distribution.DISTRIBUTION_AP);
                break;
            case DOORBELL_JINGLE4:
                list.add(Distribution.DISTRIBUTION_BT);
                list.add(Distribution.DISTRIBUTION_AP);
                break;
            case PET_CAMERA:
                list.add(Distribution.DISTRIBUTION_QR);
                list.add(Distribution.DISTRIBUTION_AP);
                break;
            case HUNTING_CAMERA:
                list.add(Distribution.DISTRIBUTION_BT);
                break;
            case BATTERY_CAMERA:
                list.add(Distribution.DISTRIBUTION_QR);
                list.add(Distribution.DISTRIBUTION_AP);
                break;
            case FLIGHT_CAMERA:
                list.add(Distribution.DISTRIBUTION_QR);
                list.add(Distribution.DISTRIBUTION_AP);
                break;
            case CAMERA_4G_BATTERY:
                list.add(Distribution.DISTRIBUTION_SCAN);
                list.add(Distribution.DISTRIBUTION_QR);
                break;
            case CAMERA_4G_IPC:
                list.add(Distribution.DISTRIBUTION_SCAN);
                list.add(Distribution.DISTRIBUTION_QR);
                break;
            case NVR_KITS:
                list.add(Distribution.DISTRIBUTION_SCAN);
                list.add(Distribution.DISTRIBUTION_WIRED);
                break;
            // Series 5, 13, 15 and 16 have no named constant here and are matched by literal
            // value.
            case 5:
                list.add(Distribution.DISTRIBUTION_SCAN);
                list.add(Distribution.DISTRIBUTION_QR);
                break;
            case 13:
                list.add(Distribution.DISTRIBUTION_QR);
                list.add(Distribution.DISTRIBUTION_AP);
                break;
            case 15:
            case 16:
                list.add(Distribution.DISTRIBUTION_QR);
                break;
        }
        return list;
    }


    /**
     * Creates the bundle when null is passed, but address must be non-null. Each key is written in
     * both branches, so earlier values are overwritten. For example, a "5G" set by setBundle
     * becomes "2.4G" when getSupport5G is false.
     */
    public static Bundle getServerBundle(Devices address, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }

        if (address.isPowerPlug())
            bundle.putInt("DEV_TYPE_PLUG_TYPE", 1);
        else
            bundle.putInt("DEV_TYPE_PLUG_TYPE", 0);

        if (address.getSupport5G()) {
            bundle.putString("DEVICE_SUPPORT_2_5HZ", "5G");
        } else {
            bundle.putString("DEVICE_SUPPORT_2_5HZ", "2.4G");
        }
        if (address.isIgnoreSIM()) {
            bundle.putBoolean("IGNORE_SIM", true);
        } else {
            bundle.putBoolean("IGNORE_SIM", false);
        }

        if (address.isSupportBluetooth()) {
            bundle.putBoolean("SUPPORT_BT", true);
        } else {
            bundle.putBoolean("SUPPORT_BT", false);
        }
        return bundle;
    }


    /**
     * The two numbering schemes overlap but differ: series 12 gives 12, while series 18 gives 16.
     * IPC_5G, IPC_BLUE_TOOTH and IPC_BLUE_TOOTH_5G have no case and fall to 2, the same as
     * IPC_WIFI.
     */
    public static int getDeviceTypeBySeriesId(int seriesId) {
        switch (seriesId) {
            case IPC_WIFI:
                return 2;
            case DOORBELL:
                return 4;
            case BATTERY_CAMERA:
                return 5;
            case FLIGHT_CAMERA:
                return 8;
            case 8:
                return 9;
            case CAMERA_4G_BATTERY:
                return 7;
            case CAMERA_4G_IPC:
                return 7;
            case NVR_KITS:
                return 11;
            case DOORBELL_JINGLE4:
                return 12;
            case 13:
                return 13;
            case BABY_CAMERA:
            case BABY_CAMERA_5G:
                return 101;
            case 15:
                return 15;
            case 16:
                return 14;
            case HUNTING_CAMERA:
                return 16;
            case PET_CAMERA:
                return 103;
            case IPC_BULB:
            case IPC_BULB_5G:
                return 105;
            case WIRE_POE_IPC:
                return 104;
            case BASE_CAMERA:
                return 17;
            default:
                return 2;
        }
    }

    /**
     * Takes a device type id, not a series id. For example, DOORBELL_JINGLE4 becomes device type
     * 12 and then DISTRIBUTION_BT, BASE_CAMERA becomes 17 and then DISTRIBUTION_WIRED, and
     * anything unlisted gives DISTRIBUTION_QR.
     */
    public static int getDistributionTypeByDevTypeId(int devTypeId) {
        switch (devTypeId) {
            case 11:
                return Distribution.DISTRIBUTION_WIRED;
            case 12:
            case 13:
            case 14:
                return Distribution.DISTRIBUTION_BT;
            case 17:
                return Distribution.DISTRIBUTION_WIRED;
            case 16:
                return Distribution.DISTRIBUTION_BT;
            default:
                return Distribution.DISTRIBUTION_QR;
        }
    }

    /**
     * The parameter shadows the HUNTING_CAMERA constant, so the argument is compared with 16. That
     * is the device type id that series 18 maps to; passing series id 18 itself returns false.
     */
    public static boolean isHunting(int HUNTING_CAMERA) {
        return HUNTING_CAMERA == 16;
    }

}
