/*
 * Maps each settings list item to what its row shows and to what a tap on it does.
 * loadSettingValues reads the item's stored preference through PreferencesUtil, falling back to
 * the defaults held by the constants singletons, and turns it into a summary string or colors on
 * the adapter's ViewHolder. onItemClicked writes a new preference value, resets a counter on
 * ConfigData, or fires the item's PendingIntent. Both methods branch on the runtime subclass of
 * SettingsItem in a fixed instanceof chain, and for several item kinds also on the prefKey string,
 * so the row shown for a key and the write for that key go through one stored preference.
 */
package watch.richface.androidwear.digitec.util;

import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.settings.ActionPrefSettingsItem;
import watch.richface.androidwear.digitec.settings.BoolPrefSettingsItem;
import watch.richface.androidwear.digitec.settings.ColorSettingsItem;
import watch.richface.androidwear.digitec.settings.EnumSettingsItem;
import watch.richface.androidwear.digitec.settings.NumberValueSettingsItem;
import watch.richface.androidwear.digitec.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.digitec.settings.SettingsAdapter;
import watch.richface.androidwear.digitec.settings.SettingsItem;
import watch.richface.androidwear.digitec.settings.StringValueSettingsItem;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.constants.CryptoConstants;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.BgHoverTypes;
import watch.richface.shared.settings.enums.BgTypes;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.settings.enums.ScreenTime;
import watch.richface.shared.settings.enums.WatchDateFormat;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

public class SettingsItemUtil {

    private static final String TAG = "SettingsItemUtil";

    /**
     * Clears the summary first so a recycled ViewHolder does not keep text from another row; each
     * branch then sets the summary or colors for one item kind, and items of any other kind end
     * with a null summary.
     */
    public static void loadSettingValues(Context context, SettingsItem settingsItem, SettingsAdapter.ViewHolder viewHolder) {

        viewHolder.setSummary(null);

        if (settingsItem instanceof BoolPrefSettingsItem) {

            String value;

            BoolPrefSettingsItem item = (BoolPrefSettingsItem) settingsItem;

            // The WatchConstants default is returned as an object and unboxed by the cast, so a
            // default that is not a Boolean throws ClassCastException and a null default throws
            // NullPointerException.
            if (PreferencesUtil.getPrefs(context, item.prefKey,
                    (boolean) WatchConstants.getInstance().getDefaultValue(item.prefKey))) {
                value = context.getString(R.string.on);
            } else {
                value = context.getString(R.string.off);
            }

            // Example: a stored true selects the on string, which is upper-cased with the device's
            // default locale before it becomes the summary.
            viewHolder.setSummary(value.toUpperCase());

        } else if (settingsItem instanceof StringValueSettingsItem) {

            String value = "";

            StringValueSettingsItem item = (StringValueSettingsItem) settingsItem;

            // Only the three listed keys assign a value; any other non-empty key leaves value as
            // the empty string, so the row shows an empty summary rather than none.
            if (!TextUtils.isEmpty(item.prefKey)) {

                switch (item.prefKey) {

                    case "WEATHER_UNIT":

                        // Weather keys take their defaults from WeatherConstants; the stored name
                        // is mapped to its enum constant and shown through that constant's string
                        // resource.
                        value = context.getString(WeatherUnit.getUnitByName(
                                PreferencesUtil.getPrefs(context, item.prefKey,
                                        (String) WeatherConstants.getInstance().getDefaultValue(item.prefKey))).getResourceId());

                        break;

                    case "WEATHER_LOCATION":

                        WeatherLocation currentLocation = WeatherLocation.getLocationByName(
                                PreferencesUtil.getPrefs(context, item.prefKey,
                                        (String) WeatherConstants.getInstance().getDefaultValue(item.prefKey)));

                        // A custom location shows the saved city name instead of an enum label; if
                        // no city was saved the summary is the empty string.
                        if (WeatherLocation.CUSTOM.equals(currentLocation)) {

                            value = PreferencesUtil.getPrefs(context, "SELECTED_CITY", "");

                        } else {

                            value = context.getString(currentLocation.getResourceId());

                        }

                        break;

                    case "DISTANCE_UNIT":

                        // Unlike the other cases, the stored unit is resolved inside
                        // GoogleFitConstants from the context rather than read here.
                        value = context.getString(GoogleFitConstants.getDistanceUnit(context).getResourceId());

                        break;
                }

            } else {

                value = PreferencesUtil.getPrefs(context, item.prefKey,
                        (String) WatchConstants.getInstance().getDefaultValue(item.prefKey));

            }

            viewHolder.setSummary(value);

        } else if (settingsItem instanceof NumberValueSettingsItem) {

            NumberValueSettingsItem item = (NumberValueSettingsItem) settingsItem;

            // The default is unboxed to int; example: a stored 30 is shown as "30".
            int value = PreferencesUtil.getPrefs(context, item.prefKey,
                    (int) WatchConstants.getInstance().getDefaultValue(item.prefKey));

            viewHolder.setSummary(String.valueOf(value));

        } else if (settingsItem instanceof ColorSettingsItem) {

            ColorSettingsItem item = (ColorSettingsItem) settingsItem;

            // Color rows show the item's own color code in both the icon tint and the circle, not
            // the stored preference, and the summary stays null from the start of the method.
            viewHolder.setImageTintColor(item.colorCode);
            viewHolder.setCircleBackgroundColor(item.colorCode);

        } else if (settingsItem instanceof PendingIntentSettingsItem) {

            String value = "";

            PendingIntentSettingsItem item = (PendingIntentSettingsItem) settingsItem;

            // An item with an empty prefKey never reaches setSummary here, so it keeps the null
            // summary set at the top.
            if (!TextUtils.isEmpty(item.prefKey)) {

                switch (item.prefKey) {

                    // complication slots are keyed by their index
                    case "0":
                    case "1":
                    case "2":
                    case "3":

                        // ComplicationConstants looks up the type name stored for this slot; for
                        // an external provider the row shows the name saved under
                        // EXTRA_COMPLICATION_PROVIDER_NAME_ plus the slot, for example
                        // EXTRA_COMPLICATION_PROVIDER_NAME_2 for slot "2", otherwise the type's
                        // own label.
                        ComplicationType currentType = ComplicationType.getComplicationByName(
                                ComplicationConstants.getInstance().getComplicationTypeName(context, item.prefKey));

                        if (ComplicationType.EXTERNAL.equals(currentType)) {

                            value = PreferencesUtil.getPrefs(context, "EXTRA_COMPLICATION_PROVIDER_NAME_" +
                                    item.prefKey, "");

                        } else {

                            value = context.getString(currentType.getResourceId());

                        }

                        break;

                    case "PRESET_AMBIENT_COLOR":
                    case "PRESET_INTERACTIVE_COLOR":

                        // Both preset keys store an int id with a ColorConstants default; besides
                        // the label, the row's circle takes the preset's background color.
                        PresetColor color = PresetColor.getPresetColorById(
                                PreferencesUtil.getPrefs(context, item.prefKey,
                                        (int) ColorConstants.getInstance().getDefaultValue(item.prefKey)));

                        value = context.getString(color.getResourceId());

                        viewHolder.setCircleBackgroundColor(color.getBgColor());

                        break;

                    case "BG_TYPE":

                        // Each stored enum name is mapped back through that enum's lookup method
                        // and shown by the matched constant's resource label.
                        value = context.getString(BgTypes.getTypeByName(PreferencesUtil.getPrefs(context, item.prefKey,
                                (String) WatchConstants.getInstance().getDefaultValue(item.prefKey))).getResourceId());

                        break;

                    case "BG_HOVER_NUMBER":

                        value = context.getString(BgHoverTypes.getNumbersByName(PreferencesUtil.getPrefs(context, item.prefKey,
                                (String) WatchConstants.getInstance().getDefaultValue(item.prefKey))).getResourceId());

                        break;

                    case "WEATHER_PROVIDER":

                        value = context.getString(WeatherProviders.getProviderByName(
                                PreferencesUtil.getPrefs(context, item.prefKey,
                                        (String) WeatherConstants.getInstance().getDefaultValue(item.prefKey))).getResourceId());

                        break;

                    case "WEATHER_UPDATE_TIME":

                        value = context.getString(WeatherUpdateTime.getTimeByName(PreferencesUtil.getPrefs(context, item.prefKey,
                                (String) WeatherConstants.getInstance().getDefaultValue(item.prefKey))).getResourceId());

                        break;

                    case "DATE_FORMAT":

                        value = context.getString(WatchDateFormat.getFormatByName(
                                PreferencesUtil.getPrefs(context, item.prefKey,
                                        (String) ColorConstants.getInstance().getDefaultValue(item.prefKey))).getResourceId());

                        break;

                    case "SCREEN_TIME":

                        value = context.getString(ScreenTime.getScreenTimeByName(
                                PreferencesUtil.getPrefs(context, item.prefKey,
                                        (String) ColorConstants.getInstance().getDefaultValue(item.prefKey))).getResourceId());

                        break;

                    case "GOOGLE_UPDATE_TIME":

                        value = context.getString(GoogleFitConstants.getGoogleUpdateTime(context).getResourceId());

                        break;

                    case "KEY_GOOGLE_LOGIN":

                        boolean isLoggedIn = PreferencesUtil.getPrefs(context, item.prefKey, false);

                        // WearDeviceUtil.isWear2 returns true, so the signed-in or not-signed-in
                        // label is always set, upper-cased; the stored flag defaults to false.
                        if (WearDeviceUtil.isWear2())
                            value = context.getString(isLoggedIn ?
                                    R.string.title_settings_google_signed : R.string.title_settings_google_not_signed)
                                    .toUpperCase();

                        break;

                    case "KEY_GOALS_STEPS":

                        // Example: a stored 8000 gives "8000 " followed by the steps title string.
                        value = PreferencesUtil.getPrefs(context, item.prefKey,
                                (int) GoogleFitConstants.getInstance().getDefaultValue(item.prefKey)) + " "
                                + context.getString(R.string.title_steps);

                        break;

                    case "KEY_GOALS_CALORIES":

                        value = PreferencesUtil.getPrefs(context, item.prefKey,
                                (int) GoogleFitConstants.getInstance().getDefaultValue(item.prefKey)) + " "
                                + context.getString(R.string.title_calories);

                        break;

                    case "KEY_GOALS_WALKING":
                    // The three activity goals share one format: the stored number, a space, then
                    // the minutes title.
                    case "KEY_GOALS_RUNNING":
                    case "KEY_GOALS_BIKING":

                        value = PreferencesUtil.getPrefs(context, item.prefKey,
                                (int) GoogleFitConstants.getInstance().getDefaultValue(item.prefKey)) + " "
                                + context.getString(R.string.title_settings_minutes);

                        break;

                    case "KEY_GOALS_DISTANCE":

                        // The unit comes from ConfigData's in-memory distanceUnit rather than from
                        // a preference; any value other than the KM name, including null, selects
                        // the miles label. Example: 5 stored with KM gives "5 " plus the km title.
                        boolean isKm = DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit);

                        value = PreferencesUtil.getPrefs(context, item.prefKey,
                                (int) GoogleFitConstants.getInstance().getDefaultValue(item.prefKey)) + " " +
                                (isKm ? context.getString(R.string.title_settings_km) :
                                        context.getString(R.string.title_settings_miles));
                        break;

                    case "CRYPTO_CURRENCY":

                        value = context.getString(CryptoConstants.getCurrency(context).getResourceId());

                        break;

                    case "CRYPTO_POSITION_1":

                        value = context.getString(CryptoConstants.getCryptoOne(context).getResourceId());

                        break;

                    case "CRYPTO_POSITION_2":

                        value = context.getString(CryptoConstants.getCryptoTwo(context).getResourceId());

                        break;
                }

                // Keys that match no case arrive here with the empty string and show an empty
                // summary.
                viewHolder.setSummary(value);
            }

        } else {
            viewHolder.setSummary(null);
        }
    }

    /**
     * Applies the effect of tapping a row; only the item kinds listed change anything, so a
     * NumberValueSettingsItem or any other kind is ignored apart from the log line.
     */
    public static void onItemClicked(Context context, SettingsItem settingsItem) {

        Log.d(TAG, "onItemClicked() called with: item = [" + settingsItem.title + "]");

        if (settingsItem instanceof BoolPrefSettingsItem) {

            BoolPrefSettingsItem item = (BoolPrefSettingsItem) settingsItem;

            boolean currentValue = PreferencesUtil.getPrefs(context, item.prefKey,
                    (boolean) WatchConstants.getInstance().getDefaultValue(item.prefKey));

            // Toggle: reads the stored value, or the WatchConstants default when unset, and saves
            // its negation.
            PreferencesUtil.savePrefs(context, item.prefKey, !currentValue);

        } else if (settingsItem instanceof StringValueSettingsItem) {

            StringValueSettingsItem item = (StringValueSettingsItem) settingsItem;

            String value = PreferencesUtil.getPrefs(context, item.prefKey,
                    (String) WatchConstants.getInstance().getDefaultValue(item.prefKey));

            // Writes back the value just read, which persists the default when the key was unset.
            PreferencesUtil.savePrefs(context, item.prefKey, value);

        } else if (settingsItem instanceof ColorSettingsItem) {

            ColorSettingsItem item = (ColorSettingsItem) settingsItem;

            PreferencesUtil.savePrefs(context, item.prefKey, item.colorCode);

        } else if (settingsItem instanceof EnumSettingsItem) {

            EnumSettingsItem item = (EnumSettingsItem) settingsItem;

            // Enum choices are stored as the string returned by the constant's toString().
            PreferencesUtil.savePrefs(context, item.prefKey, item.anEnum.toString());

        } else if (settingsItem instanceof ActionPrefSettingsItem) {

            ActionPrefSettingsItem item = (ActionPrefSettingsItem) settingsItem;

            // The toast is shown for every action item, even one whose key matches neither reset
            // case.
            Toast.makeText(context, "Resetting ...", Toast.LENGTH_SHORT).show();

            // Both resets change only the in-memory ConfigData counters; nothing is written to
            // preferences here.
            switch (item.prefKey) {

                case "RESET_COFFEE":
                    ConfigData.get().currentCoffee = 0;
                    break;

                case "RESET_WATER":
                    ConfigData.get().currentWater = 0;
                    break;
            }

        } else if (settingsItem instanceof PendingIntentSettingsItem) {

            PendingIntentSettingsItem item = (PendingIntentSettingsItem) settingsItem;

            // A cancelled PendingIntent is only printed, so the tap then has no effect.
            try {
                item.intent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }
}
