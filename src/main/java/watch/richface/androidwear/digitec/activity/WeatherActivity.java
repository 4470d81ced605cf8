/*
 * Builds the weather settings list and reacts to taps on its entries. Provider, location and
 * update-time entries appear only for premium users, location further only on Wear 2, while the
 * unit entry is always present; for example a premium user on another device sees provider, update
 * time and unit. Taps on the two string-valued entries are handled here, location either opening
 * the city search screen or resetting to automatic and unit toggling Celsius and Fahrenheit, and
 * the list is rebuilt afterwards; other taps go to the base class.
 */
package watch.richface.androidwear.digitec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.digitec.settings.SettingsItem;
import watch.richface.androidwear.digitec.settings.StringValueSettingsItem;
import watch.richface.androidwear.digitec.util.WearDeviceUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.settings.enums.WeatherUnit;

/**
 * Weather settings screen.
 */
public class WeatherActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_WEATHER_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return this.getString(R.string.title_settings_weather);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItemList = new ArrayList<>();
        // isPremium is read again on each rebuild, so a premium change shows after the next
        // loadSettingItems call.
        if (ConfigData.get().isPremium()) {
            settingsItemList.add(new PendingIntentSettingsItem(R.drawable.ic_settings_providers, getString(R.string.title_weather_providers), getIntent(this, WeatherProvidersActivity.class), "WEATHER_PROVIDER"));
        }
        if (WearDeviceUtil.isWear2() && ConfigData.get().isPremium()) {
            settingsItemList.add(new StringValueSettingsItem(R.drawable.ic_settings_weather_location_type, getString(R.string.title_weather_location), "WEATHER_LOCATION"));
        }
        if (ConfigData.get().isPremium()) {
            settingsItemList.add(new PendingIntentSettingsItem(R.drawable.ic_settings_weather_updatetime, getString(R.string.title_settings_update_time), getIntent(this, WeatherUpdateTimeActivity.class), "WEATHER_UPDATE_TIME"));
        }
        // Added last and unconditionally, so it is the only entry a non-premium user sees.
        settingsItemList.add(new StringValueSettingsItem(R.drawable.ic_settings_weather_units, getString(R.string.title_settings_weather_units), "WEATHER_UNIT"));

        setSettingsItems(settingsItemList);
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        if (settingsItem instanceof StringValueSettingsItem) {
            final StringValueSettingsItem stringSettingsItem = ((StringValueSettingsItem) settingsItem);
            // A null or empty key skips both the handling and the reload.
            if (!TextUtils.isEmpty(stringSettingsItem.prefKey)) {
                final String key = stringSettingsItem.prefKey;
                switch (key) {
                    case "WEATHER_LOCATION":
                        // A missing preference falls back to the WeatherConstants default for this
                        // key, which the cast requires to be a String.
                        final String weatherLocationPrefValue = PreferencesUtil.getPrefs(this, stringSettingsItem.prefKey, (String) WeatherConstants.getInstance().getDefaultValue(stringSettingsItem.prefKey));
                        WeatherLocation weatherLocation = WeatherLocation.getLocationByName(weatherLocationPrefValue);

                        // Tapping while AUTOMATIC opens the city search, whose onPlaceSelected
                        // saves CUSTOM; tapping with any other value saves AUTOMATIC directly, so
                        // the entry switches back without a search.
                        if (WeatherLocation.AUTOMATIC.equals(weatherLocation)) {
                            Intent intent = new Intent(this, WeatherLocationActivity.class);
                            startActivity(intent);
                        } else {
                            PreferencesUtil.savePrefs(this, stringSettingsItem.prefKey, WeatherLocation.AUTOMATIC.toString());
                        }
                        break;
                    case "WEATHER_UNIT":
                        final String weatherUnitPrefValue = PreferencesUtil.getPrefs(this, stringSettingsItem.prefKey, (String) WeatherConstants.getInstance().getDefaultValue(stringSettingsItem.prefKey));
                        final WeatherUnit weatherUnit = WeatherUnit.getUnitByName(weatherUnitPrefValue);
                        final WeatherUnit newUnit;
                        // Only CELSIUS turns into FAHRENHEIT; every other value, including one
                        // getUnitByName does not match, becomes CELSIUS.
                        if (WeatherUnit.CELSIUS.equals(weatherUnit)) {
                            newUnit = WeatherUnit.FAHRENHEIT;
                        } else {
                            newUnit = WeatherUnit.CELSIUS;
                        }
                        PreferencesUtil.savePrefs(this, stringSettingsItem.prefKey, newUnit.toString());
                        break;
                    default:
                        break;
                }
                // Runs after every key, known or not, and also right after the search screen is
                // started, so the list reflects whatever was saved.
                loadSettingItems();
            }

        } else {
            super.onItemClicked(settingsItem);
        }

    }

    @Override
    protected boolean loadItemsOnCreateView() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
