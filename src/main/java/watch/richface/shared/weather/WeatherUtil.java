/*
 * Weather helpers. getWeather picks a provider from preferences, fetches current weather for a
 * location and flattens it into CurrentWeatherData, which getConvertedCurrentWeatherDataAsJson
 * serializes with Gson. getRoundTemp is the shared rounding and Celsius-to-Fahrenheit step used by
 * the weather model classes. The remaining methods build a city lookup query and trim city names.
 */
package watch.richface.shared.weather;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.model.CurrentWeatherData;
import watch.richface.shared.weather.model.RichFaceWeather;
import watch.richface.shared.weather.providers.OpenWeatherMapProvider;
import watch.richface.shared.weather.providers.YRWeatherProvider;

public class WeatherUtil {
    private static final String TAG = "WeatherUtil";

    /**
     * Input is taken as Celsius. Any unit other than CELSIUS converts with F = C × 1.8 + 32, then
     * HALF_UP rounds a .5 away from zero. For example, 21.5 gives 22 in Celsius and 70.7, so 71,
     * in Fahrenheit; -2.5 gives -3.
     */
    public static int getRoundTemp( final WeatherUnit metricConversion,final double temp) {
        final BigDecimal bigDecimalTemp = WeatherUnit.CELSIUS.equals( metricConversion )?new BigDecimal( temp ):new BigDecimal(temp*1.8+32);

        return bigDecimalTemp.setScale( 0,RoundingMode.HALF_UP ).intValue();
    }

    /**
     * Latitude and longitude go into the q parameter with five decimals, joined by an encoded
     * comma. Their decimal separator follows the given locale, while the query's own locale
     * parameter stays fixed. The builder is returned so callers can still append to it.
     */
    public static StringBuilder getFindCityUrl( Location location, Locale locale ) {
        StringBuilder findCityUrlBuilder = new StringBuilder();

        findCityUrlBuilder.append( "http://gws2.maps.yahoo.com/findlocation?" );
        findCityUrlBuilder.append( "pf=1" );
        findCityUrlBuilder.append( "&locale=en_US" );
        findCityUrlBuilder.append( "&offset=15" );
        findCityUrlBuilder.append( "&flags=" );
        findCityUrlBuilder.append( "&q=" );
        findCityUrlBuilder.append( String.format( locale, "%.5f", location.getLatitude() ) );
        findCityUrlBuilder.append( "%2C" );
        findCityUrlBuilder.append( String.format( locale, "%.5f", location.getLongitude() ) );
        findCityUrlBuilder.append( "&gflags=R" );
        findCityUrlBuilder.append( "&start=0" );
        findCityUrlBuilder.append( "&count=100" );
        findCityUrlBuilder.append( "&format=json" );

        return findCityUrlBuilder;
    }

    /**
     * Returns null when there is no location but throws when the chosen provider returns nothing.
     * YR is used only when the saved provider equals it; every other value, including the default,
     * goes to OpenWeatherMap.
     */
    public static CurrentWeatherData getWeather( Context context, Location location ) throws Exception {
        if (location == null) {
            Log.d( "UpdateWeatherService", "Not found last location " );
            return null;
        }

        String currentWeatherProvider = PreferencesUtil.getPrefs( context, "WEATHER_PROVIDER", (String) WatchConstants.getInstance().getDefaultValue( "WEATHER_PROVIDER" ) );
        RichFaceWeather currentWeather;

        // default weather provider is open weather map
        if (WeatherProviders.YR.toString().equals( currentWeatherProvider )) {
            currentWeather = new YRWeatherProvider().getCurrentWeather( location );
        } else if(WeatherProviders.OPEN_WEATHER_MAP.toString().equals( currentWeatherProvider )) {
            currentWeather = OpenWeatherMapProvider.getCurrentWeather( location );
        }else {
            currentWeather = OpenWeatherMapProvider.getCurrentWeather( location );
        }

        if (null == currentWeather) {
            throw new Exception( "RichFaceWeather is null" );
        }

        WeatherLocation weatherLocationType = WeatherConstants.getLocationType( context );
        // With automatic location the provider's city is used; otherwise the saved city is used,
        // or an empty string if none is stored.
        String cityName = WeatherLocation.AUTOMATIC.equals( weatherLocationType )
                ? currentWeather.getCityName()
                : PreferencesUtil.getPrefs( context, "SELECTED_CITY", "" );

        final Calendar calendar = Calendar.getInstance();
        calendar.setTime( new Date() );
        int currentHourOfDay = calendar.get( Calendar.HOUR_OF_DAY );
        // Night spans hours 22–23 and 0–6 inclusive, so 06:45 counts as night and 07:00 as day.
        boolean isNight = (22 <= currentHourOfDay) || (6 >= currentHourOfDay);
        WeatherUnit weatherUnit = WeatherUnit.getUnitByName( PreferencesUtil.getPrefs( context, "WEATHER_UNIT", (String) WatchConstants.getInstance().getDefaultValue( "WEATHER_UNIT" ) ) );
        return new CurrentWeatherData( currentWeather.getTempC(), currentWeather.getTempF(),currentWeather.getTempMinC(),
                currentWeather.getTempMinF(), currentWeather.getTempMaxC(),
                currentWeather.getTempMaxF(),weatherUnit.getShortCode(),
                currentWeather.getWeatherType( currentWeather.getSymbol(), !isNight ).ordinal(), cityName,
                currentWeather.getDayForecasts(), currentWeather.getHourForecasts() );
    }

    public static String getConvertedCurrentWeatherDataAsJson( CurrentWeatherData currentWeatherData ) {
        String json = new Gson().toJson( currentWeatherData );
        Log.d( TAG, "Get current weather data as json : " + json );
        return json;
    }

    /**
     * Keeps what precedes the first comma, so "Berlin, DE" becomes "Berlin" and ",x" becomes an
     * empty string. Null yields an empty string, and text without a comma is returned unchanged.
     */
    public static String removeTextAfterComma( final String city ) {
        if (city != null) {
            final int commaPos = city.indexOf( "," );
            if (commaPos != -1) {
                return city.substring( 0, commaPos );
            }
        }
        return city != null?city:"";
    }
}
