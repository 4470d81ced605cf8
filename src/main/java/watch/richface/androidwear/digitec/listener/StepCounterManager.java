/*
 * Listens to the cumulative step counter sensor and turns its running total into an increment kept
 * in the shared ConfigData: previousSteps holds the last raw total and builtInSteps accumulates
 * the differences. Each event also forwards the raw total, not the accumulated count, to the
 * CountStepListener. register() and unregister() do nothing when no sensor was found in the
 * constructor.
 */
package watch.richface.androidwear.digitec.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import watch.richface.shared.settings.ConfigData;

/**
 * This class supports the step count sensor.
 */
public class StepCounterManager implements SensorEventListener {

    private static final String TAG = "StepCounterManager";

    private SensorManager sensorManager;
    private Sensor mSensor;
    private CountStepListener mCountStepListener;

    public StepCounterManager(Context context, CountStepListener countStepListener) {
        this.sensorManager = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        if (this.sensorManager != null) {
            this.mSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        }
        this.mCountStepListener = countStepListener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float value = event.values[0];

        Log.d(TAG, "setStepsValue() called with: value = [" + value + "] and prev steps " + ConfigData.get().previousSteps);
        // A stored total of 0 means there is no baseline yet, so the first event only records it
        // and starts the count at 1.
        if (ConfigData.get().previousSteps == 0) {
            ConfigData.get().previousSteps = (int) value;
            ConfigData.get().builtInSteps = 1;
        } else {
            if (ConfigData.get().builtInSteps < 0)
                ConfigData.get().builtInSteps = 1;
            // A total at or below the stored one, as after the counter restarts, becomes the new
            // baseline and adds nothing; with 1000 stored and 50 read, diff is 0. Otherwise, with
            // 1000 stored and 1012 read, diff is 12 and builtInSteps grows by 12.
            if (value <= ConfigData.get().previousSteps) {
                ConfigData.get().previousSteps = (int) value;
            }
            float diff = value - ConfigData.get().previousSteps;
            ConfigData.get().builtInSteps += diff;
            ConfigData.get().previousSteps = (int) value;
        }

        mCountStepListener.setStepsValue(value);

        Log.d(TAG, "sensor event: " + event.accuracy + " = " + event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        Log.d(TAG, "accuracy changed: " + i);
    }

    /**
     * This method listens to sensor changes and notifies the client.
     */
    public void register() {
        if (this.mSensor == null) {
            Log.d(TAG, "register() called but step sensor is null");
            return;
        }

        this.sensorManager.registerListener(this, this.mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * This method unregisters the sensor listening.
     */
    public void unregister() {
        if (this.sensorManager == null || this.mSensor == null) {
            Log.d(TAG, "unregister() called but step sensor is null");
            return;
        }
        this.sensorManager.unregisterListener(this, this.mSensor);
    }
}
