/*
 * Lists one choice for each ScreenTime value, each with that value's icon, its text and the key
 * "SCREEN_TIME", and closes shortly after a choice is made.
 */
package watch.richface.androidwear.digitec.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.settings.EnumSettingsItem;
import watch.richface.androidwear.digitec.settings.SettingsItem;
import watch.richface.shared.settings.enums.ScreenTime;

public class ScreenTimeActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_weather_screen_time);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItems = new ArrayList<>();
        // The items follow the declaration order of ScreenTime.values().
        for (ScreenTime screenTime : ScreenTime.values()) {
            settingsItems.add(new EnumSettingsItem(screenTime.getIconId(), getString(screenTime.getResourceId()), screenTime, "SCREEN_TIME"));
        }

        setSettingsItems(settingsItems);
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        // The base class handles the item first; finishWithDelay() then closes the list.
        super.onItemClicked(settingsItem);
        finishWithDelay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
