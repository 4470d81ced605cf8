/*
 * Holds a current-weather response for the openweathermap api and adapts it to RichFaceWeather.
 * The current temperature comes from the main block, and the daily minimum and maximum come from
 * two Celsius fields set through setters. The symbol and weather type come from the icon of the
 * first weather entry, and each Celsius and Fahrenheit value is rounded through
 * WeatherUtil.getRoundTemp. Forecast lists and the city name are also filled in through setters.
 */
package watch.richface.shared.weather.model;

import java.util.ArrayList;
import java.util.List;

import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.WeatherUtil;

/**
 * JSON response model data for openweathermap api
 */
public class OWMCurrentWeather implements RichFaceWeather {

    private long dt;
    private Sys sys;
    /**
     * Also returned by getCityName and overwritten by setCityName, so setName and setCityName
     * write the same field.
     */
    private String name;
    private Main main;
    private Temp temp;
    /**
     * Read by the min and max getters instead of main's temp_min and temp_max. They stay 0 until
     * set, which rounds to 0 °C and 32 °F.
     */
    private float minTempInC;
    private float maxTempInC;
    /**
     * Only the first entry is read, by getSymbol and getWeatherType; a null or empty list makes
     * both throw.
     */
    private ArrayList<Weather> weather;
    private List<HourForecast> hourForecasts;
    private List<DayForecast> dayForecasts;

    public Main getMain() {
        return main;
    }

    public Temp getTemp() {
        return temp;
    }

    public List<Weather> getWeatherList() {
        return weather;
    }

    @Override
    public float getTempC() {
        // A missing main block counts as 0 °C, so getTempC returns 0 and getTempF returns 32.
        return WeatherUtil.getRoundTemp( WeatherUnit.CELSIUS, null == main ? 0 : main.getTemp() );
    }

    @Override
    public float getTempF() {
        return WeatherUtil.getRoundTemp( WeatherUnit.FAHRENHEIT, null == main ? 0 : main.getTemp() );
    }

    @Override
    public float getTempMinC() {
        return WeatherUtil.getRoundTemp( WeatherUnit.CELSIUS, minTempInC );
    }

    @Override
    public float getTempMinF() {
        // Fahrenheit is derived from the Celsius minimum: 10.4 becomes 50.72, which rounds to 51.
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

    @Override
    public int getSymbol() {
        // The symbol is the ordinal of the first entry's icon-based weather type, not a raw
        // provider code.
        return getWeatherList().get( 0 ).getWeatherType().ordinal();
    }

    @Override
    public String getCityName() {
        return name;
    }

    @Override
    public void setCityName( String cityName ) {
        this.name = cityName;
    }

    @Override
    public WeatherType getWeatherType( int symbolCode, boolean isDay ) {
        return getWeatherList().get( 0 ).getWeatherType();
    }

    @Override
    public List<HourForecast> getHourForecasts() {
        return hourForecasts;
    }

    @Override
    public List<DayForecast> getDayForecasts() {
        return dayForecasts;
    }

    @Override
    public void setDayForecasts( final List<DayForecast> dayForecasts ) {
        this.dayForecasts = dayForecasts;
    }

    @Override
    public void setHourForecasts( final List<HourForecast> hourForecasts ) {
        this.hourForecasts = hourForecasts;
    }

    public long getDt() {
        return dt;
    }

    public void setDt( long dt ) {
        this.dt = dt;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setMaxTempInC( float maxTempInC ) {
        this.maxTempInC = maxTempInC;
    }

    public void setMinTempInC( float minTempInC ) {
        this.minTempInC = minTempInC;
    }

    public float getMaxTempInC() {
        return maxTempInC;
    }

    public float getMinTempInC() {
        return minTempInC;
    }

    public Sys getSys() {
        return sys;
    }

    /**
     * Raw main block. Only temp feeds the interface getters; the other values are exposed as read.
     */
    public static class Main {
        //Openweatherdata api temperatur is saved in metric not imperial
        private double temp;
        private double temp_min;
        private double temp_max;
        private double pressure;
        private double humidity;

        public double getHumidity() {
            return humidity;
        }

        public double getPressure() {
            return pressure;
        }

        public double getTemp() {
            return temp;
        }

        public double getTemp_max() {
            return temp_max;
        }

        public double getTemp_min() {
            return temp_min;
        }

        public double getMaxTempC() {
            return temp_max;
        }

        public double getMaxTempF() {
            // Unrounded conversion, unlike getRoundTemp: a temp_max of 20.5 gives 68.9.
            return temp_max * 1.8 + 32;
        }
    }

    /**
     * Day-part temperatures, reachable only through these getters; the RichFaceWeather getters do
     * not use them.
     */
    public static class Temp {
        //Openweatherdata api temperatur is saved in metric not imperial
        private double day;
        private double min;
        private double max;

        private double night;
        private double eve;
        private double morn;

        public double getDay() {
            return day;
        }

        public double getMin() {
            return min;
        }

        public double getMax() {
            return max;
        }

        public double getNight() {
            return night;
        }

        public double getEve() {
            return eve;
        }

        public double getMorn() {
            return morn;
        }
    }

    public class Weather {
        public String icon;
        public String description;
        public Integer id;
        public String main;

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        /**
         * Unboxes id, so a missing id throws NullPointerException.
         */
        public int getId() {
            return id;
        }

        public String getMain() {
            return main;
        }

        /**
         * Maps the icon code, two digits plus d or n, to the matching day or night type, ignoring
         * case, so "10N" gives RAIN_NIGHT. A null or unlisted code falls back to CLEAR_SKY_DAY.
         */
        public WeatherType getWeatherType() {
            if ("01d".equalsIgnoreCase( icon )) {
                return WeatherType.CLEAR_SKY_DAY;
            } else if ("01n".equalsIgnoreCase( icon )) {
                return WeatherType.CLEAR_SKY_NIGHT;
            } else if ("02d".equalsIgnoreCase( icon )) {
                return WeatherType.FEW_CLOUDS_DAY;
            } else if ("02n".equalsIgnoreCase( icon )) {
                return WeatherType.FEW_CLOUDS_NIGHT;
            } else if ("03d".equalsIgnoreCase( icon )) {
                return WeatherType.SCATTERED_CLOUDS_DAY;
            } else if ("03n".equalsIgnoreCase( icon )) {
                return WeatherType.SCATTERED_CLOUDS_NIGHT;
            } else if ("04d".equalsIgnoreCase( icon )) {
                return WeatherType.BROKEN_CLOUDS_DAY;
            } else if ("04n".equalsIgnoreCase( icon )) {
                return WeatherType.BROKEN_CLOUDS_NIGHT;
            } else if ("09d".equalsIgnoreCase( icon )) {
                return WeatherType.SHOWER_RAIN_DAY;
            } else if ("09n".equalsIgnoreCase( icon )) {
                return WeatherType.SHOWER_RAIN_NIGHT;
            } else if ("10d".equalsIgnoreCase( icon )) {
                return WeatherType.RAIN_DAY;
            } else if ("10n".equalsIgnoreCase( icon )) {
                return WeatherType.RAIN_NIGHT;
            } else if ("11d".equalsIgnoreCase( icon )) {
                return WeatherType.THUNDERSTORM_DAY;
            } else if ("11n".equalsIgnoreCase( icon )) {
                return WeatherType.THUNDERSTORM_NIGHT;
            } else if ("13d".equalsIgnoreCase( icon )) {
                return WeatherType.SNOW_DAY;
            } else if ("13n".equalsIgnoreCase( icon )) {
                return WeatherType.SNOW_NIGHT;
            } else if ("50d".equalsIgnoreCase( icon )) {
                return WeatherType.MIST_DAY;
            } else if ("50n".equalsIgnoreCase( icon )) {
                return WeatherType.MIST_NIGHT;
            } else {
                return WeatherType.CLEAR_SKY_DAY;
            }
        }
    }

    public static class Sys {
        private String country;
        private long sunrise;
        private String sunset;

        public String getCountry() {
            return country;
        }

        public long getSunrise() {
            return sunrise;
        }

        public String getSunset() {
            return sunset;
        }
    }
}
