/*
 * Declares the Retrofit endpoints of the Richface API. Each method returns an unexecuted Call
 * whose path segments are filled from its String arguments, giving crypto price data or the watch
 * face list.
 */
package watch.richface.shared.http;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import watch.richface.shared.crypto.service.model.CryptoData;
import watch.richface.shared.crypto.service.model.CryptoHolderData;
import watch.richface.shared.json.Watch;

/**
 * Richface API endpoints
 */
public interface RichfaceService {
    /**
     * Requests two symbols in one call, both priced in the same currency.
     */
    @GET("/api/allcrypto/{symbol1}/{symbol2}/{currency}")
    Call<CryptoHolderData> getAllCrypto(@Path("symbol1") String symbol1, @Path("symbol2") String symbol2, @Path("currency") String currency);

    @GET("/api/crypto/{symbol}/{currency}")
    Call<CryptoData> getCrypto(@Path("symbol") String symbol, @Path("currency") String currency);

    @GET("/json.php")
    Call<List<Watch>> getWatchfaces();
}
