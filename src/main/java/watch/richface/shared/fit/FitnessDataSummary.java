/*
 * Aggregates a list of per-day summaries together with optional month, week and today totals. The
 * has* queries scan the daily list and return true on the first day holding that kind of data,
 * treating a null list as empty. getTodayData returns the first day whose start time falls on the
 * current calendar date. hasTodayData instead checks the separately set today total, so the two
 * can disagree.
 */
package watch.richface.shared.fit;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import watch.richface.shared.date.DateUtil;

public class FitnessDataSummary {
    private static final String TAG = "FitnessDataSummary";
    /**
     * Can be replaced wholesale, including with null through setDataSummaries. That is why every
     * query below checks for null first.
     */
    private List<DailyFitnessDataSummary> dataSummaries = new ArrayList<>();
    private TotalDataSummary monthDataSummary;
    private TotalDataSummary weekDataSummary;
    private TotalDataSummary todayDataSummary;


    public FitnessDataSummary() {

    }

    public List<DailyFitnessDataSummary> getDataSummaries() {
        return dataSummaries;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here.
     */
    public void setDataSummaries(List<DailyFitnessDataSummary> dataSummaries) {
        this.dataSummaries = dataSummaries;
    }

    public TotalDataSummary getMonthDataSummary() {
        return monthDataSummary;
    }

    public void setMonthDataSummary(TotalDataSummary monthDataSummary) {
        this.monthDataSummary = monthDataSummary;
    }


    public TotalDataSummary getTodayDataSummary() {
        return todayDataSummary;
    }

    public void setTodayDataSummary(TotalDataSummary todayDataSummary) {
        this.todayDataSummary = todayDataSummary;
    }

    public TotalDataSummary getWeekDataSummary() {
        return weekDataSummary;
    }

    public void setWeekDataSummary(TotalDataSummary weeklyDataSummary) {
        this.weekDataSummary = weeklyDataSummary;
    }

    /**
     * For example, with three days where only the second has steps, the scan returns true after
     * checking two entries. An empty list gives false.
     */
    public boolean hasSteps() {
        if (dataSummaries == null) return false;
        for (DailyFitnessDataSummary dataSummary : dataSummaries) {
            if (dataSummary.getSteps() != null) return true;
        }
        return false;
    }

    public boolean hasCalories() {
        if (dataSummaries == null) return false;
        for (DailyFitnessDataSummary dataSummary : dataSummaries) {
            if (dataSummary.getCalories() != null) return true;
        }
        return false;
    }

    public boolean hasDistances() {
        if (dataSummaries == null) return false;
        for (DailyFitnessDataSummary dataSummary : dataSummaries) {
            if (dataSummary.getDistance() != null) return true;
        }
        return false;
    }


    /**
     * Matches on start time only, in the default time zone. If several days start today, the
     * earliest in list order wins. Returns null, after a debug log, when no day starts today.
     */
    public DailyFitnessDataSummary getTodayData() {
        if (dataSummaries == null) return null;
        for (DailyFitnessDataSummary dataSummary : dataSummaries) {
            if (DateUtil.isToday(dataSummary.getStartTime())) {
                return dataSummary;
            }
        }
        Log.d(TAG, "getTodayData: no today data ");
        return null;
    }


    /**
     * Depends only on setTodayDataSummary having been called, not on whether the daily list
     * contains a day for today.
     */
    public boolean hasTodayData() {
        return getTodayDataSummary() != null;
    }

    @Override
    public String toString() {
        return "FitnessDataSummary{" +
                "dataSummaries=" + dataSummaries +
                ", monthDataSummary=" + monthDataSummary +
                ", weekDataSummary=" + weekDataSummary +
                ", todayDataSummary=" + todayDataSummary +
                '}';
    }

    public boolean hasActivities() {
        if (dataSummaries == null) return false;
        for (DailyFitnessDataSummary dataSummary : dataSummaries) {
            if (dataSummary.hasActivities()) return true;
        }
        return false;
    }

    /**
     * Delegates to each day's exact, case-sensitive type match and stops at the first day that has
     * the activity.
     */
    public boolean hasActivity(final String activity) {
        if (dataSummaries == null) return false;
        for (DailyFitnessDataSummary dataSummary : dataSummaries) {
            if (dataSummary.hasActivity(activity)) return true;
        }
        return false;
    }
}
