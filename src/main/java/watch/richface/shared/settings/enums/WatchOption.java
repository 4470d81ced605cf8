package watch.richface.shared.settings.enums;

/**
 * The view the watch face shows: the clock, or one of the full-screen views opened by a tap.
 */
public enum WatchOption {
    CLOCK,
    FORECAST,
    /**
     * These three match the walking, running and biking activities read from Google Fit.
     */
    ACTIVITY_WALKING,
    ACTIVITY_RUNNING,
    ACTIVITY_BIKING,
    STEPS,
    CALORIES,
    DISTANCE,
    TODAY_VIEW,
    WEEK_VIEW,
    MONTH_VIEW,
    STOPWATCH
}
