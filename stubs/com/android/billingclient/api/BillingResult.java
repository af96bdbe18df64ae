package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's BillingResult (com.android.billingclient:billing 2.x, not served in
 * that version): a response code and its debug message.
 */
public final class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
