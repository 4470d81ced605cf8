/*
 * Drives Google sign-in for Fit read access. The button either signs out, when the saved flag is
 * set, or opens the sign-in screen, and onActivityResult sets the flag on success. The flag in
 * preferences, not the client, is the sign-in state that is shown and checked here.
 * GoogleFitActivity relies on this screen finishing after a successful sign-in.
 */
package watch.richface.androidwear.digitec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;

import watch.richface.androidwear.digitec.R;
import watch.richface.shared.preference.PreferencesUtil;

/**
 * Google sign-in on the watch, for reading Google Fit: signs in through Google sign-in, or out,
 * and keeps the state under KEY_GOOGLE_LOGIN.
 */
public class GoogleSignInActivity extends Activity {
    private static final String TAG = "GoogleSignInActivity";
    /**
     * Request code that onActivityResult matches to tell the sign-in result apart from other
     * results.
     */
    private static final int RC_SIGN_IN = 9001;
    // Google Fit's read scopes: steps, calories and activities, and distance.
    private static final String FITNESS_ACTIVITY_READ = "https://www.googleapis.com/auth/fitness.activity.read";
    private static final String FITNESS_LOCATION_READ = "https://www.googleapis.com/auth/fitness.location.read";

    private GoogleSignInClient signInClient;
    private WearGoogleSignInButton signInButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_sign_in);
        // Asks for the email and both Fit read scopes on top of the default sign-in.
        signInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
                        .requestScopes(new Scope(FITNESS_ACTIVITY_READ), new Scope(FITNESS_LOCATION_READ)).build());

        signInButton = findViewById(R.id.google_sign_in_button);
        // The button starts in the state of the saved flag.
        signInButton.setSignInOut(isSignedIn());
        signInButton.setOnClickListener(v -> {
            if (isSignedIn()) {
                // The flag and the button are reset at once, without waiting for signOut to
                // complete.
                signInClient.signOut();
                PreferencesUtil.savePrefs(this, "KEY_GOOGLE_LOGIN", false);
                signInButton.setSignInOut(false);
            } else {
                // The result comes back in onActivityResult with RC_SIGN_IN.
                startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
            }
        });
    }

    private boolean isSignedIn() {
        return PreferencesUtil.getPrefs(this, "KEY_GOOGLE_LOGIN", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            try {
                // getResult throws ApiException for a cancelled or failed sign-in, which skips
                // saving the flag and finishing.
                GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                PreferencesUtil.savePrefs(this, "KEY_GOOGLE_LOGIN", true);
                finish();
            } catch (ApiException e) {
                // On failure the screen stays open, so the button can be tried again.
                Log.e(TAG, "Google sign-in failed: " + e.getStatusCode());
            }
        }
    }
}
