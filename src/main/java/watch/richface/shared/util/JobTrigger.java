/*
 * Throttles periodic refreshes of weather, fitness and battery data using wall-clock timestamps
 * held on one shared instance. Each shouldTrigger method records the time whenever it returns
 * true, so repeated calls within the window return false. Weather has two modes: the normal
 * configured interval, and after a trigger, retries every 20 minutes until
 * setLastWeatherUpdateTimeNow reports success or the retry count passes its limit. Callers should
 * call the matching setLast…Now method once data actually arrives.
 */
package watch.richface.shared.util;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.GoogleFitUpdateTime;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

public final class JobTrigger {

    private static final String TAG = "JobTrigger";

    private static final long UPDATE_FIT_DELAY_IN_MIN = 5;

    private static final long UPDATE_WEATHER_DELAY = TimeUnit.MINUTES.toMillis(20);

    private static final long UPDATE_BATTERY_DELAY = TimeUnit.MINUTES.toMillis(5);

    /**
     * Starting at 1 after the first trigger, the count reaches 4 on the third retry, which forces
     * a reset to the normal interval.
     */
    private static final int MAX_DELAY_COUNT_REQUESTS = 3;

    private long lastWeatherRequestTime;
    private long lastGoogleFitRequestTime;
    private long lastBatteryRequestTime;

    /**
     * Zero means the normal interval applies; a positive value means a weather request is pending
     * and retries are being counted.
     */
    private int delayCountRequests = 0;

    private GoogleFitUpdateTime lastGoogleFitUpdate;
    private WeatherUpdateTime weatherUpdateTime;

    private static JobTrigger instance = new JobTrigger();

    private JobTrigger() {
    }

    /**
     * Zeroes the weather and fitness timestamps and the retry count, so the next checks for those
     * two fire at once.
     */
    public void init() {
        this.lastWeatherRequestTime = 0;
        this.lastGoogleFitRequestTime = 0;
        this.delayCountRequests = 0;
    }

    public boolean shouldTriggerWeatherRequest() {
        boolean shouldTrigger = false;
        // Re-reads the configured interval only when the cached value is missing or its name
        // differs from the stored setting.
        if (weatherUpdateTime == null ||
                !weatherUpdateTime.name().equals(ConfigData.get().weatherUpdateTime)) {
            weatherUpdateTime =
                    WeatherUpdateTime.getTimeByName(ConfigData.get().weatherUpdateTime);
        }
        // Trace from a fresh state: the first call triggers and sets the count to 1; retries at
        // +20, +40 and +60 minutes raise it to 2, 3 and 4, and the fourth resets it to 0 while
        // still returning true.
        if (delayCountRequests > 0) {
            shouldTrigger = System.currentTimeMillis() - lastWeatherRequestTime > UPDATE_WEATHER_DELAY;
            if (shouldTrigger) {
                this.lastWeatherRequestTime = System.currentTimeMillis();
                delayCountRequests++;
                if (delayCountRequests > MAX_DELAY_COUNT_REQUESTS) {
                    setLastWeatherUpdateTimeNow();
                }
                Log.d(JobTrigger.TAG, "next REQUEST for trigger for weather data: " +
                        UPDATE_WEATHER_DELAY + ",  request count is: " + delayCountRequests);
            }
        } else {
            // A zero timestamp after init makes the elapsed time exceed any interval, so the first
            // check triggers.
            shouldTrigger = System.currentTimeMillis() - lastWeatherRequestTime >
                    TimeUnit.SECONDS.toMillis(weatherUpdateTime.getTime());
            if (shouldTrigger) {
                delayCountRequests++;
                this.lastWeatherRequestTime = System.currentTimeMillis();
                Log.d(JobTrigger.TAG, "next trigger for weather data: " +
                        ConfigData.get().weatherUpdateTime);
            }
        }
        return shouldTrigger;
    }

    public boolean shouldTriggerGoogleFitRequest() {
        // Uses a fixed 5-minute window; the configured fitness setting is only logged.
        boolean shouldTrigger =
                System.currentTimeMillis() - lastGoogleFitRequestTime > TimeUnit.MINUTES.toMillis(UPDATE_FIT_DELAY_IN_MIN);
        if (shouldTrigger) {
            this.lastGoogleFitRequestTime = System.currentTimeMillis();
            Log.d(JobTrigger.TAG, "next trigger for google fit: " +
                    ConfigData.get().googleFitUpdateTime);
        }
        return shouldTrigger;
    }

    public boolean shouldTriggerBatteryRequest() {
        boolean shouldTrigger = System.currentTimeMillis() - lastBatteryRequestTime > UPDATE_BATTERY_DELAY;
        if (shouldTrigger) {
            this.lastBatteryRequestTime = System.currentTimeMillis();
            Log.d(JobTrigger.TAG, "next trigger for battery level: " +
                    TimeUnit.MILLISECONDS.toMinutes(UPDATE_BATTERY_DELAY));
        }
        return shouldTrigger;
    }

    public void setLastGoogleFitUpdateTimeNow() {
        this.lastGoogleFitRequestTime = System.currentTimeMillis();
    }

    /**
     * Besides stamping the time, clearing the counter ends retry mode so the next request waits
     * the full configured interval.
     */
    public void setLastWeatherUpdateTimeNow() {
        Log.d(TAG, "setLastWeatherUpdateTimeNow:");
        this.lastWeatherRequestTime = System.currentTimeMillis();
        this.delayCountRequests = 0;
    }

    public void setLastBatteryUpdateTimeNow() {
        this.lastBatteryRequestTime = System.currentTimeMillis();
    }

    /**
     * Recreates the instance lazily after onDestroy cleared it, so the new one starts with zeroed
     * timestamps.
     */
    public static JobTrigger get() {
        if (instance == null) {
            instance = new JobTrigger();
        }
        return instance;
    }


    public void onDestroy() {
        instance = null;
    }
}
