/*
 * Base for the settings constant classes: it holds shared extra, action, path and text constants
 * plus a per-instance map from preference key to default value. A subclass passes a map to the
 * constructor, which stores it and calls the subclass's loadValues to fill it through putKeyValue.
 * getDefaultValue then serves those entries, which each subclass's setConfigValue uses as
 * fallbacks when copying preferences into ConfigData.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

/**
 * The constant required to store data
 * {@link CommonConstants#defaultValueMap} initialized as key-value storage object.
 */
public abstract class CommonConstants {
    /**
     * Prefixes joined to the names below, e.g. INTERACTIVE becomes "EXTRA_INTERACTIVE" and
     * ACTION_UPDATE_WEATHER becomes "ACTION_UPDATE_WEATHER".
     */
    protected static final String EXTRA = "EXTRA_";
    protected static final String ACTION = "ACTION_";

    public static final String INTERACTIVE = EXTRA + "INTERACTIVE";
    public static final String ACTION_UPDATE_WEATHER = ACTION + "UPDATE_WEATHER";
    public static final String ACTION_UPDATE_GOOGLE_FIT = ACTION + "UPDATE_GOOGLE_FIT";
    public static final String KEY_CONFIG_DATA = "KEY_CONFIG_DATA";

    //Premium
    public static final String KEY_BUY_PREMIUM = "BUY_PREMIUM";
    public static final String PREMIUM_SKU = "premium_digitec_sku";

    public static final String KEY_COUNTRY = "country";
    public static final String REGISTER_TOKEN = "token";
    public static final String STARTED = "started";
    public static final String STOPPED = "stopped";
    public static final String WEAR_2 = "wear2";

    //Google fit
    public static final String FIT_DATA_FROM_PHONE = "FIT_DATA_FROM_PHONE";

    //utils
    public static final String EMPTY = " ";
    public static final String DEGREE = "°";
    public static final String SLASH = "/";
    public static final String PERCENTAGE = "%";
    public static final String COLON = ":";
    public static final String POINT = ".";
    public static final String COMMA = ",";
    public static final String ZERO = "0";
    public static final String DASH = "-";
    public static final String AM = "AM";
    public static final String PM = "PM";

    /**
     * Every path constant below is PATH plus a suffix, so all of them begin with SLASH.
     */
    public static final String PATH = SLASH + "Digitec_wear";
    public static final String WEATHER_DATA_PATH = PATH + "_weather_data";
    public static final String CRYPTO_DATA_PATH = PATH + "_crypto_data";
    public static final String GOOGLE_FIT_DATA_PATH = PATH + "_google_fit_data";
    public static final String REQUEST_WEATHER_PATH = PATH + "_request_weather";
    public static final String PHONE_BATTERY_PATH = PATH + "_phone_battery_data";
    public static final String SETTINGS_DATA_PATH = PATH + "_settings_data";
    public static final String START_WATCH_FACE_PATH = PATH + "_start_watchface";
    public static final String STOP_WATCH_FACE_PATH = PATH + "_stop_watchface";
    public static final String REQUEST_GOOGLE_FIT_PATH = PATH + "_request_google_fit";
    public static final String OPEN_SETTINGS_ON_PHONE_PATH = PATH + "_open_settings_on_phone";

    /**
     * The constructor replaces this initial map with the one it is given; package-private, so
     * classes in this package can reach it directly.
     */
    ArrayMap<String, Object> defaultValueMap = new ArrayMap<>();

    /**
     * Stores the map before calling loadValues so the subclass's entries land in the caller's map.
     * Subclass instance fields are not yet initialized at that point, so loadValues should rely
     * only on static values.
     */
    protected CommonConstants(ArrayMap<String, Object> defaultValueMap) {
        this.defaultValueMap = defaultValueMap;
        loadValues();
    }

    /**
     * A second put for the same key replaces the earlier value.
     */
    protected void putKeyValue(String key, Object value) {
        defaultValueMap.put(key, value);
    }

    /**
     * T is inferred at the call site, so the cast is unchecked and a type mismatch surfaces as
     * ClassCastException where the caller uses the result. A key with no entry returns null, and
     * casting that null to a primitive such as int throws NullPointerException.
     */
    public <T> T getDefaultValue(String key) {
        if (defaultValueMap.containsKey(key)) {
            return (T) defaultValueMap.get(key);
        }
        return null;
    }

    /**
     * Returns the live map, so changes made through it affect later getDefaultValue lookups.
     */
    public ArrayMap<String, Object> getDefaultValueMap() {
        return defaultValueMap;
    }

    /**
     * Load the concrete values for {@link CommonConstants#defaultValueMap}
     * depending on the class
     */
    protected abstract void loadValues();

    /**
     * Get the value from settings depending on the incoming {@link String key}
     * and load into the ConfigData.
     */
    public abstract void setConfigValue(final Context context, final String key);
}
