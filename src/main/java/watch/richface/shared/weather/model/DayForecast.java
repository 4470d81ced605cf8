package watch.richface.shared.weather.model;

/**
 * The forecast of one day: temperatures in Celsius, the weather symbol (a WeatherType ordinal) and
 * the day's time in milliseconds.
 */
public class DayForecast {
    public float max;
    public float min;
    public int symbolIcon;
    /**
     * Milliseconds; OpenWeatherMap's seconds are multiplied by 1000 before they get here.
     */
    public long timestamp;

    public DayForecast(float max, float min, int symbolIcon, long timestamp) {
        this.max = max;
        this.min = min;
        this.symbolIcon = symbolIcon;
        this.timestamp = timestamp;
    }
}
