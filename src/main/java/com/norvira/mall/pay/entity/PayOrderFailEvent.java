package com.norvira.mall.pay.entity;

/**
 * 支付失败
 */
public class PayOrderFailEvent {
}
