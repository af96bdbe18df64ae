package com.norvira.baselib.entity;

import java.io.Serializable;

/**
 * A product of the VIP or diamond list. click and select are client-side flags of the lists.
 */
public class CommodityEntity implements Serializable {

    private long id;
    private String name;
    private double marketPrice;
    /**
     * ISO 4217 code, e.g. "USD".
     */
    private String currencyUnit;
    /**
     * Diamonds given with the product.
     */
    private int btc;
    private String discount;
    /**
     * Product id in the Google Play store.
     */
    private String storePid;
    private boolean pDefault;
    private boolean click;
    private boolean select;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public int getBtc() {
        return btc;
    }

    public String getDiscount() {
        return discount;
    }

    public String getStorePid() {
        return storePid;
    }

    public boolean ispDefault() {
        return pDefault;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
