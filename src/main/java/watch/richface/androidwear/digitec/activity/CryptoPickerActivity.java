/*
 * Lists every CryptoCurrency and saves the tapped one under the preference key given in the
 * CRYPTO_POSITION extra, then starts CryptoUpdateService and closes after a delay.
 * CryptoSettingsActivity opens it with the key "CRYPTO_POSITION_1".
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
import watch.richface.shared.settings.enums.CryptoCurrency;

/**
 * Allow user to see all available crypto currencies and choose one
 */
public class CryptoPickerActivity extends BaseSettingsWearableActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Name of the extra that carries the preference key, not the key itself.
     */
    public static final String CRYPTO_POSITION = "CRYPTO_POSITION";
    String cryptoPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so loadSettingItems sees it if the base class builds the list
        // during creation.
        cryptoPosition = getIntent().getStringExtra(CRYPTO_POSITION);
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_CRYPTO_PICKER_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_crypto);
    }

    @Override
    public void loadSettingItems() {

        List<SettingsItem> items = new ArrayList<>();
        SettingsItem item;
        // One row per CryptoCurrency value. All rows share cryptoPosition as their key, so a tap
        // overwrites the previous choice.
        for (CryptoCurrency eachCrypto : CryptoCurrency.values()) {
            item = new EnumSettingsItem(eachCrypto.getIconId(), getString(eachCrypto.getResourceId()), eachCrypto, cryptoPosition);
            items.add(item);
        }
        setSettingsItems(items);
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        if (settingsItem instanceof EnumSettingsItem) {
            EnumSettingsItem item = (EnumSettingsItem) settingsItem;
            Log.d("BaseSettingsWActivity", "onItemClicked() called with: settingsItem = [" + item.prefKey + "]");
            // The choice is stored before the service is started, so the service sees the new coin
            // if it reads this preference.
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
