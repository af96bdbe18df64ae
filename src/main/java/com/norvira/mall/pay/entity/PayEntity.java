package com.norvira.mall.pay.entity;

/**
 * A payment channel. payType 1 and 2 pay through Google Play, 3 and 4 through Paytm; any other
 * channel pays on a web page.
 */
public class PayEntity {

    private int payType;
    private String name;
    private String icon;

    public int getPayType() {
        return payType;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
