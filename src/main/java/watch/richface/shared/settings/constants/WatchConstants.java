/*
 * Holds the preference keys and default values for watch-face settings, and copies stored
 * preferences into the shared ConfigData object. loadValues pairs each key with its default
 * through putKeyValue. setConfigValue later reads the stored preference for one key, falls back to
 * that registered default, and writes the result into the matching ConfigData field. A single
 * lazily created instance, reached through getInstance, supplies the defaults to every lookup. The
 * typed getters turn stored name strings back into enum values for callers that need an enum
 * rather than a raw name.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.BgHoverTypes;
import watch.richface.shared.settings.enums.BgTypes;
import watch.richface.shared.settings.enums.HandTypes;
import watch.richface.shared.settings.enums.ScreenTime;
import watch.richface.shared.settings.enums.WatchDateFormat;

public class WatchConstants extends CommonConstants {

    //watch common keys
    public static final String KEY_AMBIENT = "KEY_AMBIENT";
    public static final String KEY_INTERACTIVE = "KEY_INTERACTIVE";
    public static final String KEY_BG_TYPE = "BG_TYPE";
    public static final String KEY_FULL_AMBIENT = "FULL_AMBIENT";
    public static final String KEY_COLOR_ON_TAP = "COLOR_ON_TAP";
    public static final String KEY_24_DIGITAL_CLOCK = "24_DIGITAL_CLOCK";
    public static final String KEY_SECONDS_SMOOTH = "SECONDS_SMOOTH";
    public static final String KEY_LEADING_ZERO = "LEADING_ZERO";
    public static final String KEY_USE_ANIMATION = "USE_ANIMATION";
    public static final String KEY_SHOW_TAP_INDICATOR = "SHOW_TAP_INDICATOR";
    public static final String KEY_TRANSLUCENT_CARD = "TRANSLUCENT_CARD";
    public static final String KEY_SMALL_CARDS = "SMALL_CARDS";
    /**
     * The string values, not the constant names, are the names used in storage, so changing a
     * value such as BG_HOVER_NUMBER here would stop reading what users already saved under it.
     */
    public static final String KEY_BG_HOVER_TYPE = "BG_HOVER_NUMBER";
    public static final String KEY_PHONE_BATTERY_LEVEL = "KEY_PHONE_BATTERY_LEVEL";
    public static final String KEY_SHOW_HANDS = "KEY_SHOW_HANDS";
    public static final String KEY_VIBRATE_HOUR = "VIBRATE_HOUR";
    public static final String KEY_DATE_FORMAT = "DATE_FORMAT";
    public static final String KEY_HANDS_TYPE = "HANDS_TYPE";

    public static final String KEY_HEART_RATE_START = "HEART_RATE_START";
    /**
     * From here through FIRST_USE, only KEY_SCREEN_TIME is registered in loadValues and handled in
     * setConfigValue; the other keys get no default from this class.
     */
    public static final String KEY_RESET_WATER = "RESET_WATER";
    public static final String KEY_RESET_COFFEE = "RESET_COFFEE";
    public static final String UPDATE_COMPONENTS = "UPDATE_COMPONENTS";
    public static final String INVALIDATE_ONLY_WEAR = "INVALIDATE_ONLY_WEAR";
    public static final String FIND_MY_PHONE_CAPABILITY = "find_my_phone";
    public static final String FIND_MY_WEAR_CAPABILITY = "find_my_wear";
    public static final String KEY_SCREEN_TIME = "SCREEN_TIME";
    public static final String FIRST_USE = "FIRST_USE";

    //defaults
    public static final String DEFAULT_SCREEN_TIME = ScreenTime.DEFAULT.toString();
    private static final String DEFAULT_VALUE_BG_HOVER_NUMBER = BgHoverTypes.BG_ARAB_NUMBER.toString();
    /**
     * Kept as an int so putKeyValue receives a boxed Integer, which matches the Integer cast
     * setConfigValue applies for KEY_PHONE_BATTERY_LEVEL.
     */
    private static final int DEFAULT_KEY_PHONE_BATTERY_LEVEL = 0;
    public static final String DEFAULT_DATE_FORMAT = WatchDateFormat.TYPE_1.toString();
    public static final String DEFAULT_BG_TYPE = BgTypes.BG_1.toString();
    public static final String DEFAULT_HANDS_TYPE = HandTypes.TYPE_1.toString();

    public static final boolean DEFAULT_VALUE_HEART_RATE_START = false;

    public static final boolean DEFAULT_VALUE_FULL_AMBIENT = false;
    public static final boolean DEFAULT_VALUE_COLOR_ON_TAP = true;
    public static final boolean DEFAULT_LEADING_ZERO = true;
    public static final boolean DEFAULT_VALUE_SECONDS_SMOOTH = false;
    public static final boolean DEFAULT_VALUE_USE_ANIMATION = true;
    public static final boolean DEFAULT_VALUE_SHOW_TAP_INDICATOR = true;
    public static final boolean DEFAULT_VALUE_TRANSLUCENT_CARD = false;
    public static final boolean DEFAULT_VALUE_SMALL_CARDS = false;
    public static final boolean DEFAULT_SHOW_HANDS = true;
    public static final boolean DEFAULT_VALUE_VIBRATE_HOUR = true;
    public static final boolean DEFAULT_VALUE_24_DIGITAL_CLOCK = false;
    /**
     * These three color keys are not registered in loadValues and have no case in setConfigValue.
     */
    public static final String TEXT_COLOR_TYPE = "TEXT_COLOR_TYPE";
    public static final String BG_COLOR_TYPE = "BG_COLOR_TYPE";
    public static final String VIEW_COLOR_TYPE = "VIEW_COLOR_TYPE";
    /**
     * Created on the first getInstance call and shared afterwards; every default lookup in this
     * class goes through it.
     */
    private static WatchConstants instance;

    /**
     * Protected so that other code reaches the shared object through getInstance; the map is
     * passed to CommonConstants unchanged.
     */
    protected WatchConstants(ArrayMap<String, Object> map) {
        super(map);
    }

    @Override
    protected void loadValues() {
        putKeyValue(KEY_FULL_AMBIENT, DEFAULT_VALUE_FULL_AMBIENT);
        putKeyValue(KEY_COLOR_ON_TAP, DEFAULT_VALUE_COLOR_ON_TAP);
        putKeyValue(KEY_24_DIGITAL_CLOCK, DEFAULT_VALUE_24_DIGITAL_CLOCK);
        putKeyValue(KEY_SECONDS_SMOOTH, DEFAULT_VALUE_SECONDS_SMOOTH);
        putKeyValue(KEY_LEADING_ZERO, DEFAULT_LEADING_ZERO);
        putKeyValue(KEY_USE_ANIMATION, DEFAULT_VALUE_USE_ANIMATION);
        putKeyValue(KEY_SHOW_TAP_INDICATOR, DEFAULT_VALUE_SHOW_TAP_INDICATOR);
        putKeyValue(KEY_TRANSLUCENT_CARD, DEFAULT_VALUE_TRANSLUCENT_CARD);
        putKeyValue(KEY_SMALL_CARDS, DEFAULT_VALUE_SMALL_CARDS);
        putKeyValue(KEY_SCREEN_TIME, DEFAULT_SCREEN_TIME);
        putKeyValue(KEY_BG_HOVER_TYPE, DEFAULT_VALUE_BG_HOVER_NUMBER);
        putKeyValue(KEY_PHONE_BATTERY_LEVEL, DEFAULT_KEY_PHONE_BATTERY_LEVEL);
        putKeyValue(KEY_SHOW_HANDS, DEFAULT_SHOW_HANDS);
        // This literal must stay identical to the case label in setConfigValue, because no
        // constant ties the two together.
        putKeyValue("BUY_PREMIUM", false);
        putKeyValue(KEY_VIBRATE_HOUR, DEFAULT_VALUE_VIBRATE_HOUR);
        putKeyValue(KEY_DATE_FORMAT, DEFAULT_DATE_FORMAT);

        putKeyValue(KEY_HEART_RATE_START, DEFAULT_VALUE_HEART_RATE_START);
        putKeyValue(KEY_BG_TYPE, DEFAULT_BG_TYPE);
        putKeyValue(KEY_HANDS_TYPE, DEFAULT_HANDS_TYPE);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        switch (key) {
            case KEY_FULL_AMBIENT:
                ConfigData.get().fullAmbient = PreferencesUtil.getPrefs(context, key, (Boolean) getInstance().getDefaultValue(key));
                break;
            case KEY_COLOR_ON_TAP:
                ConfigData.get().colorOnTap = PreferencesUtil.getPrefs(context, key, (Boolean) getInstance().getDefaultValue(key));
                break;
            case KEY_24_DIGITAL_CLOCK:
                ConfigData.get().use24hFormat = PreferencesUtil.getPrefs(context, key, (Boolean) getInstance().getDefaultValue(key));
                break;
            case KEY_SECONDS_SMOOTH:
                ConfigData.get().smoothSeconds = PreferencesUtil.getPrefs(context, key, (Boolean) getInstance().getDefaultValue(key));
                break;
            case KEY_LEADING_ZERO:
                ConfigData.get().leadingZero = PreferencesUtil.getPrefs(context, key, (Boolean) getInstance().getDefaultValue(key));
                break;
            case KEY_USE_ANIMATION:
                ConfigData.get().useAnimation = PreferencesUtil.getPrefs(context, key, (Boolean) getInstance().getDefaultValue(key));
                break;
            case KEY_SHOW_TAP_INDICATOR:
                ConfigData.get().showTapIndicator = PreferencesUtil.getPrefs(context, key, (Boolean) getInstance().getDefaultValue(key));
                break;
            case KEY_TRANSLUCENT_CARD:
                ConfigData.get().translucentCard = PreferencesUtil.getPrefs(context, key, (Boolean) getInstance().getDefaultValue(key));
                break;
            case KEY_SMALL_CARDS:
                ConfigData.get().smallCard = PreferencesUtil.getPrefs(context, key, (Boolean) getInstance().getDefaultValue(key));
                break;
            case KEY_SCREEN_TIME:
                // Unlike the other string keys, the saved name is not stored as is: it is resolved
                // to a ScreenTime, and only its getTime value is kept in ConfigData.
                ScreenTime screenTimeByName = ScreenTime.getScreenTimeByName(PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key)));
                ConfigData.get().screenTime = screenTimeByName.getTime();
                break;
            case KEY_BG_HOVER_TYPE:
                ConfigData.get().bgHoverEnumName = PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key));
                break;
            case KEY_PHONE_BATTERY_LEVEL:
                // Cast to Integer, not Boolean, because the registered battery default is the int
                // 0.
                ConfigData.get().phoneBatteryLevel = PreferencesUtil.getPrefs(context, key, (Integer) getInstance().getDefaultValue(key));
                break;
            case KEY_SHOW_HANDS:
                ConfigData.get().showHands = PreferencesUtil.getPrefs(context, key, (Boolean) getInstance().getDefaultValue(key));
                break;
            case "BUY_PREMIUM":
                ConfigData.get().usePremium = PreferencesUtil.getPrefs(context, key, (Boolean) getInstance().getDefaultValue(key));
                break;
            case KEY_VIBRATE_HOUR:
                ConfigData.get().hourVibrate = PreferencesUtil.getPrefs(context, key, (Boolean) getInstance().getDefaultValue(key));
                break;
            case KEY_DATE_FORMAT:
                ConfigData.get().dateFormat = PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key));
                break;
            case KEY_BG_TYPE:
                ConfigData.get().bgType = PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key));
                break;
            case KEY_HANDS_TYPE:
                ConfigData.get().handsType = PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key));
                break;
        }
    }

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static WatchConstants getInstance() {
        if (instance == null) {
            instance = new WatchConstants(new ArrayMap<>());
        }
        return instance;
    }

    /**
     * Reads the same preference as the KEY_SCREEN_TIME case, but returns the whole ScreenTime enum
     * instead of only its time.
     */
    public ScreenTime getScreenTime(Context context) {
        String value = PreferencesUtil.getPrefs(context, KEY_SCREEN_TIME, (String) getInstance().getDefaultValue(KEY_SCREEN_TIME));
        return ScreenTime.getScreenTimeByName(value);
    }

    public WatchDateFormat getDateFormat(Context context) {
        String value = PreferencesUtil.getPrefs(context, KEY_DATE_FORMAT, (String) getInstance().getDefaultValue(KEY_DATE_FORMAT));
        return WatchDateFormat.getFormatByName(value);
    }

    /**
     * Unlike the other getters, the caller supplies the key, and that key's registered default
     * must be a String or the cast fails; KEY_BG_HOVER_TYPE is the key registered with a
     * hover-type name as its default.
     */
    public BgHoverTypes getHoverType(Context context, String key) {
        String value = PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key));
        return BgHoverTypes.getNumbersByName(value);
    }

    /**
     * Falls back to the BG_1 name when nothing is saved before resolving it to a BgTypes value.
     */
    public BgTypes getBgType(Context context) {
        String value = PreferencesUtil.getPrefs(context, KEY_BG_TYPE, (String) getInstance().getDefaultValue(KEY_BG_TYPE));
        return BgTypes.getTypeByName(value);
    }

    /**
     * Falls back to the TYPE_1 name when nothing is saved before resolving it to a HandTypes
     * value.
     */
    public HandTypes getHandTypes(Context context) {
        String value = PreferencesUtil.getPrefs(context, KEY_HANDS_TYPE, (String) getInstance().getDefaultValue(KEY_HANDS_TYPE));
        return HandTypes.getTypeByName(value);
    }
}
