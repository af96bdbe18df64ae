package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's SkuDetails (billing 2.x, not served in that version): the store's
 * entry for one product id of one type.
 */
public final class SkuDetails {

    final String sku;
    final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }
}
