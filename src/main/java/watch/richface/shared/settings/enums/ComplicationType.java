/*
 * Every kind of content a complication slot can show, each with an icon and a title string.
 * Selections are restored from constant names with getComplicationByName, so the constant names
 * act as stored keys.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum ComplicationType {
    /**
     * Arguments run icon first, then title, the reverse of most other setting enums here.
     */
    EXTERNAL(R.drawable.ic_settings_external_complications, R.string.title_complication_external),
    /**
     * NONE is the fallback for unrecognised names, not the first constant EXTERNAL.
     */
    NONE(R.drawable.ic_none, R.string.title_complication_none),
    DATE(R.drawable.ic_settings_date, R.string.title_complication_date),
    DIGITAL_TIME(R.drawable.ic_settings_digital_time, R.string.title_complication_digital_time),
    WEATHER(R.drawable.ic_settings_weather, R.string.title_complication_weather),
    WATCH_BATTERY(R.drawable.ic_settings_watch_battery, R.string.title_complication_watch_battery),
    PHONE_BATTERY(R.drawable.ic_settings_phone_battery, R.string.title_complication_phone_battery),
    WATCH_PHONE_BATTERY(R.drawable.ic_settings_phone_watch_battery, R.string.title_complication_watch_phone_battery),
    /**
     * FIT_STEPS and BUILT_IN_STEPS share one icon and differ only in title.
     */
    FIT_STEPS(R.drawable.ic_settings_steps, R.string.title_complication_steps),
    FIT_DISTANCE(R.drawable.ic_settings_distance, R.string.title_complication_distance),
    FIT_WALKING(R.drawable.ic_settings_walking, R.string.title_complication_walking),
    FIT_RUNNING(R.drawable.ic_settings_running, R.string.title_complication_running),
    FIT_BIKING(R.drawable.ic_settings_biking, R.string.title_complication_biking),
    FIT_CALORIES(R.drawable.ic_settings_calories, R.string.title_complication_calories),
    FIT_STATS(R.drawable.ic_settings_stats, R.string.title_complication_stats),
    /**
     * STOPWATCH and STOPWATCH_2 likewise share an icon; their titles come from different strings.
     */
    STOPWATCH(R.drawable.ic_settings_stopwatch, R.string.title_complication_stopwatch),
    COFFEE_COUNTER(R.drawable.ic_settings_coffee_counter, R.string.title_complication_coffee_counter),
    WATER_COUNTER(R.drawable.ic_settings_water_counter, R.string.title_complication_water_counter),
    HEART_RATE(R.drawable.ic_settings_heart_rate, R.string.title_complication_heart_rate),
    BUILT_IN_STEPS(R.drawable.ic_settings_steps, R.string.title_complication_built_in_steps),
    /**
     * The entries from TIMER to TRANSLATE take titles from the shortcut group of complication
     * strings.
     */
    TIMER(R.drawable.ic_settings_app_timer, R.string.title_complication_shortcut_timer),
    ALARM(R.drawable.ic_settings_app_alarm, R.string.title_complication_shortcut_alarm),
    FLASHLIGHT(R.drawable.ic_settings_app_flashlight, R.string.title_complication_shortcut_flashlight),
    PLAYER(R.drawable.ic_settings_app_player, R.string.title_complication_shortcut_player),
    STOPWATCH_2(R.drawable.ic_settings_stopwatch, R.string.title_complication_shortcut_stopwatch),
    MAP(R.drawable.ic_settings_app_map, R.string.title_complication_shortcut_map),
    FIND_PHONE(R.drawable.ic_settings_app_find_phone, R.string.title_complication_shortcut_find_phone),
    KEEP(R.drawable.ic_settings_app_keep, R.string.title_complication_shortcut_keep),
    TRANSLATE(R.drawable.ic_settings_app_translate, R.string.title_complication_shortcut_translate),
    /**
     * CRYPTO takes its title from a settings string rather than a complication one.
     */
    CRYPTO(R.drawable.ic_settings_crypto, R.string.title_settings_crypto);

    /**
     * Both ids are assigned once in the constructor and have no setters.
     */
    private int resourceId;
    private int iconId;

    ComplicationType(final int iconId,
                     final int resourceId) {
        this.iconId = iconId;
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * Compares toString(), which equals the constant name here; a renamed constant therefore no
     * longer matches its saved value, and null or unknown names give NONE.
     */
    public static ComplicationType getComplicationByName(final String name) {
        for (ComplicationType complication : ComplicationType.values()) {
            if (complication.toString().equals(name)) {
                return complication;
            }
        }
        return NONE;
    }

}
