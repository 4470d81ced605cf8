package watch.richface.shared.fit;

import java.util.List;

/**
 * Totals of a period (today, week or month): active time in milliseconds, distance in metres,
 * calories, steps, and the time per activity.
 */
public class TotalDataSummary {
    /**
     * One entry per tracked activity, in walking, running, biking order, with zero for an activity
     * that has no time.
     */
    private List<ActivitiesData> activities;
    /**
     * The sum of the activity times, each truncated to whole milliseconds before it is added.
     */
    private long duration;
    private float distance;
    private float calories;
    private int steps;

    public TotalDataSummary(List<ActivitiesData> activities, long duration, float distance, float calories, int steps) {
        this.activities = activities;
        this.duration = duration;
        this.distance = distance;
        this.calories = calories;
        this.steps = steps;
    }

    public List<ActivitiesData> getActivities() {
        return activities;
    }

    public long getDuration() {
        return duration;
    }

    public float getDistance() {
        return distance;
    }

    public float getCalories() {
        return calories;
    }

    public int getSteps() {
        return steps;
    }
}
