/*
 * Keeps one shared map from complication id to its data. An update overwrites the entry for its
 * id, a lookup of an id never stored returns null, and resetData empties every entry.
 */
package watch.richface.androidwear.digitec.util;

import android.support.wearable.complications.ComplicationData;
import android.util.SparseArray;

/**
 * Holds the latest complication data for each complication id.
 */
public class ComplicationDataUtil {
    private static ComplicationDataUtil instance = new ComplicationDataUtil();

    /**
     * transient keeps Java serialization from writing it; being public, callers can also read and
     * change it directly.
     */
    public transient SparseArray<ComplicationData> activeComplicationDataSparseArray = new SparseArray<ComplicationData>();

    public ComplicationData getComplicationData(int id) {
        return activeComplicationDataSparseArray.get(id);
    }

    public void onComplicationDataUpdate(int id, ComplicationData complicationData) {
        activeComplicationDataSparseArray.put(id, complicationData);
    }

    public static ComplicationDataUtil get() {
        return instance;
    }

    public void resetData() {
        activeComplicationDataSparseArray.clear();
    }
}
