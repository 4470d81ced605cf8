/*
 * Supported coins for the crypto complication, each with a title string and an icon;
 * getCryptoByName restores a saved choice.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum CryptoCurrency {
    BTC(R.string.title_crypto_btc, R.drawable.ic_settings_crypto_btc),
    ETH(R.string.title_crypto_eth, R.drawable.ic_settings_crypto_eth),
    XRP(R.string.title_crypto_xrp, R.drawable.ic_settings_crypto_rip),
    ADA(R.string.title_crypto_ada, R.drawable.ic_settings_crypto_ada);

    /**
     * Both fields are final, so each coin's resources stay as declared.
     */
    private final int resourceId;
    private final int iconId;

    CryptoCurrency(final int resourceId,
                   final int iconId) {
        this.resourceId = resourceId;
        this.iconId = iconId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Exact, case-sensitive match on the constant name; "btc", null or any unlisted text returns
     * BTC.
     */
    public static CryptoCurrency getCryptoByName(final String name) {
        for (CryptoCurrency crypto : values()) {
            if (crypto.toString().equals(name)) {
                return crypto;
            }
        }
        return BTC;
    }

    public int getIconId() {
        return iconId;
    }
}
