package watch.richface.testing;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/**
 * The host's part of the Wearable data layer (Google Play services is not here): the clients record
 * every data item put and message sent, and one peer node answers for every capability.
 */
@Implements(Wearable.class)
public class FakeDataLayer {

    /** One data item or message that left this device. */
    public static class Sent {
        public final String path;
        public final DataMap data;
        public final boolean message;

        Sent(String path, DataMap data, boolean message) {
            this.path = path;
            this.data = data;
            this.message = message;
        }
    }

    /**
     * Clients add from sending threads while tests read; iterating still needs the list's lock,
     * taken in find.
     */
    public static final List<Sent> sent = Collections.synchronizedList(new ArrayList<>());

    /** Whether the other device, with the app, is connected. */
    public static boolean peerConnected = true;

    @Implementation
    protected static DataClient getDataClient(Context context) {
        // A new mock on each call; every client records into the same static list.
        DataClient client = mock(DataClient.class);
        when(client.putDataItem(any())).thenAnswer(call -> {
            PutDataRequest request = call.getArgument(0);
            // Only the URI's path is kept, dropping the node, and the bytes are read back into a
            // DataMap.
            sent.add(new Sent(request.getUri().getPath(), DataMap.fromByteArray(request.getData()), false));
            // An already-completed task, so the caller's listeners run at once.
            return Tasks.forResult(null);
        });
        return client;
    }

    @Implementation
    protected static MessageClient getMessageClient(Context context) {
        MessageClient client = mock(MessageClient.class);
        when(client.sendMessage(anyString(), anyString(), any())).thenAnswer(call -> {
            // Argument 1 is the path and argument 2 the payload, which is read as a DataMap.
            sent.add(new Sent(call.getArgument(1), DataMap.fromByteArray(call.getArgument(2)), true));
            return Tasks.forResult(1);
        });
        return client;
    }

    @Implementation
    protected static CapabilityClient getCapabilityClient(Context context) {
        Node node = mock(Node.class);
        when(node.getId()).thenReturn("peer");
        CapabilityInfo info = mock(CapabilityInfo.class);
        // Fixed when the client is made: changing peerConnected later does not affect a client
        // already handed out.
        when(info.getNodes()).thenReturn(peerConnected ? Collections.singleton(node) : Collections.emptySet());
        CapabilityClient client = mock(CapabilityClient.class);
        when(client.getCapability(anyString(), anyInt())).thenReturn(Tasks.forResult(info));
        return client;
    }

    /**
     * Remote activities reach the peer through its companion app.
     */
    @Implementation
    protected static NodeClient getNodeClient(Context context) {
        NodeClient client = mock(NodeClient.class);
        when(client.getCompanionPackageForNode(anyString())).thenReturn(Tasks.forResult("com.google.android.wearable.app"));
        return client;
    }

    /**
     * Waits for the sending threads, and returns the first item or message sent on the path.
     */
    public static Sent awaitSent(String path) {
        return awaitSent(s -> s.path.equals(path));
    }

    /**
     * Waits for an item or message on the path that holds the value under the key.
     */
    public static Sent awaitSent(String path, String key, Object value) {
        // value must not be null; it is the receiver of equals.
        return awaitSent(s -> s.path.equals(path) && value.equals(s.data.get(key)));
    }

    private static Sent awaitSent(Predicate<Sent> match) {
        // Host.await gives up after about 15 s (600 × 25 ms) with an AssertionError.
        Host.await(() -> find(match) != null);
        // Entries are only appended during a test, so the second find returns the same first
        // match.
        return find(match);
    }

    private static Sent find(Predicate<Sent> match) {
        // synchronizedList needs its lock held by hand while iterating.
        synchronized (sent) {
            for (Sent s : sent) {
                if (match.test(s)) {
                    return s;
                }
            }
        }
        return null;
    }

    /**
     * A message from the other device, as the host delivers it.
     */
    public static MessageEvent message(String path, DataMap data) {
        MessageEvent message = mock(MessageEvent.class);
        when(message.getPath()).thenReturn(path);
        when(message.getData()).thenReturn(data.toByteArray());
        return message;
    }

    /**
     * A changed data item, as the host delivers it.
     */
    public static DataEventBuffer changedItem(String path, DataMap data) {
        DataItem item = mock(DataItem.class);
        // Host "peer" is the node id that getCapabilityClient answers with; the path follows it.
        when(item.getUri()).thenReturn(Uri.parse("wear://peer" + path));
        when(item.getData()).thenReturn(data.toByteArray());
        when(item.getAssets()).thenReturn(Collections.emptyMap());
        // freeze returns the same mock, so code that freezes the item still reads these data.
        when(item.freeze()).thenReturn(item);
        DataEvent event = mock(DataEvent.class);
        when(event.getType()).thenReturn(DataEvent.TYPE_CHANGED);
        when(event.getDataItem()).thenReturn(item);
        DataEventBuffer buffer = mock(DataEventBuffer.class);
        // The iterator is made once, so the buffer can be walked only once.
        when(buffer.iterator()).thenReturn(Collections.singletonList(event).iterator());
        return buffer;
    }
}
