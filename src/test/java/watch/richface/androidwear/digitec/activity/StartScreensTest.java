/*
 * Follows the screens shown at first start and the permission screens. The face starts
 * SplashActivity only while FIRST_USE is unset. The splash leads to PermissionActivity without
 * location permission, or closes after taking a restored purchase when permission is granted.
 * Location, body sensor and activity recognition screens are driven by calling
 * onRequestPermissionsResult directly with the one-element GRANTED or DENIED arrays. Started
 * activities are read through nextStarted, which drops the permission-request intents Robolectric
 * records.
 */
package watch.richface.androidwear.digitec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.limurse.iap.IapConnector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;

import watch.richface.androidwear.digitec.R;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.testing.FaceHost;
import watch.richface.testing.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi")
public class StartScreensTest {

    /**
     * These are one-element arrays because each request below carries a single permission.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED};

    private final Application application = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        Host.start(application);
    }

    @Test
    public void faceOpensTheSplashOnFirstUseOnly() {
        // Building a FaceHost with no saved FIRST_USE is enough for the face to start
        // SplashActivity.
        new FaceHost(454);
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());

        Robolectric.buildActivity(SplashActivity.class).setup();
        // The read defaults to true, so a false result proves the splash wrote the flag.
        assertFalse(PreferencesUtil.getPrefs(application, "FIRST_USE", true));
        // One started intent is taken off the queue so that the assertNull below only tests the
        // second FaceHost.
        nextStarted();
        new FaceHost(454);
        assertNull(nextStarted());
    }

    @Test
    public void splashWithoutLocationPermissionLeadsToThePermissionScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of looper time let the splash's delayed step run and start the next screen.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(PermissionActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(ConfigData.get().isPremium());
    }

    @Test
    public void splashWithLocationPermissionClosesAndTakesARestoredPurchase() {
        // The permission is granted before the splash is built so that it is already in place
        // during setup.
        Shadows.shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        IapConnector.holdPurchaseForTest("premium_digitec_sku");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two seconds the restored purchase is already applied but the splash is still open.
        // Three more seconds, five in all, close it, and no further screen is started.
        assertFalse(splash.isFinishing());
        assertTrue(ConfigData.get().isPremium());
        assertTrue(PreferencesUtil.getPrefs(application, "BUY_PREMIUM", false));

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void locationPermissionScreen() {
        PermissionActivity denied = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // Request code 1 is the location request. A denial keeps the screen open.
        denied.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, DENIED);
        assertFalse(denied.isFinishing());

        PermissionActivity noFix = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // The permission is granted on the application as well, so the application state agrees
        // with the GRANTED result passed in.
        Shadows.shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        noFix.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, GRANTED);
        assertTrue(noFix.isFinishing());
        // With no last known location, a granted result leads to NoFoundLocationInfoActivity.
        assertEquals(NoFoundLocationInfoActivity.class.getName(), nextStarted().getComponent().getClassName());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        // A GPS fix is stored as the last known location. With it, the same granted result closes
        // the screen without starting any activity.
        Shadows.shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        PermissionActivity withFix = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        withFix.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, GRANTED);
        assertTrue(withFix.isFinishing());
        assertNull("the weather update starts instead", nextStarted());
    }

    @Test
    public void heartRateAndStepsPermissionScreens() {
        BodySensorPermissionActivity body = Robolectric.buildActivity(BodySensorPermissionActivity.class).setup().get();
        // Setup alone requests BODY_SENSORS; no click is needed.
        assertEquals(Manifest.permission.BODY_SENSORS, Shadows.shadowOf(body).getLastRequestedPermission().requestedPermissions[0]);
        body.onRequestPermissionsResult(2, new String[]{Manifest.permission.BODY_SENSORS}, DENIED);
        assertFalse(body.isFinishing());
        body.onRequestPermissionsResult(2, new String[]{Manifest.permission.BODY_SENSORS}, GRANTED);
        assertTrue(body.isFinishing());
        // The read defaults to 0, so a positive value proves the grant wrote HEART_RATE_START.
        assertTrue(PreferencesUtil.getSharedPreferences(application).getLong("HEART_RATE_START", 0) > 0);

        StepsPermissionActivity steps = Robolectric.buildActivity(StepsPermissionActivity.class).setup().get();
        // Request code 100001 is the activity recognition request. After a denial, the enable
        // button requests the permission again.
        steps.onRequestPermissionsResult(100001, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, DENIED);
        assertFalse(steps.isFinishing());
        steps.findViewById(R.id.button_enable_permission).performClick();
        assertEquals(Manifest.permission.ACTIVITY_RECOGNITION, Shadows.shadowOf(steps).getLastRequestedPermission().requestedPermissions[0]);
        steps.onRequestPermissionsResult(100001, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, GRANTED);
        assertTrue(steps.isFinishing());
    }

    /**
     * The next activity started, past the permission requests.
     */
    private Intent nextStarted() {
        // Loops until it reaches a non-permission intent or the queue is empty (null), so callers
        // only see real screen launches.
        Intent intent;
        do {
            intent = Shadows.shadowOf(application).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }
}
