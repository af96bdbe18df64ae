package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play Billing's BillingClient (com.android.billingclient:billing 2.x, not served in
 * that version; 3.0 dropped the developer payload the app sets). It talks to the PlayStore of this
 * stand-in instead of the Play store app, and answers on the main thread as the library does: a
 * connection is ready once set up, the store knows every product id asked for, a purchase flow
 * ends in the store's answer to the PurchasesUpdatedListener, and acknowledge / consume / query
 * work on the purchases the store keeps.
 */
public final class BillingClient {

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored and build() makes a client even without a listener; the library's
     * builder throws when the context or the purchases listener is missing.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * Does nothing in this stub; in the library's 2.x releases, build() throws unless pending
         * purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Always ends in OK and never calls onBillingServiceDisconnected, unlike the library, which
     * can report a failed setup or a lost connection.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Returns a bare entry for every id asked for, even when not connected, where the library
     * answers SERVICE_DISCONNECTED and lists only the products the store knows.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku, params.type));
        }
        main.post(() -> responseListener.onSkuDetailsResponse(result(), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected.");
        }
        SkuDetails sku = params.skuDetails;
        main.post(() -> {
            Purchase purchase;
            try {
                purchase = PlayStore.current().buy(sku.sku, sku.type);
            } catch (JSONException e) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ERROR, e.getMessage()), null);
                return;
            }
            if (purchase == null) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED,
                        "The buyer left the purchase sheet without paying."), null);
            } else {
                listener.onPurchasesUpdated(result(), Collections.singletonList(purchase));
            }
        });
        return result();
    }

    /**
     * Like consumeAsync and queryPurchases, this never checks isReady(), unlike the library, which
     * answers SERVICE_DISCONNECTED when not connected.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        BillingResult answer;
        try {
            answer = PlayStore.current().acknowledge(params.purchaseToken) ? result()
                    : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.");
        } catch (JSONException e) {
            answer = new BillingResult(BillingResponseCode.ERROR, e.getMessage());
        }
        BillingResult finalAnswer = answer;
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(finalAnswer));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        BillingResult answer = PlayStore.current().consume(params.purchaseToken) ? result()
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.");
        main.post(() -> responseListener.onConsumeResponse(answer, params.purchaseToken));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        try {
            return new Purchase.PurchasesResult(PlayStore.current().owned(skuType));
        } catch (JSONException e) {
            return new Purchase.PurchasesResult(null);
        }
    }

    private static BillingResult result() {
        return new BillingResult(BillingResponseCode.OK, "");
    }
}
