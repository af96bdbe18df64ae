package com.norvira.baselib.utils;

/**
 * Who the signed-in user is, from what SpUtils stored at login.
 */
public class IdentityUtils {

    /**
     * The VIP flag, the same one SpUtils.getVipStatus reads.
     */
    public static boolean isVip() {
        return SpUtils.getVipStatus();
    }

    /**
     * @return true when the user is a man (sex 1)
     */
    public static boolean userSex() {
        return SpUtils.getSex() == 1;
    }
}
