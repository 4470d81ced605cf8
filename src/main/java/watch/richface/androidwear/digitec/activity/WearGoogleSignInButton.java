/*
 * Custom LinearLayout that inflates its own layout into itself, binds the sign-in/out label, and
 * switches the label text on request. The three shorter constructors chain down to the
 * four-argument one, so inflation, binding, gravity and focusability are set up whichever
 * constructor is used.
 */
package watch.richface.androidwear.digitec.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import watch.richface.androidwear.digitec.R;

/**
 * A focusable button that shows a Google sign-in or sign-out label.
 */
public class WearGoogleSignInButton extends LinearLayout {

    @BindView(R.id.txt_google_sign_inout)
    TextView signInOutTextView;

    public WearGoogleSignInButton(Context context) {
        this(context, null /* attrs */);
    }

    public WearGoogleSignInButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0 /* defStyleAttr */);
    }

    public WearGoogleSignInButton(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public WearGoogleSignInButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Inflating with this as root attaches the layout's views as children, and the returned
        // root is where the binding looks for the label.
        View rootView = LayoutInflater.from(context).inflate(R.layout.wear_google_signin_btn_layout, this);
        ButterKnife.bind(this, rootView);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // Focusable so the button can take focus as a single control.
        setFocusable(true);
    }

    /**
     * True shows the sign-out text and false the sign-in text; relies on the label bound in the
     * constructor.
     */
    public void setSignInOut(boolean visible) {
        signInOutTextView.setText(visible ? getContext().getResources().getString(R.string.sign_out_from_google) : getContext().getResources().getString(R.string.sign_in_with_google));
    }
}
