/*
 * Polling intervals offered for fitness data, each pairing an icon and title with a length in
 * seconds. Saved choices come back through getTimeByName.
 */
package watch.richface.shared.settings.enums;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.R;

public enum  GoogleFitUpdateTime {
    /**
     * Values are seconds, not milliseconds: 10 minutes is 600, 30 minutes 1,800, one hour 3,600,
     * four hours 14,400 and twelve hours 43,200.
     */
    MIN_10(R.drawable.ic_settings_update_10m, R.string.title_setting_10_minutes, TimeUnit.MINUTES.toSeconds(10)),
    MIN_30(R.drawable.ic_settings_update_30m, R.string.title_setting_30_minutes, TimeUnit.MINUTES.toSeconds(30)),
    HOUR_1(R.drawable.ic_settings_update_1h, R.string.title_setting_1_hour, TimeUnit.HOURS.toSeconds(1)),
    HOUR_4(R.drawable.ic_settings_update_4h, R.string.title_setting_4_hours, TimeUnit.HOURS.toSeconds(4)),
    HOUR_12(R.drawable.ic_settings_update_12h, R.string.title_setting_12_hours, TimeUnit.HOURS.toSeconds(12));

    private int iconId;
    private int resourceId;
    private long time;

    GoogleFitUpdateTime(final int iconId,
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
     * Null or unknown names return HOUR_1, the middle of the five options rather than the first.
     */
    public static GoogleFitUpdateTime getTimeByName(final String name) {
        for (GoogleFitUpdateTime time : values()) {
            if (time.toString().equals(name)) {
                return time;
            }
        }
        return HOUR_1;
    }

}
