package watch.richface.shared.fit;

/**
 * Time spent in one activity ("walking", "running", "biking"), in milliseconds.
 */
public class ActivitiesData {
    /**
     * A Google Fit activity name; totals find an activity's slot by this name.
     */
    private String type;
    /**
     * Milliseconds, held as a float because the duration is read with asFloat.
     */
    private float value;

    public ActivitiesData(String type, float value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public float getValue() {
        return value;
    }
}
