package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing's PurchasesUpdatedListener (billing 2.x, not served in that version):
 * told the store's answer to a purchase flow.
 */
public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
