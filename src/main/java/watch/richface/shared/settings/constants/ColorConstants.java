/*
 * Defines the preference keys and defaults for background, text, border and preset colors, and
 * copies stored color values into the shared ConfigData. The single instance comes from
 * getInstance, whose construction runs loadValues through the base constructor to fill the default
 * map for the two background keys and the two preset keys. setConfigValue, getColorByKey and
 * getPresetColorByKey each read an int from PreferencesUtil under a key, falling back to that
 * map's entry. They then either write it to the matching ConfigData field, return it, or turn it
 * into a PresetColor.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.PresetColor;

/**
 * The constant required to store data
 * for the wallpaper and ambient background or text color
 */
public class ColorConstants extends CommonConstants {
    //color preset id values
    public static final String KEY_PRESET_INTERACTIVE_COLOR = "PRESET_INTERACTIVE_COLOR";
    public static final String KEY_PRESET_AMBIENT_COLOR = "PRESET_AMBIENT_COLOR";

    //background color values
    public static final String KEY_BG_INTERACTIVE_COLOR = "BG_INTERACTIVE_COLOR";
    public static final String KEY_BG_AMBIENT_COLOR = "BG_AMBIENT_COLOR";

    //specific text on background value
    public static final String KEY_TEXT_INTERACTIVE_COLOR = "TEXT_INTERACTIVE_COLOR";
    public static final String KEY_TEXT_AMBIENT_COLOR = "TEXT_AMBIENT_COLOR";

    //specific background border color
    public static final String KEY_BORDER_COLOR = "BORDER_COLOR";
    public static final String KEY_BORDER_AMBIENT_COLOR = "BORDER_AMBIENT_COLOR";

    //default color values
    private static final int DEFAULT_VALUE_BG_INTERACTIVE_COLOR =
            PresetColor.PRESET_COLOR_6.ordinal();
    /**
     * Like the interactive one above, this background default is a PresetColor ordinal, a position
     * in the enum, not a color int; the text and border defaults below instead come from
     * getTextColor and getBgColor.
     */
    private static final int DEFAULT_VALUE_BG_AMBIENT_COLOR =
            PresetColor.PRESET_COLOR_10.ordinal();

    //default background text color
    private static final int DEFAULT_VALUE_TEXT_INTERACTIVE_COLOR =
            PresetColor.PRESET_COLOR_6.getTextColor();
    /**
     * Each text default takes the text color of the same preset as its background default,
     * PRESET_COLOR_6 for interactive and PRESET_COLOR_10 for ambient.
     */
    private static final int DEFAULT_VALUE_TEXT_AMBIENT_COLOR =
            PresetColor.PRESET_COLOR_10.getTextColor();

    //default background border color
    private static final int DEFAULT_VALUE_BORDER_COLOR = PresetColor.PRESET_COLOR_1.getBgColor();
    /**
     * Both border defaults, interactive and ambient, use the background color of PRESET_COLOR_1.
     */
    private static final int DEFAULT_VALUE_BORDER_AMBIENT_COLOR = PresetColor.PRESET_COLOR_1.getBgColor();

    //default color preset values
    private static final int DEFAULT_PRESET_INTERACTIVE_COLOR = PresetColor.PRESET_COLOR_1.ordinal();
    /**
     * Preset defaults are ordinals as well, so with nothing stored both modes start on
     * PRESET_COLOR_1.
     */
    private static final int DEFAULT_PRESET_AMBIENT_COLOR = PresetColor.PRESET_COLOR_1.ordinal();

    /**
     * Created by the first getInstance call; setConfigValue and the getters read their defaults
     * through it.
     */
    private static ColorConstants instance;

    /**
     * The base constructor stores the given map and calls loadValues before this body runs.
     */
    protected ColorConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    /**
     * Runs inside the base constructor; the static defaults it reads are already set because class
     * initialization precedes any construction. Only the two background keys and the two preset
     * keys get an entry, so getDefaultValue returns null for the others.
     */
    @Override
    protected void loadValues() {
        putKeyValue(KEY_BG_INTERACTIVE_COLOR, DEFAULT_VALUE_BG_INTERACTIVE_COLOR);
        putKeyValue(KEY_BG_AMBIENT_COLOR, DEFAULT_VALUE_BG_AMBIENT_COLOR);
        putKeyValue(KEY_PRESET_INTERACTIVE_COLOR, DEFAULT_PRESET_INTERACTIVE_COLOR);
        putKeyValue(KEY_PRESET_AMBIENT_COLOR, DEFAULT_PRESET_AMBIENT_COLOR);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData configData = ConfigData.get();
        // Keys with no case, such as the border keys, leave ConfigData unchanged.
        switch (key) {
            case KEY_BG_INTERACTIVE_COLOR:
                // A stored value wins; with nothing stored under BG_INTERACTIVE_COLOR,
                // backgroundColor gets the map entry from loadValues, the ordinal of
                // PRESET_COLOR_6.
                configData.backgroundColor = PreferencesUtil.getPrefs(context, key,
                        (Integer) getInstance().getDefaultValue(key));
                break;
            case KEY_TEXT_INTERACTIVE_COLOR:
                configData.textColor = PreferencesUtil.getPrefs(context, key,
                        (Integer) getInstance().getDefaultValue(key));
                break;
            case KEY_BG_AMBIENT_COLOR:
                configData.backgroundAmbientColor = PreferencesUtil.getPrefs(context, key,
                        (Integer) getInstance().getDefaultValue(key));
                break;
            case KEY_TEXT_AMBIENT_COLOR:
                configData.textColorAmbient = PreferencesUtil.getPrefs(context, key,
                        (Integer) getInstance().getDefaultValue(key));
                break;
            case KEY_PRESET_INTERACTIVE_COLOR:
                configData.presetId = PreferencesUtil.getPrefs(context, key,
                        (Integer) getInstance().getDefaultValue(key));
                break;
            case KEY_PRESET_AMBIENT_COLOR:
                configData.presetAmbientId = PreferencesUtil.getPrefs(context, key,
                        (Integer) getInstance().getDefaultValue(key));
                break;
        }
    }

    /**
     * Builds the instance on first use with an empty ArrayMap that loadValues fills; later calls
     * return that same object.
     */
    public static ColorConstants getInstance() {
        if (instance == null) {
            instance = new ColorConstants(new ArrayMap<String, Object>());
        }
        return instance;
    }

    /**
     * Returns the stored int for key, or the map default when nothing is stored.
     */
    public int getColorByKey(Context context, String key) {
        return PreferencesUtil.getPrefs(context, key, (Integer) getInstance().getDefaultValue(key));
    }

    /**
     * Reads the stored preset id the same way and hands it to getPresetColorById; for either
     * preset key left unset, the id passed is the ordinal of PRESET_COLOR_1.
     */
    public PresetColor getPresetColorByKey(Context context, String key) {
        return PresetColor.getPresetColorById(PreferencesUtil.getPrefs(context, key,
                (Integer) getInstance().getDefaultValue(key)));
    }
}
