/*
 * Routes info and error messages to android.util.Log. The Class overloads tag with the class's
 * simple name, e(String) uses the fixed tag, and String.valueOf turns a null message into the text
 * "null" rather than passing null.
 */
package com.norvira.baselib.utils;

import android.util.Log;

import com.norvira.baselib.BuildConfig;

/**
 * Log wrapper. Nothing is written unless BuildConfig.LOG_DEBUG is on.
 */
public class L {

    /**
     * Tag used only by the one-argument e.
     */
    private static final String TAG = "Tika";

    public static void i(Class<?> cls, String msg) {
        // Both overload pairs share the LOG_DEBUG check in their String-tag versions.
        i(cls.getSimpleName(), msg);
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(Class<?> cls, String msg) {
        e(cls.getSimpleName(), msg);
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
