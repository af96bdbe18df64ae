/*
 * Starts Bugly crash reporting with the app id read from the bugly_id string resource, and with
 * the debug flag set to false.
 */
package com.norvira.baselib.utils;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.norvira.baselib.R;

public class BuglyUtils {

    public static void init(Context context) {
        CrashReport.initCrashReport(context, context.getResources().getString(R.string.bugly_id), false);
    }
}
