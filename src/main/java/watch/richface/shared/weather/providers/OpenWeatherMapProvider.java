/*
 * Makes two blocking HTTP calls with the location's latitude and longitude: current weather, then
 * a daily forecast. Both use metric units and ask for cnt=5. The current object gets its own
 * minimum and maximum set in Celsius. Each forecast day not falling on today becomes a DayForecast
 * holding max, min, the first weather entry's type ordinal and a timestamp in milliseconds.
 */
package watch.richface.shared.weather.providers;

import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.http.Hosts;
import watch.richface.shared.weather.model.DayForecast;
import watch.richface.shared.weather.model.OWMCurrentWeather;

/**
 * Current weather and the days ahead from the OpenWeatherMap API, in metric units.
 */
public class OpenWeatherMapProvider {

    public static OWMCurrentWeather getCurrentWeather(Location location) throws IOException {
        Gson gson = new Gson();
        // Units are metric, so these minimum and maximum values are already Celsius.
        OWMCurrentWeather current = gson.fromJson(get("data/2.5/weather", location), OWMCurrentWeather.class);
        current.setMinTempInC((float) current.getMain().getTemp_min());
        current.setMaxTempInC((float) current.getMain().getTemp_max());

        JsonObject forecast = gson.fromJson(get("data/2.5/forecast/daily", location), JsonObject.class);
        List<DayForecast> dayForecasts = new ArrayList<>();
        for (OWMCurrentWeather day : gson.fromJson(forecast.get("list"), OWMCurrentWeather[].class)) {
            // dt is in seconds, while DayForecast and DateUtil take milliseconds: 86400 becomes
            // 86400000.
            long timestamp = day.getDt() * 1000;
            // Today's entry is skipped, since the current weather already covers today.
            if (!DateUtil.isToday(timestamp)) {
                dayForecasts.add(new DayForecast((float) day.getTemp().getMax(), (float) day.getTemp().getMin(),
                        day.getWeatherList().get(0).getWeatherType().ordinal(), timestamp));
            }
        }
        current.setDayForecasts(dayForecasts);
        return current;
    }

    private static String get(String path, Location location) throws IOException {
        Request request = new Request.Builder()
                .url(Hosts.openWeatherMap + path + "?lat=" + location.getLatitude() + "&lon=" + location.getLongitude()
                        + "&units=metric&cnt=5&appid=" + Hosts.openWeatherMapKey)
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx answer becomes an IOException. The try-with-resources closes the response
            // on both paths.
            if (!response.isSuccessful()) {
                throw new IOException("OpenWeatherMap answered " + response.code());
            }
            return response.body().string();
        }
    }
}
