/*
 * Runs weather updates end to end against one MockWebServer that answers for both OpenWeatherMap
 * and yr. setUp resets the app through Host.start, installs a dispatcher that picks a canned JSON
 * answer by path, points both hosts at the server and saves a custom Bergen location in Celsius.
 * Each test starts work through WeatherUpdateJobManager or UpdateWeatherService, idles the main
 * looper, then reads ConfigData.get().currentWeatherData or what FakeDataLayer recorded as sent.
 * The status field lets a test fail every answer, and PlayStoreAvailability.onPhone is restored in
 * tearDown because it is static.
 */
package watch.richface.shared.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.wearable.DataMap;
import com.google.android.wearable.playstore.PlayStoreAvailability;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import watch.richface.androidwear.digitec.job.WeatherUpdateJobManager;
import watch.richface.shared.http.Hosts;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.weather.model.CurrentWeatherData;
import watch.richface.shared.weather.model.WeatherType;
import watch.richface.shared.weather.service.UpdateWeatherService;
import watch.richface.testing.FakeDataLayer;
import watch.richface.testing.Host;

@RunWith(RobolectricTestRunner.class)
public class WeatherUpdateTest {

    /**
     * One day in milliseconds, 86,400,000, for spacing the daily forecast.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    private final Context context = ApplicationProvider.getApplicationContext();
    private final MockWebServer server = new MockWebServer();
    /**
     * Read by the dispatcher on the server's thread for every answer; 200 unless a test changes
     * it.
     */
    private int status = 200;

    @Before
    public void setUp() throws Exception {
        // Must come first: Host.start points every host at a closed local port, which would
        // overwrite the server URLs set below.
        Host.start(context);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Any other path gets "{}" with the same status.
                String body = path.startsWith("/data/2.5/weather") ? owmCurrent()
                        : path.startsWith("/data/2.5/forecast/daily") ? owmDaily()
                        : path.startsWith("/weatherapi/locationforecast/2.0/compact") ? yrForecast() : "{}";
                return new MockResponse().setResponseCode(status).setBody(body);
            }
        });
        server.start();
        Hosts.openWeatherMap = server.url("/").toString();
        // Both providers share one server; the dispatcher tells them apart by path.
        Hosts.yr = server.url("/").toString();
        PreferencesUtil.savePrefs(context, "WEATHER_UNIT", "CELSIUS");
        PreferencesUtil.savePrefs(context, "WEATHER_LOCATION", "CUSTOM");
        PreferencesUtil.savePrefs(context, "SELECTED_CITY", "Bergen");
        PreferencesUtil.savePrefs(context, "LATITUDE", 60.39f);
        PreferencesUtil.savePrefs(context, "LONGITUDE", 5.32f);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        PlayStoreAvailability.onPhone = 1;
    }

    @Test
    public void watchWithoutPlayStoreOnPhoneFetchesOpenWeatherMapForTheSavedCity() throws Exception {
        // With 2 here the tests expect the watch to fetch weather itself;
        // watchAsksThePhoneWhenItMayNotFetchItself leaves it unset and expects a request to the
        // phone instead.
        PlayStoreAvailability.onPhone = 2;

        WeatherUpdateJobManager.startJobNow(context);
        // Host's WorkManager joins each worker thread, so idling runs what the work posted back to
        // the main looper.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        CurrentWeatherData weather = ConfigData.get().currentWeatherData;
        // owmCurrent's 21.4 arrives as a whole 21.
        assertEquals(21f, weather.tempC, 0f);
        assertEquals(WeatherType.RAIN_DAY.ordinal(), weather.symbol);
        // The city comes from the saved SELECTED_CITY, not from the answer's "Somewhere".
        assertEquals("Bergen", weather.city);
        assertEquals(4, weather.dayForecasts.size());
        // owmDaily serves five days with max 25+i; the first forecast has max 26, so day i=1 leads
        // and today's entry is dropped, and index 3 here is day 4 with icon 13n.
        assertEquals(26f, weather.dayForecasts.get(0).max, 0.01f);
        assertEquals(WeatherType.SNOW_NIGHT.ordinal(), weather.dayForecasts.get(3).symbolIcon);
        RecordedRequest request = server.takeRequest();
        // 60.39 is matched by its prefix, and the Celsius unit shows as units=metric.
        assertTrue(request.getPath(), request.getPath().contains("lat=60.3") && request.getPath().contains("units=metric"));
        // After the update the watch sends its settings with the update time to the peer.
        assertTrue(FakeDataLayer.awaitSent("/Digitec_wear_settings_data").data.containsKey("LAST_WEATHER_UPDATE_TIME"));
    }

    @Test
    public void yrForecastOfTheBestLastKnownFixIsMappedOntoTheWeatherTypes() throws Exception {
        PlayStoreAvailability.onPhone = 2;
        PreferencesUtil.savePrefs(context, "WEATHER_PROVIDER", "YR");
        PreferencesUtil.savePrefs(context, "WEATHER_LOCATION", "AUTOMATIC");
        // Location is allowed, but no provider has a fix yet, so the first run has to use the
        // saved latitude.
        Shadows.shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        WeatherUpdateJobManager.startJobNow(context);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("without a fix the saved place is used", server.takeRequest(5, TimeUnit.SECONDS).getPath().contains("lat=60.3"));
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(59.91);
        fix.setLongitude(10.75);
        fix.setAccuracy(5);
        // Only the GPS provider gets a fix.
        Shadows.shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        WeatherUpdateJobManager.startJobNow(context);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        CurrentWeatherData weather = ConfigData.get().currentWeatherData;
        // yrForecast's first entry, at hour 0, is -3 and partlycloudy_night.
        assertEquals(-3f, weather.tempC, 0f);
        assertEquals(WeatherType.SCATTERED_CLOUDS_NIGHT.ordinal(), weather.symbol);
        assertEquals(4, weather.dayForecasts.size());
        // Every later entry is rainandthunder_day, and within any four consecutive 6-hour entries
        // one is 1 and three are 7, hence min 1 and max 7.
        assertEquals(7f, weather.dayForecasts.get(1).max, 0f);
        assertEquals(1f, weather.dayForecasts.get(1).min, 0f);
        assertEquals(WeatherType.THUNDERSTORM_DAY.ordinal(), weather.dayForecasts.get(1).symbolIcon);
        assertTrue(server.takeRequest().getPath().contains("lat=59.91"));
        // The fix found is saved as the new latitude.
        assertEquals(59.91f, PreferencesUtil.getPrefs(context, "LATITUDE", 0f), 0.001f);
    }

    @Test
    public void failedAnswerLeavesTheLastWeatherInPlace() {
        PlayStoreAvailability.onPhone = 2;
        // Every path now answers 500.
        status = 500;
        CurrentWeatherData before = ConfigData.get().currentWeatherData;

        WeatherUpdateJobManager.startJobNow(context);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        // Same object, not merely equal: the failed run replaced nothing.
        assertSame(before, ConfigData.get().currentWeatherData);
    }

    @Test
    public void phoneSendsTheWeatherThatTheWatchReads() throws Exception {
        UpdateWeatherService.startPeriodic(context);
        // Checks that a one-time run leaves the periodic work tagged UpdatePhoneWeatherSrv
        // enqueued.
        UpdateWeatherService.startOneTime(true);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("the periodic updates stay scheduled", WorkManager.getInstance().getWorkInfosByTag("UpdatePhoneWeatherSrv").get()
                .stream().anyMatch(work -> work.getState() == WorkInfo.State.ENQUEUED));

        DataMap sent = FakeDataLayer.awaitSent("/Digitec_wear_weather_data").data;
        CurrentWeatherData before = ConfigData.get().currentWeatherData;
        // Feeds the phone's sent map into the watch's reader, as the watch would receive it.
        ConstantsDataUtil.setWeatherData(sent);
        assertNotSame(before, ConfigData.get().currentWeatherData);
        // The values match the OpenWeatherMap answers served above.
        assertEquals(21f, ConfigData.get().currentWeatherData.tempC, 0f);
        assertEquals(4, ConfigData.get().currentWeatherData.dayForecasts.size());
    }

    @Test
    public void watchAsksThePhoneWhenItMayNotFetchItself() throws Exception {
        WeatherUpdateJobManager.startJobNow(context);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(FakeDataLayer.awaitSent("/Digitec_wear_request_weather").message);
        // The phone was asked and the server never called.
        assertEquals(0, server.getRequestCount());

        Shadows.shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so "WIFI" is set on the field by reflection.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ShadowConnectivityManager networks = Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        networks.clearAllNetworks();
        // Network 0 has no NetworkInfo; the connected Wi-Fi is network 1, after it.
        networks.addNetwork(ShadowNetwork.newInstance(0), null);
        networks.addNetwork(ShadowNetwork.newInstance(1), wifi);
        WeatherUpdateJobManager.startJobNow(context);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("a vanished network does not hide the connected one", server.getRequestCount() > 0);
    }

    private static String owmCurrent() {
        return "{\"dt\":1700000000,\"name\":\"Somewhere\",\"main\":{\"temp\":21.4,\"temp_min\":18.2,\"temp_max\":24.6},"
                + "\"weather\":[{\"icon\":\"10d\",\"id\":500,\"main\":\"Rain\"}]}";
    }

    private static String owmDaily() {
        StringBuilder list = new StringBuilder();
        String[] icons = {"10d", "01d", "02n", "04d", "13n"};
        for (int i = 0; i < 5; i++) {
            // Day i starts i days from now, in seconds, with min 10+i and max 25+i.
            long dt = (System.currentTimeMillis() + i * DAY) / 1000;
            list.append(i == 0 ? "" : ",").append("{\"dt\":").append(dt).append(",\"temp\":{\"min\":").append(10 + i)
                    .append(",\"max\":").append(25 + i).append("},\"weather\":[{\"icon\":\"").append(icons[i]).append("\"}]}");
        }
        return "{\"list\":[" + list + "]}";
    }

    private static String yrForecast() {
        StringBuilder series = new StringBuilder();
        // Times are written as UTC ISO-8601, as yr's timeseries uses.
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US);
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        java.util.Calendar start = java.util.Calendar.getInstance();
        // Only the hour is set, so today's 23:xx local time starts 24 entries spaced 6 hours
        // apart.
        start.set(java.util.Calendar.HOUR_OF_DAY, 23);
        for (int hour = 0; hour < 6 * 24; hour += 6) {
            long time = start.getTimeInMillis() + TimeUnit.HOURS.toMillis(hour);
            // Entry index k=hour/6: k=0 gives -3, k%4==1 gives 1, the rest 7; e.g. hours 6 and 30
            // give 1, hours 12, 18 and 24 give 7.
            float temp = hour == 0 ? -3 : (hour / 6) % 4 == 1 ? 1 : 7;
            String symbol = hour == 0 ? "partlycloudy_night" : "rainandthunder_day";
            series.append(hour == 0 ? "" : ",").append("{\"time\":\"").append(iso.format(new java.util.Date(time)))
                    .append("\",\"data\":{\"instant\":{\"details\":{\"air_temperature\":").append(temp)
                    .append("}},\"next_6_hours\":{\"summary\":{\"symbol_code\":\"").append(symbol).append("\"}}}}");
        }
        return "{\"properties\":{\"timeseries\":[" + series + "]}}";
    }
}
