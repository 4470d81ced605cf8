package watch.richface.shared.weather.model;

import java.util.List;

/**
 * What every weather provider's model gives: temperatures rounded to whole degrees, the weather
 * symbol, the city and the forecasts.
 */
public interface RichFaceWeather {
    float getTempC();

    float getTempF();

    float getTempMinC();

    float getTempMinF();

    float getTempMaxC();

    float getTempMaxF();

    int getSymbol();

    String getCityName();

    void setCityName(String cityName);

    /**
     * Maps a provider's own symbol code to a WeatherType, with isDay choosing the day or night
     * variant.
     */
    WeatherType getWeatherType(int symbolCode, boolean isDay);

    List<HourForecast> getHourForecasts();

    List<DayForecast> getDayForecasts();

    void setDayForecasts(List<DayForecast> dayForecasts);

    void setHourForecasts(List<HourForecast> hourForecasts);
}
