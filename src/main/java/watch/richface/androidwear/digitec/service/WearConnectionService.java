/*
 * Receives data sent from the paired phone through the Wearable data layer and applies it on the
 * watch. onMessageReceived() dispatches one-off messages by path to weather, fitness, crypto and
 * settings handling, each decoding the payload as a DataMap and handing it to ConstantsDataUtil,
 * JobTrigger or ConfigData. onDataChanged() treats settings that arrive as synced data items the
 * same way as the settings message. The connection callbacks only log after calling the
 * superclass.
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
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.Date;
import java.util.List;

import watch.richface.shared.crypto.service.model.CryptoHolderData;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.GsonUtil;
import watch.richface.shared.util.JobTrigger;

public class WearConnectionService extends WearableListenerService {
    private static final String TAG = "WearConnectionService";

    @Override
    public void onPeerConnected(Node node) {
        super.onPeerConnected(node);
        Log.d(TAG, "onPeerConnected() called with: node = [" + node + "]");
    }

    @Override
    public void onConnectedNodes(List<Node> list) {
        super.onConnectedNodes(list);
        Log.d(TAG, "onConnectedNodes() called with: list = [" + list + "]");
    }

    @Override
    public void onPeerDisconnected(Node node) {
        super.onPeerDisconnected(node);
        Log.d(TAG, "onPeerDisconnected() called with: node = [" + node + "]");
    }

    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        super.onCapabilityChanged(capabilityInfo);
        Log.d(TAG, "onCapabilityChanged() called with: capabilityInfo = [" + capabilityInfo + "]");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);

        String path = messageEvent.getPath();
        Log.d(TAG, "Message received on path " + path);

        // Paths are matched exactly, so the phone side must send these same strings; any other
        // path goes to the superclass.
        switch (path) {
            case "/Digitec_wear_weather_data":
                // Besides storing the weather, the update time is recorded in JobTrigger and the
                // current time in milliseconds is saved under INVALIDATE_ONLY_WEAR.
                ConstantsDataUtil.setWeatherData(DataMap.fromByteArray(messageEvent.getData()));
                JobTrigger.get().setLastWeatherUpdateTimeNow();
                PreferencesUtil.savePrefs(this, "INVALIDATE_ONLY_WEAR", new Date().getTime());
                break;
            case "/Digitec_wear_google_fit_data":
                // run when the phone sends the google fit data
                ConstantsDataUtil.setFitData(DataMap.fromByteArray(messageEvent.getData()));
                // Same pattern as weather: the fit update time and the INVALIDATE_ONLY_WEAR
                // timestamp are both refreshed.
                JobTrigger.get().setLastGoogleFitUpdateTimeNow();
                PreferencesUtil.savePrefs(this, "INVALIDATE_ONLY_WEAR", new Date().getTime());
                break;
            case "/Digitec_wear_crypto_data":
                // The crypto payload is a JSON string under CRYPTO_DATA inside the DataMap;
                // GsonUtil turns it into a CryptoHolderData that replaces the one in ConfigData,
                // and no timestamp is saved for it.
                ConfigData.get().cryptoHolderData = (CryptoHolderData) GsonUtil.getObject(
                        DataMap.fromByteArray(messageEvent.getData()).getString("CRYPTO_DATA"), CryptoHolderData.class);
                break;
            case "/Digitec_wear_settings_data":
                // Settings can arrive both as a message here and as a data item in onDataChanged.
                // They are saved first, as the values are read back from the preferences.
                DataMap settings = DataMap.fromByteArray(messageEvent.getData());
                ConstantsDataUtil.saveAllDataToPreference(this, settings);
                ConstantsDataUtil.setConstantsValueFromDataMap(this, settings);
                break;
            default:
                super.onMessageReceived(messageEvent);
                break;
        }
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        try {
            for (DataEvent event : dataEvents) {
                // Only changed items are handled; deleted items and items on other paths are
                // ignored.
                if (event.getType() == DataEvent.TYPE_CHANGED) {
                    // DataItem changed
                    DataItem item = event.getDataItem();
                    Log.d(TAG, "onDataChanged: path: " + item.getUri().getPath());
                    String dataItemPath = item.getUri().getPath();
                    if ("/Digitec_wear_settings_data".equals(dataItemPath))  {
                        Log.d(TAG, "path: " + item.getUri().getPath());
                        // DataMapItem unpacks the synced item's DataMap, which then goes through
                        // the same save-then-apply steps as the settings message.
                        DataMap settingsDataMap = DataMapItem.fromDataItem(item).getDataMap();
                        ConstantsDataUtil.saveAllDataToPreference(this, settingsDataMap);
                        ConstantsDataUtil.setConstantsValueFromDataMap(this, settingsDataMap);
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "Settings data update:" + settingsDataMap);
                        }
                    }
                }
            }
        } finally {
            // Closing in finally releases the buffer even when reading an item throws.
            dataEvents.close();
        }
    }
}
