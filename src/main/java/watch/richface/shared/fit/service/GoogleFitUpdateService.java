/*
 * Reads up to thirty daily Google Fit buckets of steps, distance, calories and activity time for
 * the last signed-in account. It builds a FitnessDataSummary holding the last seven days plus
 * month, week and today totals. The input flag set by start picks the result's path. With the flag
 * set, the summary is sent as JSON in a DataMap. Without it, the summary is stored in ConfigData
 * and followed by the parse, update-time and preference calls. Runs go through WorkManager as
 * unique work, with a network connection required.
 */
package watch.richface.shared.fit.service;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessActivities;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import watch.richface.shared.fit.ActivitiesData;
import watch.richface.shared.fit.CaloriesData;
import watch.richface.shared.fit.DailyFitnessDataSummary;
import watch.richface.shared.fit.DistanceData;
import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.fit.StepHistory;
import watch.richface.shared.fit.TotalDataSummary;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.util.JobTrigger;
import watch.richface.shared.util.Sender;

/**
 * WorkManager worker that reads the Google Fit history of the signed-in account (the days of the
 * last month, day by day) into a FitnessDataSummary, and either sends it to the watch or keeps it
 * on the watch, chosen by the FIT_DATA_FROM_PHONE input flag.
 */
public class GoogleFitUpdateService extends Worker {

    /**
     * Used as the log tag and as both the tag and the unique name of the queued work, so a new
     * request replaces the one under this name.
     */
    private static final String TAG = "GoogleFitUpdateService";
    /**
     * Number of trailing days kept as daily summaries and added up for the week total.
     */
    private static final int WEEK_DAYS = 7;
    private static final int MONTH_DAYS = 30;
    /**
     * Only these activity types are kept, and their order fixes the slot of each type in the
     * arrays built by total.
     */
    private static final List<String> ACTIVITIES = Arrays.asList(FitnessActivities.WALKING, FitnessActivities.RUNNING, FitnessActivities.BIKING);

    public GoogleFitUpdateService(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Context context = getApplicationContext();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        // Without an account there is nothing to read, so the work ends as a failure and is not
        // retried.
        if (account == null) {
            Log.d(TAG, "doWork: no Google account signed in, so no fit data.");
            return ListenableWorker.Result.failure();
        }
        try {
            FitnessDataSummary summary = readSummary(context, account);
            // Defaults to false, so a request built without the flag takes the watch-side path.
            if (getInputData().getBoolean("FIT_DATA_FROM_PHONE", false)) {
                DataMap dataMap = new DataMap();
                dataMap.putString("GOOGLE_FIT_DATA", new Gson().toJson(summary));
                Sender.sendGoogleFitDataToWear(context, dataMap);
            } else {
                // Watch side: the summary is stored, parsed, the update time recorded, and the
                // current time saved under INVALIDATE_ONLY_WEAR.
                ConfigData.get().fitnessDataSummary = summary;
                ConstantsDataUtil.parseFitData();
                JobTrigger.get().setLastGoogleFitUpdateTimeNow();
                PreferencesUtil.savePrefs(context, "INVALIDATE_ONLY_WEAR", new Date().getTime());
            }
            return ListenableWorker.Result.success();
        } catch (Exception e) {
            Log.e(TAG, "doWork: ", e);
            return ListenableWorker.Result.failure();
        }
    }

    private static FitnessDataSummary readSummary(Context context, GoogleSignInAccount account) throws Exception {
        Calendar start = Calendar.getInstance();
        // Start of today at 00:00 local time, then 29 days back. Today plus 29 earlier days gives
        // MONTH_DAYS = 30 daily buckets up to now.
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        start.add(Calendar.DAY_OF_YEAR, 1 - MONTH_DAYS);
        // Four aggregates in one-day buckets. The activity-segment aggregate comes back as
        // AGGREGATE_ACTIVITY_SUMMARY, which is read below.
        DataReadRequest request = new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_STEP_COUNT_DELTA)
                .aggregate(DataType.TYPE_DISTANCE_DELTA)
                .aggregate(DataType.TYPE_CALORIES_EXPENDED)
                .aggregate(DataType.TYPE_ACTIVITY_SEGMENT)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(start.getTimeInMillis(), System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                .build();
        // Blocks this worker's background thread until the read returns or 30 seconds pass.
        // Tasks.await throws if called on the main thread.
        DataReadResponse response = Tasks.await(Fitness.getHistoryClient(context, account).readData(request), 30, TimeUnit.SECONDS);

        List<DailyFitnessDataSummary> days = new ArrayList<>();
        for (Bucket bucket : response.getBuckets()) {
            DailyFitnessDataSummary day = new DailyFitnessDataSummary(bucket.getStartTime(TimeUnit.MILLISECONDS), bucket.getEndTime(TimeUnit.MILLISECONDS));
            // Each aggregate has at most one point per bucket. A bucket without data gives null,
            // and the day keeps a null value.
            DataPoint steps = first(bucket.getDataSet(DataType.AGGREGATE_STEP_COUNT_DELTA));
            DataPoint distance = first(bucket.getDataSet(DataType.AGGREGATE_DISTANCE_DELTA));
            DataPoint calories = first(bucket.getDataSet(DataType.AGGREGATE_CALORIES_EXPENDED));
            day.setSteps(steps == null ? null : new StepHistory(steps.getValue(Field.FIELD_STEPS).asInt()));
            day.setDistance(distance == null ? null : new DistanceData(distance.getValue(Field.FIELD_DISTANCE).asFloat()));
            day.setCalories(calories == null ? null : new CaloriesData(calories.getValue(Field.FIELD_CALORIES).asFloat()));
            DataSet activities = bucket.getDataSet(DataType.AGGREGATE_ACTIVITY_SUMMARY);
            if (activities != null) {
                for (DataPoint point : activities.getDataPoints()) {
                    String name = point.getValue(Field.FIELD_ACTIVITY).asActivity();
                    // Other activities, such as still or in vehicle, are dropped here. This keeps
                    // the indexOf in total within range.
                    if (ACTIVITIES.contains(name)) {
                        day.addActivity(new ActivitiesData(name, point.getValue(Field.FIELD_DURATION).asFloat()));
                    }
                }
            }
            days.add(day);
        }

        FitnessDataSummary summary = new FitnessDataSummary();
        // Copied out of the subList view. With 30 buckets that is indices 23 to 29; with 5 buckets
        // it is all five.
        summary.setDataSummaries(new ArrayList<>(days.subList(Math.max(0, days.size() - WEEK_DAYS), days.size())));
        // The month total covers every bucket, the week total the seven kept days, and today's
        // total the last bucket only. An empty response gives all-zero totals.
        summary.setMonthDataSummary(total(days));
        summary.setWeekDataSummary(total(summary.getDataSummaries()));
        // Math.max keeps the range valid when there are no days: size 0 gives subList(0, 0).
        summary.setTodayDataSummary(total(days.subList(Math.max(0, days.size() - 1), days.size())));
        return summary;
    }

    /**
     * Null for a missing set or one with no points; otherwise the first point.
     */
    private static DataPoint first(DataSet dataSet) {
        return dataSet == null || dataSet.getDataPoints().isEmpty() ? null : dataSet.getDataPoints().get(0);
    }

    /**
     * Adds the days up: the time of each activity, the active time, distance, calories and steps.
     */
    private static TotalDataSummary total(List<DailyFitnessDataSummary> days) {
        // One slot per entry of ACTIVITIES, in the same order, so each type's time lands at its
        // own index.
        float[] activityTimes = new float[ACTIVITIES.size()];
        float distance = 0;
        float calories = 0;
        int steps = 0;
        for (DailyFitnessDataSummary day : days) {
            for (ActivitiesData activity : day.getActivities()) {
                activityTimes[ACTIVITIES.indexOf(activity.getType())] += activity.getValue();
            }
            // A day whose has check fails adds zero instead of its value.
            distance += day.hasDistances() ? day.getDistance().getDistance() : 0;
            calories += day.hasCalories() ? day.getCalories().getCalories() : 0;
            steps += day.hasSteps() ? day.getSteps().getStepsCount() : 0;
        }
        List<ActivitiesData> activities = new ArrayList<>();
        long duration = 0;
        // Every type gets an entry, even at zero. Each time is cut to whole milliseconds before it
        // is added: 1500.7 and 300.9 give a duration of 1800.
        for (int i = 0; i < activityTimes.length; i++) {
            activities.add(new ActivitiesData(ACTIVITIES.get(i), activityTimes[i]));
            duration += (long) activityTimes[i];
        }
        return new TotalDataSummary(activities, duration, distance, calories, steps);
    }

    /**
     * Phone side: the summary is sent on to the watch.
     */
    public static void startServiceFromPhone() {
        start(true);
    }

    /**
     * Watch side: the summary is kept and applied locally.
     */
    public static void startServiceFromWear() {
        start(false);
    }

    private static void start(boolean fromPhone) {
        Data inputData = new Data.Builder()
                .putBoolean("FIT_DATA_FROM_PHONE", fromPhone)
                .build();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(GoogleFitUpdateService.class)
                .addTag(TAG)
                .setInputData(inputData)
                .setConstraints(constraints)
                .build();
        // REPLACE cancels any pending or running request under TAG, so only the latest request's
        // flag counts.
        WorkManager.getInstance().enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, request);
    }
}
