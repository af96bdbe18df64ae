package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's AcknowledgePurchaseParams (billing 2.x, not served in that version;
 * the developer payload went away in 3.0).
 */
public final class AcknowledgePurchaseParams {

    final String purchaseToken;
    final String developerPayload;

    private AcknowledgePurchaseParams(String purchaseToken, String developerPayload) {
        this.purchaseToken = purchaseToken;
        this.developerPayload = developerPayload;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String purchaseToken;
        private String developerPayload;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public Builder setDeveloperPayload(String developerPayload) {
            this.developerPayload = developerPayload;
            return this;
        }

        /**
         * Keeps a null purchase token, where the library's build() throws IllegalArgumentException
         * when no token was set.
         */
        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams(purchaseToken, developerPayload);
        }
    }
}
