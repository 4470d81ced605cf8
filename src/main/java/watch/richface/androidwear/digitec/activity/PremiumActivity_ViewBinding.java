/*
 * Makes taps on the payment icon and on the payment text both call PremiumActivity.buyPremium().
 * No activity fields are bound, so the views are kept here only so unbind() can remove their
 * listeners.
 */
package watch.richface.androidwear.digitec.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import watch.richface.androidwear.digitec.R;

public class PremiumActivity_ViewBinding implements Unbinder {

    private PremiumActivity target;

    private View imgPaymentIconView;

    private View txtGooglePaymentView;

    @UiThread public PremiumActivity_ViewBinding(PremiumActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public PremiumActivity_ViewBinding(final PremiumActivity target, View source) {
        this.target = target;

        View view;
        // Fails at once if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.img_payment_icon ,"method 'buyPremium'");
        imgPaymentIconView = view;
        // Debouncing filters a quick second tap, so one double tap does not start the purchase
        // flow twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.buyPremium();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_google_payment ,"method 'buyPremium'");
        txtGooglePaymentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.buyPremium();
            }
        });

    }

    @Override
    public void unbind() {
        PremiumActivity target = this.target;
        // A second unbind() throws here, before any listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Clearing the listeners removes the hold they have on the activity through the views.
        imgPaymentIconView.setOnClickListener(null);
        imgPaymentIconView = null;
        txtGooglePaymentView.setOnClickListener(null);
        txtGooglePaymentView = null;

    }
}
