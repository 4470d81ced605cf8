/*
 * Reports the phone's battery level to the paired device as a Data Layer map, either on demand
 * through sendBatteryLevelNow or every 15 minutes through WorkManager, which calls doWork on this
 * Worker. Both paths read the level from the sticky battery broadcast and pass it to Sender along
 * with a timestamp.
 */
package watch.richface.androidwear.digitec.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.wearable.DataMap;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.util.Sender;

public class BatteryStatusService extends Worker {
    private static final String TAG = "BatteryStatusService";
    private static final boolean DEBUG = false;
    private static final int ID_SERVICE = 101;
    private static int lastLevel = -1;
    /**
     * Kept from the constructor so that doWork can hand a Context to the static send path.
     */
    private final Context context;

    public BatteryStatusService(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d(TAG, "onStartCommand: ");
        sendBatteryLevelNow(context);
        return Result.success();

    }



    /**
     * @param context context
     */
    public static void sendBatteryLevelNow(Context context) {
        // Registering a null receiver for ACTION_BATTERY_CHANGED registers nothing and only
        // returns the last sticky battery intent. The result is null if no such intent exists, and
        // then nothing is sent.
        Intent batteryStatus = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus != null) {
            // If the level extra is absent, -1 is sent as the level.
            sendBatteryLevel(context, batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
        }
    }


    /**
     * Sends the current battery level as a data map.
     *
     * @param level battery level
     */
    private static void sendBatteryLevel(Context context, int level) {
        Log.d(TAG, "sendBatteryLevel:" + level);
        DataMap dataMap = new DataMap();
        // The timestamp makes each map differ, so two reports with the same level are still
        // distinct data.
        dataMap.putLong("dateTime", System.currentTimeMillis());
        dataMap.putInt("KEY_PHONE_BATTERY_LEVEL", level);
        Sender.sendDataMap(context, dataMap);

    }

    public static void startPeriodic(Context context) {
        // 15 minutes is WorkManager's minimum periodic interval; the tag matches the unique work
        // name used below.
        PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest.Builder(BatteryStatusService.class, 15, TimeUnit.MINUTES).addTag(TAG).build();
        // REPLACE cancels any request already queued under this name, so repeated calls leave
        // exactly one schedule.
        WorkManager.getInstance().enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.REPLACE, periodicWorkRequest);

    }
}
