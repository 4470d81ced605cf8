/*
 * Wires MoreSettingsOnPhoneActivity's views. It binds the button, the title and the info text into
 * the activity's fields, and makes taps on both the button and the title call openOnPhone(). The
 * tapped views are also kept here so unbind() can remove their listeners; unbind() may run only
 * once.
 */
package watch.richface.androidwear.digitec.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import watch.richface.androidwear.digitec.R;

public class MoreSettingsOnPhoneActivity_ViewBinding implements Unbinder {

    private MoreSettingsOnPhoneActivity target;

    private View openOnPhoneButtonView;

    /**
     * Holds the title view itself, apart from the activity's field, so its listener can be removed
     * in unbind().
     */
    private View titleTextView;

    @UiThread public MoreSettingsOnPhoneActivity_ViewBinding(MoreSettingsOnPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public MoreSettingsOnPhoneActivity_ViewBinding(final MoreSettingsOnPhoneActivity target, View source) {
        this.target = target;

        View view;
        openOnPhoneButtonView = Utils.findRequiredView(source, R.id.btn_open_phone ,"field 'openOnPhoneButton' and method 'openOnPhone'");
        target.openOnPhoneButton = Utils.castView(openOnPhoneButtonView, R.id.btn_open_phone ,"field 'openOnPhoneButton'", ImageView.class);
        // DebouncingOnClickListener filters quick repeat taps, so one double tap does not send two
        // requests.
        openOnPhoneButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.openOnPhone();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_button ,"field 'titleTextView' and method 'openOnPhone'");
        target.titleTextView = Utils.castView(view, R.id.title_button ,"field 'titleTextView'", TextView.class);
        titleTextView = view;
        titleTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.openOnPhone();
            }
        });
        target.informationalTextView = Utils.findRequiredViewAsType(source, R.id.informational_text_view ,"field 'informationalTextView'", TextView.class);

    }

    @Override
    public void unbind() {
        MoreSettingsOnPhoneActivity target = this.target;
        // Checked first, so a second call fails before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.openOnPhoneButton = null;
        target.titleTextView = null;
        target.informationalTextView = null;

        // The listeners capture the activity, so they are removed to stop the views from keeping
        // it reachable.
        openOnPhoneButtonView.setOnClickListener(null);
        openOnPhoneButtonView = null;
        titleTextView.setOnClickListener(null);
        titleTextView = null;
    }
}
