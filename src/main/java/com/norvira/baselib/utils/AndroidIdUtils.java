package com.norvira.baselib.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/**
 * Locale and device identifiers sent with every request.
 */
public class AndroidIdUtils {

    /**
     * @return the language of the default locale, e.g. "en"
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * @return the ISO country of the app's locale, e.g. "US"
     */
    public static String getCountryCode(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * A device id that stays the same across installs: a UUID made from ANDROID_ID and the build's
     * hardware fields.
     */
    public static String getPseudoUniqueID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = androidId + Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
