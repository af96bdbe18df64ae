/*
 * Checks whether the top activity of the most recent running task has a short class name that
 * contains the given text; a null context or an empty name gives false.
 */
package com.norvira.baselib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class ActivityUtils {

    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);

        for (ActivityManager.RunningTaskInfo taskInfo : list) {
            // This is a substring match, so "Main" also matches ".MainDetailActivity".
            if (taskInfo.topActivity.getShortClassName().contains(className))
                return true;
        }

        return false;
    }
}
