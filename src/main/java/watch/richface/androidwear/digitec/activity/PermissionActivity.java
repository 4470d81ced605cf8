/*
 * Asks for location permission as soon as the screen opens, adding activity recognition and body
 * sensors on Android 10 and later. It then acts on the answer: with fine location granted, it
 * either starts a weather update now or, when no location is known, opens
 * NoFoundLocationInfoActivity.
 */
package watch.richface.androidwear.digitec.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.job.WeatherUpdateJobManager;
import watch.richface.shared.location.LocationUtil;

public class PermissionActivity extends Activity {

    private static final String TAG = "PermissionActivity";
    private static final int PERMISSION_REQUEST_READ_LOCATION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_face_permission);
        // The view argument is not read, so null is passed to start the request without a tap.
        onClickEnablePermission(null);
    }

    public void onClickEnablePermission(View view) {
        Log.d(TAG, "onClickEnablePermission()");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACTIVITY_RECOGNITION,
                    Manifest.permission.BODY_SENSORS},
                    PERMISSION_REQUEST_READ_LOCATION);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSION_REQUEST_READ_LOCATION);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult()");
        if (requestCode == PERMISSION_REQUEST_READ_LOCATION) {
            // An empty result array is ignored and the screen stays open.
            if (grantResults.length > 0) {
                // Only the first entry is checked, and it is ACCESS_FINE_LOCATION in both request
                // lists; a denial leaves the screen open.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Location bestLocation = LocationUtil.getBestLocation(this);
                    if (bestLocation == null) {
                        startActivity(new Intent(this, NoFoundLocationInfoActivity.class));
                    } else {
                        WeatherUpdateJobManager.startJobNow(this);
                    }
                    // Reached on both outcomes of the location lookup, after the next step has
                    // been started.
                    finish();
                }
            }
        }
    }
}
