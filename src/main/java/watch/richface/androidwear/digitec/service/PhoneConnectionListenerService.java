/*
 * Turns Wearable Data Layer traffic from the paired device into local actions. Message paths
 * trigger battery, weather or fitness updates or open an activity. Capability changes push a fresh
 * battery level. Changed settings data items are written to preferences and announced on the
 * default EventBus. The class keeps no state of its own, and each callback dispatches straight to
 * static service helpers.
 */
package watch.richface.androidwear.digitec.service;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import watch.richface.androidwear.digitec.activity.GoogleFitActivity;
import watch.richface.androidwear.digitec.activity.MainActivity;
import watch.richface.androidwear.digitec.event.OnSettingsChangeEvent;
import watch.richface.shared.fit.service.GoogleFitUpdateService;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.weather.service.UpdateWeatherService;

public class PhoneConnectionListenerService extends WearableListenerService {
    private static final String TAG = "PhoneConnListService";

    @Override
    public void onCreate() {
        Log.d(TAG, " onCreate ");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, " onDestroy ");
        super.onDestroy();
    }

    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        super.onCapabilityChanged(capabilityInfo);
        Log.d(TAG, "onCapabilityChanged() called with: capabilityInfo = [" + capabilityInfo + "]");
        // Any change in the nodes offering a capability triggers an immediate battery reading.
        BatteryStatusService.sendBatteryLevelNow(this);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        Log.d(TAG, " onMessageReceived - received msg from wearable " + messageEvent.getPath());

        String path = messageEvent.getPath();
        // Paths must match exactly; anything else falls to default and is ignored.
        switch (path) {
            case "/Digitec_wear_request_google_fit":
                GoogleFitUpdateService.startServiceFromPhone();
                break;
            case "/Digitec_wear_request_weather":
                UpdateWeatherService.startOneTime(true);
                break;
            case "/Digitec_wear_phone_battery_data":
                // Answers at once with one reading and also replaces the periodic schedule,
                // restarting the 15-minute cycle.
                BatteryStatusService.sendBatteryLevelNow(this);
                BatteryStatusService.startPeriodic(this);
                break;
            case "/Digitec_wear_open_google_fit_on_phone": {
                Intent intent = new Intent(this, GoogleFitActivity.class);
                // NEW_TASK is required because the activity is launched from a Service context,
                // not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            break;
            case "/Digitec_wear_open_settings_on_phone": {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            break;
            case "/Digitec_wear_stop_watchface":
                stopServices();
                break;
            case "/Digitec_wear_start_watchface":
                startServices();
                break;
            default:

                break;
        }


    }

    private void stopServices() {
        Log.d(TAG, "stopServices: ");
    }

    /**
     * Restarts the periodic battery job and requests one weather refresh; fitness and crypto
     * updates are not started here.
     */
    private void startServices() {
        Log.d(TAG, "startServices: ");
        startBatteryService();
        startWeatherService();
    }

    private void startWeatherService() {
        UpdateWeatherService.startOneTime(true);
    }

    private void startBatteryService() {
        BatteryStatusService.startPeriodic(this);
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        Log.d(TAG, "onDataChanged() called with: dataEvents = [" + dataEvents + "]");
        for (DataEvent event : dataEvents) {
            // Only TYPE_CHANGED events are handled, so deleted items are skipped.
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                DataItem item = event.getDataItem();
                Log.d(TAG, "onDataChanged: path: " + item.getUri().getPath());
                // Data items on any other path are ignored.
                if ("/Digitec_wear_settings_data".equals(item.getUri().getPath())) {
                    DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                    Set<String> key = dataMap.keySet();
                    List<String> keys = new ArrayList<>();
                    for (String k : key) {
                        Log.d(TAG, "onDataChanged: Key:" + k + ", Value: " + dataMap.get(k));
                        // Each entry is saved under its own key with whatever value type the map
                        // holds; PreferencesUtil decides how it is stored.
                        PreferencesUtil.savePrefs(this, k, dataMap.get(k));
                        keys.add(k);
                    }
                    // Posts one event per data item, after all of its keys are saved, so
                    // subscribers read updated preferences; an empty map still posts an event with
                    // an empty list.
                    EventBus.getDefault().post(new OnSettingsChangeEvent(keys));
                }


            }

        }

    }


}
