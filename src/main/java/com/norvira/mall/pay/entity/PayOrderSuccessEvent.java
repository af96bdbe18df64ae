package com.norvira.mall.pay.entity;

/**
 * 支付成功
 */
public class PayOrderSuccessEvent {
}
