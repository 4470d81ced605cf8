/*
 * Holds a list of key strings given at construction and hands the same list back; construction
 * logs the keys at debug level.
 */
package watch.richface.androidwear.digitec.event;

import android.util.Log;

import java.util.List;

public class OnSettingsChangeEvent {
    private List<String> keys;

    public OnSettingsChangeEvent(List<String> keys) {
        Log.d("OnSettingsChangeEvent", "OnSettingsChangeEvent() called with: keys = [" + keys + "]");
        // Stores the caller's list reference itself, so later changes to that list show through
        // getKeys.
        this.keys = keys;
    }


    public List<String> getKeys() {
        return keys;
    }
}
