/*
 * Wraps one Google Play BillingClient shared app-wide through a lazily created singleton. connect
 * opens the service connection, and once setup finishes it sweeps purchases the user already owns:
 * in-app items are consumed and subscriptions acknowledged, both without callbacks. startPayFlow
 * looks up one SKU and opens the purchase sheet. The outcome arrives later in UpdateListener,
 * which passes completed purchases to the BillingListener through handlePurchases. consumeInapp
 * and acknowledgeSubapp are public, and when asked they report success through
 * onAcknowledgedSuccess.
 */
package com.norvira.mall.googlepay;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.norvira.baselib.utils.L;
import com.norvira.mall.R;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {

    private static final String TAG = "BillingManager";

    /**
     * Application context kept for the singleton's lifetime; it is used for toasts and for
     * rebuilding the client in connect.
     */
    private Application context;
    /**
     * Set to null by destroy; connect builds a new one when it finds null.
     */
    private BillingClient billingClient;
    /**
     * One listener instance is reused for every client built, so purchase results always land in
     * onPurchasesUpdated.
     */
    private UpdateListener updateListener;
    /**
     * The single receiver of purchase callbacks; while it is null, completed purchases and consume
     * or acknowledge successes are dropped without notice.
     */
    private BillingListener billingListener;

    /**
     * volatile so the double-checked locking in getManager never exposes a partly constructed
     * instance to another thread.
     */
    private static volatile BillingManager manager;

    /**
     * The Application passed on the first call is the one kept; arguments on later calls are
     * ignored. The outer null check avoids locking once the manager exists; the inner one stops
     * two threads that both saw null from each building a manager.
     */
    public static BillingManager getManager(Application context) {
        if (manager == null) {
            synchronized (BillingManager.class) {
                if (manager == null) {
                    manager = new BillingManager(context);
                }
            }
        }
        return manager;
    }

    /**
     * Builds the client but does not connect; connect must run before any query or purchase.
     */
    private BillingManager(Application context) {
        this.context = context;
        updateListener = new UpdateListener();
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(updateListener).build();
    }

    /**
     * 连接
     */
    public void connect() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(updateListener).build();
        }
        // startConnection is asynchronous; the callbacks below run when setup ends or the service
        // drops.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The sweep runs whatever response code setup reports; the query methods
                // themselves skip the work if the client is not ready.
                Log.i(TAG, "onBillingSetupFinished()" + billingResult.getResponseCode() + " :: "
                        + billingResult.getDebugMessage());
                //查询当前已购买的未消费的产品
                queryPurchasedInapps();
                //查询当前已购买的未确认的订阅
                queryPurchasedSubs();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Disconnection is only logged. There is no automatic reconnect, so the next
                // startPayFlow or querySkuDetail call that finds the client not ready triggers
                // connect.
                Log.i(TAG, "onBillingServiceDisconnected()");
            }
        });
    }

    /**
     * 注销
     */
    public void destroy() {
        // The client is ended and cleared only while it is ready; a client that never finished
        // connecting is kept.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * 查询 查询有关特定SKU的详细信息。
     *
     * @param skuType apps：BillingClient.INAPP  subs：BillingClient.SUBSCRIPTION
     */
    private void querySkuDetail(final List<String> skuIds, final String skuType) {
        // If the client isn't ready, this only starts connecting; the query is not retried, so the
        // caller must ask again.
        if (billingClient != null && billingClient.isReady()) {
            SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
            // Set item skuIds
            skuDetailsParamsBuilder.setSkusList(skuIds).setType(skuType);
            // Only failures are surfaced, as a toast and a log line; the returned details are not
            // used.
            billingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(), (billingResult, skuDetailsList) -> {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Toast.makeText(context, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                    Log.i(TAG, String.format("querySkuDetail>> billingResult code = %1$s, message :" + billingResult.getDebugMessage(), billingResult.getResponseCode()));
                }
            });
        } else {
            connect();
        }
    }

    /**
     * 打开支持付款界面
     */
    public void startPayFlow(final Activity activity, final String skuId, final String skuType) {
        // Same pattern as querySkuDetail: when the client is not ready, a connection is started
        // and no purchase is launched, so the user has to try again.
        if (billingClient != null && billingClient.isReady()) {
            List<String> skuIds = new ArrayList<>();
            L.e(TAG, "startPayFlow>>skuId:" + skuId);
            skuIds.add(skuId);
            SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
            // Set item skuIds
            skuDetailsParamsBuilder.setSkusList(skuIds).setType(skuType);
            // First the SKU lookup runs, then launchBillingFlow on the first returned detail. The
            // purchase result itself comes later through UpdateListener, not from this callback.
            billingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(), (billingResult, skuDetailsList) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // An OK response with no details, for example an unknown skuId or the wrong
                    // skuType, ends here without opening the purchase sheet.
                    if (skuDetailsList == null || skuDetailsList.size() <= 0) {
                        Toast.makeText(context, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                        Log.i(TAG, "startPayFlow>>onSkuDetailsResponse skuDetailsList is null or size is 0");
                    } else {
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                        // launchResult only tells whether the sheet opened, not whether the user
                        // paid.
                        BillingResult launchResult = billingClient.launchBillingFlow(activity, flowParams);
                        if (launchResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            Toast.makeText(context, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                            Log.i(TAG, String.format("startPayFlow>> launchResult code = %1$s, message :" + launchResult.getDebugMessage(), launchResult.getResponseCode()));
                        }
                    }
                } else {
                    Toast.makeText(context, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                    Log.i(TAG, String.format("querySkuDetail>> billingResult code = %1$s, message :" + billingResult.getDebugMessage(), billingResult.getResponseCode()));
                }
            });
        } else {
            connect();
        }
    }

    /**
     * 处理当前支付产品：已购买的项目回调给监听者
     */
    private void handlePurchases(final Purchase purchase) {
        // Only PURCHASED purchases reach the listener. A PENDING purchase, which
        // enablePendingPurchases allows, is only logged here.
        if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (billingListener != null) {
                billingListener.onBillingSuccess(purchase);
            }
        } else {
            Log.i(TAG, String.format("handlePurchases>> Purchase.PurchaseState  = %1$s",
                    Purchase.PurchaseState.PURCHASED));
        }
    }

    /**
     * 完成应用内商品发放（消费）
     *
     * @param isCallback 是否回调
     */
    public void consumeInapp(@NonNull final Purchase purchase, final String orderId, final boolean isCallback) {
        // Returns without consuming when destroy has cleared the client or the purchase is already
        // acknowledged. orderId becomes the developer payload; it is null for purchases found by
        // queryPurchasedInapps.
        if (billingClient == null || purchase.isAcknowledged()) {
            return;
        }
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .setDeveloperPayload(orderId)
                        .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                // With isCallback false, as the startup sweep passes, the consume is silent; true
                // makes a successful consume report onAcknowledgedSuccess.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (isCallback) {
                        if (billingListener != null) {
                            billingListener.onAcknowledgedSuccess(purchase, orderId);
                        }
                    }
                } else {
                    Log.i(TAG, String.format("consumeInapp>> billingResult code = %1$s, message :" + billingResult.getDebugMessage(), billingResult.getResponseCode()));
                }
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * 确认订阅
     *
     * @param isCallback 是否回调
     */
    public void acknowledgeSubapp(@NonNull final Purchase purchase, final String orderId, final boolean isCallback) {
        // Only a cleared client stops this call; the purchase's acknowledgement state is not
        // checked before the request is sent.
        if (billingClient == null) {
            return;
        }
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .setDeveloperPayload(orderId)
                        .build();
        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                // Failures are only logged, so a subscription that fails to acknowledge gets no
                // callback.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (isCallback) {
                        if (billingListener != null) {
                            billingListener.onAcknowledgedSuccess(purchase, orderId);
                        }
                    }
                } else {
                    Log.i(TAG, String.format("acknowledgeSubapp>> billingResult code = %1$s, message :" + billingResult.getDebugMessage(), billingResult.getResponseCode()));
                }
            }
        };
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
    }

    /**
     * 查询当前已购买的未消费的产品
     */
    private void queryPurchasedInapps() {
        if (billingClient != null && billingClient.isReady()) {
            // queryPurchases returns its result synchronously, so the loop below runs right inside
            // the setup callback.
            Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            if (result != null && result.getPurchasesList() != null && !result.getPurchasesList().isEmpty()) {
                for (Purchase purchase : result.getPurchasesList()) {
                    // Each owned in-app item is consumed with no order id and no callback, which
                    // clears it so it can be bought again.
                    consumeInapp(purchase, null, false);
                }

            }
        }
    }

    /**
     * 查询当前已购买的未确认的订阅
     */
    private void queryPurchasedSubs() {
        if (billingClient != null && billingClient.isReady()) {
            Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
            if (result != null && result.getPurchasesList() != null && !result.getPurchasesList().isEmpty()) {
                for (Purchase purchase : result.getPurchasesList()) {
                    // Each subscription is acknowledged without an order id or a listener
                    // callback.
                    acknowledgeSubapp(purchase, null, false);
                }

            }
        }
    }

    /**
     * Google 支付结果回调
     */
    private class UpdateListener implements PurchasesUpdatedListener {

        /**
         * Runs on every purchase update from launchBillingFlow. For example, OK with a list of one
         * PURCHASED purchase calls onBillingSuccess once, while OK with a null list matches no
         * branch and falls to the final toast.
         */
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
            Log.i(TAG, String.format("onPurchasesUpdated >> billingResult code = %1$s , message = "
                    + billingResult.getDebugMessage(), billingResult.getResponseCode()));
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchases(purchase);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Handle an error caused by a user cancelling the purchase flow.
                Toast.makeText(context, R.string.payment_cancel, Toast.LENGTH_SHORT).show();
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR) {
                Toast.makeText(context, R.string.payment_error, Toast.LENGTH_SHORT).show();
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // Already owned items are handled like new purchases
                if (purchases != null && purchases.size() > 0) {
                    for (Purchase purchase : purchases) {
                        handlePurchases(purchase);
                    }
                }
            } else {
                Toast.makeText(context, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                Log.i(TAG, String.format("onPurchasesUpdated>> billingResult code = %1$s, message :" + billingResult.getDebugMessage(), billingResult.getResponseCode()));
            }
        }
    }

    /**
     * Replaces any earlier listener, since only one can be registered; passing null stops
     * callbacks.
     */
    public void setBillingListener(BillingListener billingListener) {
        this.billingListener = billingListener;
    }
}
