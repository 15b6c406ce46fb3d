/*
 * Routes all JSON conversion through one shared Gson, which is thread-safe, so each call uses the
 * same default settings.
 */
package com.fenrofen.base.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** JSON to and from objects with one shared Gson. */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * Used for generic targets such as lists, whose element type a plain Class cannot carry.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
