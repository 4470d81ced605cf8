/*
 * Lists each WatchDateFormat as a row that saves under the "DATE_FORMAT" preference key, and
 * closes after a delay once a row is tapped.
 */
package watch.richface.androidwear.digitec.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.settings.EnumSettingsItem;
import watch.richface.androidwear.digitec.settings.SettingsItem;
import watch.richface.shared.settings.enums.WatchDateFormat;

public class DateFormatActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_DATE_FORMAT_ACT", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_date_format);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> items = new ArrayList<>();
        EnumSettingsItem currentItem;
        // All rows share one icon and one key, so they differ only in their label and enum value.
        for (WatchDateFormat dateFormat : WatchDateFormat.values()) {
            currentItem = new EnumSettingsItem(R.drawable.ic_date_format, getString(dateFormat.getResourceId()), dateFormat, "DATE_FORMAT");
            items.add(currentItem);
        }
        setSettingsItems(items);
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        // The base click handling runs first, then the screen closes after a delay.
        super.onItemClicked(settingsItem);
        finishWithDelay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

}
