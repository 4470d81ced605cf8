/*
 * Links a WatchfaceAdapter.ViewHolder to its image and name views by id, and clears those fields
 * again on unbind. Each lookup is required, so a layout missing either id fails at bind time
 * rather than leaving a null field.
 */
package watch.richface.androidwear.digitec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.digitec.R;

public class WatchfaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WatchfaceAdapter.ViewHolder target;

  @UiThread
  public WatchfaceAdapter$ViewHolder_ViewBinding(WatchfaceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchfaceAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target is dropped after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.nameTextView = null;
  }
}
