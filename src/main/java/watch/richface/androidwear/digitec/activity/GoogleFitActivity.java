package watch.richface.androidwear.digitec.activity;

import android.content.Intent;

import watch.richface.shared.fit.service.GoogleFitUpdateService;

/**
 * Google Fit on the phone: the Google sign-in screen, after which the fit data is read and sent to
 * the watch.
 */
public class GoogleFitActivity extends GoogleSignInActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super must run first: it calls finish() only after a successful sign-in, which
        // isFinishing() reports below. A failed or cancelled sign-in starts nothing.
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-in screen closes once signed in.
        if (isFinishing()) {
            GoogleFitUpdateService.startServiceFromPhone();
        }
    }
}
