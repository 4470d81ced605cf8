/*
 * Lists six Google Fit goals: steps, walking, running, biking, distance and calories. Each row
 * opens GoogleFitGoalsEditActivity with its preference key in the "GOALS_PREF" extra, and the same
 * key is set on the row itself.
 */
package watch.richface.androidwear.digitec.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.digitec.settings.SettingsItem;

public class GoogleFitGoalsActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_GOALS_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_google_fit_goals);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> items = new ArrayList<>();

        // Request codes 0 to 5 must stay distinct. All six intents target the same activity and
        // differ only in extras, which PendingIntent matching ignores. A shared code would let
        // FLAG_CANCEL_CURRENT cancel each earlier row's intent, leaving only the last one valid.
        PendingIntentSettingsItem currentItem = new PendingIntentSettingsItem(R.drawable.ic_settings_steps, getString(R.string.title_steps),
                PendingIntent.getActivity(this, 0, getIntent("KEY_GOALS_STEPS"),
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE), "KEY_GOALS_STEPS");
        items.add(currentItem);

        currentItem = new PendingIntentSettingsItem(R.drawable.ic_settings_walking,
                getString(R.string.title_walking),
                PendingIntent.getActivity(this, 1, getIntent("KEY_GOALS_WALKING"),
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE), "KEY_GOALS_WALKING");
        items.add(currentItem);

        currentItem = new PendingIntentSettingsItem(R.drawable.ic_settings_running,
                getString(R.string.title_running),
                PendingIntent.getActivity(this, 2, getIntent("KEY_GOALS_RUNNING"),
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE), "KEY_GOALS_RUNNING");
        items.add(currentItem);

        currentItem = new PendingIntentSettingsItem(R.drawable.ic_settings_biking,
                getString(R.string.title_biking),
                PendingIntent.getActivity(this, 3, getIntent("KEY_GOALS_BIKING"),
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE), "KEY_GOALS_BIKING");
        items.add(currentItem);

        currentItem = new PendingIntentSettingsItem(R.drawable.ic_settings_distance,
                getString(R.string.title_distance),
                PendingIntent.getActivity(this, 4, getIntent("KEY_GOALS_DISTANCE"),
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE), "KEY_GOALS_DISTANCE");
        items.add(currentItem);

        currentItem = new PendingIntentSettingsItem(R.drawable.ic_settings_calories,
                getString(R.string.title_calories),
                PendingIntent.getActivity(this, 5, getIntent("KEY_GOALS_CALORIES"),
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE), "KEY_GOALS_CALORIES");
        items.add(currentItem);

        setSettingsItems(items);
    }


    /**
     * Overloads Activity.getIntent() by parameter, so the no-argument call still returns the
     * intent that started this screen. It builds the editor intent with the key under
     * "GOALS_PREF".
     */
    private Intent getIntent(String key) {
        Intent intent = new Intent(this, GoogleFitGoalsEditActivity.class);
        intent.putExtra("GOALS_PREF", key);
        return intent;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected boolean loadItemsOnCreateView() {
        return false;
    }

}
