/*
 * Converts objects to JSON and back, both directions through one shared default Gson.
 */
package com.norvira.baselib.utils;

import com.google.gson.Gson;

/**
 * Gson shortcuts.
 */
public class GsonUtil {

    /**
     * Gson is thread-safe, so one instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
