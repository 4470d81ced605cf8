/*
 * Two currencies, USD and EUR, each with a title string and an icon, plus lookup by name and a
 * fixed list of both.
 */
package watch.richface.shared.settings.enums;

import java.util.Arrays;
import java.util.List;

import watch.richface.shared.R;

public enum Currency {
    USD(R.string.title_crypto_usd, R.drawable.ic_settings_currency_usd),
    EUR(R.string.title_crypto_eur, R.drawable.ic_settings_currency_eur);

    private final int resourceId;
    private final int iconId;

    Currency(final int resourceId,
             final int iconId) {
        this.resourceId = resourceId;
        this.iconId = iconId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Exact name match; null or anything else, such as "GBP", yields USD.
     */
    public static Currency getCurrencyByName(final String name) {
        for (Currency currency : values()) {
            if (currency.toString().equals(name)) {
                return currency;
            }
        }
        return USD;
    }

    /**
     * Builds a new fixed-size list on each call, ordered USD then EUR; add or remove on it fails,
     * and a new constant appears here only if listed by hand.
     */
    public static List<Currency> getCurrency() {
        return Arrays.asList(USD, EUR);
    }

    public int getIconId() {
        return iconId;
    }
}
