package com.google.android.wearable.intent;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

/**
 * Stand-in for RemoteIntent of the Wear support library, which asks the paired phone to open an
 * intent. The phone is not here: the request is kept for the host's part (a test), which answers
 * through the receiver with RESULT_OK or RESULT_FAILED.
 */
public class RemoteIntent {
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;

    public static Intent lastIntent;
    public static ResultReceiver lastReceiver;

    public static void startRemoteActivity(Context context, Intent intent, ResultReceiver resultReceiver) {
        lastIntent = intent;
        lastReceiver = resultReceiver;
    }
}
