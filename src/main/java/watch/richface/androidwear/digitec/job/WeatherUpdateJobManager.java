/*
 * Chooses where fresh weather data comes from: either a one-time local update on the watch or a
 * request sent to the paired phone. startJobNow makes this choice straight away, while
 * retrieveDataFromWearDevice always takes the local path.
 */
package watch.richface.androidwear.digitec.job;

import android.content.Context;
import android.util.Log;

import watch.richface.androidwear.digitec.util.WearDeviceUtil;
import watch.richface.shared.device.DeviceUtil;
import watch.richface.shared.permission.PermissionUtil;
import watch.richface.shared.util.Sender;
import watch.richface.shared.weather.service.UpdateWeatherService;

public class WeatherUpdateJobManager {
    public static final String TAG = "WeatherUpdateJobManager";

    public static void startJobNow(Context context) {
        updateWeatherData(context);
    }

    private static void sendRequestUpdateWeatherAction(Context context) {
        Log.d(TAG, "Send weather request to the phone.");
        Sender.sendRequestForWeatherData(context);
    }

    public static void retrieveDataFromWearDevice() {
        UpdateWeatherService.startOneTime(false);
    }

    /**
     * When isWear2 holds and the phone has no Play Store, the watch updates itself. With a Play
     * Store present, it updates locally only when online and granted location permission, and
     * otherwise asks the phone. When isWear2 is false the request always goes to the phone.
     */
    private static void updateWeatherData(Context context) {
        if (WearDeviceUtil.isWear2()) {
            if (!WearDeviceUtil.isPlayStoreOnPhone(context)) {
                Log.d(TAG, "Update weather for non Android phones. Started local worker.");
                UpdateWeatherService.startOneTime(false);
            } else {
                if (DeviceUtil.isConnect(context) && PermissionUtil.hasLocationPermission(context)) {
                    Log.d(TAG, "Network connected and has location permission. Started local worker.");
                    UpdateWeatherService.startOneTime(false);
                } else {
                    Log.d(TAG, "Try request weather data from phone. Again!");
                    sendRequestUpdateWeatherAction(context);
                }
            }
        } else {
            Log.d(TAG, "trying to fetch a weather for wear1 ...");
            sendRequestUpdateWeatherAction(context);
        }
    }
}
