/*
 * Callbacks BillingManager fires when a purchase completes and when it is consumed or
 * acknowledged.
 */
package com.norvira.mall.googlepay;

import com.android.billingclient.api.Purchase;

public interface BillingListener {

    void onBillingSuccess(Purchase purchase);

    void onAcknowledgedSuccess(Purchase purchase, String orderId);
}
