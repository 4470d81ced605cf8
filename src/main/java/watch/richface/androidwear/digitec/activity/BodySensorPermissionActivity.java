/*
 * Asks for the BODY_SENSORS permission as soon as the screen opens; when the permission is granted
 * it stores the current time under HEART_RATE_START and closes.
 */
package watch.richface.androidwear.digitec.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import watch.richface.androidwear.digitec.R;
import watch.richface.shared.preference.PreferencesUtil;

public class BodySensorPermissionActivity extends Activity {

  private static final String TAG = "BodySensorPermActivity";
  private static final int PERMISSION_REQUEST_READ_BODY_SEONSOR = 2;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_watch_face_permission);

    // The request starts without waiting for a tap. The View parameter is not used, so null is
    // passed.
    onClickEnablePermission(null);
  }

  public void onClickEnablePermission(View v) {
    Log.d(TAG, "onClickEnablePermission()");
    ActivityCompat
        .requestPermissions(this, new String[]{Manifest.permission.BODY_SENSORS},
            PERMISSION_REQUEST_READ_BODY_SEONSOR);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[],
      int[] grantResults) {
    Log.d(TAG, "onRequestPermissionsResult()");
    if (requestCode == PERMISSION_REQUEST_READ_BODY_SEONSOR) {
      // Only a single granted result counts. A denial or any other request code leaves the
      // activity open showing its layout.
      if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // The stored value is System.currentTimeMillis, the epoch milliseconds at the moment of
        // the grant.
        PreferencesUtil.savePrefs(this, "HEART_RATE_START", System.currentTimeMillis());
        finish();
      }
    }
  }
}
