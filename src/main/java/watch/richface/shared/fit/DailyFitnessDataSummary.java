/*
 * Mutable holder for one time window's fitness data: start and end times, optional steps, calories
 * and distance, and a list of activities. A null single value means no data of that kind, and the
 * has* methods test for it. The activity list starts empty and grows through addActivity.
 */
package watch.richface.shared.fit;

import java.util.ArrayList;
import java.util.List;

public class DailyFitnessDataSummary {
    /**
     * getActivities returns this same list, so callers can change it directly.
     */
    private List<ActivitiesData> activities = new ArrayList<>();
    private CaloriesData calories;
    private DistanceData distance;


    private long endTime;
    private long startTime;
    private StepHistory steps;

    /**
     * Only the time window is set here. Steps, calories, distance and activities start absent and
     * are filled in later through setters and addActivity.
     */
    public DailyFitnessDataSummary(final long startTime, final long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public CaloriesData getCalories() {
        return calories;
    }

    public void setCalories(final CaloriesData calories) {
        this.calories = calories;
    }

    public DistanceData getDistance() {
        return distance;
    }

    public void setDistance(final DistanceData distance) {
        this.distance = distance;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(final long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    public StepHistory getSteps() {
        return steps;
    }

    public void setSteps(final StepHistory steps) {
        this.steps = steps;
    }

    public void addActivity(final ActivitiesData activitiesData) {
        this.activities.add(activitiesData);
    }

    public List<ActivitiesData> getActivities() {
        return activities;
    }

    public boolean hasSteps() {
        return steps != null;
    }

    public boolean hasActivities() {
        return !activities.isEmpty();
    }

    public boolean hasDistances() {
        return distance != null;
    }

    public boolean hasCalories() {
        return calories != null;
    }

    /**
     * Returns true on the first activity whose type equals the given string, with a case-sensitive
     * match. An empty list gives false.
     */
    public boolean hasActivity(String activity) {
        for (ActivitiesData activitiesData : activities) {
            if (activitiesData.getType().equals(activity)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "DailyFitnessDataSummary{" +
                "activities=" + activities +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", steps=" + steps +
                ", calories=" + calories +
                ", distance=" + distance +
                '}';
    }
}
