/*
 * Screen time options, each pairing an icon and title with a duration in milliseconds; saved
 * choices come back through getScreenTimeByName.
 */
package watch.richface.shared.settings.enums;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.R;

public enum  ScreenTime {
    /**
     * DEFAULT reuses the generic none icon and stands for 5,000 ms; the others range from 10,000
     * ms up to 60,000 ms.
     */
    DEFAULT(R.drawable.ic_none, R.string.title_setting_default, TimeUnit.SECONDS.toMillis(5)),
    SECONDS_10(R.drawable.ic_settings_screen_time_10s, R.string.title_setting_10_seconds, TimeUnit.SECONDS.toMillis(10)),
    SECONDS_15(R.drawable.ic_settings_screen_time_15s, R.string.title_setting_15_seconds, TimeUnit.SECONDS.toMillis(15)),
    SECONDS_20(R.drawable.ic_settings_screen_time_20s, R.string.title_setting_20_seconds, TimeUnit.SECONDS.toMillis(20)),
    SECONDS_25(R.drawable.ic_settings_screen_time_25s, R.string.title_setting_25_seconds, TimeUnit.SECONDS.toMillis(25)),
    SECONDS_60(R.drawable.ic_settings_screen_time_60s, R.string.title_setting_60_seconds, TimeUnit.SECONDS.toMillis(60));

    private int iconId;
    private int resourceId;
    /**
     * Milliseconds, converted once when the enum loads.
     */
    private long time;

    ScreenTime(final int iconId,
               final int resourceId,
               final long time) {
        this.iconId = iconId;
        this.resourceId = resourceId;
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

    /**
     * Exact match on the constant name; null or unknown text returns DEFAULT, the first constant
     * and the shortest time.
     */
    public static ScreenTime getScreenTimeByName(final String name) {
        for (ScreenTime time : values()) {
            if (time.toString().equals(name)) {
                return time;
            }
        }
        return DEFAULT;
    }

}
