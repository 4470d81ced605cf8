/*
 * Callback that hands a caller the set of Wearable nodes found by a lookup.
 */
package watch.richface.androidwear.digitec.util;

import com.google.android.gms.wearable.Node;

import java.util.Set;

public interface CheckPhoneAvailabilityCallback {
    void onRetrieveNodes(Set<Node> nodes);
}
