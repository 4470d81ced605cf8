/*
 * Holds YR current weather and forecasts, filled through setters, and adapts them to
 * RichFaceWeather. The current, minimum and maximum temperatures are stored in Celsius and rounded
 * per unit through WeatherUtil.getRoundTemp. The stored symbol is used as an index into
 * WeatherType.
 */
package watch.richface.shared.weather.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.WeatherUtil;

public class YRCurrentWeather implements RichFaceWeather {

    private Date date;
    private float minTempInC;
    private float maxTempInC;
    private float minTempInF;
    private float maxTempInF;
    private float temp;
    private String text;
    /**
     * Starts at 0, which getWeatherType turns into the first WeatherType constant.
     */
    private int symbol = 0;
    private String cityName;
    /**
     * Both lists start empty rather than null, so addDayForecast works before any setter is
     * called. setDayForecasts replaces the list reference, so later additions go into the list the
     * caller passed.
     */
    private List<HourForecast> hourForecasts = new ArrayList<>();
    private List<DayForecast> dayForecasts = new ArrayList<>();

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setTempMinC(float minTempInC) {
        this.minTempInC = minTempInC;
    }

    public void setTempMinF(float minTempInF) {
        this.minTempInF = minTempInF;
    }

    public void setTempMaxC(float maxTempInC) {
        this.maxTempInC = maxTempInC;
    }

    public void setTempMaxF(float maxTempInF) {
        this.maxTempInF = maxTempInF;
    }

    public float getTemp() {
        return temp;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int getSymbol() {
        return symbol;
    }

    @Override
    public String getCityName() {
        return cityName;
    }

    @Override
    public void setCityName( String cityName) {
        this.cityName = cityName;
    }

    public void setSymbol(int symbol) {
        this.symbol = symbol;
    }

    @Override
    public WeatherType getWeatherType(int symbolCode,boolean isDay){
        // The symbol code is used directly as an ordinal and isDay is ignored. A code outside 0 to
        // values().length - 1 throws ArrayIndexOutOfBoundsException.
        return WeatherType.values()[symbolCode];
    }

    @Override
    public List<DayForecast> getDayForecasts() {
        return dayForecasts;
    }

    @Override
    public List<HourForecast> getHourForecasts() {
        return hourForecasts;
    }

    public void addDayForecast( DayForecast dayForecast) {
        dayForecasts.add(dayForecast);
    }

    @Override
    public void setDayForecasts(final List<DayForecast> dayForecasts) {
        this.dayForecasts = dayForecasts;
    }

    @Override
    public void setHourForecasts(final List<HourForecast> hourForecasts) {
        this.hourForecasts =hourForecasts;
    }

    @Override
    public float getTempC() {
        // temp is treated as Celsius: 12.5 reads back as 13 °C, and as 54.5, rounded to 55, °F.
        return WeatherUtil.getRoundTemp( WeatherUnit.CELSIUS, temp );
    }

    @Override
    public float getTempF() {
        return WeatherUtil.getRoundTemp( WeatherUnit.FAHRENHEIT, temp );
    }

    @Override
    public float getTempMinC() {
        return WeatherUtil.getRoundTemp( WeatherUnit.CELSIUS, minTempInC );
    }

    @Override
    public float getTempMinF() {
        // Fahrenheit values come from the Celsius fields, not from setTempMinF or setTempMaxF. A
        // minimum of 0 °C gives 32 even after setTempMinF(40).
        return WeatherUtil.getRoundTemp( WeatherUnit.FAHRENHEIT, minTempInC );
    }

    @Override
    public float getTempMaxC() {
        return WeatherUtil.getRoundTemp( WeatherUnit.CELSIUS, maxTempInC );
    }

    @Override
    public float getTempMaxF() {
        return WeatherUtil.getRoundTemp( WeatherUnit.FAHRENHEIT, maxTempInC );
    }
}
