package com.limurse.iap;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the purchase listener of the in-app billing library com.limurse.iap: see
 * IapConnector.
 */
public interface PurchaseServiceListener {
    void onPricesUpdated(Map<String, ? extends List<DataWrappers.ProductDetails>> iapKeyPrices);

    void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo);

    void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo);
}
