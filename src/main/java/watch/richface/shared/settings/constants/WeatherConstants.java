/*
 * Holds the preference keys and defaults for weather settings, and copies saved weather choices
 * into the shared ConfigData. loadValues registers defaults for the provider, update interval,
 * unit, location mode and last update time. setConfigValue reads one saved value, uses the
 * registered default when none is stored, and writes it to the matching ConfigData field. The
 * lazily created instance from getInstance supplies every default, and the getters resolve stored
 * names to weather enums.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

public class WeatherConstants extends CommonConstants {

    public static final String KEY_WEATHER_PROVIDER = "WEATHER_PROVIDER";
    public static final String KEY_WEATHER_UPDATE_TIME = "WEATHER_UPDATE_TIME";
    /**
     * KEY_WEATHER_DATA, KEY_SELECTED_CITY, KEY_LONGITUDE and KEY_LATITUDE get no default in
     * loadValues and no case in setConfigValue.
     */
    public static final String KEY_WEATHER_DATA = "WEATHER_DATA";
    public static final String KEY_WEATHER_UNIT = "WEATHER_UNIT";
    public static final String KEY_WEATHER_LOCATION = "WEATHER_LOCATION";
    public static final String KEY_SELECTED_CITY = "SELECTED_CITY";
    public static final String KEY_LONGITUDE = "LONGITUDE";
    public static final String KEY_LATITUDE = "LATITUDE";
    public static final String KEY_LAST_WEATHER_UPDATE_TIME = "LAST_WEATHER_UPDATE_TIME";

    public static final String DEFAULT_WEATHER_LOCATION = WeatherLocation.AUTOMATIC.toString();
    public static final String DEFAULT_WEATHER_PROVIDER = WeatherProviders.OPEN_WEATHER_MAP.toString();
    public static final String DEFAULT_VALUE_WEATHER_UPDATE_TIME = WeatherUpdateTime.HOUR_1.toString();
    public static final String DEFAULT_VALUE_WEATHER_UNIT = WeatherUnit.FAHRENHEIT.toString();

    private static WeatherConstants instance;

    protected WeatherConstants(ArrayMap<String, Object> map) {
        super(map);
    }

    @Override
    protected void loadValues() {
        putKeyValue(KEY_WEATHER_PROVIDER, DEFAULT_WEATHER_PROVIDER);
        putKeyValue(KEY_WEATHER_UPDATE_TIME, DEFAULT_VALUE_WEATHER_UPDATE_TIME);
        putKeyValue(KEY_WEATHER_UNIT, DEFAULT_VALUE_WEATHER_UNIT);
        putKeyValue(KEY_WEATHER_LOCATION, DEFAULT_WEATHER_LOCATION);
        // Registered as a Long, so any reader of its default must cast to Long, not Integer; it
        // has no case in setConfigValue, so this class never copies it into ConfigData.
        putKeyValue(KEY_LAST_WEATHER_UPDATE_TIME, -1L);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        // Fetched once and reused by every case below.
        ConfigData config = ConfigData.get();
        switch (key) {
            case KEY_WEATHER_PROVIDER:
                // All four cases keep the raw stored name in ConfigData; for example, with nothing
                // saved the provider becomes the string form of OPEN_WEATHER_MAP. Converting these
                // names to enums is left to the getters below.
                config.weatherProvider = PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key));
                break;
            case KEY_WEATHER_UPDATE_TIME:
                config.weatherUpdateTime = PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key));
                break;
            case KEY_WEATHER_UNIT:
                config.weatherUnit = PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key));
                break;
            case KEY_WEATHER_LOCATION:
                config.weatherLocationType = PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key));
                break;
        }
    }

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static WeatherConstants getInstance() {
        if (instance == null) {
            instance = new WeatherConstants(new ArrayMap<>());
        }
        return instance;
    }

    public WeatherProviders getProvider(Context context) {
        String value = PreferencesUtil.getPrefs(context, KEY_WEATHER_PROVIDER, (String) getInstance().getDefaultValue(KEY_WEATHER_PROVIDER));
        return WeatherProviders.getProviderByName(value);
    }

    /**
     * Static, unlike the other getters, so it can be called without an instance; it still takes
     * its default from getInstance.
     */
    public static WeatherLocation getLocationType(Context context) {
        String value = PreferencesUtil.getPrefs(context, KEY_WEATHER_LOCATION, (String) getInstance().getDefaultValue(KEY_WEATHER_LOCATION));
        return WeatherLocation.getLocationByName(value);
    }

    public WeatherUnit getUnit(Context context) {
        String value = PreferencesUtil.getPrefs(context, KEY_WEATHER_UNIT, (String) getInstance().getDefaultValue(KEY_WEATHER_UNIT));
        return WeatherUnit.getUnitByName(value);
    }

    public WeatherUpdateTime getUpdateTime(Context context) {
        String value = PreferencesUtil.getPrefs(context, KEY_WEATHER_UPDATE_TIME, (String) getInstance().getDefaultValue(KEY_WEATHER_UPDATE_TIME));
        // With nothing saved, the HOUR_1 name is resolved.
        return WeatherUpdateTime.getTimeByName(value);
    }


}
