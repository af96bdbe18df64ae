/*
 * Reply to an order-state query; the presenter treats state 2 as complete.
 */
package com.norvira.mall.pay.entity;

public class QueryOrderEntity {
    /**
     * 支付状态 2：已完成
     */
    public int state;
}
