package watch.richface.shared.fit;

/**
 * The distance of one day, in metres.
 */
public class DistanceData {
    /**
     * Metres as a float, as read from Google Fit.
     */
    private float distance;

    public DistanceData(float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }
}
