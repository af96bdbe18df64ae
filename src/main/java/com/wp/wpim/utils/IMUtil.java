package com.wp.wpim.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

public class IMUtil {

    /**
     * True only in the app's main process, whose name is the package name. Other processes of the
     * app (":name" suffixes) get false, so the IM and database setup runs once.
     */
    public static boolean isCurrentApp(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }

    /**
     * The current process's name, or null when it cannot be found.
     */
    private static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }
}
