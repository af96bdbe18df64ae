/*
 * Request body for order creation, which the presenter serializes to JSON.
 */
package com.norvira.mall.pay.entity;

public class CreateOrderRequestEntity {

    public long productId;
    public int payType;
    public int orderType;
    public int sourceId;
}
