/*
 * Static helpers that turn epoch milliseconds or a Calendar into display values such as day
 * labels, hour numbers, AM/PM markers and weekday or month names. The class holds no state. Each
 * method reads only its arguments, the current clock and the default locale and time zone.
 * getDayName reads its today and tomorrow labels from app string resources through the Context.
 * The other methods return raw Calendar fields or locale names.
 */
package watch.richface.shared.date;

import android.content.Context;
import android.text.format.Time;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import watch.richface.shared.R;

public class DateUtil {

    public final static String DATE_FORMAT = "yyyyMMdd";

    /**
     * Uses the default locale's medium date style, so the output text changes with the device
     * language.
     */
    static String formatDate(long dateInMillis) {
        Date date = new Date(dateInMillis);
        DateFormat df = DateFormat.getDateInstance();
        return df.format(date);
    }

    /**
     * Compares whole-day numbers rather than raw milliseconds, so any time later today still gives
     * "today". For example, a timestamp in tomorrow's afternoon gives currentJulianDay + 1 and the
     * tomorrow string. Yesterday, or any other day, falls through to the full weekday name such as
     * "Monday".
     */
    public static String getDayName(Context context, long dateInMillis) {
        Time t = new Time();
        t.setToNow();
        // gmtoff is the local zone's current offset in seconds. Both day numbers use that same
        // offset, so the comparison stays consistent.
        int julianDay = Time.getJulianDay(dateInMillis, t.gmtoff);
        int currentJulianDay = Time.getJulianDay(System.currentTimeMillis(), t.gmtoff);

        if (julianDay == currentJulianDay) {
            return context.getString(R.string.title_today);
        } else if (julianDay == currentJulianDay + 1) {
            return context.getString(R.string.title_tomorrow);
        } else {
            SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");
            return dayFormat.format(dateInMillis);
        }
    }

    public static String getFormattedMonthDay(Context context, long dateInMillis ) {
        // Full month name, then a two-digit day. For example, the fifth of March gives "March 05".
        SimpleDateFormat dayFormat = new SimpleDateFormat("MMMM dd");
        String monthDayString = dayFormat.format(dateInMillis);
        return monthDayString;
    }

    /**
     * Both year and day-of-year must match in the default time zone, so the same date in an
     * earlier year is not today.
     */
    public static boolean isToday(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    public static int getHours(Calendar calendar) {
        // HOUR is 0 to 11, so both noon and midnight return 0 here.
        return calendar.get(Calendar.HOUR);
    }

    public static int getHoursForDigital(Calendar calendar, boolean is24Hour) {
        int unformattedHour = is24Hour ? calendar.get(Calendar.HOUR_OF_DAY) :
                calendar.get(Calendar.HOUR);
        // 12-hour mode maps 0 to 12. For example, 00:30 gives 12 in 12-hour mode and 0 in 24-hour
        // mode, and 13:00 gives 1 versus 13.
        return (!is24Hour && unformattedHour == 0) ? 12 : unformattedHour;
    }

    public static int getMinutes(Calendar calendar) {
        return calendar.get(Calendar.MINUTE);
    }

    public static int getSeconds(Calendar calendar) {
        return calendar.get(Calendar.SECOND);
    }

    public static int getMiliseconds(Calendar calendar) {
        return calendar.get(Calendar.MILLISECOND);
    }

    public static String getDayOfMonthAsString(Calendar calendar) {
        return String.valueOf(getDayOfMonth(calendar));
    }

    public static int getDayOfMonth(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Same mapping as getHoursForDigital, but keyed on ambient mode: ambient shows the 0 to 23
     * hour, and interactive shows 1 to 12.
     */
    public static int getFormattedHours(Calendar calendar, boolean isAmbient) {
        int unformattedHour = isAmbient ? calendar.get(Calendar.HOUR_OF_DAY) :
                calendar.get(Calendar.HOUR);
        return (!isAmbient && unformattedHour == 0) ? 12 : unformattedHour;
    }

    public static String getHourFormat(Calendar calendar, boolean isAmbient) {
        if (!isAmbient) {
            // AM_PM is 0 for AM and 1 for PM. In ambient mode a single space is returned instead,
            // so the layout still gets a non-empty string.
            return calendar.get(Calendar.AM_PM) == 0 ? "AM" : "PM";
        }
        return " ";
    }

    public static String getDayOfWeek(Calendar calendar) {
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG,
                Locale.getDefault());
    }

    public static String getDayOfWeekShort(Calendar calendar) {
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT,
                Locale.getDefault());
    }

    public static String getMonth(Calendar calendar) {
        return calendar.getDisplayName(Calendar.MONTH, Calendar.LONG,
                Locale.getDefault());
    }

    public static String getMonthShort(Calendar calendar) {
        return calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT,
                Locale.getDefault());
    }

    /**
     * Zero-based, so January is 0 and December is 11.
     */
    public static int getMonthAsIndex(Calendar calendar) {
        return calendar.get(Calendar.MONTH);
    }
}
