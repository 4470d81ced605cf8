/*
 * Builds the Google Fit settings list with three entries, for Google sign-in, distance unit and
 * goals, and handles taps on it. Any tapped item that is not a StringValueSettingsItem goes to the
 * base class handler, while the distance unit entry is toggled here between KM and MILES, saved to
 * preferences and the list rebuilt.
 */
package watch.richface.androidwear.digitec.activity;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.digitec.settings.SettingsItem;
import watch.richface.androidwear.digitec.settings.StringValueSettingsItem;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.enums.DistanceUnit;

/**
 * Google Fit settings screen.
 */
public class WearGoogleFitActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_GOOGLE_FIT_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return this.getString(R.string.title_settings_google_fit);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItemList = new ArrayList<>();
        // The sign-in entry carries the KEY_GOOGLE_LOGIN preference key, while the goals entry
        // passes null for it.
        settingsItemList.add(new PendingIntentSettingsItem(R.drawable.google_standard_color_22, getString(R.string.title_settings_google_sign_in), getIntent(this, GoogleSignInActivity.class), "KEY_GOOGLE_LOGIN"));
        settingsItemList.add(new StringValueSettingsItem(R.drawable.ic_settings_distance_units, getString(R.string.title_settings_distance_units), "DISTANCE_UNIT"));
        settingsItemList.add(new PendingIntentSettingsItem(R.drawable.ic_settings_goals_flag, getString(R.string.title_settings_google_fit_goals), getIntent(this, GoogleFitGoalsActivity.class), null));

        setSettingsItems(settingsItemList);
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        if (settingsItem instanceof StringValueSettingsItem) {
            final StringValueSettingsItem stringSettingsItem = ((StringValueSettingsItem) settingsItem);
            // Items with a null or empty key are ignored, so nothing is written and the list is
            // not rebuilt.
            if (!TextUtils.isEmpty(stringSettingsItem.prefKey)) {
                final String key = stringSettingsItem.prefKey;
                switch (key) {
                    case "DISTANCE_UNIT":
                        final DistanceUnit distanceUnit = GoogleFitConstants.getDistanceUnit(this);
                        final DistanceUnit newDistanceUnit;
                        // Any value other than KM becomes KM; for example KM saves MILES, and
                        // MILES saves KM.
                        if (DistanceUnit.KM.equals(distanceUnit)) {
                            newDistanceUnit = DistanceUnit.MILES;
                        } else {
                            newDistanceUnit = DistanceUnit.KM;
                        }
                        // Saved under the item's own key, which is DISTANCE_UNIT in this branch,
                        // as the enum's toString text.
                        PreferencesUtil.savePrefs(this, stringSettingsItem.prefKey, newDistanceUnit.toString());
                        // Rebuilds the whole list so the toggled unit is read again; only this
                        // case reloads, the default case changes nothing.
                        loadSettingItems();
                        break;
                    default:
                        break;
                }
            }

        } else {
            // Intent-backed items, such as sign-in and goals, are handled by the base class.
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
