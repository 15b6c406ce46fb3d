package com.fenrofen.base.util;

import com.fenrofen.sdk.utils.MMKVUtil;

/** Keeps the password a device was last opened with, by serial number. */
public class CloudPwdHelper {

    private static final String KEY = "CLOUD_DEVICE_PWD_";

    private CloudPwdHelper() {
    }

    public static void savePwd(String sn, String pwd) {
        MMKVUtil.setData(KEY + sn, pwd);
    }

    public static String getPwd(String sn) {
        return MMKVUtil.getData(KEY + sn);
    }
}
