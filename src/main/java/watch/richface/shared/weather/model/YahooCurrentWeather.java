/*
 * Holds Yahoo weather values and adapts them to RichFaceWeather. Only the current temperature is
 * rounded, and it is converted from one Celsius value. The minimum and maximum are returned as
 * stored, with one field per unit, and the weather type is fixed.
 */
package watch.richface.shared.weather.model;

import java.util.List;

import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.WeatherUtil;

/**
 * JSON model for yahoo weather api
 */
public class YahooCurrentWeather implements RichFaceWeather {

    private double temp;
    private float minTempInC;
    private float maxTempInC;
    private float minTempInF;
    private float maxTempInF;
    /**
     * Reported unchanged by both getSymbol and getCode.
     */
    private int code;
    private String cityName;

    private List<HourForecast> hourForecasts;
    private List<DayForecast> dayForecasts;

    /**
     * Delegates to WeatherUtil.getRoundTemp. The whole-number result widens to float, so 21.5 °C
     * reads as 22.0.
     */
    public static float getRoundTemp( final WeatherUnit metricConversion, final double temp ) {
       return WeatherUtil.getRoundTemp( metricConversion, temp );
    }

    @Override
    public WeatherType getWeatherType( int symbolCode ,boolean isDay) {
        // Always FEW_CLOUDS_DAY, whatever the code or time of day.
        return WeatherType.FEW_CLOUDS_DAY;
    }

    @Override
    public List<DayForecast> getDayForecasts() {
        return dayForecasts;
    }

    @Override
    public List<HourForecast> getHourForecasts() {
        return hourForecasts;
    }

    @Override
    public void setDayForecasts( final List<DayForecast> dayForecasts ) {
        this.dayForecasts = dayForecasts;
    }

    @Override
    public void setHourForecasts( final List<HourForecast> hourForecasts ) {
        this.hourForecasts = hourForecasts;
    }


    @Override
    public float getTempC() {
        // temp is treated as Celsius; getTempF converts it, so a temp of 0 gives 32.
        return getRoundTemp( WeatherUnit.CELSIUS,temp );
    }

    @Override
    public float getTempF() {
        return getRoundTemp( WeatherUnit.FAHRENHEIT,temp );
    }

    @Override
    public float getTempMinC() {
        // Returned as set, with no rounding or conversion: setTempMinC(3.6f) reads back 3.6. The
        // Fahrenheit value must be set on its own.
        return minTempInC;
    }

    @Override
    public float getTempMinF() {
        return minTempInF;
    }

    @Override
    public float getTempMaxC() {
        return maxTempInC;
    }

    @Override
    public float getTempMaxF() {
        return maxTempInF;
    }

    public void setTempMinC( float minTempInC ) {
        this.minTempInC = minTempInC;
    }

    public void setTempMinF( float minTempInF ) {
        this.minTempInF = minTempInF;
    }

    public void setTempMaxC( float maxTempInC ) {
        this.maxTempInC = maxTempInC;
    }

    public void setTempMaxF( float maxTempInF ) {
        this.maxTempInF = maxTempInF;
    }

    @Override
    public int getSymbol() {
        return code;
    }

    @Override
    public String getCityName() {
        return cityName;
    }

    @Override
    public void setCityName( String cityName) {
        this.cityName = cityName;
    }

    public void setCode( int code ) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public double getTemp() {
        return temp;
    }

    public void setTemp( double temp ) {
        this.temp = temp;
    }
}
