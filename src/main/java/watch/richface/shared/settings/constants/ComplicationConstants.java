/*
 * Maps four complication slots, keyed by the strings "0" to "3" for top, right, bottom and left,
 * to a stored complication type name, with defaults taken from ComplicationType names. The
 * singleton from getInstance fills its default map in loadValues. setConfigValue copies one slot's
 * stored name into the matching ConfigData field. getComplicationTypeName reads the same
 * preference, and getComplicationType converts that name into a ComplicationType.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationType;

/**
 * The constant required to store data
 * for the complications
 */
public class ComplicationConstants extends CommonConstants {
    /**
     * Created by getInstance; the constructor is private, so that is the only way to obtain one.
     */
    private static ComplicationConstants instance;
    //complication keys
    public static final String KEY_TOP_COMPLICATION = "0";
    /**
     * The slot keys are digit strings that serve both as preference keys and as switch labels in
     * setConfigValue, so each must stay distinct.
     */
    public static final String KEY_RIGHT_COMPLICATION = "1";
    public static final String KEY_BOTTOM_COMPLICATION = "2";
    public static final String KEY_LEFT_COMPLICATION = "3";
    public static final String KEY_COMPLICATION_PROVIDER_NAME =
            EXTRA + "COMPLICATION_PROVIDER_NAME_";

    //complication default values
    public static final String KEY_DEFAULT_VALUE_TOP_COMPLICATION = ComplicationType.BUILT_IN_STEPS.toString();
    public static final String KEY_DEFAULT_VALUE_RIGHT_COMPLICATION = ComplicationType.HEART_RATE.toString();
    public static final String KEY_DEFAULT_VALUE_BOTTOM_COMPLICATION = ComplicationType.WATER_COUNTER.toString();
    /**
     * Defaults are enum names from toString; the top and left slots both default to
     * BUILT_IN_STEPS.
     */
    public static final String KEY_DEFAULT_VALUE_LEFT_COMPLICATION = ComplicationType.BUILT_IN_STEPS.toString();

    public static final String EXTRA_COMPLICATION_POSITION_ID = EXTRA + "COMPLICATION_POSITION_ID";
    public static final String EXTRA_COMPLICATION_POSITION_PREF = EXTRA + "COMPLICATION_POSITION_PREF";
    public static final String EXTRA_COMPLICATION_SUPPORTED_TYPES = EXTRA + "COMPLICATION_SUPPORTED_TYPES";

    public static final String PREFIX_PLACEHOLDER = "placeHolder_";

    /**
     * Private, unlike the other constant classes' constructors, so no subclass can be made.
     */
    private ComplicationConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    /**
     * Only the four slot keys get defaults; any other key gets null from getDefaultValue.
     */
    @Override
    protected void loadValues() {
        putKeyValue(KEY_TOP_COMPLICATION, KEY_DEFAULT_VALUE_TOP_COMPLICATION);
        putKeyValue(KEY_RIGHT_COMPLICATION, KEY_DEFAULT_VALUE_RIGHT_COMPLICATION);
        putKeyValue(KEY_BOTTOM_COMPLICATION, KEY_DEFAULT_VALUE_BOTTOM_COMPLICATION);
        putKeyValue(KEY_LEFT_COMPLICATION, KEY_DEFAULT_VALUE_LEFT_COMPLICATION);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData configData = ConfigData.get();
        // Keys outside the four slots leave ConfigData unchanged.
        switch (key) {
            case KEY_TOP_COMPLICATION:
                // Reads this instance's map directly rather than through getInstance(); the two
                // are the same object when this instance came from getInstance.
                configData.topComplication = PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
                break;
            case KEY_LEFT_COMPLICATION:
                configData.leftComplication = PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
                break;
            case KEY_BOTTOM_COMPLICATION:
                configData.bottomComplication = PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
                break;
            case KEY_RIGHT_COMPLICATION:
                configData.rightComplication = PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
                break;
        }
    }

    /**
     * Returns the stored name, or the slot's default name; for a key with no map entry, the
     * fallback passed is null.
     */
    public String getComplicationTypeName(final Context context, final String key) {
        return PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
    }

    /**
     * Resolves the name through getComplicationByName; e.g. an unset right slot ("1") yields the
     * name of HEART_RATE, which is then looked up.
     */
    public ComplicationType getComplicationType(final Context context, final String key) {
        return ComplicationType.getComplicationByName(getComplicationTypeName(context, key));
    }

    /**
     * Creates the instance on first call, filling its map through loadValues; later calls return
     * the same object.
     */
    public static ComplicationConstants getInstance() {
        if (instance == null) {
            instance = new ComplicationConstants(new ArrayMap<String, Object>());
        }
        return instance;
    }
}
