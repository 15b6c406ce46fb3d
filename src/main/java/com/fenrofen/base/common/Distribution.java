/*
 * Reads the processed device UUID at fixed positions and defines the distribution-method constants
 * the device helpers use. Characters 0–2 are the type code, 4–12 a serial, and 13–15 three digits
 * that dealUUiDistribution maps via dealLocal into ordered methods. isSupport and support read and
 * set single bits of a capability mask.
 */
package com.fenrofen.base.common;

import android.text.TextUtils;

import com.fenrofen.base.util.AppUtil;
import com.fenrofen.sdk.utils.SdkUtils;

public class Distribution {
    // 智能模式添加
    public static final int DISTRIBUTION_SMART = 0;
    public static final int DISTRIBUTION_QR = 1;
    public static final int DISTRIBUTION_AP = 2;
    public static final int DISTRIBUTION_CHIME = 4;
    public static final int DISTRIBUTION_4G = 3;
    public static final int DISTRIBUTION_WIRED = 5;
    public static final int DISTRIBUTION_BT = 6;
    public static final int DISTRIBUTION_DEVICE_AUTO = 7;
    public static final int DISTRIBUTION_SCAN = 8;
    public static final int DISTRIBUTION_SOUND = 9;


    public static String getSn(String mDeviceID) {
        String uuid = SdkUtils.dealUUiD(mDeviceID);
        // Each UUID reader requires more than 16 characters, which also guarantees that the slice
        // at 13–15 exists; shorter or empty input gives an empty string.
        if (!TextUtils.isEmpty(uuid) && uuid.length() > 16) {
            return uuid.substring(4, 13);
        } else {
            return "";
        }
    }

    public static String getDeviceType(String mDeviceID) {
        String uuid = SdkUtils.dealUUiD(mDeviceID);
        if (!TextUtils.isEmpty(uuid) && uuid.length() > 16) {
            return uuid.substring(0, 3);
        } else {
            return "";
        }
    }

    public static int dealUUiDistribution(String mDeviceID, int distributionType) {
        String uuid = SdkUtils.dealUUiD(mDeviceID);
        if (TextUtils.isEmpty(uuid) || uuid.length() <= 16) {
            return Distribution.DISTRIBUTION_QR;
        }
        // With -1, the first digit's method is returned; otherwise the method after the one passed
        // in is returned, stepping on wherever a digit is 0. E.g. "140" maps to AP, BT and QR:
        // passing AP returns BT, and BT returns AP since C is 0. If two digits map to the same
        // method, the earlier branch wins. Non-digits or no match give QR.
        String distribution = uuid.substring(13, 16);//第14,15,16位
        if (AppUtil.isNumeric(distribution)) {
            int distribution_A = AppUtil.toInt(distribution.substring(0, 1));
            int distribution_B = AppUtil.toInt(distribution.substring(1, 2));
            int distribution_C = AppUtil.toInt(distribution.substring(2, 3));
            if (distributionType == -1) {
                return dealLocal(distribution_A);
            }
            int DEFAULA = dealLocal(distribution_A);
            int AP = dealLocal(distribution_B);
            int CHIME = dealLocal(distribution_C);
            if (distributionType == DEFAULA) {
                return distribution_B == 0 ? DEFAULA : AP;
            } else if (distributionType == AP) {
                return distribution_C == 0 ? distribution_A == 0 ? AP : DEFAULA : CHIME;
            } else if (distributionType == CHIME) {
                return distribution_A == 0 ? CHIME : DEFAULA;
            }
        }
        return Distribution.DISTRIBUTION_QR;
    }

    /**
     * Digits 0 and 2, and any digit from 7 up, fall to DISTRIBUTION_QR.
     */
    public static int dealLocal(int local) {
        switch (local) {
            case 1:
                return Distribution.DISTRIBUTION_AP;
            case 3:
                return Distribution.DISTRIBUTION_WIRED;
            case 4:
                return Distribution.DISTRIBUTION_BT;
            case 5:
                return Distribution.DISTRIBUTION_SCAN;
            case 6:
                return Distribution.DISTRIBUTION_SOUND;
            default:
                return Distribution.DISTRIBUTION_QR;
        }
    }

    /**
     * @param local         连网方式
     * @param capabilityReq 设备的某几位二进制为1 表示支持 0表示不支持
     */
    public static boolean isSupport(int local, int capabilityReq) {
        // Shift binds tighter than &, so this tests bit capabilityReq; e.g. local 5 (binary 101)
        // with 2 is true. Java uses only the low five bits of the shift count.
        return (local >> capabilityReq & 1) == 1;
    }

    public static int support(int local, int capabilityReq) {
        // Returns local with bit capabilityReq set, e.g. support(1, 2) gives 5.
        return local | 1 << capabilityReq;
    }

}
