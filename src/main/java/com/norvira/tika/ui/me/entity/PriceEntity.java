package com.norvira.tika.ui.me.entity;

/**
 * Prices in diamonds; privates is the price of one private photo.
 */
public class PriceEntity {
    private int privates;

    public int getPrivates() {
        return privates;
    }
}
