package watch.richface.shared.preference;

import android.content.SharedPreferences;

import com.google.android.gms.wearable.DataMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Writes a value of any supported type with the typed setter of its own runtime class, so that
 * the typed getters of the reading side find it.
 */
public class TypeUtil {

    /**
     * A null value removes the key. A Double is kept as a float, since the readers use getFloat.
     */
    @SuppressWarnings("unchecked")
    public static void saveObject(SharedPreferences.Editor editor, String key, Object value) {
        // Removing the key lets the typed getters fall back to their defaults.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            // Narrowed to a float, so digits beyond about seven significant ones are lost.
            editor.putFloat(key, ((Double) value).floatValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof ArrayList) {
            // Only an ArrayList is taken, and it is saved as a set: duplicates and order are lost,
            // and the items must be Strings.
            editor.putStringSet(key, new HashSet<>((ArrayList<String>) value));
        } else {
            // Any other type, another List or Set class included, is rejected.
            throw new IllegalArgumentException("Unsupported type for " + key + ": " + value.getClass());
        }
    }

    /**
     * A null value (a removed preference) has nothing to send and is skipped.
     */
    @SuppressWarnings("unchecked")
    public static void saveObject(DataMap dataMap, String key, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof String) {
            dataMap.putString(key, (String) value);
        } else if (value instanceof Integer) {
            dataMap.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            dataMap.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            dataMap.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            // A Double stays a double here, unlike in the preferences overload.
            dataMap.putDouble(key, (Double) value);
        } else if (value instanceof Boolean) {
            dataMap.putBoolean(key, (Boolean) value);
        } else if (value instanceof Set) {
            // A set goes out as an ArrayList in arbitrary order, which the preferences overload
            // stores back as a set.
            dataMap.putStringArrayList(key, new ArrayList<>((Set<String>) value));
        } else {
            throw new IllegalArgumentException("Unsupported type for " + key + ": " + value.getClass());
        }
    }
}
