/*
 * Fetches the compact locationforecast time series for a location. The first entry sets the
 * current time, temperature, symbol text and icon ordinal. The series is then walked in order and
 * grouped by calendar day in the device's time zone. Today's entries set the current weather's
 * minimum and maximum. Each of the next four days gets a DayForecast whose min and max widen with
 * every entry of that day. Symbol codes are mapped to WeatherType ordinals by keyword.
 */
package watch.richface.shared.weather.providers;

import android.location.Location;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import watch.richface.shared.http.Hosts;
import watch.richface.shared.weather.model.DayForecast;
import watch.richface.shared.weather.model.WeatherType;
import watch.richface.shared.weather.model.YRCurrentWeather;

/**
 * Current weather and the days ahead from the yr.no forecast of MET Norway (locationforecast,
 * Celsius). The symbol codes are mapped onto WeatherType.
 */
public class YRWeatherProvider {

    /**
     * Day index 0 is today and 1 to 4 are forecast days; the walk stops at the first entry of
     * index 5.
     */
    private static final int FORECAST_DAYS = 4;

    public YRCurrentWeather getCurrentWeather(Location location) throws IOException, ParseException {
        JsonArray series = JsonParser.parseString(get(location)).getAsJsonObject()
                .getAsJsonObject("properties").getAsJsonArray("timeseries");
        // Times arrive as UTC with a trailing Z, so the format is pinned to UTC and the US locale.
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        YRCurrentWeather weather = new YRCurrentWeather();
        // The first entry of the series is taken as the current weather.
        JsonObject now = series.get(0).getAsJsonObject();
        weather.setDate(isoFormat.parse(now.get("time").getAsString()));
        weather.setTemp(temperature(now));
        weather.setText(symbolCode(now));
        weather.setSymbol(toWeatherType(symbolCode(now)).ordinal());

        // dayIndex starts below zero so the first entry opens day 0. lastDay holds the day of year
        // of the previous entry.
        int dayIndex = -1;
        int lastDay = -1;
        float min = 0, max = 0;
        DayForecast day = null;
        for (JsonElement element : series) {
            JsonObject entry = element.getAsJsonObject();
            // Calendar.getInstance uses the device's time zone, so the day boundaries fall at
            // local midnight rather than UTC midnight.
            Calendar time = Calendar.getInstance();
            time.setTime(isoFormat.parse(entry.get("time").getAsString()));
            float temp = temperature(entry);
            int dayOfYear = time.get(Calendar.DAY_OF_YEAR);
            // A change of day of year starts a new group, also across a year end, and resets min
            // and max to this entry's temperature.
            if (dayOfYear != lastDay) {
                lastDay = dayOfYear;
                dayIndex++;
                if (dayIndex > FORECAST_DAYS) {
                    break;
                }
                if (dayIndex > 0) {
                    // The new day starts with this entry's temperature and symbol and the time of
                    // its first entry.
                    day = new DayForecast(temp, temp, toWeatherType(symbolCode(entry)).ordinal(), time.getTimeInMillis());
                    weather.addDayForecast(day);
                }
                min = temp;
                max = temp;
            }
            min = Math.min(min, temp);
            max = Math.max(max, temp);
            // day is still null during day 0, so today's range goes onto the current weather
            // instead.
            if (dayIndex == 0) {
                weather.setTempMinC(min);
                weather.setTempMaxC(max);
            } else {
                day.min = min;
                day.max = max;
                // Each entry up to 12:00 replaces the symbol, so the day shows the last one at or
                // before noon. With entries at 00, 06, 12 and 18, the 12:00 symbol is kept. A day
                // with no entry up to noon keeps its first entry's symbol.
                if (time.get(Calendar.HOUR_OF_DAY) <= 12) {
                    day.symbolIcon = toWeatherType(symbolCode(entry)).ordinal();
                }
            }
        }
        return weather;
    }

    /**
     * The instant details' air_temperature in Celsius; a missing key throws.
     */
    private static float temperature(JsonObject entry) {
        return entry.getAsJsonObject("data").getAsJsonObject("instant").getAsJsonObject("details")
                .get("air_temperature").getAsFloat();
    }

    /**
     * The symbol of the nearest period that has one, e.g. "partlycloudy_night".
     */
    private static String symbolCode(JsonObject entry) {
        // The 1-hour summary is preferred, then 6 hours, then 12. An entry with none of these
        // falls back to clear sky by day.
        JsonObject data = entry.getAsJsonObject("data");
        for (String period : new String[]{"next_1_hours", "next_6_hours", "next_12_hours"}) {
            if (data.has(period)) {
                return data.getAsJsonObject(period).getAsJsonObject("summary").get("symbol_code").getAsString();
            }
        }
        return "clearsky_day";
    }

    /**
     * The order of the tests matters, since one code can hold several keywords. "rainandthunder"
     * is a thunderstorm, "lightsleetshowers" is snow, and "rainshowers" is shower rain. Only a
     * _night suffix counts as night; polartwilight and day count as day. "lightrainshowers_night"
     * gives SHOWER_RAIN_NIGHT, and a code matching no keyword gives clear sky.
     */
    static WeatherType toWeatherType(String symbolCode) {
        boolean night = symbolCode.endsWith("_night");
        String code = symbolCode.replaceAll("_(day|night|polartwilight)$", "");
        if (code.contains("thunder")) {
            return night ? WeatherType.THUNDERSTORM_NIGHT : WeatherType.THUNDERSTORM_DAY;
        } else if (code.contains("snow") || code.contains("sleet")) {
            return night ? WeatherType.SNOW_NIGHT : WeatherType.SNOW_DAY;
        } else if (code.contains("showers")) {
            return night ? WeatherType.SHOWER_RAIN_NIGHT : WeatherType.SHOWER_RAIN_DAY;
        } else if (code.contains("rain")) {
            return night ? WeatherType.RAIN_NIGHT : WeatherType.RAIN_DAY;
        } else if (code.equals("fog")) {
            return night ? WeatherType.MIST_NIGHT : WeatherType.MIST_DAY;
        } else if (code.equals("cloudy")) {
            return night ? WeatherType.BROKEN_CLOUDS_NIGHT : WeatherType.BROKEN_CLOUDS_DAY;
        } else if (code.equals("partlycloudy")) {
            return night ? WeatherType.SCATTERED_CLOUDS_NIGHT : WeatherType.SCATTERED_CLOUDS_DAY;
        } else if (code.equals("fair")) {
            return night ? WeatherType.FEW_CLOUDS_NIGHT : WeatherType.FEW_CLOUDS_DAY;
        }
        return night ? WeatherType.CLEAR_SKY_NIGHT : WeatherType.CLEAR_SKY_DAY;
    }

    private static String get(Location location) throws IOException {
        Request request = new Request.Builder()
                .url(Hosts.yr + "weatherapi/locationforecast/2.0/compact?lat=" + location.getLatitude()
                        + "&lon=" + location.getLongitude())
                // The API asks every client to name itself.
                .header("User-Agent", "Digitec watch face")
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx answer becomes an IOException, and the response is closed by the
            // try-with-resources.
            if (!response.isSuccessful()) {
                throw new IOException("yr.no answered " + response.code());
            }
            return response.body().string();
        }
    }
}
