package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Tencent Bugly crash reporting: crash reporting is not rebuilt, init is only
 * logged.
 */
public class CrashReport {

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "init " + appId + (isDebug ? " (debug)" : ""));
    }
}
