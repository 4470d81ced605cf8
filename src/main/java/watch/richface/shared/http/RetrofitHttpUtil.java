/*
 * Builds a fresh Retrofit client on each call, using the Richface API host read from Hosts at that
 * moment. Gson turns JSON bodies into the RichfaceService types.
 */
package watch.richface.shared.http;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the Richface API.
 */
public class RetrofitHttpUtil {

    public static RichfaceService getService() {
        return new Retrofit.Builder()
                .baseUrl(Hosts.richfaceApi)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RichfaceService.class);
    }
}
