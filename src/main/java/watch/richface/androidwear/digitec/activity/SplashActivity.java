/*
 * Shows the splash layout, marks first use as done, then either hands off to the permission screen
 * or closes itself after a delay, and starts a premium purchase check. On Wear 2 devices without
 * fine location permission, a handler posts a task that starts PermissionActivity after 2 seconds
 * and finishes this screen; in every other case finish is posted after 5 seconds. The IapUtil
 * created in onCreate reports back through onProductPurchased, which records premium both in
 * preferences and on the object returned by ConfigData.get(). A location permission result
 * reaching this activity can trigger a weather data fetch before it finishes.
 */
package watch.richface.androidwear.digitec.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.job.WeatherUpdateJobManager;
import watch.richface.androidwear.digitec.util.WearDeviceUtil;
import watch.richface.shared.permission.PermissionUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.util.iab.IapPurchaseListener;
import watch.richface.shared.util.iab.IapUtil;

/**
 * Shows the splash screen, requests the location permission on Wear 2 and checks the premium purchase.
 */
public class SplashActivity extends Activity implements IapPurchaseListener {

    /**
     * Request code that onRequestPermissionsResult compares against to decide whether a grant
     * should trigger a weather fetch.
     */
    public static final int LOCATION_PERMISSION_REQUEST = 1;
    private static final String TAG = "SplashActivity";

    private IapUtil iapUtil;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        // Written before any branching, so the flag is false even when the activity leaves early
        // through the permission path.
        PreferencesUtil.savePrefs(this, "FIRST_USE", false);

        // Only Wear 2 devices lacking fine location go to PermissionActivity; both other cases
        // close this screen through delayFinishActivity.
        if (WearDeviceUtil.isWear2()) {
            if (!PermissionUtil.permissionEnabled(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Wear2 request permission
                new Handler().postDelayed(() -> {
                    Intent intent = new Intent(SplashActivity.this, PermissionActivity.class);
                    // NEW_TASK lets the permission screen start as its own task, and this activity
                    // finishes right after so it is not left behind it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }, TimeUnit.SECONDS.toMillis(2));
            } else {
                delayFinishActivity();
            }
        } else {
            delayFinishActivity();
        }

        // get premium
        iapUtil = new IapUtil(this, this);
        // Runs whichever branch was taken above; the result arrives in onProductPurchased, which
        // acts only on success, so a failed purchase leaves the stored premium state untouched.
        iapUtil.purchase(this);
    }

    private void delayFinishActivity() {
        // The Handler is created on the calling thread, the main thread here, so finish runs there
        // after 5000 ms.
        new Handler().postDelayed(SplashActivity.this::finish, TimeUnit.SECONDS.toMillis(5));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]");
        // Only the first grant result is checked; an empty array skips the weather fetch, and the
        // activity finishes in every case.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == LOCATION_PERMISSION_REQUEST) {
                WeatherUpdateJobManager.retrieveDataFromWearDevice();
            }
        }
        finish();
    }

    @Override
    public void onProductPurchased(boolean success) {
        if (success) {
            // Both the saved preference and the in-memory ConfigData flag are set; a false result
            // changes neither.
            PreferencesUtil.savePrefs(this, "BUY_PREMIUM", true);
            ConfigData.get().usePremium = true;
        }
    }
}
