/*
 * Schedules the periodic battery report and starts one-time weather, fitness and crypto updates
 * whenever a broadcast arrives, so these updates resume without waiting for a request from the
 * paired device.
 */
package watch.richface.androidwear.digitec.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import watch.richface.androidwear.digitec.service.BatteryStatusService;
import watch.richface.shared.crypto.service.CryptoUpdateService;
import watch.richface.shared.fit.service.GoogleFitUpdateService;
import watch.richface.shared.weather.service.UpdateWeatherService;

public class BootReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(final Context context, Intent intent) {
        // The REPLACE policy keeps a single periodic battery job when broadcasts repeat, rather
        // than stacking copies.
        BatteryStatusService.startPeriodic(context);
        UpdateWeatherService.startOneTime(true);
        GoogleFitUpdateService.startServiceFromPhone();
        CryptoUpdateService.startService();

    }
}
