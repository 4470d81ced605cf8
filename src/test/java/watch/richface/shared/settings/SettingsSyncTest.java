/*
 * Checks how settings arriving as a DataMap reach SharedPreferences and the ConfigData singleton,
 * and how they come back after a restart. setUp replaces ConfigData.instance so each test starts
 * from a fresh ConfigData rather than what an earlier test left. The tests cover a full receive,
 * removal of a preference by saving null, and that refreshing from preferences sets the background
 * colours without touching the text colours.
 */
package watch.richface.shared.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.wearable.DataMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.ColorConstants;

@RunWith(RobolectricTestRunner.class)
public class SettingsSyncTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // ConfigData.get() hands out this static instance, so without the reset values leak
        // between tests.
        ConfigData.instance = new ConfigData();
    }

    @Test
    public void receivedSettingsReachConfigDataAndSurviveARestart() {
        DataMap received = new DataMap();
        received.putBoolean("FULL_AMBIENT", true);
        received.putInt("KEY_PHONE_BATTERY_LEVEL", 42);
        received.putString("WEATHER_UNIT", "CELSIUS");
        received.putString("3", "FIT_STEPS");
        received.putInt("KEY_GOALS_STEPS", 8000);
        received.putLong("LAST_WEATHER_UPDATE_TIME", 1234567890123L);
        received.putFloat("LATITUDE", 48.5f);
        received.putString("SOMETHING_UNKNOWN", "kept");

        // Preferences are written first, then the same map sets the ConfigData fields.
        ConstantsDataUtil.saveAllDataToPreference(context, received);
        ConstantsDataUtil.setConstantsValueFromDataMap(context, received);

        SharedPreferences prefs = PreferencesUtil.getSharedPreferences(context);
        // The long and the float keep their own types in the preferences.
        assertEquals(1234567890123L, prefs.getLong("LAST_WEATHER_UPDATE_TIME", 0));
        assertEquals(48.5f, prefs.getFloat("LATITUDE", 0), 0f);
        assertEquals("kept", prefs.getString("SOMETHING_UNKNOWN", null));

        ConfigData config = ConfigData.get();
        assertTrue(config.fullAmbient);
        assertEquals(42, config.phoneBatteryLevel);
        assertEquals("CELSIUS", config.weatherUnit);
        assertEquals("FIT_STEPS", config.leftComplication);
        assertEquals(8000, config.goalSteps);

        // What has no preference survives a restart through the stored ConfigData.
        config.currentWater = 3;
        PreferencesUtil.storeConfigData(context, config);
        // Simulates a restart: a fresh instance is filled by init from what was stored.
        ConfigData.instance = new ConfigData();
        ConfigData.init(context);

        // currentWater came back although it has no preference of its own, while the received
        // values are still there.
        assertEquals(3, ConfigData.get().currentWater);
        assertTrue(ConfigData.get().fullAmbient);
        assertEquals(42, ConfigData.get().phoneBatteryLevel);
        // The stored ConfigData is expected somewhere other than a KEY_CONFIG_DATA entry of these
        // preferences.
        assertFalse(prefs.contains("KEY_CONFIG_DATA"));
    }

    @Test
    public void removedPreferenceIsRemovedAndNullIsNotSent() {
        PreferencesUtil.savePrefs(context, "SELECTED_CITY", "Oslo");
        // Saving null removes the key rather than storing an empty value.
        PreferencesUtil.savePrefs(context, "SELECTED_CITY", null);
        assertFalse(PreferencesUtil.getSharedPreferences(context).contains("SELECTED_CITY"));

        DataMap map = new DataMap();
        // A null value adds nothing to the map, so nothing would be sent for it.
        watch.richface.shared.preference.TypeUtil.saveObject(map, "SELECTED_CITY", null);
        assertTrue(map.isEmpty());
    }

    @Test
    public void backgroundColorsDoNotOverwriteTextColors() {
        // The text colours are set only in ConfigData; no preference holds them, so
        // refreshConfigData has to leave these two fields as they are.
        ConfigData.get().textColor = 0xFF112233;
        ConfigData.get().textColorAmbient = 0xFF445566;
        PreferencesUtil.savePrefs(context, ColorConstants.KEY_BG_INTERACTIVE_COLOR, 7);
        PreferencesUtil.savePrefs(context, ColorConstants.KEY_BG_AMBIENT_COLOR, 9);

        ConstantsDataUtil.refreshConfigData(context);

        assertEquals(7, ConfigData.get().backgroundColor);
        assertEquals(9, ConfigData.get().backgroundAmbientColor);
        assertEquals(0xFF112233, ConfigData.get().textColor);
        assertEquals(0xFF445566, ConfigData.get().textColorAmbient);
    }
}
