package android.support.wearable.activity;

import android.app.Activity;

/**
 * Stand-in for WearableActivity of the Wear support library (an Activity with ambient support,
 * which nothing here uses): a plain Activity.
 */
public class WearableActivity extends Activity {
}
