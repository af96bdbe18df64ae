package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's BillingClientStateListener (billing 2.x, not served in that version).
 */
public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
