/*
 * Links stored preferences, the ConfigData singleton and Wearable DataMaps. Setting keys belong to
 * five constants groups (color, complication, watch, weather, Google Fit), each with a
 * default-value map: setConstantsValue and refreshConfigData pass keys to a group's
 * setConfigValue, and restoreDataOnPhone writes the groups' defaults into preferences. One method
 * packs every shared preference into a DataMap and hands it to Sender; others store an incoming
 * map in preferences or apply its keys. Weather and fitness arrive as JSON strings, are parsed
 * with GsonUtil into ConfigData, and fitness totals are then copied into ConfigData's per-day
 * counters.
 */
package watch.richface.shared.settings;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;

import java.util.Map;

import watch.richface.shared.fit.ActivitiesData;
import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.preference.TypeUtil;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.util.Sender;
import watch.richface.shared.weather.model.CurrentWeatherData;

/*
 * Helps set constants current settings.
 */
public class ConstantsDataUtil {

    private static final String TAG = "ConstantsDataUtil";

    //Sets constants value for keys.
    public static void setConstantsValue(Context context, String keyId) {
        Log.d(TAG, "setConstantsValue() called with: key = [" + keyId + "]");
        // Groups are checked in a fixed order and only the first group whose default map holds the
        // key handles it, so a key found in two maps never reaches the later group. A key in no
        // map is ignored without any log beyond the line above.
        if (ColorConstants.getInstance().getDefaultValueMap().containsKey(keyId)) {
            ColorConstants.getInstance().setConfigValue(context, keyId);

        } else if (ComplicationConstants.getInstance().getDefaultValueMap().containsKey(keyId)) {
            ComplicationConstants.getInstance().setConfigValue(context, keyId);

        } else if (WatchConstants.getInstance().getDefaultValueMap().containsKey(keyId)) {
            WatchConstants.getInstance().setConfigValue(context, keyId);

        } else if (WeatherConstants.getInstance().getDefaultValueMap().containsKey(keyId)) {
            WeatherConstants.getInstance().setConfigValue(context, keyId);

        } else if (GoogleFitConstants.getInstance().getDefaultValueMap().containsKey(keyId)) {
            GoogleFitConstants.getInstance().setConfigValue(context, keyId);
        }
    }

    //Sets config values for all known keys.
    public static void refreshConfigData(Context context) {

        // ConfigData.init calls this right after loading or creating the singleton, so every known
        // key is applied once at start-up.
        Log.d(TAG, "refreshConfigData: ");
        //ColorConstants

        for (String key : ColorConstants.getInstance().getDefaultValueMap().keySet()) {
            ColorConstants.getInstance().setConfigValue(context, key);
        }

        //ComplicationConstants
        for (String key : ComplicationConstants.getInstance().getDefaultValueMap().keySet()) {
            ComplicationConstants.getInstance().setConfigValue(context, key);
        }

        //WatchConstants
        for (String key : WatchConstants.getInstance().getDefaultValueMap().keySet()) {
            WatchConstants.getInstance().setConfigValue(context, key);
        }

        //WeatherConstants
        for (String key : WeatherConstants.getInstance().getDefaultValueMap().keySet()) {
            WeatherConstants.getInstance().setConfigValue(context, key);
        }

        //GoogleFitConstants
        for (String key : GoogleFitConstants.getInstance().getDefaultValueMap().keySet()) {
            GoogleFitConstants.getInstance().setConfigValue(context, key);
        }


    }

    //Restore default value.
    public static void restoreDataOnPhone(Context context) {

        // Only preferences are written here; nothing in this method calls setConfigValue, so
        // ConfigData is left as it was.
        Log.d(TAG, "restoreDataOnPhone: ");
        //ColorConstants

        for (String key : ColorConstants.getInstance().getDefaultValueMap().keySet()) {
            PreferencesUtil.savePrefs(context, key, ColorConstants.getInstance().getDefaultValue(key));
        }

        //ComplicationConstants
        for (String key : ComplicationConstants.getInstance().getDefaultValueMap().keySet()) {
            PreferencesUtil.savePrefs(context, key, ComplicationConstants.getInstance().getDefaultValue(key));
        }

        //WatchConstants
        for (String key : WatchConstants.getInstance().getDefaultValueMap().keySet()) {
            PreferencesUtil.savePrefs(context, key, WatchConstants.getInstance().getDefaultValue(key));
        }

        //GoogleFitConstants
        for (String key : GoogleFitConstants.getInstance().getDefaultValueMap().keySet()) {
            PreferencesUtil.savePrefs(context, key, GoogleFitConstants.getInstance().getDefaultValue(key));
        }

        //WeatherConstants
        for (String key : WeatherConstants.getInstance().getDefaultValueMap().keySet()) {
            PreferencesUtil.savePrefs(context, key, WeatherConstants.getInstance().getDefaultValue(key));
        }

    }


    public static void sendAllPreferencesDataToWatch(Context context) {
        Log.d(TAG, "sendAllPreferencesDataToWatch: ");
        // Every stored entry is sent, not only the keys of the five groups, and each value's type
        // is handled by TypeUtil.saveObject.
        Map<String, ?> dataMap = PreferencesUtil.getSharedPreferences(context).getAll();
        DataMap map = new DataMap();
        for (String key : dataMap.keySet()) {
            Object value = dataMap.get(key);
            TypeUtil.saveObject(map, key, value);
        }

        // The whole map goes out in a single send after the loop, so all entries travel together.
        Sender.sendDataMap(context, map);
    }

    public static void setConstantsValueFromDataMap(Context context, DataMap dataMap) {
        Log.d(TAG, "setConstantsValueFromDataMap: ");
        // Only the keys are used; the values carried in dataMap are not read by this method.
        for (String key : dataMap.keySet()) {
            ConstantsDataUtil.setConstantsValue(context, key);
        }
    }

    public static void saveAllDataToPreference(Context context, DataMap dataMap) {
        Log.d(TAG, "saveAllDataToPreference() called with: dataMap = [" + dataMap + "]");
        for (String key : dataMap.keySet()) {
            Object value = dataMap.get(key);
            // Values are stored as they come out of the DataMap, one savePrefs call per key, with
            // no filtering by group.
            PreferencesUtil.savePrefs(context, key, value);
        }
    }

    public static void setWeatherData(DataMap dataMap) {
        Log.d(TAG, "setWeatherData: ");

        // Without a WEATHER_DATA entry the current weather is left unchanged.
        if (dataMap.containsKey("WEATHER_DATA")) {
            String currentWeatherString = dataMap.getString("WEATHER_DATA");

            try {
                // A JSON string that parses replaces the whole currentWeatherData object rather
                // than merging into it. Only NullPointerException is caught, which is what
                // ConfigData.get() leads to once onDestroy has cleared the instance.
                CurrentWeatherData currentWeatherData = (CurrentWeatherData) GsonUtil.getObject(currentWeatherString, CurrentWeatherData.class);
                ConfigData.get().currentWeatherData = currentWeatherData;
            } catch (NullPointerException e) {
                Log.e(TAG, "setWeatherData: ", e);
            }

        }


    }

    public static void setFitData(DataMap dataMap) {
        Log.d(TAG, "setFitData: ");
        if (dataMap.containsKey("GOOGLE_FIT_DATA")) {
            FitnessDataSummary fitnessDataSummary;
            try {
                // The summary has to be stored on ConfigData before parseFitData runs, because
                // parseFitData reads it from there rather than taking it as an argument.
                String googleFitString = dataMap.getString("GOOGLE_FIT_DATA");
                fitnessDataSummary = (FitnessDataSummary) GsonUtil.getObject(googleFitString, FitnessDataSummary.class);
                ConfigData.get().fitnessDataSummary = fitnessDataSummary;
                // Set only once a GOOGLE_FIT_DATA entry is present and the parse and store above
                // have not thrown.
                ConfigData.get().loggedFromPhone = true;
                parseFitData();
            } catch (NullPointerException e) {
                // Unlike setWeatherData, this failure is logged at debug level.
                Log.d(TAG, "setFitData: ", e);
            }
        }
    }


    public static void parseFitData() {
        FitnessDataSummary fitnessDataSummary = ConfigData.get().fitnessDataSummary;
        // With no summary stored, every counter keeps its earlier value.
        if (fitnessDataSummary != null) {
            if (fitnessDataSummary.hasTodayData()) {


                // If the activity list is null, the three activity durations keep their earlier
                // values while the day totals below are still updated.
                if (fitnessDataSummary.getTodayDataSummary().getActivities() != null) {
                    boolean biking = false;
                    boolean walking = false;
                    boolean running = false;
                    for (ActivitiesData activitiesData : fitnessDataSummary.getTodayDataSummary().getActivities()) {
                        // Type names are compared case-sensitively; entries of any other type are
                        // skipped, and if a type appears twice the last entry wins.
                        if ("biking".equals(activitiesData.getType())) {
                            biking = true;
                            // The float value is truncated, so 12.9 gives 12.
                            ConfigData.get().currentBikingDuration = Float.valueOf(activitiesData.getValue()).longValue();
                        } else if ("walking".equals(activitiesData.getType())) {
                            walking = true;
                            ConfigData.get().currentWalkingDuration = Float.valueOf(activitiesData.getValue()).longValue();
                        } else if ("running".equals(activitiesData.getType())) {
                            running = true;
                            ConfigData.get().currentRunningDuration = Float.valueOf(activitiesData.getValue()).longValue();
                        }
                    }

                    // An activity missing from today's list is reset to 0, so a duration from an
                    // earlier summary does not linger; for example, a list holding only walking
                    // 12.9 leaves walking at 12 and biking and running at 0.
                    if (!biking) {
                        ConfigData.get().currentBikingDuration = 0;
                    }
                    if (!walking) {
                        ConfigData.get().currentWalkingDuration = 0;
                    }
                    if (!running) {
                        ConfigData.get().currentRunningDuration = 0;
                    }

                }


                // Day totals are copied as the summary reports them, whatever the activity list
                // held.
                ConfigData.get().currentDuration = fitnessDataSummary.getTodayDataSummary().getDuration();
                ConfigData.get().currentDistance = fitnessDataSummary.getTodayDataSummary().getDistance();
                ConfigData.get().currentCalories = fitnessDataSummary.getTodayDataSummary().getCalories();
                ConfigData.get().currentSteps = fitnessDataSummary.getTodayDataSummary().getSteps();

            } else {
                // A summary without data for today zeroes every fitness counter, activity
                // durations included.
                ConfigData.get().currentDuration = 0;
                ConfigData.get().currentRunningDuration = 0;
                ConfigData.get().currentBikingDuration = 0;
                ConfigData.get().currentWalkingDuration = 0;
                ConfigData.get().currentCalories = 0;
                ConfigData.get().currentDistance = 0;
                ConfigData.get().currentSteps = 0;
            }

        }
    }
}
