package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing's SkuDetailsResponseListener (billing 2.x, not served in that version).
 */
public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
