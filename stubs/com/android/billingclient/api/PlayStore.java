package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Not a class of the billing library: the Play store's side of this stand-in, which the real
 * library reaches through the Play store app. That app is not rebuilt here: the store in place
 * answers every purchase flow unpaid (the buyer leaves the sheet without paying), so no purchase
 * completes. Another store may be put in place with use(); the store keeps the purchases its
 * flows make, by token, until they are consumed.
 */
public abstract class PlayStore {

    private static PlayStore current = new PlayStore() {
        @Override
        protected String pay(String sku, String skuType) {
            return null;
        }
    };

    private final Map<String, String> owned = new LinkedHashMap<>();
    private final Map<String, String> ownedTypes = new LinkedHashMap<>();

    public static void use(PlayStore store) {
        current = store;
    }

    static PlayStore current() {
        return current;
    }

    /**
     * The buyer's purchase of sku (of BillingClient.SkuType skuType) in a purchase flow, as the
     * store's original JSON, or null when the buyer does not pay.
     */
    protected abstract String pay(String sku, String skuType);

    /** Runs a purchase flow: the purchase made and kept as owned, or null when none was made. */
    synchronized Purchase buy(String sku, String skuType) throws JSONException {
        String json = pay(sku, skuType);
        if (json == null) {
            return null;
        }
        Purchase purchase = new Purchase(json);
        owned.put(purchase.getPurchaseToken(), json);
        ownedTypes.put(purchase.getPurchaseToken(), skuType);
        return purchase;
    }

    synchronized List<Purchase> owned(String skuType) throws JSONException {
        List<Purchase> list = new ArrayList<>();
        for (Map.Entry<String, String> e : owned.entrySet()) {
            if (ownedTypes.get(e.getKey()).equals(skuType)) {
                list.add(new Purchase(e.getValue()));
            }
        }
        return list;
    }

    /** Marks an owned purchase acknowledged; false when the token is not owned. */
    synchronized boolean acknowledge(String token) throws JSONException {
        String json = owned.get(token);
        if (json == null) {
            return false;
        }
        owned.put(token, new JSONObject(json).put("acknowledged", true).toString());
        return true;
    }

    /** Consumes an owned purchase, so its product can be bought again; false when not owned. */
    synchronized boolean consume(String token) {
        ownedTypes.remove(token);
        return owned.remove(token) != null;
    }
}
