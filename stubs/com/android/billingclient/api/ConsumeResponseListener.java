package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's ConsumeResponseListener (billing 2.x, not served in that version).
 */
public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
