package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's AcknowledgePurchaseResponseListener (billing 2.x, not served in that
 * version).
 */
public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
