/*
 * Plain data holder for the product-list response, pairing the user's int balance with the list of
 * CommodityEntity products offered.
 */
package com.norvira.mall.imitationdiamond.entity;

import com.norvira.baselib.entity.CommodityEntity;

import java.util.List;

public class ImitationDiamondEntity {

    //用户余额（BTC）
    private int balance;
    //充值列表
    private List<CommodityEntity> productList;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public List<CommodityEntity> getProductList() {
        return productList;
    }

    public void setProductList(List<CommodityEntity> productList) {
        this.productList = productList;
    }
}
