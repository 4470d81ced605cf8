/*
 * Lists one EnumSettingsItem per WeatherProviders constant, in declaration order, all tied to the
 * WEATHER_PROVIDER preference key. A tap goes to the base class handler first, and then the screen
 * closes after a delay through finishWithDelay.
 */
package watch.richface.androidwear.digitec.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.settings.EnumSettingsItem;
import watch.richface.androidwear.digitec.settings.SettingsItem;
import watch.richface.shared.settings.enums.WeatherProviders;

/**
 * Lets the user pick the weather provider.
 */
public class WeatherProvidersActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_WEATHER_PROVIDER_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return this.getString(R.string.title_weather_providers);
    }

    @Override
    public void loadSettingItems() {
        final List<SettingsItem> menuItemList = new ArrayList<>();

        for (final WeatherProviders weatherProviders : WeatherProviders.values()) {
            // Icon and label come from each constant, and the constant itself is the value the
            // item stands for.
            menuItemList.add(new EnumSettingsItem(weatherProviders.getIconId(), getString(weatherProviders.getResourceId()), weatherProviders, "WEATHER_PROVIDER"));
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
