/*
 * Binds the manual-location label of NoFoundLocationInfoActivity into its field, by default
 * searching the window's decor view, and clears it again on unbind().
 */
package watch.richface.androidwear.digitec.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.digitec.R;

public class NoFoundLocationInfoActivity_ViewBinding implements Unbinder {

    private NoFoundLocationInfoActivity target;

    @UiThread public NoFoundLocationInfoActivity_ViewBinding(NoFoundLocationInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public NoFoundLocationInfoActivity_ViewBinding(NoFoundLocationInfoActivity target, View source) {
        this.target = target;

        // Fails at once if the layout has no view with this id or the view is not a TextView,
        // rather than leaving the field null.
        target.lblSetLocationManually = Utils.findRequiredViewAsType(source, R.id.lbl_set_location_manually ,"field 'lblSetLocationManually'", TextView.class);

    }

    @Override
    public void unbind() {
        NoFoundLocationInfoActivity target = this.target;
        // Only one unbind is allowed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lblSetLocationManually = null;

    }
}
