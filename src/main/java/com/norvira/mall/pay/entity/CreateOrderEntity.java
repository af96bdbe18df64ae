/*
 * Holds the server's reply to order creation: order identifiers, the amount, payment links and
 * tokens.
 */
package com.norvira.mall.pay.entity;

public class CreateOrderEntity {
    public String orderid;
    public String storePid;
    public String orderNum;
    public double amount;
    public String url;
    public String payUrl;
    public String txnToken;
    public String mid;
}
