package com.norvira.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvira.baselib.entity.UserEntity;

/**
 * The app's SharedPreferences. Values keep the type they were put with (String, Integer, Long,
 * Boolean, Float), and get returns that boxed type. The static getters use the instance made by
 * the first getInstance(Context).
 */
public class SpUtils {

    private static final String SP_NAME = "tika_sp";

    private static final String KEY_ID = "id";
    private static final String KEY_SEX = "sex";
    private static final String KEY_NICK_NAME = "nick_name";
    private static final String KEY_ICON = "icon";
    private static final String KEY_PSW = "psw";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_VIP_STATUS = "vip_status";
    private static final String KEY_ACTIVATE = "activate";
    private static final String KEY_GOOGLE_ADS_ID = "google_ads_id";
    private static final String KEY_FCM_TOKEN = "fcm_token";
    private static final String KEY_SHOW_NEAR_GUIDE = "is_show_near_guide";

    private static SpUtils instance;
    private static Context appContext;

    private final SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application: a new Application (a new process) gets its own.
     */
    public static SpUtils getInstance(Context context) {
        if (instance == null || appContext != context.getApplicationContext()) {
            synchronized (SpUtils.class) {
                if (instance == null || appContext != context.getApplicationContext()) {
                    appContext = context.getApplicationContext();
                    instance = new SpUtils(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * The instance made by getInstance(Context), or null before that.
     */
    public static SpUtils getInstance() {
        return instance;
    }

    /**
     * Application context kept by getInstance(Context).
     */
    static Context getContext() {
        return appContext;
    }

    /**
     * Stores a value under its own type. null removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * @return the stored value in the type it was put with, or defaultValue when the key is absent
     */
    public Object get(String key, Object defaultValue) {
        Object value = sp.getAll().get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * Removes every stored value (logout).
     */
    public void clear() {
        sp.edit().clear().apply();
    }

    /**
     * Stores the signed-in user: id, sex, nickname, icon, token and VIP flag, and the password the
     * server made for a new account (initPwd) when there is one.
     */
    public void saveUserInfo(UserEntity user) {
        put(KEY_ID, user.getId());
        put(KEY_SEX, user.getSex());
        put(KEY_NICK_NAME, user.getNickname());
        put(KEY_ICON, user.getIcon());
        put(KEY_TOKEN, user.getToken());
        put(KEY_VIP_STATUS, user.isVipStatus());
        String initPwd = user.getInitPwd();
        if (initPwd != null && !initPwd.isEmpty()) {
            put(KEY_PSW, initPwd);
        }
    }

    public void saveFcmToken(String token) {
        put(KEY_FCM_TOKEN, token);
    }

    /**
     * @return the push token saved by saveFcmToken, "" when none
     */
    public String getFcmToken() {
        return (String) get(KEY_FCM_TOKEN, "");
    }

    /**
     * @return the Google advertising id, "" when none was saved
     */
    public String getGoogleAdsId() {
        return (String) get(KEY_GOOGLE_ADS_ID, "");
    }

    public void saveGoogleAdsId(String id) {
        put(KEY_GOOGLE_ADS_ID, id);
    }

    public void saveIsShowNearGuide(boolean show) {
        put(KEY_SHOW_NEAR_GUIDE, show);
    }

    public static boolean getIsShowNearGuide() {
        return (Boolean) instance.get(KEY_SHOW_NEAR_GUIDE, true);
    }

    /**
     * @return the signed-in user's id, 0 when nobody is signed in
     */
    public static long getUid() {
        return (Long) instance.get(KEY_ID, 0L);
    }

    /**
     * @return the session token, "" when nobody is signed in
     */
    public static String getToken() {
        return (String) instance.get(KEY_TOKEN, "");
    }

    /**
     * @return 1 for a man, 0 for a woman
     */
    public static int getSex() {
        return (Integer) instance.get(KEY_SEX, 0);
    }

    public static boolean getVipStatus() {
        return (Boolean) instance.get(KEY_VIP_STATUS, false);
    }

    public static void setVipStatus(boolean vip) {
        instance.put(KEY_VIP_STATUS, vip);
    }

    /**
     * @return whether the activate event has reached the server
     */
    public static boolean getActivate() {
        return (Boolean) instance.get(KEY_ACTIVATE, false);
    }

    public static void saveActivate(boolean activate) {
        instance.put(KEY_ACTIVATE, activate);
    }
}
