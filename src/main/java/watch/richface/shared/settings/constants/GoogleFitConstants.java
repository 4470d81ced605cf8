/*
 * Holds preference keys and defaults for fitness settings, plus paths built on the shared PATH.
 * Those settings are the update interval, the distance unit, a flag for login on the phone, and
 * six goal values. The lazily created singleton fills its default map in loadValues with mixed
 * types: strings for the interval and unit, a boolean for the flag and ints for the goals.
 * setConfigValue copies one key's stored value into ConfigData, casting the map default to the
 * type that field needs. The static getters read the same preferences and convert names to enums
 * where needed.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.GoogleFitUpdateTime;

/**
 * The constant required to store data
 * for the Google fit
 */
public class GoogleFitConstants extends CommonConstants {
    public static final String KEY_GOOGLE_UPDATE_TIME = "GOOGLE_UPDATE_TIME";
    /**
     * Stored as the enum name from toString, which getGoogleUpdateTime converts back with
     * getTimeByName.
     */
    public static final String DEFAULT_VALUE_GOOGLE_FIT_UPDATE_TIME = GoogleFitUpdateTime.MIN_30.toString();
    public static final String DEFAULT_VALUE_DISTANCE_UNIT = DistanceUnit.MILES.toString();
    public static final String KEY_DISTANCE_UNIT = "DISTANCE_UNIT";
    /**
     * ACCOUNT_EMAIL, GOALS_PREF, KEY_GOOGLE_LOGIN and KEY_GOOGLE_FIT_DATA get no entry in
     * loadValues, so getDefaultValue returns null for them.
     */
    public static final String ACCOUNT_EMAIL = "ACCOUNT_EMAIL";

    //goals
    public static final String GOALS_PREF = "GOALS_PREF";
    /**
     * Goal defaults are 6000 for steps, 30 each for walking, running and biking, 10 for distance
     * and 2000 for calories. They are boxed into the map and unboxed again by the (int) casts in
     * setConfigValue and getGoals.
     */
    public static final int DEFAULT_VALUE_GOALS_STEPS = 6000;
    public static final int DEFAULT_VALUE_GOALS_WALKING = 30;
    public static final int DEFAULT_VALUE_GOALS_RUNNING = 30;
    public static final int DEFAULT_VALUE_GOALS_BIKING = 30;
    public static final int DEFAULT_VALUE_GOALS_DISTANCE = 10;
    public static final int DEFAULT_VALUE_GOALS_CALORIES = 2000;
    public static final String KEY_GOALS_WALKING = "KEY_GOALS_WALKING";
    public static final String KEY_GOALS_RUNNING = "KEY_GOALS_RUNNING";
    public static final String KEY_GOALS_BIKING = "KEY_GOALS_BIKING";

    public static final String KEY_GOALS_STEPS = "KEY_GOALS_STEPS";
    public static final String KEY_GOALS_DISTANCE = "KEY_GOALS_DISTANCE";
    public static final String KEY_GOALS_CALORIES = "KEY_GOALS_CALORIES";

    public static final String KEY_GOOGLE_LOGIN = "KEY_GOOGLE_LOGIN";
    public static final String KEY_GOOGLE_FIT_DATA = "GOOGLE_FIT_DATA";
    /**
     * The preference key actually used is the string value "KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE",
     * not the constant's name.
     */
    public static final String KEY_GOOGLE_FIT_LOGIN_ON_PHONE = "KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE";
    /**
     * Both paths extend PATH, like the shared paths in the base class.
     */
    public static final String OPEN_GOOGLE_FIT_AUTHENTICATION_PATH = PATH + "_open_google_fit_on_phone";
    public static final String GOOGLE_FIT_UPDATE_PATH = PATH + "_update_google_fit_on_phone";

    private static GoogleFitConstants instance;

    /**
     * The base constructor stores the map and calls loadValues before this body runs.
     */
    protected GoogleFitConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    /**
     * Nine keys get defaults here; each key is distinct, so the order of the puts does not change
     * the result.
     */
    @Override
    protected void loadValues() {
        putKeyValue(KEY_GOOGLE_UPDATE_TIME, DEFAULT_VALUE_GOOGLE_FIT_UPDATE_TIME);
        putKeyValue(KEY_DISTANCE_UNIT, DEFAULT_VALUE_DISTANCE_UNIT);
        // The false literal is autoboxed to Boolean; the (boolean) cast in setConfigValue unboxes
        // it again.
        putKeyValue(KEY_GOOGLE_FIT_LOGIN_ON_PHONE, false);
        putKeyValue(KEY_GOALS_STEPS, DEFAULT_VALUE_GOALS_STEPS);
        putKeyValue(KEY_GOALS_WALKING, DEFAULT_VALUE_GOALS_WALKING);
        putKeyValue(KEY_GOALS_RUNNING, DEFAULT_VALUE_GOALS_RUNNING);
        putKeyValue(KEY_GOALS_BIKING, DEFAULT_VALUE_GOALS_BIKING);
        putKeyValue(KEY_GOALS_DISTANCE, DEFAULT_VALUE_GOALS_DISTANCE);
        putKeyValue(KEY_GOALS_CALORIES, DEFAULT_VALUE_GOALS_CALORIES);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData configData = ConfigData.get();
        // Keys with no case leave ConfigData unchanged.
        switch (key) {
            case KEY_GOOGLE_UPDATE_TIME:
                configData.googleFitUpdateTime = PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key));
                break;
            case KEY_DISTANCE_UNIT:
                configData.distanceUnit = PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key));
                break;
            case KEY_GOOGLE_FIT_LOGIN_ON_PHONE:
                // With nothing stored, loggedFromPhone gets false, the entry from loadValues.
                configData.loggedFromPhone = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                break;
            case KEY_GOALS_STEPS:
                // The (int) cast on the Object entry casts to Integer and unboxes it, which works
                // because loadValues stored an Integer under each goal key; an unset steps goal
                // gives 6000.
                configData.goalSteps = PreferencesUtil.getPrefs(context, key, (int) getInstance().getDefaultValue(key));
                break;
            case KEY_GOALS_WALKING:
                configData.goalWalking = PreferencesUtil.getPrefs(context, key, (int) getInstance().getDefaultValue(key));
                break;
            case KEY_GOALS_RUNNING:
                configData.goalRunning = PreferencesUtil.getPrefs(context, key, (int) getInstance().getDefaultValue(key));
                break;
            case KEY_GOALS_BIKING:
                configData.goalBiking = PreferencesUtil.getPrefs(context, key, (int) getInstance().getDefaultValue(key));
                break;
            case KEY_GOALS_DISTANCE:
                configData.goalDistance = PreferencesUtil.getPrefs(context, key, (int) getInstance().getDefaultValue(key));
                break;
            case KEY_GOALS_CALORIES:
                configData.goalCalories = PreferencesUtil.getPrefs(context, key, (int) getInstance().getDefaultValue(key));
                break;
        }
    }

    /**
     * Creates the instance on first call, filling its map through loadValues; later calls return
     * the same object.
     */
    public static GoogleFitConstants getInstance() {
        if (instance == null) {
            instance = new GoogleFitConstants(new ArrayMap<String, Object>());
        }
        return instance;
    }

    /**
     * Reads the stored interval name, falling back to the name of MIN_30, and converts it with
     * getTimeByName.
     */
    public static GoogleFitUpdateTime getGoogleUpdateTime(Context context) {
        return GoogleFitUpdateTime.getTimeByName(PreferencesUtil.getPrefs(context, KEY_GOOGLE_UPDATE_TIME
                , (String) getInstance().getDefaultValue(KEY_GOOGLE_UPDATE_TIME)));
    }

    /**
     * With nothing stored, the name of MILES is what getUnitByName receives.
     */
    public static DistanceUnit getDistanceUnit(Context context) {
        return DistanceUnit.getUnitByName(PreferencesUtil.getPrefs(context, KEY_DISTANCE_UNIT
                , (String) getInstance().getDefaultValue(KEY_DISTANCE_UNIT)));
    }

    /**
     * Meant for the six goal keys, e.g. KEY_GOALS_CALORIES with nothing stored returns 2000. A key
     * without an int entry in the map yields null from getDefaultValue, and the (int) unboxing
     * then throws NullPointerException.
     */
    public static int getGoals(Context context, String key) {
        return PreferencesUtil.getPrefs(context, key, (int) getInstance().getDefaultValue(key));
    }
}
