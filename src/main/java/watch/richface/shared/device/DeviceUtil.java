/*
 * Static checks of the device's network links and running services, plus a manifest metadata
 * lookup and a toast helper. isOnline asks the per-type network API for Wi-Fi first, then mobile.
 * isConnect walks every known network and accepts the first Wi-Fi, companion proxy or mobile link
 * that is both connected and available. isServiceRunning matches a class name against the running
 * services. getStringMetaData returns null instead of throwing when the lookup fails.
 */
package watch.richface.shared.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

public class DeviceUtil  {

    private static final String TAG = "DeviceUtil";
    // determine whether the device is online or offline

    public static final boolean isOnline(final Context context) {
        boolean isWiFi, isMobile;
        final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        final NetworkInfo wiFiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        isWiFi = (wiFiInfo != null) && wiFiInfo.isConnected();
        // Mobile is only queried when Wi-Fi is down. When Wi-Fi is up, isMobile is set to false,
        // yet the result is already true.
        if (!isWiFi) {
            final NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager
                    .TYPE_MOBILE);
            isMobile = (mobileInfo != null) && mobileInfo.isConnected();
        } else {
            isMobile = false;
        }
        return isWiFi || isMobile;
    }

    public static boolean isConnect(final Context context) {
        final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);

        // The loop returns on the first qualifying network. It returns false for an empty array or
        // when no network qualifies.
        final Network[] networks = connMgr.getAllNetworks();

        for (final Network net : networks) {
            final NetworkInfo networkInfo = connMgr.getNetworkInfo(net);

            // A network without info, for example one that just vanished, is skipped.
            if (networkInfo == null) {
                continue;
            }

            // Type names are compared case-insensitively. Any other type, such as Ethernet or VPN,
            // is ignored even if it is connected.
            if ("WIFI".equalsIgnoreCase(networkInfo.getTypeName()) ||
                    "COMPANION_PROXY".equalsIgnoreCase(networkInfo.getTypeName()) ||
                    "MOBILE".equalsIgnoreCase(networkInfo.getTypeName())) {
                // A network must be both connected and available. A connected but unavailable one
                // does not count.
                if (networkInfo.isConnected() && networkInfo.isAvailable()) {
                    Log.d(TAG, "Network: " + networkInfo.getTypeName());
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context
                .ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. Matching uses only the fully qualified
        // class name, not the package hosting the service.
        for (final ActivityManager.RunningServiceInfo service : manager.getRunningServices
                (Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Unlike the other helpers this is an instance method, so it needs a DeviceUtil object.
     */
    public void showInAppToast(final Context ctx, final String message) {
        Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
    }

    public static String getStringMetaData(final Context context, final String name) {
        try {
            final ApplicationInfo info = context.getPackageManager().getApplicationInfo(context
                    .getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data. The resulting
            // NullPointerException is caught below and null is returned. A missing key also yields
            // null from getString.
            final String keyValue = info.metaData.getString(name);
            return keyValue;
        } catch (final PackageManager.NameNotFoundException nameNotFound) {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + nameNotFound.getMessage
                    ());
        } catch (final NullPointerException t) {
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + t.getMessage());
        }
        return null;
    }

}
