package com.norvira.baselib.entity;

import java.util.List;

/**
 * Reply of the product list (VIP or diamonds): the user's balance and the products.
 */
public class VipEntity {

    private int balance;
    private List<CommodityEntity> productList;

    public List<CommodityEntity> getProductList() {
        return productList;
    }

    @Override
    public String toString() {
        return "VipEntity{balance=" + balance + ", productList size="
                + (productList == null ? 0 : productList.size()) + "}";
    }
}
