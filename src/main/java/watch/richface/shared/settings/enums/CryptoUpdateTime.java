/*
 * Refresh intervals offered for crypto prices, each pairing an icon and title with a duration in
 * milliseconds.
 */
package watch.richface.shared.settings.enums;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.R;

public enum  CryptoUpdateTime {
    /**
     * TimeUnit converts when the enum loads: 1 hour is 3,600,000 ms, 4 hours 14,400,000 ms and 12
     * hours 43,200,000 ms.
     */
    HOUR_1(R.drawable.ic_settings_update_1h, R.string.title_setting_1_hour, TimeUnit.HOURS.toMillis(1)),
    HOUR_4(R.drawable.ic_settings_update_4h, R.string.title_setting_4_hours, TimeUnit.HOURS.toMillis(4)),
    HOUR_12(R.drawable.ic_settings_update_12h, R.string.title_setting_12_hours, TimeUnit.HOURS.toMillis(12));

    private int iconId;
    private int resourceId;
    /**
     * Milliseconds, unlike the seconds stored by GoogleFitUpdateTime.
     */
    private long time;

    CryptoUpdateTime(final int iconId,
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
     * Unknown or null names return HOUR_1, the shortest interval.
     */
    public static CryptoUpdateTime getTimeByName(final String name) {
        for (CryptoUpdateTime time : values()) {
            if (time.toString().equals(name)) {
                return time;
            }
        }
        return HOUR_1;
    }

}
