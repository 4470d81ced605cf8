/*
 * Reads and writes app settings in the default shared preferences. Simple values are written
 * through a type-dispatching helper and read back with typed getters. The whole configuration
 * object goes through a separate complex-preferences wrapper under one fixed key.
 */
package watch.richface.shared.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import watch.richface.shared.settings.ComplexPreferences;
import watch.richface.shared.settings.ConfigData;

public class PreferencesUtil {

	private final static String TAG = PreferencesUtil.class.getSimpleName();

	public static SharedPreferences getSharedPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * The write is persisted with commit, which blocks until the write finishes, so a read
	 * straight after sees the value.
	 */
	public static void savePrefs(Context context, String key, Object value) {
		final SharedPreferences.Editor editPrefs = getSharedPreferences(context).edit();
		TypeUtil.saveObject(editPrefs, key, value);
		editPrefs.commit();
	}

	public static String getPrefs(Context context, String key, String defaultValue) {
		return getSharedPreferences(context).getString(key, defaultValue);
	}

	/**
	 * Each getter returns the default when the key is absent. Reading a key stored with a
	 * different type throws ClassCastException, so the overload must match how the value was
	 * saved.
	 */
	public static int getPrefs(Context context, String key, int defaultValue) {
		return getSharedPreferences(context).getInt(key, defaultValue);
	}

	public static float getPrefs(Context context, String key, float defaultValue) {
		return getSharedPreferences(context).getFloat(key, defaultValue);
	}

	public static long getPrefs(Context context, String key, long defaultValue) {
		return getSharedPreferences(context).getLong(key, defaultValue);
	}

	public static boolean getPrefs(Context context, String key, boolean defaultValue) {
		return getSharedPreferences(context).getBoolean(key, defaultValue);
	}

    public static ConfigData getConfigData(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context);
        // Uses the same key as storeConfigData, so changing one without the other loses the saved
        // configuration.
        return complexPreferences.getObject("KEY_CONFIG_DATA", ConfigData.class);
    }

    public static void storeConfigData(Context context, ConfigData configData) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context);
        complexPreferences.putObject("KEY_CONFIG_DATA", configData);
        complexPreferences.commit();
    }
}
