package android.support.wearable.complications;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for ComplicationHelperActivity of the Wear support library, which opens the host's
 * provider chooser and returns the chosen provider. The host (Wear OS) is not here: the intent
 * names the watch face, the slot and the accepted types for the host's part to answer with a
 * ComplicationProviderInfo; the activity itself, with no chooser to show, answers cancelled. The
 * permission request names the watch face that asks to receive complication data; the host's
 * part grants or refuses it.
 */
public class ComplicationHelperActivity extends Activity {
    public static final String EXTRA_WATCH_FACE_COMPONENT = "android.support.wearable.complications.EXTRA_WATCH_FACE_COMPONENT";
    public static final String EXTRA_WATCH_FACE_COMPLICATION_ID = "android.support.wearable.complications.EXTRA_WATCH_FACE_COMPLICATION_ID";
    public static final String EXTRA_SUPPORTED_TYPES = "android.support.wearable.complications.EXTRA_SUPPORTED_TYPES";

    public static final String ACTION_REQUEST_PERMISSION = "android.support.wearable.complications.ACTION_REQUEST_PERMISSION";

    public static Intent createPermissionRequestHelperIntent(Context context, ComponentName watchFace) {
        return new Intent(ACTION_REQUEST_PERMISSION).setClass(context, ComplicationHelperActivity.class)
                .putExtra(EXTRA_WATCH_FACE_COMPONENT, watchFace);
    }

    public static Intent createProviderChooserHelperIntent(Context context, ComponentName watchFace,
                                                          int watchFaceComplicationId, int... supportedTypes) {
        return new Intent(context, ComplicationHelperActivity.class)
                .putExtra(EXTRA_WATCH_FACE_COMPONENT, watchFace)
                .putExtra(EXTRA_WATCH_FACE_COMPLICATION_ID, watchFaceComplicationId)
                .putExtra(EXTRA_SUPPORTED_TYPES, supportedTypes);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
