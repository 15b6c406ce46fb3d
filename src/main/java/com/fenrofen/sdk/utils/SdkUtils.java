package com.fenrofen.sdk.utils;

import android.content.Context;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * QR/UUID, serial, language and request-header helpers.
 */
public class SdkUtils {

    /**
     * Gets the device UUID out of a scanned QR text. "http(s)://host/UUID?..." gives UUID, a
     * "scheme://" text gives what follows the four characters after "//", and a bare UUID comes
     * back unchanged. Anything else gives "".
     */
    public static String dealUUiD(String text) {
        if (text == null) {
            return "";
        }
        String url = text.trim();
        String uuid;
        if (url.startsWith("http")) {
            String rest = url.startsWith("https://") ? url.replaceFirst("https://", "") : url.replaceFirst("http://", "");
            String[] sp = rest.split("/");
            if (sp.length <= 1) {
                return "";
            }
            uuid = sp[1];
            if (uuid.indexOf('?') > 0) {
                uuid = uuid.substring(0, uuid.indexOf('?'));
            }
        } else if (url.contains("//")) {
            String[] sp = url.split("//");
            if (sp.length > 1 && sp[1].length() > 4) {
                uuid = sp[1].substring(4);
            } else {
                return "";
            }
        } else {
            uuid = url;
        }
        return uuid.matches("[A-Za-z0-9]+") ? uuid : "";
    }

    /** A new-style UUID is longer than 16 characters. */
    public static boolean dealUUiDisNew(String text) {
        return dealUUiD(text).length() > 16;
    }

    /**
     * A new-style UUID in the expected layout: 3-letter model, one character, 9-character
     * serial, three distribution digits.
     */
    public static boolean dealUUiDisMatchNew(String text) {
        return dealUUiD(text).matches("[A-Za-z]{3}[A-Za-z0-9][A-Za-z0-9]{9}[0-9]{3}[A-Za-z0-9]*");
    }

    /** The form of a serial used as a key in status maps: trimmed and upper case. */
    public static String formatSn(String sn) {
        return sn == null ? "" : sn.trim().toUpperCase(Locale.ROOT);
    }

    /** The app's version name ("" when it cannot be read). */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** "zh" for Chinese, otherwise the language code of the app's locale. */
    public static String getLangType(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.startsWith("zh")) {
            return "zh";
        }
        return language;
    }

    /** Headers sent with every cloud request: the signed-in user's id and token, language and path. */
    public static Map<String, String> getOKHttpHeader(String path) {
        Map<String, String> headers = new HashMap<>();
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            headers.put("userID", String.valueOf(userInfo.getUserID()));
            headers.put("token", userInfo.getUserToken() == null ? "" : userInfo.getUserToken());
        }
        headers.put("lang", Locale.getDefault().getLanguage());
        headers.put("path", path);
        return headers;
    }
}
