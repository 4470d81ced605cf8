package com.limurse.iap;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for IapConnector of the in-app billing library com.limurse.iap (not served), which
 * talks to Google Play billing. There is no store here: it answers unpaid, so a purchase is not
 * completed and nothing is restored. It makes no key and checks none. Only a test's own call to
 * {@link #holdPurchaseForTest} makes it hold a purchase of a product; then purchase() reports it
 * as purchased and a new connector reports it as restored, on the main thread as billing does.
 */
public class IapConnector {
    private static final Set<String> heldPurchases = new HashSet<>();

    private final List<String> nonConsumableKeys;
    private final List<PurchaseServiceListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public IapConnector(Context context, List<String> nonConsumableKeys, List<String> consumableKeys,
                        List<String> subscriptionKeys, String key, boolean enableLogging) {
        // Only the non-consumable keys are kept, for restoring; the other lists, the key and the
        // logging flag are ignored here, while the library hands them to billing.
        this.nonConsumableKeys = nonConsumableKeys;
    }

    /**
     * For tests only: the store holds a purchase of the product from now on.
     */
    public static void holdPurchaseForTest(String sku) {
        heldPurchases.add(sku);
    }

    /**
     * For tests only: the store holds no purchase.
     */
    public static void clearPurchasesForTest() {
        heldPurchases.clear();
    }

    public void addPurchaseListener(PurchaseServiceListener listener) {
        listeners.add(listener);
        for (String sku : nonConsumableKeys) {
            if (heldPurchases.contains(sku)) {
                mainHandler.post(() -> listener.onProductRestored(new DataWrappers.PurchaseInfo(sku)));
            }
        }
    }

    public void purchase(Activity activity, String sku, String obfuscatedAccountId, String obfuscatedProfileId) {
        if (heldPurchases.contains(sku)) {
            for (PurchaseServiceListener listener : listeners) {
                mainHandler.post(() -> listener.onProductPurchased(new DataWrappers.PurchaseInfo(sku)));
            }
        }
    }
}
