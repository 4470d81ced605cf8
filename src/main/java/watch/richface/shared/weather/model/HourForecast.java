package watch.richface.shared.weather.model;

/**
 * The forecast of one hour: temperature in Celsius, the weather symbol and the time in milliseconds.
 */
public class HourForecast {
    /**
     * No constructor: instances are filled field by field, for example from JSON.
     */
    public float temp;
    public int symbolIcon;
    public long timestamp;
}
