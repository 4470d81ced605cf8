/*
 * Fetches prices for two configured cryptocurrencies in a configured fiat currency as a
 * WorkManager job. It stores the parsed result in ConfigData and forwards it as JSON through
 * Sender. startService schedules one run five seconds later under a unique name. doWork makes the
 * blocking HTTP call on the worker thread and returns success or retry.
 */
package watch.richface.shared.crypto.service;

import android.content.Context;
import android.util.Log;

import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import watch.richface.shared.crypto.service.model.CryptoHolderData;
import watch.richface.shared.http.RetrofitHttpUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.CryptoConstants;
import watch.richface.shared.settings.enums.CryptoCurrency;
import watch.richface.shared.settings.enums.Currency;
import watch.richface.shared.util.Sender;

public class CryptoUpdateService extends Worker {
    private static final String TAG = "CryptoUpdateService";

    public CryptoUpdateService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * With ExistingWorkPolicy.REPLACE, unfinished work under the same name is replaced. Repeated
     * calls within five seconds therefore collapse into one fetch, five seconds after the last
     * call.
     */
    public static void startService() {
        OneTimeWorkRequest periodicWorkRequest =
                new OneTimeWorkRequest.Builder(CryptoUpdateService.class)
                        .addTag(TAG)
                        .setInitialDelay(5, TimeUnit.SECONDS)
                        .build();

        WorkManager.getInstance()
                .enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, periodicWorkRequest);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Log.d(TAG, "doWork: Calling CryptoUpdateService doWork() ");

        // The settings are read at the start of each run, so changes made after scheduling are
        // used by that run.
        CryptoCurrency cryptoOne = CryptoConstants.getCryptoOne(getApplicationContext());
        CryptoCurrency cryptoTwo = CryptoConstants.getCryptoTwo(getApplicationContext());
        Currency currency = CryptoConstants.getCurrency(getApplicationContext());
        // The fetch runs within the work, so the result tells WorkManager whether it succeeded; a
        // failed or non-2xx answer leaves the stored data and is retried.
        try {
            Response<CryptoHolderData> response = RetrofitHttpUtil.getService().getAllCrypto(
                    cryptoOne.toString(),
                    cryptoTwo.toString(),
                    currency.toString()
            ).execute();
            if (response.isSuccessful()) {
                // The shared config is updated before sending, so the data sent out matches what
                // the app now holds.
                ConfigData.get().cryptoHolderData = response.body();
                Sender.sendCryptoDataToWear(getApplicationContext(), CryptoUtil.getConvertedCryptoDataAsJson(response.body()));
                return ListenableWorker.Result.success();
            }
        } catch (IOException e) {
            Log.e(TAG, "doWork: ", e);
        }

        return ListenableWorker.Result.retry();
    }
}
