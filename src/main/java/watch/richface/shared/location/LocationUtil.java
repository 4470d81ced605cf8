/*
 * Looks up place suggestions over HTTP and works out the device location used for weather.
 * findLocationsAutocomplete builds a sanitized autosuggest URL on the Hosts.places host, fetches
 * it asynchronously with OkHttp and hands the parsed PlaceResult, or null on failure, to a
 * FoundLocationListener. retrieveLocation reads the weather-location preference and starts from
 * coordinates kept in preferences. In automatic mode it replaces them with the most accurate last
 * known fix from the system providers and writes that fix back. Those stored latitude and
 * longitude values are the state shared by retrieveLocation, getStoredLocation and storeLocation.
 */
package watch.richface.shared.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import watch.richface.shared.http.Hosts;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.WeatherLocation;

public class LocationUtil {

    private static final String TAG = "LocationUtil";
    /**
     * Kept as a string because it is concatenated into the query; only the Yahoo search URL uses
     * it.
     */
    private static final String MAX_SEARCH_RESULTS="10";

    /**
     * Parses the text into a JSON object and maps it onto PlaceResult with Gson; on malformed JSON
     * the stack trace is printed and an empty PlaceResult is returned, so callers get a non-null
     * result in that case.
     */
    public static PlaceResult convertJsonToPlaceResult(String jsonString){
        try{
            JsonObject jsonObject = (JsonObject) new JsonParser().parse(jsonString);
            return new Gson().fromJson(jsonObject, PlaceResult.class);
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }
        return new PlaceResult();
    }

    /**
     * Builds a Yahoo query that matches place names beginning with the sanitized text, through the
     * trailing * wildcard, and asks for at most MAX_SEARCH_RESULTS entries.
     */
    private static String buildPlaceSearchStartsWithUrl(String name){
        // Strips every character except letters (accented ones too), digits, underscore and space,
        // so "São Paulo!" becomes "São Paulo" before spaces are encoded as %20.
        String searchValue = name.replaceAll("(?U)[^\\w ]+","" );
        return "https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20geo.places%20where%20text%3D%22'"+searchValue.replaceAll(" ","%20")+"*%22&format=json&count="+MAX_SEARCH_RESULTS+"&appid="+YahooWeatherApiConfig.APP_ID+"&format=json";
    }

    /**
     * Applies the same sanitizing as the Yahoo variant, then asks the autosuggest endpoint for
     * address results only; spaces become %20, while accented letters kept by the filter go in
     * unencoded and are left to OkHttp's URL parsing.
     */
    private static String buildHerePlaceSearchStartsWithUrl(String name){
        String searchValue = name.replaceAll("(?U)[^\\w ]+","" );
        return Hosts.places + "places/v1/autosuggest?at=0%2C0&q="+searchValue.replaceAll(" ","%20")+"&result_types=address&Accept-Language=en-US%2Cen%3Bq%3D0.9%2Chr%3Bq%3D0.8%2Cbs%3Bq%3D0.7%2Csr%3Bq%3D0.6%2Cde%3Bq%3D0.5&app_id=" + "YOUR_HERE_APP_ID" + "&app_code=" + "YOUR_HERE_APP_CODE";
    }

    /**
     * Returns at once: the listener runs later on an OkHttp worker thread, not the caller's
     * thread, so UI work has to be posted back. A new client is created on each call.
     */
    public static void findLocationsAutocomplete(String name,FoundLocationListener listener) {

        final OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(buildHerePlaceSearchStartsWithUrl(name))
                .build();

            try {
                client.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        // Network errors and timeouts reach the listener as null, so listeners
                        // have to handle a null result.
                        listener.onSuccessResult(null);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // A non-2xx response is closed unread and, like a network failure, gives
                        // the listener null.
                        if (response.isSuccessful()) {
                            try {
                                // string() reads the whole body and closes it; if reading or
                                // parsing throws, the error is only printed and the listener is
                                // not called.
                                PlaceResult result = convertJsonToPlaceResult(response.body().string());
                                if(result!=null){
                                    listener.onSuccessResult(result);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            response.close();
                            listener.onSuccessResult(null);
                        }
                    }
                });
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
    }


    /**
     * Returns the stored coordinates unless the preference is AUTOMATIC. In that mode it returns
     * null without coarse location permission, otherwise the best last known fix, which also
     * overwrites the stored pair, or the stored pair when no provider has a fix. If nothing was
     * ever saved, the result is a Location at 0,0 whose provider name comes from SELECTED_CITY,
     * defaulting to "local".
     */
    public static Location retrieveLocation(Context context) {
        Log.d(TAG, "retrieveLocation() called " );
        String locationTypeName = PreferencesUtil.getPrefs(context, "WEATHER_LOCATION", (String) WeatherConstants.getInstance().getDefaultValue("WEATHER_LOCATION"));
        WeatherLocation weatherLocation = WeatherLocation.getLocationByName(locationTypeName);

        Location location = getStoredLocation(context);
        if (WeatherLocation.AUTOMATIC.equals(weatherLocation)) {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    ) {
                Log.d(TAG, "retrieveLocation: No permission granted for location!");
                return null;
            } else {
                // Starts an asynchronous fused-provider query whose result is only logged and has
                // no effect on the returned value.
                getBestLocationFromFusedLocation(context.getApplicationContext(), (location1 -> {
                    Log.d(TAG, "LOCATION FOUND : " + location1);
                }));
                // The stored fallback stays when no provider has a last known fix.
                Location bestLocation = getBestLocation(context.getApplicationContext());
                if (bestLocation != null) {
                    location = bestLocation;
                    storeLocation(context, location);
                }
            }
        }

        return location;
    }

    /**
     * Rebuilds a Location from preferences, with SELECTED_CITY as its provider name; both
     * coordinates default to 0 when never saved, so a real 0,0 cannot be told apart from a missing
     * value.
     */
    private static Location getStoredLocation(Context context) {
        String selectedCity = PreferencesUtil.getPrefs(context, "SELECTED_CITY", "local");
        Location location = new Location(selectedCity);
        float latitude = PreferencesUtil.getPrefs(context, "LATITUDE", 0f);
        float longitude = PreferencesUtil.getPrefs(context, "LONGITUDE", 0f);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    private static void storeLocation(Context context, Location location) {
        // Coordinates are saved as floats with about seven significant digits: a latitude of
        // 45.8150108 is kept within about 0.000002 degrees of itself, well under a metre.
        PreferencesUtil.savePrefs(context, "LATITUDE", (float) location.getLatitude());
        PreferencesUtil.savePrefs(context, "LONGITUDE", (float) location.getLongitude());
    }

    /**
     * Synchronous: asks every provider, enabled or not because getProviders(false) lists them all,
     * for its last known fix and keeps the smallest accuracy radius. For example, gps at 12 m and
     * network at 30 m yields the gps fix, and on a tie the earlier provider stays. Returns null
     * when neither fine nor coarse permission is granted or when no provider has a fix.
     */
    public static Location getBestLocation(Context mContext) {
        Log.d(TAG, "Getting best location...");
        Location bestResult = null;
        float bestAccuracy = Float.MAX_VALUE;

        // Iterate through all the providers on the system, keeping
        // the last known location with the best accuracy.
        List<String> matchingProviders = ((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE)).getProviders(false);

        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
           Log.d(TAG, "No permission allowed for location!");
        } else {

            for (String provider : matchingProviders) {
                Location location = ((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(provider);
                if (location != null) {

                    // getAccuracy returns 0 for a fix that has no accuracy, so such a fix beats
                    // any measured one.
                    float accuracy = location.getAccuracy();
                    if (bestResult == null || accuracy < bestAccuracy) {
                        bestResult = location;
                        bestAccuracy = accuracy;
                    }
                    Log.d(TAG, "Location for " + provider + " is " + bestResult);
                } else {
                    Log.d(TAG, "No location found for " + provider);
                }
            }
        }

        return bestResult;
    }

    /**
     * Asks Play services for its cached last location and forwards it to the callback on success;
     * nothing is sent when permission is missing or the task fails.
     */
    private static void getBestLocationFromFusedLocation(Context mContext, LocationResponse response) {
        FusedLocationProviderClient mFusedLocationClient;
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);

        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // No location permission granted, nothing to query.
            return;
        }
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(location -> {

                    // The task can succeed with a null location when no fix is cached, so the
                    // callback receives null in that case.
                    response.onLocationResult(location);
                });

    }

    public interface LocationResponse {
        void onLocationResult(Location location);
    }

    /**
     * Receives autocomplete results; null means a network error or a non-2xx status.
     */
    public interface FoundLocationListener {
        void onSuccessResult(PlaceResult result);
    }
}
