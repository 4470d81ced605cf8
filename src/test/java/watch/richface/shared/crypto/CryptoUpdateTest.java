/*
 * Tests the crypto price flow against a MockWebServer that holds one JSON reply for two coins.
 * CryptoUpdateService is expected to request the saved coins, store the parsed prices in
 * ConfigData and send them on the crypto data path. Replaying that message into
 * WearConnectionService checks the watch-side parsing. A second test points the API at an address
 * that should fail, and checks that the work is retried while the old prices are kept.
 */
package watch.richface.shared.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import watch.richface.androidwear.digitec.service.WearConnectionService;
import watch.richface.shared.crypto.service.CryptoUpdateService;
import watch.richface.shared.crypto.service.model.CryptoHolderData;
import watch.richface.shared.http.Hosts;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.testing.FakeDataLayer;
import watch.richface.testing.Host;

@RunWith(RobolectricTestRunner.class)
public class CryptoUpdateTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        Host.start(context);
        // Only one response is queued, so each test can serve a single successful request.
        server.enqueue(new MockResponse().setBody("{\"cryptoDataOne\":{\"symbol\":\"XRP\",\"lastValue\":0.61},"
                + "\"cryptoDataTwo\":{\"symbol\":\"ETH\",\"lastValue\":2345.6}}"));
        server.start();
        // Redirects the service's API base to the mock server for the test.
        Hosts.richfaceApi = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void savedCoinsAreAskedAndTheAnswerReachesThisDeviceAndTheWatch() throws Exception {
        PreferencesUtil.savePrefs(context, "CRYPTO_POSITION_1", "XRP");
        PreferencesUtil.savePrefs(context, "CRYPTO_CURRENCY", "EUR");

        CryptoUpdateService.startService();

        FakeDataLayer.Sent sent = FakeDataLayer.awaitSent("/Digitec_wear_crypto_data");
        // The path carries the coin symbols and then the currency; ETH appears even though only
        // position 1 is saved.
        assertEquals("/api/allcrypto/XRP/ETH/EUR", server.takeRequest().getPath());
        assertEquals(new BigDecimal("2345.6"), ConfigData.get().cryptoHolderData.cryptoDataTwo.getLastValue());

        // Replaces ConfigData with a fresh instance, so the values checked next must come from the
        // replayed message.
        ConfigData.instance = new ConfigData();
        Robolectric.buildService(WearConnectionService.class).create().get().onMessageReceived(FakeDataLayer.message(sent.path, sent.data));

        assertEquals("XRP", ConfigData.get().cryptoHolderData.cryptoDataOne.getSymbol());
        assertEquals(new BigDecimal("0.61"), ConfigData.get().cryptoHolderData.cryptoDataOne.getLastValue());
    }

    @Test
    public void failedFetchIsRetriedAndKeepsTheLastPrices() throws Exception {
        // Port 1 on the loopback address is used as a target that this test expects the request to
        // fail against.
        Hosts.richfaceApi = "http://127.0.0.1:1/";
        CryptoHolderData before = ConfigData.get().cryptoHolderData;

        CryptoUpdateService.startService();

        // Waits until at least one attempt has run and finished, so the state read next is the
        // result of that attempt.
        Host.await(() -> work().getRunAttemptCount() > 0 && work().getState() != WorkInfo.State.RUNNING);
        // ENQUEUED after a failed attempt means a retry is scheduled rather than the work having
        // failed outright.
        assertEquals(WorkInfo.State.ENQUEUED, work().getState());
        assertSame(before, ConfigData.get().cryptoHolderData);
        // Cancels the unique work so that the pending retry does not run after the test.
        WorkManager.getInstance().cancelUniqueWork("CryptoUpdateService");
    }

    /**
     * Returns the first WorkInfo of the unique work, rethrowing any checked exception from the
     * future as AssertionError.
     */
    private static WorkInfo work() {
        try {
            return WorkManager.getInstance().getWorkInfosForUniqueWork("CryptoUpdateService").get().get(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
