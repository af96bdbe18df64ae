package com.norvira.baselib.utils;

/**
 * Shared constants and the in-memory caches of the product lists.
 */
public class FinalUtils {

    /**
     * JSON of the last VIP product list (a VipEntity), or null before the first load.
     */
    public static String VIP_LIST;

    /**
     * JSON of the last diamond product list (a VipEntity), or null before the first load.
     */
    public static String DIAMOND_LIST;

    /**
     * Corner radius of 15 px for rounded images.
     */
    public static final int CIRCULAR_BEAD_15 = 15;
}
