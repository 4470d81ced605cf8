/*
 * Queues a one-time background job carrying a token string; the job itself reports success at once
 * without reading its input. startOneTime logs the token, puts it in the input data under "token",
 * and enqueues the worker as unique work named TAG, also tagged TAG.
 */
package watch.richface.androidwear.digitec.firebase;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class RegistrationIntentService extends Worker {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        // The job does no work and never reads the "token" input, so every run succeeds.
        return ListenableWorker.Result.success();
    }

    public static void startOneTime(String token) {
        Log.d(TAG, "New Token received = [" + token + "]");
        Data inputData = new Data.Builder()
                .putString("token", token)
                .build();

        OneTimeWorkRequest myWorkRequest = new OneTimeWorkRequest.Builder(RegistrationIntentService.class)
                .addTag(TAG)
                .setInputData(inputData)
                .build();

        // REPLACE cancels any pending or running work with this unique name before queueing, so
        // only the request for the most recent token remains.
        WorkManager.getInstance().enqueueUniqueWork(
                RegistrationIntentService.TAG,
                ExistingWorkPolicy.REPLACE,
                myWorkRequest);

    }
}
