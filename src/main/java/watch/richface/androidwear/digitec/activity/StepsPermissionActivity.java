/*
 * Asks for the activity recognition runtime permission, which exists only from Android Q on, and
 * closes once it is granted. Below Q the activity finishes straight away; from Q on, onCreate asks
 * at once and the onClickEnablePermission view handler can ask again with the same request code.
 */
package watch.richface.androidwear.digitec.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import watch.richface.androidwear.digitec.R;

public class StepsPermissionActivity extends Activity {

    private static final int PERMISSION_REQUEST_READ_BODY_SENSOR = 100001;
    private static final String TAG = "BodySensorPermActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_watch_face_permission);
        // Request Permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACTIVITY_RECOGNITION},PERMISSION_REQUEST_READ_BODY_SENSOR);
        } else {
            finish();
        }
    }

    public void onClickEnablePermission(View view) {
        Log.d(TAG, "onClickEnablePermission()");
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, PERMISSION_REQUEST_READ_BODY_SENSOR);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG,"onRequestPermissionsResult()");
        // A denial, a cancelled request with empty results, or another request code keeps the
        // screen open so the user can retry; only a single granted result for this code closes it.
        if (requestCode == PERMISSION_REQUEST_READ_BODY_SENSOR && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }
}
