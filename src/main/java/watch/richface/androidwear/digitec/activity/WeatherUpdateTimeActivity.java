/*
 * Lists one EnumSettingsItem per WeatherUpdateTime constant, in declaration order, all tied to the
 * WEATHER_UPDATE_TIME preference key. A tap goes to the base class handler first, and then the
 * screen closes after a delay through finishWithDelay.
 */
package watch.richface.androidwear.digitec.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.settings.EnumSettingsItem;
import watch.richface.androidwear.digitec.settings.SettingsItem;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

/**
 * Lets the user pick the weather update interval.
 */
public class WeatherUpdateTimeActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_WEATHER_UPDATE_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return this.getString(R.string.title_weather_update_time);
    }

    @Override
    public void loadSettingItems() {
        final List<SettingsItem> menuItemList = new ArrayList<>();

        for (final WeatherUpdateTime weatherUpdateTime : WeatherUpdateTime.values()) {
            // Icon and label come from each constant, and the constant itself is the value the
            // item stands for.
            menuItemList.add(new EnumSettingsItem(weatherUpdateTime.getIconId(), getString(weatherUpdateTime.getResourceId()), weatherUpdateTime, "WEATHER_UPDATE_TIME"));
        }

        setSettingsItems(menuItemList);
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        // Base handling runs before finishWithDelay, so the choice is processed before the screen
        // starts to close.
        super.onItemClicked(settingsItem);
        finishWithDelay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
