package com.limurse.iap;

/**
 * Stand-in for the data classes of the in-app billing library com.limurse.iap (not served):
 * see IapConnector.
 */
public class DataWrappers {

    public static class PurchaseInfo {
        private final String sku;

        PurchaseInfo(String sku) {
            this.sku = sku;
        }

        public String getSku() {
            return sku;
        }
    }

    public static class ProductDetails {
    }
}
