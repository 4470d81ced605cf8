/*
 * Connects MarketingActivity to its layout. The constructors look up the recycler view and the
 * header text by id and store them in the activity's fields, and unbind() clears those fields,
 * once only.
 */
package watch.richface.androidwear.digitec.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.wear.widget.WearableRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.digitec.R;

public class MarketingActivity_ViewBinding implements Unbinder {

    private MarketingActivity target;

    @UiThread public MarketingActivity_ViewBinding(MarketingActivity target) {
        // With no root given, the window's decor view is searched, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public MarketingActivity_ViewBinding(MarketingActivity target, View source) {
        this.target = target;

        target.watchfaceRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_watchface_view ,"field 'watchfaceRecyclerView'", WearableRecyclerView.class);
        target.headerTextView = Utils.findRequiredViewAsType(source, R.id.header_text_view ,"field 'headerTextView'", TextView.class);

    }

    @Override
    public void unbind() {
        MarketingActivity target = this.target;
        // A second unbind() call fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.watchfaceRecyclerView = null;
        target.headerTextView = null;

    }
}
