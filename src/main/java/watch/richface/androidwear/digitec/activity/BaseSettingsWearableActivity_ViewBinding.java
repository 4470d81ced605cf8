/*
 * ButterKnife view binding for BaseSettingsWearableActivity. The constructor looks up
 * settings_list_2 in the given view, which is the window's decor view by default, and stores it in
 * wearableRecyclerView. unbind clears that field again.
 */
package watch.richface.androidwear.digitec.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.wear.widget.WearableRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.digitec.R;

public class BaseSettingsWearableActivity_ViewBinding implements Unbinder {
  private BaseSettingsWearableActivity target;

  @UiThread
  public BaseSettingsWearableActivity_ViewBinding(BaseSettingsWearableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSettingsWearableActivity_ViewBinding(BaseSettingsWearableActivity target,
      View source) {
    this.target = target;

    target.wearableRecyclerView = Utils.findRequiredViewAsType(source, R.id.settings_list_2, "field 'wearableRecyclerView'", WearableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSettingsWearableActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wearableRecyclerView = null;
  }
}
