package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for Play Billing's Purchase (billing 2.x, not served in that version): read from the
 * store's original JSON, whose purchaseState is 0 for purchased and 4 for pending.
 */
public final class Purchase {

    private final String originalJson;
    private final JSONObject json;

    Purchase(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged", false);
    }

    public int getPurchaseState() {
        switch (json.optInt("purchaseState", 1)) {
            case 0:
                return PurchaseState.PURCHASED;
            case 4:
                return PurchaseState.PENDING;
            default:
                return PurchaseState.UNSPECIFIED_STATE;
        }
    }

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    /** The answer of BillingClient.queryPurchases. */
    public static final class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
