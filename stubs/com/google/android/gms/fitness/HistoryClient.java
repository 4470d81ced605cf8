package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Google Fit client (play-services-fitness, not served); Google Fit itself is not
 * here. It holds no fitness data: only a test's own call records some, which readData then
 * aggregates into buckets of time, as the service does. Like the service, it refuses to read a data
 * type whose Fitness read scope the account did not grant.
 */
public class HistoryClient {
    /** Each sample: {DataType, Long time, Float value, String activity or null}. */
    private static final List<Object[]> samples = Collections.synchronizedList(new ArrayList<>());

    /**
     * For tests only: a sample of steps, distance (m), calories, or activity time (ms, with the
     * activity's name), at the given time.
     */
    public static void recordForTest(DataType type, long timeMillis, float value, String activity) {
        // Samples are shared by every client, whatever its account; Google Fit keeps data per
        // account.
        samples.add(new Object[]{type, timeMillis, value, activity});
    }

    public static void clearForTest() {
        samples.clear();
    }

    private final GoogleSignInAccount account;

    HistoryClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        for (DataType type : request.types) {
            if (!GoogleSignIn.hasPermissions(account, new Scope(type.readScope))) {
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "No Fitness scope: " + type.readScope)));
            }
        }
        List<Bucket> buckets = new ArrayList<>();
        for (long start = request.start; start < request.end; start += request.bucketMillis) {
            buckets.add(new Bucket(start, Math.min(start + request.bucketMillis, request.end), request.types,
                    new ArrayList<>(samples)));
        }
        return Tasks.forResult(new DataReadResponse(buckets));
    }
}
