/*
 * Has no fields, so only its type distinguishes one instance from another.
 */
package com.norvira.mall.pay.entity;

public class PayVipSuccessEvent {
}
