package watch.richface.shared.connection;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Helper class for sending data to Google Wearable API.
 */
public class WearConnectionHelper {

    private static final String TAG = "WearConnectionHelper";

    public static final long CONNECTION_TIME_OUT_MS = TimeUnit.SECONDS.toMillis(5);

    private boolean phoneCapability = true;
    private static WearConnectionHelper instance;

    private WearConnectionHelper() {
    }

    private WearConnectionHelper(boolean phoneCapability) {
        this.phoneCapability = phoneCapability;
    }

    public static WearConnectionHelper getInstance(boolean phoneCapability) {
        // Every call builds a new helper and overwrites the static instance.
        return instance = new WearConnectionHelper(phoneCapability);
    }

    /**
     * Method for sending {@link DataMap} to another device via DataItem.
     *
     * @param context  {@link Context} of the application.
     * @param dataMap  DataMap that will be sent.
     * @param filePath The path for the created request. Should be unique for a type.
     */
    public void sendDataMap(final Context context, DataMap dataMap, String filePath) {

        Log.d(TAG, "sendDataMap() called with: dataMap = [" + dataMap + "], path = [" + filePath + "]");

        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(filePath);
        // Marked urgent so the item syncs without the usual batching delay.
        putDataMapRequest.setUrgent();
        DataMap data = putDataMapRequest.getDataMap();
        // A null map still sends a request to the path, with no data.
        if (dataMap != null) {
            data.putAll(dataMap);
        }

        PutDataRequest request = putDataMapRequest.asPutDataRequest();
        DataClient dataClient = Wearable.getDataClient(context);
        Task<DataItem> putDataTask = dataClient.putDataItem(request);
        try {
            // Blocks for up to 5 s, and Tasks.await throws if called on the main thread. Failures
            // are only logged, so the caller cannot tell whether the send succeeded.
            Tasks.await(putDataTask, CONNECTION_TIME_OUT_MS, TimeUnit.MILLISECONDS);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            Log.e(TAG, "sendDataMap: Error while sending data.");
        } catch (TimeoutException e) {
            Log.e(TAG, "sendDataMap: Timeout error while sending data.");
            e.printStackTrace();
        }
    }

    /**
     * Send a message to every reachable node.
     *
     * @param context  {@link Context} of the application.
     * @param dataMap  Data
     * @param filePath Path the message is sent to.
     */
    public void sendMessage(final Context context, DataMap dataMap, String filePath) {
        Log.d(TAG, "Sending a message to " + filePath);
        // Only reachable nodes that advertise the capability are used.
        Set<Node> nodes = getNodes(context, false);
        if (nodes != null && !nodes.isEmpty()) {
            for (Node next : nodes) {
                Log.d(TAG, "sendMessage: nodeId:" + next.getId() + " to path " + filePath);
                Task<Integer> sendMessageTask =
                        Wearable.getMessageClient(context).sendMessage(next.getId(), filePath, dataMap.toByteArray());

                try {
                    // Nodes are handled one after another, each waiting up to 5 s, so three
                    // unresponsive nodes take up to 15 s.
                    Integer result = Tasks.await(sendMessageTask, CONNECTION_TIME_OUT_MS, TimeUnit.MILLISECONDS);
                    Log.d(TAG, "Message sent successfully tp path with result " + result);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                    Log.d(TAG, "Sending message failed, onResult: " + e.getMessage());
                } catch (TimeoutException e) {
                    Log.d(TAG, "Sending message failed due to timeout, onResult: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        } else {
            Log.d(TAG, "sendMessage: Can not found nodes for " + filePath);
        }
    }

    /**
     * Method for sending a message to wear asynchronously, calls the method sendMessage in a new thread.
     */
    public void sendMessageAsync(final Context context, DataMap dataMap, String path) {
        // Each call starts its own thread, so there is no ordering between calls.
        new Thread(() -> sendMessage(context, dataMap, path)).start();
    }

    /**
     * Method for sending a message to wear asynchronously, calls the method sendDataMap in a new thread.
     */
    public void sendDataMapAsync(final Context context, DataMap dataMap, String path) {
        new Thread(() -> sendDataMap(context, dataMap, path)).start();
    }

    /**
     * Returns connected nodes.
     *
     * @param allNodes Indicates if the method is gathering all connected nodes or the reachable only.
     * @return {@link Set} of connected nodes
     */
    public Set<Node> getNodes(final Context context, boolean allNodes) {

        CapabilityInfo capabilityInfo = null;

        com.google.android.gms.tasks.Task<CapabilityInfo> capabilityTask =
                Wearable.getCapabilityClient(context).getCapability(
                        getCapabilityPath(), allNodes ? CapabilityClient.FILTER_ALL : CapabilityClient.FILTER_REACHABLE);

        try {
            // Has no timeout, so this blocks until the capability lookup finishes.
            capabilityInfo = Tasks.await(capabilityTask);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        if (capabilityInfo == null) {
            Log.d(TAG, "CapabilityApi failed to return any results.");
            // Null means the lookup failed, which is different from an empty set meaning no nodes.
            return null;
        }
        return capabilityInfo.getNodes();
    }

    /**
     * The first nearby node wins. Otherwise the last node iterated is returned, or null for a null
     * or empty set.
     */
    private static String pickBestNodeId(Set<Node> nodes) {
        Log.d(TAG, "pickBestNodeId: " + nodes);

        String bestNodeId = null;
        if (nodes != null) {
            for (Node node : nodes) {
                if (node.isNearby()) {
                    return node.getId();
                }
                bestNodeId = node.getId();
            }
        }
        return bestNodeId;
    }

    private String getCapabilityPath() {
        // This name must match the capability advertised by the other device, or no nodes are
        // found.
        return phoneCapability ? "find_my_phone" : "find_my_wear";
    }

    /**
     * Method for checking if the phone device has the installed application.
     *
     * @return true if the wear device is connected to a phone device and the device has the installed application.
     */
    public boolean checkIfPhoneHasApp(final Context context) {
        Log.d(TAG, "checkIfPhoneHasApp()");
        Set<Node> nodes = getNodes(context, false);
        // Also returns false when the lookup itself fails.
        return (nodes != null && !nodes.isEmpty());
    }

    public Set<Node> getAllNodes(final Context context) {
        return getNodes(context, true);
    }

}
