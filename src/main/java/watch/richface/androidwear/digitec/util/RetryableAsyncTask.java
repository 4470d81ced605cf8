/*
 * AsyncTask base that lets a subclass rerun its background work with the same arguments while
 * shouldRetry allows it.
 */
package watch.richface.androidwear.digitec.util;

import android.os.AsyncTask;
import android.util.Log;

public abstract class RetryableAsyncTask<A, B, C> extends AsyncTask<A, B, C> {
    private static final String TAG = "RetryableAT";

    /**
     * Runs doInBackground again on the calling thread after onPrepareForRetry resets state. When a
     * retry is refused, it cancels the task and returns null.
     */
    C retrySelf(final A[] xs) {
        if (shouldRetry()) {
            onPrepareForRetry();
            return doInBackground(xs);
        } else {
            Log.d(TAG, "Should not retry, canceling task");
            // Returned value will be ignored.
            cancel(true);
        }
        return null;
    }

    public abstract boolean shouldRetry();

    public abstract void onPrepareForRetry();
}
