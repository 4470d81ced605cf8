/*
 * Takes short bursts of heart rate readings: register() starts listening at the fastest rate and
 * arms a 30 second timeout, and onSensorChanged() stops the listening at the first positive value.
 * Each reading is written as an int to the shared ConfigData and passed to the HeartRateListener
 * as a float. ConfigData's readingHeartRate flag and the local inProcess flag mark whether a burst
 * is running. The sensor is looked up only in the constructor, so isAvailable() reflects that one
 * lookup for the manager's lifetime.
 */
package watch.richface.androidwear.digitec.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.settings.ConfigData;

public class HeartRateManager implements SensorEventListener {

    private static final String TAG = "HeartRateManager";

    /**
     * 30 seconds converts to 30000 milliseconds, the longest a burst listens without a positive
     * reading.
     */
    private static final long DELAY_TIME = TimeUnit.SECONDS.toMillis(30);

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private HeartRateListener mHeartRateListener;

    private boolean inProcess;
    private final Handler handler = new Handler();

    public HeartRateManager(Context context, HeartRateListener heartRateListener) {
        this.mSensorManager = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        if (this.mSensorManager != null) {
            this.mSensor = this.mSensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
        }
        this.mHeartRateListener = heartRateListener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.d(TAG, "onSensorChanged() called with: event = [" + event + "]");
        // Readings of zero or below are stored as 0 and leave the sensor listening. A positive one
        // such as 72.6 ends the burst, is stored as 72 in ConfigData, and reaches the listener as
        // 72.6.
        float heartRate = event.values[0];
        if (heartRate <= 0)
            heartRate = 0;
        else this.unRegister();
        ConfigData.get().heartRate = (int) heartRate;
        this.mHeartRateListener.setHearRateValue(heartRate);
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        Log.d(TAG, "accuracy changed: " + i);
    }

    public void register() {
        Log.d(TAG, "register: HeartRateManager");
        // Without a heart rate sensor the reading flag is cleared, inProcess stays as it was and
        // no timeout is posted.
        if (this.mSensor == null) {
            Log.d(TAG, "register() called but heart rate is null!");
            ConfigData.get().readingHeartRate = false;
            return;
        }

        this.inProcess = true;
        ConfigData.get().readingHeartRate = true;

        this.mSensorManager.registerListener(this, this.mSensor, SensorManager.SENSOR_DELAY_FASTEST);

        // The timeout unregisters even when a reading already did so, so unRegister() can run
        // twice per burst. A new burst replaces the timeout of an earlier one. The Handler uses
        // the looper of the thread that created the manager.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "unregister heart rate sensor after some time");
                unRegister();
            }
        }, DELAY_TIME);
    }

    public void unRegister() {
        this.inProcess = false;

        ConfigData.get().readingHeartRate = false;

        if (this.mSensorManager != null && this.mSensor != null) {
            Log.d(TAG, "unRegister: HeartRateManager");
            this.mSensorManager.unregisterListener(this, this.mSensor);
        } else {
            Log.d(TAG, "unRegister() called but sensor manager or sensor is null!");
        }
    }

    public boolean isAvailable() {
        return this.mSensor != null;
    }

    public boolean isInProcess() {
        return inProcess;
    }
}
