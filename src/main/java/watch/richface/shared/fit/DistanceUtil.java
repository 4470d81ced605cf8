package watch.richface.shared.fit;

import java.math.BigDecimal;

public class DistanceUtil {
    private static final String TAG = "DistanceUtil";

    /**
     * Returns distance in kilometers
     * @param distance distance in meters
     * @return converted distance to kilometers
     */
    public static float convertDistanceInKm(float distance) {
        // Result is rounded half-up to two decimals, e.g. 1234.5 m gives 1.2345 then 1.23 km.
        float floatDistance = distance / 1000;
        // Going through the float's string form rounds the printed value, not its binary
        // expansion.
        String distString = Float.toString(floatDistance);
        BigDecimal distBigDecimal = new BigDecimal(distString);
        distBigDecimal = distBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return distBigDecimal.floatValue();
    }

    /**
     * Returns distance in miles
     * @param distance distance in meters
     * @return converted distance to miles
     */
    public static float convertDistanceInMiles(float distance) {
        // Meters times 0.00062137 gives miles, e.g. 5000 m gives 3.10685, rounded to 3.11.
        double convertedToMilesDistance = distance * 0.00062137;
        String distString = Double.toString(convertedToMilesDistance);
        BigDecimal distBigDecimal = new BigDecimal(distString);
        distBigDecimal = distBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return distBigDecimal.floatValue();
    }
}
