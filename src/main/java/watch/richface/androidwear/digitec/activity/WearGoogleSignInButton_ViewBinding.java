/*
 * Connects and later clears the button's label field: the constructor looks the view up by id in
 * the given source and assigns it with the required type, and unbind nulls the field and drops the
 * target.
 */
package watch.richface.androidwear.digitec.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.digitec.R;

public class WearGoogleSignInButton_ViewBinding implements Unbinder {
  private WearGoogleSignInButton target;

  public WearGoogleSignInButton_ViewBinding(WearGoogleSignInButton target) {
    this(target, target);
  }

  public WearGoogleSignInButton_ViewBinding(WearGoogleSignInButton target, View source) {
    this.target = target;

    target.signInOutTextView = Utils.findRequiredViewAsType(source, R.id.txt_google_sign_inout, "field 'signInOutTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    WearGoogleSignInButton target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signInOutTextView = null;
  }
}
