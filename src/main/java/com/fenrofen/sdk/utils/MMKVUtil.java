/*
 * The SharedPreferences file is opened lazily on first access through DeviceSdkContext, so that
 * context must already hold a Context before any read or write. The static getters and setters,
 * and the Store instance, all work on the same cached file. Writes use apply, so a value can be
 * read back at once in this process while the disk write finishes in the background. Each key
 * should be read with the same type it was written with, because SharedPreferences throws
 * ClassCastException on a type mismatch.
 */
package com.fenrofen.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormelin.DeviceSdkContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Key-value store of the SDK and app. Values live in one SharedPreferences file, so they survive
 * app restarts.
 */
public class MMKVUtil {
    public static final String CLOUD_INTO = "CLOUD_INTO";
    public static final String CLOUD_ALERT_VIDEO_TIPS = "CLOUD_ALERT_VIDEO_TIPS";
    public static final String DEVICE_LIST_FIRST = "DEVICE_LIST_FIRST";
    public static final String DEVICE_VIDEO_PASSWORD = "DEVICE_VIDEO_PASSWORD";
    public static final String ENTER_CODE_REFRESH = "ENTER_CODE_REFRESH";
    public static final String MMKV_FIRST_ENTER_VIDEO = "MMKV_FIRST_ENTER_VIDEO";
    public static final String MMKV_HUNTING = "MMKV_HUNTING";
    public static final String MMKV_MQTT_ALARM_FREQUENTLY = "MMKV_MQTT_ALARM_FREQUENTLY";
    public static final String MMKV_PUSH_ALARM_FREQUENTLY = "MMKV_PUSH_ALARM_FREQUENTLY";
    public static final String MMKV_TOKEN_HUNTING = "MMKV_TOKEN_HUNTING";

    private static final String FILE_NAME = "sdk_mmkv";
    /**
     * The key under which addDeleteList keeps its set of key names.
     */
    private static final String KEY_DELETE_LIST = "MMKV_DELETE_LIST";

    /** Typed access to the same store, for callers that read numbers directly. */
    public static final Store mmkv = new Store();

    /**
     * encode always returns true, because apply does not report whether the write succeeded.
     */
    public static class Store {
        public int decodeInt(String key, int defaultValue) {
            return prefs().getInt(key, defaultValue);
        }

        public boolean encode(String key, int value) {
            prefs().edit().putInt(key, value).apply();
            return true;
        }
    }

    private static SharedPreferences preferences;

    /**
     * synchronized, so threads calling this at the same time still create and cache a single
     * instance for the process.
     */
    private static synchronized SharedPreferences prefs() {
        if (preferences == null) {
            preferences = DeviceSdkContext.getInstance().getContext()
                    .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static void setData(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void setData(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void setData(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** The stored text, or "" when the key was never written. */
    public static String getData(String key) {
        // A key that was never written reads as ""; use getDataDefault to choose another fallback.
        return prefs().getString(key, "");
    }

    public static String getDataDefault(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    /**
     * A key that was never written reads as false, or as 0L in getLongData.
     */
    public static boolean getDataBool(String key) {
        return prefs().getBoolean(key, false);
    }

    public static long getLongData(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void deleteData(String key) {
        prefs().edit().remove(key).apply();
    }

    /** Remembers a key among those to be removed together later. */
    public static void addDeleteList(String key) {
        // The stored set is copied before adding, because the set returned by SharedPreferences
        // must not be modified in place. A key added twice is stored once.
        Set<String> keys = new HashSet<>(prefs().getStringSet(KEY_DELETE_LIST, new HashSet<String>()));
        keys.add(key);
        prefs().edit().putStringSet(KEY_DELETE_LIST, keys).apply();
    }

    /** Stores the list as one comma-joined string under the key. */
    public static void setArrayString(Context context, ArrayList<String> list, String key) {
        // Items are joined with commas, so an item that itself holds a comma splits on reading,
        // e.g. ["a,b","c"] reads back as three items.
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    builder.append(',');
                }
                builder.append(list.get(i));
            }
        }
        prefs().edit().putString(key, builder.toString()).apply();
    }

    public static ArrayList<String> getArrayString(Context context, String key) {
        ArrayList<String> list = new ArrayList<>();
        String value = prefs().getString(key, "");
        if (value != null && !value.isEmpty()) {
            // split drops trailing empty strings, so "a,," reads back as ["a"], and a stored list
            // holding just "" reads back as empty.
            for (String item : value.split(",")) {
                list.add(item);
            }
        }
        return list;
    }
}
