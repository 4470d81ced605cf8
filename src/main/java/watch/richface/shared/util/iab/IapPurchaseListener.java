/*
 * Callback that reports a purchase or restore result as one flag.
 */
package watch.richface.shared.util.iab;

public interface IapPurchaseListener {
    void onProductPurchased(boolean purchased);
}
