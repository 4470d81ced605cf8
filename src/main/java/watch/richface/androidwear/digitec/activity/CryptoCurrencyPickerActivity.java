/*
 * Lists every Currency and saves the tapped one under the preference key passed in the
 * CRYPTO_CURRENCY extra, then starts CryptoUpdateService and closes after a delay.
 * CryptoSettingsActivity opens it with the key "CRYPTO_CURRENCY", the same text as the extra name.
 */
package watch.richface.androidwear.digitec.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.settings.EnumSettingsItem;
import watch.richface.androidwear.digitec.settings.SettingsItem;
import watch.richface.shared.crypto.service.CryptoUpdateService;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.Currency;

/**
 * Allow user to see all currencies and choose one.
 */
public class CryptoCurrencyPickerActivity extends BaseSettingsWearableActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Name of the extra that carries the preference key.
     */
    public static final String CRYPTO_CURRENCY = "CRYPTO_CURRENCY";
    /**
     * Preference key read from the extra; every row saves under it.
     */
    String cryptoPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the key is set if the list is built during the base
        // class's creation.
        cryptoPosition = getIntent().getStringExtra(CRYPTO_CURRENCY);
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_CRYPTO_CURRENCY_PICKER_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_currency);
    }

    @Override
    public void loadSettingItems() {

        List<SettingsItem> items = new ArrayList<>();
        SettingsItem item;
        // One row per Currency value, in declaration order.
        for (Currency eachCrypto : Currency.values()) {
            item = new EnumSettingsItem(eachCrypto.getIconId(), getString(eachCrypto.getResourceId()), eachCrypto, cryptoPosition);
            items.add(item);
        }
        setSettingsItems(items);
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        if (settingsItem instanceof EnumSettingsItem) {
            EnumSettingsItem item = (EnumSettingsItem) settingsItem;
            Log.d("BaseSettingsWActivity", "onItemClicked() called with: settingsItem = [" + item.prefKey + "]" + " and [" + item.anEnum.toString() + "]");
            // The value is saved before the service starts, so a read of the preference by the
            // service sees the new currency.
            PreferencesUtil.savePrefs(this, item.prefKey, item.anEnum.toString());
            CryptoUpdateService.startService();
            finishWithDelay();

        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
