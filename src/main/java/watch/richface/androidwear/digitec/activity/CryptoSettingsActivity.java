/*
 * Offers two crypto settings, the coin shown in position one and the currency it is priced in,
 * each opening its own picker. Each row's PendingIntent passes the preference key that picker will
 * save under, through the extra name the picker declares.
 */
package watch.richface.androidwear.digitec.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.digitec.settings.SettingsItem;

public class CryptoSettingsActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_CRYPTO_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_crypto);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> items = new ArrayList<>();

        // The key "CRYPTO_POSITION_1" goes both into the picker's intent and onto the row itself.
        PendingIntentSettingsItem currentItem = new PendingIntentSettingsItem(R.drawable.ic_settings_crypto_btc,
                getString(R.string.title_settings_crypto_position_one),
                getPendingIntent(101, "CRYPTO_POSITION_1"),
                "CRYPTO_POSITION_1");
        items.add(currentItem);
        // Codes 101 and 103 differ and the two intents target different activities, so neither
        // cancels the other under FLAG_CANCEL_CURRENT.
        currentItem = new PendingIntentSettingsItem(R.drawable.ic_settings_currency_usd,
                getString(R.string.title_settings_currency),
                getCurrencyPendingIntent(103, "CRYPTO_CURRENCY"),
                "CRYPTO_CURRENCY");
        items.add(currentItem);
        setSettingsItems(items);
    }

    /**
     * Opens CryptoCurrencyPickerActivity with the key in its CRYPTO_CURRENCY extra.
     * FLAG_CANCEL_CURRENT replaces an earlier matching intent so the new extra is used.
     */
    private PendingIntent getCurrencyPendingIntent(int requestCode, String key) {

        Intent intent = new Intent(this, CryptoCurrencyPickerActivity.class);
        intent.putExtra(CryptoCurrencyPickerActivity.CRYPTO_CURRENCY, key);
        return PendingIntent.getActivity(this,
                requestCode,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Same pattern for CryptoPickerActivity, with the key carried under CRYPTO_POSITION.
     */
    private PendingIntent getPendingIntent(int requestCode, String key) {
        Intent intent = new Intent(this, CryptoPickerActivity.class);
        intent.putExtra(CryptoPickerActivity.CRYPTO_POSITION, key);
        return PendingIntent.getActivity(this,
                requestCode,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected boolean loadItemsOnCreateView() {
        return false;
    }

}
