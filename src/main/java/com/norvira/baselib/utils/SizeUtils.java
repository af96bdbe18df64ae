/*
 * Converts between dp and px using the system display density.
 */
package com.norvira.baselib.utils;

import android.content.res.Resources;

/**
 * dp / px conversion with the screen density.
 */
public class SizeUtils {

    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // The 0.5 added before the cast rounds to nearest: 3 dp at density 2.75 is 8.25, plus 0.5,
        // giving 8.
        return (int) (dp * density + 0.5f);
    }

    public static int px2dp(float px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
