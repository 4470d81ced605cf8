/*
 * Checks place autocomplete against a local MockWebServer: each test points Hosts.places at the
 * server, calls LocationUtil.findLocationsAutocomplete and waits for the listener's answer on a
 * one-slot queue. The first test checks that the JSON answer is parsed and how the typed text is
 * encoded into the query. The second checks that a port nobody listens on reaches the listener as
 * null.
 */
package watch.richface.shared.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import watch.richface.shared.http.Hosts;

@RunWith(RobolectricTestRunner.class)
public class PlaceSearchTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Carries the listener's answer to the test thread; poll waits up to five seconds, so a
     * listener that never answers yields null and fails the test instead of hanging it.
     */
    private final BlockingQueue<Object> answers = new ArrayBlockingQueue<>(1);

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void typedTextReturnsThePlacesTheServerAnswered() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"results\":[{\"title\":\"Oslo\",\"vicinity\":\"Norway\",\"position\":[59.91,10.75]},"
                + "{\"title\":\"Osaka\",\"vicinity\":\"Japan\",\"position\":[34.69,135.5]}]}"));
        server.start();
        // Set only after start, since the URL needs the port the server bound.
        Hosts.places = server.url("/").toString();

        LocationUtil.findLocationsAutocomplete("Os lo!", result -> answers.add(result));

        PlaceResult result = (PlaceResult) answers.poll(5, TimeUnit.SECONDS);
        assertEquals(2, result.results.size());
        assertEquals("Oslo", result.results.get(0).title);
        assertEquals(10.75f, result.results.get(0).position.get(1), 0.001f);
        // Per this path, "Os lo!" goes out as q=Os%20lo: the exclamation mark is dropped and the
        // space is percent-encoded, while the comma in at=0,0 becomes %2C.
        assertTrue(server.takeRequest().getPath().startsWith("/places/v1/autosuggest?at=0%2C0&q=Os%20lo&"));

        server.enqueue(new MockResponse().setBody("{\"results\":[]}"));
        LocationUtil.findLocationsAutocomplete("São Paulo", found -> answers.add(found));
        // Empties the single slot again; only the request this call made is checked.
        answers.poll(5, TimeUnit.SECONDS);
        String path = server.takeRequest().getPath();
        assertTrue(path, path.startsWith("/places/v1/autosuggest?at=0%2C0&q=S%C3%A3o%20Paulo&"));
    }

    @Test
    public void unreachableServerGivesTheListenerNullWithoutACrash() throws Exception {
        server.start();
        Hosts.places = server.url("/").toString();
        // The URL keeps a real port, but nothing listens on it any more, so the connection fails.
        server.shutdown();

        // ArrayBlockingQueue rejects null elements, so a null result is queued as the string
        // "null".
        LocationUtil.findLocationsAutocomplete("Oslo", result -> answers.add(result == null ? "null" : result));

        assertEquals("null", answers.poll(5, TimeUnit.SECONDS));
    }
}
