/*
 * Keeps each user's offer list as a JSON string in PreferenceUtils, keyed by that user's ID, and
 * answers questions about it. It reports which offer takes priority, whether an offer of a given
 * package type is currently valid, and whether that offer's dialog or banner flag is set. The
 * user-based methods start from FenrofenUser's current UserInfo, and with no user they return
 * false, null or an empty string without reading preferences. The queries re-read and re-parse the
 * stored JSON with Gson on every call, so they follow the latest setDiscountsInfo call. The
 * remaining helpers format a discount rate, count the days left and build an offer's date range.
 */
package com.fenrofen.base.util;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DiscountsInfo;
import com.fenrofen.sdk.bean.ServicePackageBean;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.utils.GsonUtil;

import java.math.BigDecimal;
import java.util.List;

public class DiscountsUtils {
    // 存储用户优惠信息 JSON
    public static void setDiscountsInfo(String discountsInfo) {
        // With no current UserInfo the JSON is not stored. The key is the user ID as a string, so
        // each account keeps its own list.
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            String userID = String.valueOf(userInfo.getUserID());
            PreferenceUtils.getInstance().setDiscountsInfo(userID, discountsInfo);
        }
    }

    public static String getDiscountsInfo() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            String userID = String.valueOf(userInfo.getUserID());
            return PreferenceUtils.getInstance().getDiscountsInfo(userID);
        }
        return "";
    }

    // 按优先级选出的优惠判断是否支持
    public static boolean getSupportDiscounts() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            String discountsInfoStr = PreferenceUtils.getInstance().getDiscountsInfo(String.valueOf(userInfo.getUserID()));
            return getSupportDiscounts(discountsInfoStr);
        }
        return false;
    }

    public static boolean getSupportDiscountsCloud() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        boolean supportDiscounts = false;
        if (userInfo != null) {
            String discountsInfoStr = PreferenceUtils.getInstance().getDiscountsInfo(String.valueOf(userInfo.getUserID()));
            if (!TextUtils.isEmpty(discountsInfoStr)) {
                // Only the first entry with package type 0 is judged. It counts when its app
                // protocol version is at most 1 and the current time lies strictly between its
                // start and end times, and the break means later type-0 entries are ignored even
                // if they are valid.
                List<DiscountsInfo> servicePackageBeans = GsonUtil.fromJson(discountsInfoStr, new TypeToken<List<DiscountsInfo>>() {});
                if (servicePackageBeans != null && servicePackageBeans.size() > 0) {
                    for (DiscountsInfo item : servicePackageBeans) {
                        if (item.getPackageType() == 0) {
                            if (item != null && 1 >= item.getAppProtocolVersion() && System.currentTimeMillis() < item.getEndTime() && System.currentTimeMillis() > item.getStartTime()) {
                                supportDiscounts = true;
                            }
                            break;
                        }
                    }
                }
            }
        }
        return supportDiscounts;
    }

    public static boolean getSupportDiscountsAi() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        boolean supportDiscounts = false;
        if (userInfo != null) {
            String discountsInfoStr = PreferenceUtils.getInstance().getDiscountsInfo(String.valueOf(userInfo.getUserID()));
            if (!TextUtils.isEmpty(discountsInfoStr)) {
                List<DiscountsInfo> servicePackageBeans = GsonUtil.fromJson(discountsInfoStr, new TypeToken<List<DiscountsInfo>>() {});
                if (servicePackageBeans != null && servicePackageBeans.size() > 0) {
                    for (DiscountsInfo item : servicePackageBeans) {
                        // Same rule as getSupportDiscountsCloud, but for the first entry with
                        // package type 1.
                        if (item.getPackageType() == 1) {
                            if (item != null && 1 >= item.getAppProtocolVersion() && System.currentTimeMillis() < item.getEndTime() && System.currentTimeMillis() > item.getStartTime()) {
                                supportDiscounts = true;
                            }
                            break;
                        }
                    }
                }
            }
        }
        return supportDiscounts;
    }

    public static boolean isDiscountsActive(ServicePackageBean bean) {
        // Both bounds are exclusive, so at exactly startTime or endTime the offer counts as
        // inactive; a null bean is also inactive.
        if (bean != null && System.currentTimeMillis() < bean.getEndTime() && System.currentTimeMillis() > bean.getStartTime()) {
            return true;
        }
        return false;
    }

    public static boolean getSupportDiscounts(String discountsInfoStr) {
        boolean supportDiscounts = false;
        if (!TextUtils.isEmpty(discountsInfoStr)) {
            List<DiscountsInfo> servicePackageBeans = GsonUtil.fromJson(discountsInfoStr, new TypeToken<List<DiscountsInfo>>() {});
            if (servicePackageBeans != null && servicePackageBeans.size() > 0) {
                // Only the priority offer is checked, not every entry. If the type-0 offer has
                // expired, a still-valid type-1 offer does not make this true.
                DiscountsInfo discountsInfo = getPriorityDiscountsInfo(servicePackageBeans);
                if (discountsInfo != null && 1 >= discountsInfo.getAppProtocolVersion() && System.currentTimeMillis() < discountsInfo.getEndTime() && System.currentTimeMillis() > discountsInfo.getStartTime()) {
                    supportDiscounts = true;
                }
            }
        }
        return supportDiscounts;
    }

    public static boolean getShowDiscountsDialog() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        DiscountsInfo discountsInfo = getPriorityDiscountsInfo();
        if (userInfo != null && discountsInfo != null && getSupportDiscounts()) {
            // The preference key joins the user ID and the priority offer's id with +, so the flag
            // is kept per user and per offer. False is returned unless getSupportDiscounts holds.
            return PreferenceUtils.getInstance().getShowDiscountsDialog(userInfo.getUserID() + discountsInfo.getId());
        }
        return false;
    }

    public static void setShowDiscountsDialog(boolean isShow) {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        DiscountsInfo discountsInfo = getPriorityDiscountsInfo();
        if (userInfo != null && discountsInfo != null) {
            // The setter skips the getSupportDiscounts check, so it writes the flag even for an
            // expired offer, under the same key the getter reads.
            PreferenceUtils.getInstance().setShowDiscountsDialog(userInfo.getUserID() + discountsInfo.getId(), isShow);
        }
    }

    public static boolean getShowDiscountsBanner() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        DiscountsInfo discountsInfo = getPriorityDiscountsInfo();
        if (userInfo != null && discountsInfo != null && getSupportDiscounts()) {
            return PreferenceUtils.getInstance().getShowDiscountsBanner(userInfo.getUserID() + discountsInfo.getId());
        }
        return false;
    }

    public static void setShowDiscountsBanner(boolean isShow) {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        DiscountsInfo discountsInfo = getPriorityDiscountsInfo();
        if (userInfo != null && discountsInfo != null) {
            PreferenceUtils.getInstance().setShowDiscountsBanner(userInfo.getUserID() + discountsInfo.getId(), isShow);
        }
    }

    public static DiscountsInfo getPriorityDiscountsInfo() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        DiscountsInfo discountsInfo = null;
        if (userInfo != null) {
            String discountsInfoStr = PreferenceUtils.getInstance().getDiscountsInfo(String.valueOf(userInfo.getUserID()));
            discountsInfo = getPriorityDiscountsInfo(discountsInfoStr);
        }
        return discountsInfo;
    }

    public static DiscountsInfo getCloudDiscountsInfo() {
        return getDiscountsInfoType(0);
    }

    public static DiscountsInfo getAiDiscountsInfo() {
        return getDiscountsInfoType(1);
    }

    private static String getDiscountsInfoString() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            String discountsInfoStr = PreferenceUtils.getInstance().getDiscountsInfo(String.valueOf(userInfo.getUserID()));
            return discountsInfoStr;
        }
        return "";
    }

    private static List<DiscountsInfo> getDiscountsInfoList() {
        String discountsInfoStr = getDiscountsInfoString();
        if (!TextUtils.isEmpty(discountsInfoStr)) {
            List<DiscountsInfo> servicePackageBeans = GsonUtil.fromJson(discountsInfoStr, new TypeToken<List<DiscountsInfo>>() {});
            return servicePackageBeans;
        } else {
            return null;
        }
    }

    private static DiscountsInfo getDiscountsInfoType(int type) {
        List<DiscountsInfo> servicePackageBeans = getDiscountsInfoList();
        if (servicePackageBeans != null && servicePackageBeans.size() > 0) {
            for (int j = 0; j < servicePackageBeans.size(); j++) {
                // Returns the first entry of the requested type, with no time or version check. It
                // returns null when nothing is stored or no entry matches.
                if (servicePackageBeans.get(j).getPackageType() == type) {
                    return servicePackageBeans.get(j);
                }
            }
        }
        return null;
    }

    public static DiscountsInfo getPriorityDiscountsInfo(String discountsInfoStr) {
        if (!TextUtils.isEmpty(discountsInfoStr)) {
            List<DiscountsInfo> servicePackageBeans = GsonUtil.fromJson(discountsInfoStr, new TypeToken<List<DiscountsInfo>>() {});
            if (servicePackageBeans != null && servicePackageBeans.size() > 0) {
                return getPriorityDiscountsInfo(servicePackageBeans);
            }
        }
        return null;
    }

    // 取套餐类型值最小（同值取最后一个）的优惠
    private static DiscountsInfo getPriorityDiscountsInfo(List<DiscountsInfo> servicePackageBeans) {
        // For example, types [1, 0, 0] give index 2. Because priority starts at 2, entries with a
        // type above 2 never win, and if every type is above 2 the index stays 0 and the first
        // entry is returned.
        if (servicePackageBeans != null && servicePackageBeans.size() > 0) {
            int priority = 2 ;
            int index = 0 ;
            for (int i = 0; i < servicePackageBeans.size(); i++) {
                if (servicePackageBeans.get(i).getPackageType() <= priority) {
                    priority = servicePackageBeans.get(i).getPackageType();
                    index = i ;
                }
            }
            return servicePackageBeans.get(index);
        }
        return null;
    }

    public static String formatDiscounts(String discounts) {
        try {
            // The input is taken as a fraction and its complement is shown as a percentage: "0.85"
            // gives 100 - 85.00 = 15.00, stripped to "15%", and "0.8" gives "20%". Null or
            // non-numeric input is caught and yields an empty string.
            return new BigDecimal(100).subtract(new BigDecimal(discounts).multiply(new BigDecimal(100))).stripTrailingZeros().toPlainString() + "%";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static long getLeftTimeDay(long endTime) {
        // Integer division truncates, then 1 is added so a partial day counts as a whole one. 36
        // hours left gives 1 + 1 = 2 and 2 hours left gives 1, and an end time passed by less than
        // a day also gives 1.
        return (endTime - System.currentTimeMillis()) / (1000 * 60 * 60 * 24) + 1;
    }

    public static String getDiscountsTime() {
        String discountsTimeStr = "";
        DiscountsInfo discountsInfo = DiscountsUtils.getPriorityDiscountsInfo();
        if (discountsInfo != null) {
            // Uses the priority offer without any validity check and formats both ends as
            // month.day joined by a dash. The result is an empty string when there is no user or
            // no offer.
            discountsTimeStr = TimeUtil.toYR(discountsInfo.getStartTime(), "MM.dd") + "-" + TimeUtil.toYR(discountsInfo.getEndTime(), "MM.dd");
        }
        return discountsTimeStr;
    }
}
