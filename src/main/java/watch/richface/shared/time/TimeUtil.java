/*
 * Provides static time helpers: unit constants, a short localized weekday name, and zero-padded
 * text for durations and numbers.
 */
package watch.richface.shared.time;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeUtil {

    public static final int DAY_IN_HOURS = 24;

    public static final int HALF_DAY_IN_HOURS = 12;

    public static final int HOUR_IN_MINUTES = 60;

    public static final int MINUTE_IN_SECONDS = 60;

    /**
     * The long literal makes the product long, so large counts do not overflow int arithmetic.
     */
    private static long convertHourToMilliseconds(int hours) {
        return hours * 3600000L;
    }

    private static long convertMinuteToMilliseconds(int minutes) {
        return minutes * 60000L;
    }

    private static long convertSecondsToMilliseconds(int seconds) {
        return seconds * 1000L;
    }

    /**
     * Mutates the caller's calendar to the given instant, then returns the short weekday name in
     * the default locale, upper-cased.
     */
    public static String getWeekName(long timeInMillis, Calendar calendar) {
        calendar.setTimeInMillis(timeInMillis);
        return calendar.
                getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()).toUpperCase();
    }

    /**
     * Shows total hours and the leftover minutes, dropping seconds. Example: 5,430,000 ms gives 1
     * hour and 90 − 60 = 30 minutes, so "01:30"; hours do not wrap, so 90,000,000 ms gives
     * "25:00".
     */
    public static String formatTimeUnit(long timeInMillis) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toHours(timeInMillis),
                TimeUnit.MILLISECONDS.toMinutes(timeInMillis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMillis)));
    }

    /**
     * Pads to at least two digits: 7 gives "07", while 123 stays "123".
     */
    public static String formatTwoDigitNumber(int number) {
        return String.format("%02d", number);
    }
}
