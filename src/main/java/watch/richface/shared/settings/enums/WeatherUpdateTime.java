/*
 * Defines the selectable weather refresh intervals, each with an icon, a title resource and its
 * length in seconds; getTimeByName maps a stored constant name back to an interval.
 */
package watch.richface.shared.settings.enums;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.R;

public enum WeatherUpdateTime {

    /**
     * Intervals are stored in seconds, not milliseconds: HOUR_4 holds 4 × 3600 = 14400, and
     * callers convert it before comparing against clock time.
     */
    HOUR_1(R.drawable.ic_settings_update_1h, R.string.title_setting_1_hour, TimeUnit.HOURS.toSeconds(1)),
    HOUR_4(R.drawable.ic_settings_update_4h, R.string.title_setting_4_hours, TimeUnit.HOURS.toSeconds(4)),
    HOUR_12(R.drawable.ic_settings_update_12h, R.string.title_setting_12_hours, TimeUnit.HOURS.toSeconds(12));

    private int iconId;
    private int resourceId;
    private long time;

    WeatherUpdateTime(int iconId, int resId, long time) {
        this.iconId = iconId;
        this.resourceId = resId;
        this.time = time;
    }

    public int getIconId() {
        return iconId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public long getTime() {
        return time;
    }

    public static WeatherUpdateTime getTimeByName(String name) {
        for (WeatherUpdateTime type : WeatherUpdateTime.values()) {
            if (type.toString().equals(name)) {
                return type;
            }
        }
        // Any unknown or null name falls back to HOUR_1, the shortest interval.
        return HOUR_1;
    }
}
