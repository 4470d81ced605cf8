/*
 * Wraps a billing connector for a single premium product. The constructor registers that product
 * id and a listener, purchase starts the store flow, and both purchase and restore events are
 * reduced to one boolean passed to the caller's IapPurchaseListener. The object must be
 * constructed before purchase is called, since purchase relies on the connector set up there.
 */
package watch.richface.shared.util.iab;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.limurse.iap.DataWrappers;
import com.limurse.iap.IapConnector;
import com.limurse.iap.PurchaseServiceListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import watch.richface.shared.R;

public class IapUtil {

    private static final String TAG = "IapUtil";

    private final IapConnector iapConnector;

    private final IapPurchaseListener listener;

    public IapUtil(Context context, IapPurchaseListener listener) {

        // The product id goes in the first of the three product lists and the other two stay
        // empty; the key comes from a string resource.
        iapConnector = new IapConnector(context, Collections.singletonList("premium_digitec_sku"), Collections.emptyList(), Collections.emptyList(),
                context.getString(R.string.key_iab), true);
        this.listener = listener;
        iapConnector.addPurchaseListener(new PurchaseServiceListener() {
            @Override
            public void onPricesUpdated(Map<String, ? extends List<DataWrappers.ProductDetails>> iapKeyPrices) {
                Log.d(TAG, "onPricesUpdated: ");
            }

            @Override
            public void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo) {
                if (purchaseInfo != null) {
                    Log.d(TAG, "onProductPurchased: " + purchaseInfo.getSku());
                    // The flag is true only when the event's id matches the premium id; a null
                    // event is logged and reaches no callback.
                    listener.onProductPurchased("premium_digitec_sku".equals(purchaseInfo.getSku()));
                } else {
                    Log.d(TAG, "onProductPurchased: purchaseInfo IS EMPTY!");
                }
            }

            @Override
            public void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo) {
                if (purchaseInfo != null) {
                    Log.d(TAG, "onProductRestored: " + purchaseInfo.getSku());
                    // Restores reuse the same callback, so the caller cannot tell a restore from a
                    // new purchase; a null restore is ignored without logging.
                    listener.onProductPurchased("premium_digitec_sku".equals(purchaseInfo.getSku()));
                }
            }
        });

    }

    public void purchase(Activity activity) {
        // Launches the purchase from the given activity; the result arrives later through the
        // listener registered in the constructor.
        iapConnector.purchase(activity, "premium_digitec_sku", null, null);
    }
}
