package watch.richface.shared.weather.model;

import java.util.ArrayList;
import java.util.List;

import watch.richface.shared.settings.enums.WeatherUnit;

/**
 * The weather the face shows, as sent from the phone as JSON or set by the watch's own update.
 */
public class CurrentWeatherData {
    /**
     * Both units are kept, so switching the unit needs no conversion.
     */
    public float tempC;
    public float tempF;
    public float tempMinC;
    public float tempMinF;
    public float tempMaxC;
    public float tempMaxF;
    /**
     * The components write the unit's enum name here before they read getCurrentTemp.
     */
    public String unit;
    /**
     * A WeatherType ordinal, the index of the weather icon.
     */
    public int symbol;
    public String city;
    public List<DayForecast> dayForecasts;
    public List<HourForecast> hourForecasts;

    public CurrentWeatherData(float tempC, float tempF, float tempMinC, float tempMinF,
                              float tempMaxC, float tempMaxF, String unit, int symbol, String city,
                              List<DayForecast> dayForecasts, List<HourForecast> hourForecasts) {
        this.tempC = tempC;
        this.tempF = tempF;
        this.tempMinC = tempMinC;
        this.tempMinF = tempMinF;
        this.tempMaxC = tempMaxC;
        this.tempMaxF = tempMaxF;
        this.unit = unit;
        this.symbol = symbol;
        // The city and the day forecasts are never null; hourForecasts can be.
        this.city = city == null ? "" : city;
        this.dayForecasts = dayForecasts == null ? new ArrayList<>() : dayForecasts;
        this.hourForecasts = hourForecasts;
    }

    /**
     * The current temperature in whole degrees of the unit named by {@link #unit}.
     */
    public int getCurrentTemp() {
        // Any unit but the Celsius name, null included, gives Fahrenheit; 21.5 rounds to 22, -0.5
        // to 0.
        return Math.round(WeatherUnit.CELSIUS.name().equals(unit) ? tempC : tempF);
    }

}
