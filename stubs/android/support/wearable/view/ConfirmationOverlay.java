package android.support.wearable.view;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for ConfirmationOverlay of the Wear support library: the confirmation (success, or
 * failure) is shown as a toast.
 */
public class ConfirmationOverlay {
    public static final int SUCCESS_ANIMATION = 0;
    public static final int FAILURE_ANIMATION = 1;

    private int type = SUCCESS_ANIMATION;

    public ConfirmationOverlay setType(int type) {
        this.type = type;
        return this;
    }

    public void showOn(Activity activity) {
        Toast.makeText(activity, type == FAILURE_ANIMATION ? "\u2717" : "\u2713", Toast.LENGTH_SHORT).show();
    }
}
