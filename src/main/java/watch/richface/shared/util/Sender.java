/*
 * Gives static entry points for talking to paired devices through WearConnectionHelper. Settings
 * go out as data maps on one shared settings path, while commands and payloads go as messages,
 * each on its own path string. Many messages carry an empty DataMap, so the path alone tells the
 * receiver what is asked. Weather and crypto payloads travel as a JSON string under a fixed key.
 * Opening the store page works on a background thread and targets every connected node.
 */
package watch.richface.shared.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.wear.remote.interactions.RemoteActivityHelper;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;

import java.util.Set;

import watch.richface.shared.connection.WearConnectionHelper;
import watch.richface.shared.preference.TypeUtil;

public class Sender {

    private Sender() {
    }

    /**
     * Delegates to sendData unchanged, so it shares the settings path.
     */
    public static void sendDataToPhone(Context context, String key, Object val) {
        sendData(context, key, val);
    }

    public static void sendData(Context context, String key, Object val) {
        // A fresh map per call holds only this one key, stored through TypeUtil according to the
        // value's type.
        DataMap dataMap = new DataMap();
        TypeUtil.saveObject(dataMap, key, val);
        WearConnectionHelper.getInstance(true).sendDataMapAsync(context, dataMap,
                "/Digitec_wear_settings_data");
    }

    /**
     * Sends a map the caller already filled, on the same settings path as sendData, so several
     * settings can travel together.
     */
    public static void sendDataMap(Context context, DataMap dataMap) {
        WearConnectionHelper.getInstance(true).sendDataMapAsync(context, dataMap,
                "/Digitec_wear_settings_data");
    }

    public static void startWatchFaceActionDataMap(Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(),
                "/Digitec_wear_start_watchface");
    }

    public static void stopWatchFaceActionDataMap(Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(),
                "/Digitec_wear_stop_watchface");
    }

    /**
     * The caller's map is sent as is; unlike the weather and crypto senders no key is added here.
     */
    public static void sendGoogleFitDataToWear(Context context, DataMap dataMap) {
        WearConnectionHelper.getInstance(false).sendMessageAsync(context, dataMap,
                "/Digitec_wear_google_fit_data");
    }

    public static void sendWeatherDataToWear(Context context, String jsonData) {
        DataMap dataMap = new DataMap();
        // The JSON is stored under the key "WEATHER_DATA", which the receiving side must read by
        // that exact name.
        TypeUtil.saveObject(dataMap, "WEATHER_DATA", jsonData);
        WearConnectionHelper.getInstance(false).sendMessageAsync(context, dataMap,
                "/Digitec_wear_weather_data");
    }

    public static void sendRequestForGoogleFitData(Context context) {
        DataMap dataMap = new DataMap();
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, dataMap,
                "/Digitec_wear_request_google_fit");
    }

    public static void sendCryptoDataToWear(Context context, String jsonData) {
        DataMap dataMap = new DataMap();
        // The JSON goes under the key "CRYPTO_DATA" on its own path, mirroring the weather sender.
        TypeUtil.saveObject(dataMap, "CRYPTO_DATA", jsonData);
        WearConnectionHelper.getInstance(false).sendMessageAsync(context, dataMap,
                "/Digitec_wear_crypto_data");
    }

    public static void sendRequestForWeatherData(Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(),
                "/Digitec_wear_request_weather");
    }

    public static void sendRequestToOpenSettingsInPhone(Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(),
                "/Digitec_wear_open_settings_on_phone");
    }

    /**
     * Sends an empty message on the battery path; the path itself acts as the request.
     */
    public static void sendBatterLevelRequest(Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(),
                "/Digitec_wear_phone_battery_data");
    }

    public static void sendRequestToOpenWearStore(Context context) {
        // Runs on a new thread because node lookup may block; the helper's callbacks run directly
        // on the thread that completes them, so no executor thread is left behind.
        new Thread(() -> {
            final RemoteActivityHelper remoteActivityHelper =
                    new RemoteActivityHelper(context, Runnable::run);

            Set<Node> nodes = WearConnectionHelper.getInstance(false).getAllNodes(context);
            // Builds a store details address from this app's package name, so each build points at
            // its own listing.
            String url = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
            // With no connected nodes nothing is started and nothing is reported back to the
            // caller.
            if (nodes != null && !nodes.isEmpty()) {
                for (Node node : nodes) {
                    //Now we know the node, start sending the intent
                    remoteActivityHelper.startRemoteActivity(
                            new Intent(Intent.ACTION_VIEW)
                                    .addCategory(Intent.CATEGORY_BROWSABLE)
                                    .setData(Uri.parse(url)),
                            node.getId());
                }
            }
        }).start();
    }

}
