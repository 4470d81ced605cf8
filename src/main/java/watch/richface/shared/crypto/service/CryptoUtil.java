/*
 * Converts crypto price holder data to a JSON string with a default Gson instance.
 */
package watch.richface.shared.crypto.service;

import com.google.gson.Gson;

import watch.richface.shared.crypto.service.model.CryptoHolderData;

public class CryptoUtil {
    public static String getConvertedCryptoDataAsJson(CryptoHolderData cryptoHolderData) {
        Gson gson = new Gson();
        return gson.toJson(cryptoHolderData);
    }
}
