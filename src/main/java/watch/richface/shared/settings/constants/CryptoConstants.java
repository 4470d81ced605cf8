/*
 * Stores the crypto settings, two coin slots, the quote currency and the update interval, all kept
 * in preferences as enum names. The lazily built singleton fills its default map in loadValues
 * with the names of BTC, ETH, USD and HOUR_1. setConfigValue copies one stored name into
 * ConfigData. The static getters read a preference and convert the name to its enum through that
 * enum's lookup method.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.CryptoCurrency;
import watch.richface.shared.settings.enums.CryptoUpdateTime;
import watch.richface.shared.settings.enums.Currency;

/**
 * The constant required to store data
 * for the crypto currency
 */
public class CryptoConstants extends CommonConstants {
    public static final String KEY_CRYPTO_DATA = "CRYPTO_DATA";
    public static final String KEY_CRYPTO_POSITION_1 = "CRYPTO_POSITION_1";
    public static final String KEY_CRYPTO_POSITION_2 = "CRYPTO_POSITION_2";
    public static final String KEY_CRYPTO_CURRENCY = "CRYPTO_CURRENCY";
    public static final String KEY_CRYPTO_UPDATE_TIME = "CRYPTO_UPDATE_TIME";

    /**
     * Defaults are enum names from toString, the same string form the getters below read back and
     * pass to the enum lookups.
     */
    public static final String DEFAULT_CRYPTO_POSITION_1 = CryptoCurrency.BTC.toString();
    public static final String DEFAULT_CRYPTO_POSITION_2 = CryptoCurrency.ETH.toString();
    public static final String DEFAULT_CRYPTO_CURRENCY = Currency.USD.toString();
    public static final String DEFAULT_VALUE_CRYPTO_UPDATE_TIME = CryptoUpdateTime.HOUR_1.toString();

    private static CryptoConstants instance;

    /**
     * The base constructor calls loadValues, which reads only these static defaults.
     */
    protected CryptoConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    /**
     * All four setting keys get a default; getCrypto does not use this map and takes its fallback
     * as an argument.
     */
    @Override
    protected void loadValues() {
        putKeyValue(KEY_CRYPTO_POSITION_1, DEFAULT_CRYPTO_POSITION_1);
        putKeyValue(KEY_CRYPTO_POSITION_2, DEFAULT_CRYPTO_POSITION_2);
        putKeyValue(KEY_CRYPTO_CURRENCY, DEFAULT_CRYPTO_CURRENCY);
        putKeyValue(KEY_CRYPTO_UPDATE_TIME, DEFAULT_VALUE_CRYPTO_UPDATE_TIME);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData configData = ConfigData.get();
        // Other keys, KEY_CRYPTO_DATA among them, leave ConfigData unchanged.
        switch (key) {
            case KEY_CRYPTO_POSITION_1:
                // The default is looked up through the singleton, which is this object when it was
                // created by getInstance.
                configData.crypto1 = PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key));
                break;
            case KEY_CRYPTO_POSITION_2:
                configData.crypto2 = PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key));
                break;
            case KEY_CRYPTO_UPDATE_TIME:
                configData.cryptoUpdateTime = PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key));
                break;
            case KEY_CRYPTO_CURRENCY:
                configData.cryptoCurrency = PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key));
                break;
        }
    }

    /**
     * Creates the instance on first call, filling its map through loadValues; later calls return
     * the same object.
     */
    public static CryptoConstants getInstance() {
        if (instance == null) {
            instance = new CryptoConstants(new ArrayMap<String, Object>());
        }
        return instance;
    }

    /**
     * Passes the position 1 constant directly; it equals the map entry, so the result does not
     * depend on the map.
     */
    public static CryptoCurrency getCryptoOne(Context context) {
        return getCrypto(context, KEY_CRYPTO_POSITION_1, DEFAULT_CRYPTO_POSITION_1);
    }

    public static CryptoCurrency getCryptoTwo(Context context) {
        return getCrypto(context, KEY_CRYPTO_POSITION_2, DEFAULT_CRYPTO_POSITION_2);
    }

    /**
     * Reads key with a caller-chosen fallback and turns the name into a CryptoCurrency with
     * getCryptoByName.
     */
    public static CryptoCurrency getCrypto(Context context, String key, String defaultValue) {
        return CryptoCurrency.getCryptoByName(PreferencesUtil.getPrefs(context, key, defaultValue));
    }

    /**
     * Same pattern as getUpdateTime: stored name, map default for KEY_CRYPTO_CURRENCY (the name of
     * USD), then the enum lookup.
     */
    public static Currency getCurrency(Context context) {
        return Currency.getCurrencyByName(PreferencesUtil.getPrefs(context, KEY_CRYPTO_CURRENCY, (String) getInstance().getDefaultValue(KEY_CRYPTO_CURRENCY)));
    }

    /**
     * With nothing stored, the name of HOUR_1 is what getTimeByName receives.
     */
    public static CryptoUpdateTime getUpdateTime(Context context) {
        return CryptoUpdateTime.getTimeByName(PreferencesUtil.getPrefs(context, KEY_CRYPTO_UPDATE_TIME, (String) getInstance().getDefaultValue(KEY_CRYPTO_UPDATE_TIME)));
    }
}
