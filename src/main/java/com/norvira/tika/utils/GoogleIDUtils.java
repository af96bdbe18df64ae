/*
 * Reads the advertising id and stores it in shared preferences; if reading or saving throws, the
 * trace is printed and the stored value is left as it was.
 */
package com.norvira.tika.utils;

import android.content.Context;

import com.norvira.baselib.utils.L;
import com.norvira.baselib.utils.SpUtils;

public class GoogleIDUtils {

    public static void getGoogleId(Context context) {
        try {
            String id = AdvertisingIdClient.getGoogleAdId(context);
            L.i(GoogleIDUtils.class, "google ads id is : " + id);
            SpUtils.getInstance(context).saveGoogleAdsId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
