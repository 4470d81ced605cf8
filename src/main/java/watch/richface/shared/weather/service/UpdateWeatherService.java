/*
 * Runs a background job that fetches the current weather for the device location and hands the
 * result on. doWork first shows a low-importance foreground notification, then retrieves the
 * location and asks WeatherUtil for data, retrying when none comes back. On success it stores the
 * update time and then takes one of two branches depending on an input flag: it either forwards
 * JSON to the wearable and posts an event, or keeps the data in ConfigData and syncs the
 * timestamp. startOneTime and startPeriodic enqueue this worker under separate unique names, and
 * both require a network connection.
 */
package watch.richface.shared.weather.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import watch.richface.shared.R;
import watch.richface.shared.event.OnWeatherChangeEvent;
import watch.richface.shared.location.LocationUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.WeatherUpdateTime;
import watch.richface.shared.util.JobTrigger;
import watch.richface.shared.util.Sender;
import watch.richface.shared.weather.WeatherUtil;
import watch.richface.shared.weather.model.CurrentWeatherData;

public class UpdateWeatherService extends Worker {

    private static final String TAG = "UpdatePhoneWeatherSrv";
    /**
     * Kept from the constructor and used for the location, weather, sending and preference calls
     * in doWork.
     */
    private final Context context;

    public UpdateWeatherService(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
    }

    private static final String CHANNEL_ID = "UpdateWeather";
    /**
     * A fixed id, so every run of the worker reuses the same notification slot.
     */
    private static final int NOTIFICATION_ID = 10001;

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Log.d(TAG, "doWork: STARTING JOB..");

        // On API 26 and above, a notification posted to a channel that does not exist is not
        // shown, so the channel must be created before the notification is built.
        createNotificationChannel();

        Notification notification = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Updating weather data ...")
                .build();
        // Promotes the worker to foreground while the network fetch runs; the returned future is
        // not waited on.
        setForegroundAsync(new ForegroundInfo(NOTIFICATION_ID, notification));


        Location location = LocationUtil.retrieveLocation(context);
        // startOneTime sets this flag, while periodic requests carry no input data, so they read
        // false and take the else branch.
        boolean fetchDataFromPhone = getInputData().getBoolean("FIT_DATA_FROM_PHONE", false);

        try {
            CurrentWeatherData weatherData = WeatherUtil.getWeather(context, location);
            // A null result is treated as temporary, and retry lets WorkManager reschedule the run
            // with backoff instead of ending it.
            if (weatherData == null) {
                return ListenableWorker.Result.retry();
            }

            // Saved in both branches, before any data is sent.
            PreferencesUtil.savePrefs(context, "LAST_WEATHER_UPDATE_TIME", System.currentTimeMillis());

            if (fetchDataFromPhone) {
                // The weather is converted to JSON before it is sent to the wear side, and the
                // event then tells subscribers in this process that new data is available.
                Sender.sendWeatherDataToWear(context, WeatherUtil.getConvertedCurrentWeatherDataAsJson(weatherData));
                EventBus.getDefault().post(new OnWeatherChangeEvent());
            }
            else {
                // Stores the data in the shared ConfigData instance, then sends and records the
                // time, and writes the current millis under INVALIDATE_ONLY_WEAR.
                ConfigData.get().currentWeatherData = weatherData;
                Sender.sendData(context, "LAST_WEATHER_UPDATE_TIME", System.currentTimeMillis());
                JobTrigger.get().setLastWeatherUpdateTimeNow();
                PreferencesUtil.savePrefs(context, "INVALIDATE_ONLY_WEAR", new Date().getTime());
            }

            return ListenableWorker.Result.success();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return ListenableWorker.Result.failure();
        }
    }

    public static void startOneTime(boolean fetchDataFromPhone) {
        Data inputData = new Data.Builder()
                .putBoolean("FIT_DATA_FROM_PHONE", fetchDataFromPhone)
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(UpdateWeatherService.class)
                .addTag(TAG)
                .setInputData(inputData)
                .setConstraints(constraints)
                .build();

        // REPLACE cancels a pending or running one-time update of the same name, so only the
        // latest flag value takes effect.
        WorkManager.getInstance().enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, request);
    }

    public static void startPeriodic(Context context) {
        WeatherUpdateTime updateTime = WeatherConstants.getInstance().getUpdateTime(context);
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // The interval comes from the configured update time in seconds; WorkManager raises any
        // interval under its fifteen-minute minimum to that minimum.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(UpdateWeatherService.class, updateTime.getTime(), TimeUnit.SECONDS)
                .addTag(TAG)
                .setConstraints(constraints)
                .build();

        // REPLACE restarts the schedule with the current update-time setting each time this is
        // called. Its own name keeps a one-time update, which is named TAG, from cancelling it.
        WorkManager.getInstance().enqueueUniquePeriodicWork(TAG + "_PERIODIC", ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    private NotificationChannel createNotificationChannel() {
        NotificationManagerCompat nm = NotificationManagerCompat.from(getApplicationContext());

        NotificationChannel nc = nm.getNotificationChannel(CHANNEL_ID);

        // An existing channel is reused; below API 26 nothing is created, and null is returned.
        if (nc == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nc = new NotificationChannel(CHANNEL_ID, TAG, NotificationManager.IMPORTANCE_LOW);
                nm.createNotificationChannel(nc);
            }
        }

        return nc;
    }
}
