/*
 * Wraps one BillingClient per instance behind callback interfaces. setup connects, and
 * queryInventoryAsync chains an in-app query and then a subscription query into one GiabInventory.
 * The two launch methods fetch the product details before opening the billing flow, and
 * consumeAsync consumes purchases one at a time. The listener, SKU and item type of the open flow
 * wait in fields until onPurchasesUpdated answers them, and dispose drops that listener and ends
 * the connection. Each outcome reaches callers as a GiabResult, built from the library's
 * BillingResult or from a code and message made here.
 */
package it.ixdevex.calcio.provisioning;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.provisioning.GiabInventory;
import it.ixdevex.calcio.Bean.provisioning.GiabPurchase;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Google Play in-app billing over the Play Billing Library. Every callback comes on the main
 * thread. Without the Play Store the setup answers BILLING_UNAVAILABLE, so nothing is owned and
 * no purchase completes.
 */
public class GiabManager implements PurchasesUpdatedListener {

    /**
     * Last billing or receipt-validation error to show to the user; "" when there is none.
     */
    public static String ERROR_STRING = "";

    /**
     * Whether Google Play services are there, so a purchase can be attempted at all.
     */
    private static boolean active;

    /**
     * Built with this object as its purchases listener, so every purchase update of the client
     * reaches onPurchasesUpdated.
     */
    private final BillingClient billingClient;
    /**
     * Non-null only while a launched flow waits for its answer; a second launch before that answer
     * replaces the first listener, which then never hears back.
     */
    private OnGiabPurchaseFinishedListener purchaseListener;
    /**
     * Saved together with purchaseItemType at launch, so onPurchasesUpdated can pick the matching
     * purchase and build a GiabPurchase of the right type.
     */
    private String purchaseSku;
    private String purchaseItemType;

    /**
     * enablePendingPurchases lets pending purchases reach this manager; the inventory and the
     * purchase answer both filter them out.
     */
    public GiabManager(Context context) {
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
    }

    /**
     * Static, so one value is shared by every instance; this class only stores it and never sets
     * it itself.
     */
    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean active) {
        GiabManager.active = active;
    }

    /**
     * Connects to the billing service. An already connected client answers OK at once.
     */
    public void setup(final OnGiabSetupListener listener) {
        // Success and failure both reach the listener through onBillingSetupFinished, wrapped as a
        // GiabResult.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                listener.onGiabSetup(new GiabResult(billingResult));
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The next setup connects again.
                Data.d(getClass().getName(), "Billing service disconnected.");
            }
        });
    }

    /**
     * Collects the owned in-app products, then the owned subscriptions. Pending purchases are not
     * paid yet and stay out of the inventory.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        // Both queries fill this one inventory, so it is complete only in the subscription
        // callback.
        final GiabInventory inventory = new GiabInventory();
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                GiabResult result = addPurchases(inventory, BillingClient.SkuType.INAPP, billingResult, purchases);
                // An in-app failure ends the chain: the subscription query never runs and the
                // listener gets a null inventory.
                if (result.isFailure()) {
                    listener.onQueryInventoryFinished(result, null);
                    return;
                }
                billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        GiabResult result = addPurchases(inventory, BillingClient.SkuType.SUBS, billingResult, purchases);
                        // On failure the partly filled inventory is dropped and null is passed
                        // instead.
                        listener.onQueryInventoryFinished(result, result.isFailure() ? null : inventory);
                    }
                });
            }
        });
    }

    /**
     * Adds only PURCHASED items, tagged with itemType, and returns the query's own result. It
     * returns an ERROR result when a purchase's JSON cannot be parsed, and any purchases added
     * before that one stay in the inventory.
     */
    private GiabResult addPurchases(GiabInventory inventory, String itemType, BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
            return new GiabResult(billingResult);
        try {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                    inventory.addPurchase(new GiabPurchase(itemType, purchase.getOriginalJson(), purchase.getSignature()));
            }
        } catch (JSONException e) {
            return new GiabResult(BillingClient.BillingResponseCode.ERROR, "Bad purchase data: " + e.getMessage());
        }
        return new GiabResult(billingResult);
    }

    /**
     * The Play Billing Library has no request code nor developer payload: the purchase comes back
     * through onPurchasesUpdated, so requestCode and extraData are not sent.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnGiabPurchaseFinishedListener listener, String extraData) {
        launchFlow(activity, BillingClient.SkuType.INAPP, sku, listener);
    }

    /**
     * Same path as launchPurchaseFlow, but the product details are looked up as a subscription.
     */
    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode, OnGiabPurchaseFinishedListener listener, String extraData) {
        launchFlow(activity, BillingClient.SkuType.SUBS, sku, listener);
    }

    /**
     * The store must first describe the product; the billing flow then opens on its details.
     */
    private void launchFlow(final Activity activity, final String itemType, final String sku, final OnGiabPurchaseFinishedListener listener) {
        // Asks for this one SKU of the given type; only the first details returned are used to
        // open the flow.
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(sku)).setType(itemType).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    listener.onGiabPurchaseFinished(new GiabResult(billingResult), null);
                    return;
                }
                // An OK answer can still carry no details; that case is reported as
                // ITEM_UNAVAILABLE with the SKU in the message.
                if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                    listener.onGiabPurchaseFinished(new GiabResult(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "Product not found: " + sku), null);
                    return;
                }
                // The flow state is stored before launching, because onPurchasesUpdated reads it
                // as soon as the flow ends.
                purchaseListener = listener;
                purchaseSku = sku;
                purchaseItemType = itemType;
                BillingResult launchResult = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build());
                // A flow that fails to open clears the waiting listener, so a later update is not
                // delivered to it, and the launch result is reported at once.
                if (launchResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    purchaseListener = null;
                    listener.onGiabPurchaseFinished(new GiabResult(launchResult), null);
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Only the flow launched here is answered, once.
        OnGiabPurchaseFinishedListener listener = purchaseListener;
        // Updates arriving with no launched flow waiting are ignored.
        if (listener == null)
            return;
        // Cleared before answering, so the listener is called once even if another update follows.
        purchaseListener = null;
        // A cancelled flow arrives here with USER_CANCELED, which GiabResult.isToastToShow keeps
        // silent.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            listener.onGiabPurchaseFinished(new GiabResult(billingResult), null);
            return;
        }
        for (Purchase purchase : purchases) {
            // Only the purchase carrying the launched SKU counts; a list holding only other SKUs
            // ends in the "No purchase for" error below.
            if (purchase.getSkus().contains(purchaseSku)) {
                // A pending purchase (e.g. paid in cash later) is not paid yet.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    listener.onGiabPurchaseFinished(new GiabResult(BillingClient.BillingResponseCode.ERROR, "Purchase pending: " + purchaseSku), null);
                    return;
                }
                try {
                    listener.onGiabPurchaseFinished(new GiabResult(billingResult), new GiabPurchase(purchaseItemType, purchase.getOriginalJson(), purchase.getSignature()));
                } catch (JSONException e) {
                    listener.onGiabPurchaseFinished(new GiabResult(BillingClient.BillingResponseCode.ERROR, "Bad purchase data: " + e.getMessage()), null);
                }
                return;
            }
        }
        listener.onGiabPurchaseFinished(new GiabResult(BillingClient.BillingResponseCode.ERROR, "No purchase for " + purchaseSku), null);
    }

    /**
     * Purchases reach onPurchasesUpdated through the library's own activity, so no activity result
     * belongs to this manager.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consumeAsync(GiabPurchase purchase, OnConsumeMultiFinishedListener listener) {
        // The single purchase is wrapped in a list, so both forms share the sequential path.
        consumeAsync(Collections.singletonList(purchase), listener);
    }

    /**
     * Consumes one purchase after the other; the listener, if any, gets every result at the end.
     */
    public void consumeAsync(List<GiabPurchase> purchases, OnConsumeMultiFinishedListener listener) {
        consumeNext(purchases, new ArrayList<GiabResult>(), listener);
    }

    /**
     * results.size() is the index of the next purchase. With three purchases, each response adds
     * one result and recurses, and the third makes the sizes equal and calls the listener. An
     * empty list calls it at once with no results.
     */
    private void consumeNext(final List<GiabPurchase> purchases, final List<GiabResult> results, final OnConsumeMultiFinishedListener listener) {
        if (results.size() == purchases.size()) {
            if (listener != null)
                listener.onConsumeMultiFinished(purchases, results);
            return;
        }
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchases.get(results.size()).getToken()).build();
        billingClient.consumeAsync(params, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                // A failed consume is recorded, and the chain still moves on to the next purchase.
                results.add(new GiabResult(billingResult));
                consumeNext(purchases, results, listener);
            }
        });
    }

    public void dispose() {
        // Dropping the listener first keeps a late purchase update from reaching it after dispose.
        purchaseListener = null;
        billingClient.endConnection();
    }

    public interface OnGiabSetupListener {
        void onGiabSetup(GiabResult result);
    }

    /**
     * inventory is null whenever result is a failure.
     */
    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(GiabResult result, GiabInventory inventory);
    }

    /**
     * purchase is non-null only together with a successful result.
     */
    public interface OnGiabPurchaseFinishedListener {
        void onGiabPurchaseFinished(GiabResult result, GiabPurchase purchase);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<GiabPurchase> purchases, List<GiabResult> results);
    }

    /**
     * Outcome of a billing call: the library's response code and its message.
     */
    public static class GiabResult {
        /**
         * A BillingClient.BillingResponseCode value; results built here use ERROR or
         * ITEM_UNAVAILABLE.
         */
        private final int response;
        private final String message;

        GiabResult(BillingResult billingResult) {
            this(billingResult.getResponseCode(), billingResult.getDebugMessage());
        }

        GiabResult(int response, String message) {
            this.response = response;
            this.message = message;
        }

        public boolean isSuccess() {
            return response == BillingClient.BillingResponseCode.OK;
        }

        public boolean isFailure() {
            return !isSuccess();
        }

        /**
         * A user who cancelled needs no message; any other failure is told.
         */
        public boolean isToastToShow() {
            return isFailure() && response != BillingClient.BillingResponseCode.USER_CANCELED;
        }

        @Override
        public String toString() {
            // The message may be the library's debug message, so the code is always appended to
            // identify the outcome.
            return message + " (response " + response + ")";
        }
    }
}
