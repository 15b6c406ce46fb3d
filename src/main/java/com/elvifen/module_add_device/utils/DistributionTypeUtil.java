/*
 * Declares two string keys for distribution settings, plus a save/get pair whose getter returns
 * the caller's default unchanged.
 */
package com.elvifen.module_add_device.utils;

public class DistributionTypeUtil {
    public static final String DISTRIBUTION_TYPE = "distribution_type";
    public static final String SUPPORT_WAY_FLAY = "support_way_flag";

    public static void saveDistributionType(int distributionType) {
    }

    public static int getDistributionType(int defaultDistributionType) {
        return defaultDistributionType;
    }
}
