/*
 * Builds the watch face's settings list from ConfigData's premium state and the Wear version. The
 * list is rebuilt on every resume rather than when the view is created, so a premium state that
 * changed while the user was away is shown on return. Premium users get links to the weather,
 * crypto and fitness screens, plus extra toggles and counter resets. Every user gets screen time
 * and the two clock toggles.
 */
package watch.richface.androidwear.digitec.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.settings.ActionPrefSettingsItem;
import watch.richface.androidwear.digitec.settings.BoolPrefSettingsItem;
import watch.richface.androidwear.digitec.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.digitec.settings.SettingsItem;
import watch.richface.androidwear.digitec.util.WearDeviceUtil;
import watch.richface.shared.settings.ConfigData;

public class SettingsActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is built in onResume(), which also runs after onCreate().
        mFirebaseAnalytics.logEvent("WEAR_SETTINGS_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItems = new ArrayList<>();
        // With premium on a Wear 2 watch, the list has 3 links, screen time, 6 premium items and 2
        // clock toggles, 12 in all; without premium it has 3.
        if (ConfigData.get().isPremium()) {
            settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_weather, getString(R.string.title_settings_weather), getIntent(this, WeatherActivity.class), null));
            settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_crypto, getString(R.string.title_settings_crypto), getIntent(this, CryptoSettingsActivity.class), null));
            settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_google_fit_com, getString(R.string.title_settings_google_fit), getIntent(this, WearGoogleFitActivity.class), null));
        }
        // Screen time is the only link that passes a key; the other links pass null.
        settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_screen_time_default, getString(R.string.title_screen_time), getIntent(this, ScreenTimeActivity.class), "SCREEN_TIME"));

        if (ConfigData.get().isPremium()) {
            settingsItems.add(new BoolPrefSettingsItem(R.drawable.ic_settings_tap_indicators, getString(R.string.title_settings_show_tap_indicator), "SHOW_TAP_INDICATOR"));
            settingsItems.add(new BoolPrefSettingsItem(R.drawable.ic_settings_full_ambient, getString(R.string.title_settings_ambient_mode), "FULL_AMBIENT"));
            settingsItems.add(new BoolPrefSettingsItem(R.drawable.ic_settings_color_on_tap, getString(R.string.title_settings_tap_color), "COLOR_ON_TAP"));
            settingsItems.add(new BoolPrefSettingsItem(R.drawable.ic_settings_vibrate_on_hour, getString(R.string.title_settings_vibrate_on_hour), "VIBRATE_HOUR"));
            settingsItems.add(new ActionPrefSettingsItem(R.drawable.ic_settings_water_counter, getString(R.string.title_settings_reset_water_counter), "RESET_WATER"));
            settingsItems.add(new ActionPrefSettingsItem(R.drawable.ic_settings_coffee_counter, getString(R.string.title_settings_reset_coffee_counter), "RESET_COFFEE"));
        }
        // These two toggles are shown to every user.
        settingsItems.add(new BoolPrefSettingsItem(R.drawable.ic_settings_digital_am_12, getString(R.string.title_settings_digital_clock), "24_DIGITAL_CLOCK"));
        settingsItems.add(new BoolPrefSettingsItem(R.drawable.ic_settings_leading_zero, getString(R.string.title_settings_leading_zero), "LEADING_ZERO"));
        // The card toggles appear only on watches older than Wear 2, adding 2 items; for example,
        // such a watch without premium shows 5 items.
        if (!WearDeviceUtil.isWear2()) {
            settingsItems.add(new BoolPrefSettingsItem(R.drawable.ic_settings_transcluent_card, getString(R.string.title_settings_translucent_card), "TRANSLUCENT_CARD"));
            settingsItems.add(new BoolPrefSettingsItem(R.drawable.ic_settings_small_card, getString(R.string.title_settings_small_cards), "SMALL_CARDS"));
        }

        setSettingsItems(settingsItems);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate() and again on each return from a sub-screen, so the premium checks
        // are made afresh each time.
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
