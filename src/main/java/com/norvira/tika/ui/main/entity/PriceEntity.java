/*
 * Holds the three prices returned by the price endpoint, together with the preference keys under
 * which MainPresenter stores each one.
 */
package com.norvira.tika.ui.main.entity;

public class PriceEntity {

    public static final String PRICE_PRIVATES = "price_privates";
    public static final String PRICE_VIDEO = "price_video";
    public static final String PRICE_VOICE = "price_voice";

    public int privates;
    public int video;
    public int voice;
}
