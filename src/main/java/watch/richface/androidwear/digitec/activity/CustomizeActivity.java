/*
 * Builds the top-level settings list: a Complications row, shown only when ConfigData reports
 * premium, and a Colors row that is always present. The list is rebuilt on each resume, so a
 * premium state that changed while the screen was away is reflected on return.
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
import watch.richface.shared.settings.ConfigData;

/**
 * Allow user to see screen with top level setting items (Colors, Complications)
 */
public class CustomizeActivity extends BaseSettingsWearableActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_CUSTOMIZE_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_customize);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> items = new ArrayList<>();
        PendingIntentSettingsItem currentItem;

        // Premium status is checked on each build, so the row can appear or disappear on the next
        // resume.
        if (ConfigData.get().isPremium()) {
            // Both rows use request code 0 but target different activities, so their
            // PendingIntents do not match. Neither row carries a preference key.
            currentItem = new PendingIntentSettingsItem(
                    R.drawable.ic_settings_complications,
                    getString(R.string.title_settings_complications),
                    PendingIntent.getActivity(this, 0, new Intent(this, ComplicationsActivity.class)
                            , PendingIntent.FLAG_IMMUTABLE),
                    null);
            items.add(currentItem);
        }

        currentItem = new PendingIntentSettingsItem(
                R.drawable.ic_settings_colors,
                getString(R.string.title_settings_colors),
                PendingIntent.getActivity(this, 0, new Intent(this, ColorsActivity.class)
                        , PendingIntent.FLAG_IMMUTABLE),
                null);
        items.add(currentItem);

        setSettingsItems(items);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding after super.onResume is what adds or removes the premium row.
        loadSettingItems();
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
