/*
 * A step count for one day, set only at construction.
 */
package watch.richface.shared.fit;

/**
 * The steps of one day.
 */
public class StepHistory {
    private int stepsCount;

    public StepHistory(int stepsCount) {
        this.stepsCount = stepsCount;
    }

    public int getStepsCount() {
        return stepsCount;
    }
}
