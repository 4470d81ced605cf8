/*
 * Attaches and later clears the three view fields of the location screen: the one-argument
 * constructor searches the activity's window decor view, the two-argument one any given root. Each
 * view is looked up by id and must exist with the stated type. unbind sets all three fields to
 * null and drops the target, so a second call throws.
 */
package watch.richface.androidwear.digitec.activity;

import android.support.wearable.view.WearableRecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.digitec.R;

public class WeatherLocationActivity_ViewBinding implements Unbinder {
  private WeatherLocationActivity target;

  public WeatherLocationActivity_ViewBinding(WeatherLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeatherLocationActivity_ViewBinding(WeatherLocationActivity target, View source) {
    this.target = target;

    target.locationEditText = Utils.findRequiredViewAsType(source, R.id.locationText, "field 'locationEditText'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.locationsRecyclerView = Utils.findRequiredViewAsType(source, R.id.locationRecycleView, "field 'locationsRecyclerView'", WearableRecyclerView.class);
  }

  @Override
  public void unbind() {
    WeatherLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationEditText = null;
    target.progressBar = null;
    target.locationsRecyclerView = null;
  }
}
