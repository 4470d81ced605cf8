package watch.richface.shared.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtil {

    /**
     * Location permission.
     *
     * @param activity    the activity
     * @param request     indicates if the permission should be requested from the system when missing
     * @param requestCode used in the result callback
     * @return true if the permission has already been granted or false otherwise.
     */
    public static boolean checkLocationPermission(Activity activity, boolean request, int requestCode) {
        // Only fine location is checked, although other code here accepts coarse location alone.
        return checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, request, requestCode);
    }


    /**
     * Check permission.
     *
     * @param activity    the activity
     * @param permission  the permission
     * @param request     indicates if the permission should be requested from the system when missing
     * @param requestCode used in the result callback
     * @return true if the permission has already been granted or false otherwise.
     */
    private static boolean checkPermission(Activity activity, String permission, boolean request, int requestCode) {
        // Reports the state before any request; a granted result arrives later through the
        // activity's permission callback with requestCode.
        boolean permissionEnabled = PermissionUtil.permissionEnabled(activity, permission);
        if (!permissionEnabled && request) {
            // Asynchronous; the dialog result is not reflected in the returned value.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
        return permissionEnabled;
    }

    /**
     * Permission enabled.
     *
     * @param context    the context
     * @param permission the permission
     * @return true if the permission has already been granted or false otherwise.
     */
    public static boolean permissionEnabled(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context,
                permission)
                == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Requests unconditionally without checking first, so the system may show nothing if already
     * granted or permanently denied.
     */
    public static void checkPermissionLocation(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
    }

    /**
     * Returns false for a user who granted only coarse location.
     */
    public static boolean hasLocationPermission(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
