/*
 * Holds a fixed table of selectable regions, each row an ISO country code and its phone code, plus
 * the user's last choice in the account preferences. showRegionDialog lists every row as the
 * localized country name plus "+code". A tap saves that row through saveRegion and then tells the
 * listener, so getLastRegion returns the same pair afterwards.
 */
package com.dormelin.weeye.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.dormelin.weeye.R;
import com.fenrofen.base.common.StringConstants;

import java.util.Locale;

/**
 * The regions a user can sign in / register under (ISO country code and phone code) and the
 * region last chosen, kept in the "pps_account" preferences.
 */
public class RegionHelper {
    public interface OnRegionSelected {
        void onSelected(String countryCode, String phoneCode);
    }

    /**
     * Row order is the dialog order, and the first row is the fallback of getLastRegion.
     */
    private static final String[][] REGIONS = {
            {"US", "1"}, {"CA", "1"}, {"GB", "44"}, {"DE", "49"}, {"FR", "33"}, {"IT", "39"},
            {"ES", "34"}, {"PT", "351"}, {"NL", "31"}, {"BE", "32"}, {"CH", "41"}, {"AT", "43"},
            {"SE", "46"}, {"NO", "47"}, {"DK", "45"}, {"FI", "358"}, {"PL", "48"}, {"CZ", "420"},
            {"RU", "7"}, {"TR", "90"}, {"BR", "55"}, {"MX", "52"}, {"AR", "54"}, {"AU", "61"},
            {"NZ", "64"}, {"JP", "81"}, {"KR", "82"}, {"CN", "86"}, {"HK", "852"}, {"TW", "886"},
            {"SG", "65"}, {"MY", "60"}, {"TH", "66"}, {"VN", "84"}, {"ID", "62"}, {"IN", "91"},
            {"ZA", "27"}, {"AE", "971"}, {"SA", "966"}, {"IL", "972"}};

    private static final String KEY_COUNTRY = "last_country_code";
    private static final String KEY_PHONE = "last_phone_code";

    public static String getRegionName(String countryCode) {
        // Named in the default locale's language, e.g. "DE" gives "Germany" on an English device.
        return new Locale("", countryCode).getDisplayCountry();
    }

    /**
     * The last chosen region, or the one of the device locale (US when it is not in the list).
     */
    public static String[] getLastRegion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(StringConstants.ACCOUNT_PREFERENCES, Context.MODE_PRIVATE);
        String country = sp.getString(KEY_COUNTRY, null);
        String phone = sp.getString(KEY_PHONE, null);
        // Both keys must be stored; one alone counts as no choice and falls back to the locale.
        if (country != null && phone != null) {
            return new String[]{country, phone};
        }
        // E.g. a device locale en_CA gives "CA", so the pair {"CA","1"} is returned; a country not
        // in the table gives {"US","1"}.
        String localCountry = Locale.getDefault().getCountry();
        for (String[] region : REGIONS) {
            if (region[0].equals(localCountry)) {
                // A copy is returned so callers cannot change the shared table through it.
                return region.clone();
            }
        }
        return REGIONS[0].clone();
    }

    public static void saveRegion(Context context, String countryCode, String phoneCode) {
        context.getSharedPreferences(StringConstants.ACCOUNT_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(KEY_COUNTRY, countryCode).putString(KEY_PHONE, phoneCode).apply();
    }

    public static void showRegionDialog(Context context, OnRegionSelected listener) {
        String[] names = new String[REGIONS.length];
        for (int i = 0; i < REGIONS.length; i++) {
            names[i] = getRegionName(REGIONS[i][0]) + " +" + REGIONS[i][1];
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.user_select_region)
                .setItems(names, (dialog, which) -> {
                    // which is the tapped row's index and matches REGIONS because names was built
                    // in the same order.
                    saveRegion(context, REGIONS[which][0], REGIONS[which][1]);
                    listener.onSelected(REGIONS[which][0], REGIONS[which][1]);
                })
                .show();
    }
}
