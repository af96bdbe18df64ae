package com.norvira.baselib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own version.
 */
public class APKVersionCodeUtils {

    /**
     * @return the versionName of the installed app, "" when it has none
     */
    public static String getVerName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
