/*
 * Drives the premium data screens for weather, city search, crypto, Google Fit and phone settings.
 * For each choice it checks what is written to prefs, what the parent row shows as its summary,
 * and what is sent over the fake data layer or scheduled with WorkManager. setUp starts Host and
 * buys premium before every test, so the premium-only screens are reachable. Child screens are
 * built from the intent their parent started, and the parent's summaries are read again after the
 * child finishes. tearDown stops the mock server and puts PlayStoreAvailability.onPhone back to 1,
 * because one test changes it.
 */
package watch.richface.androidwear.digitec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static watch.richface.androidwear.digitec.activity.SettingsRows.nextStarted;
import static watch.richface.androidwear.digitec.activity.SettingsRows.open;
import static watch.richface.androidwear.digitec.activity.SettingsRows.summary;
import static watch.richface.androidwear.digitec.activity.SettingsRows.tap;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkManager;

import com.google.android.gms.wearable.DataMap;
import com.google.android.wearable.intent.RemoteIntent;
import com.google.android.wearable.playstore.PlayStoreAvailability;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import watch.richface.androidwear.digitec.R;
import watch.richface.shared.http.Hosts;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.testing.FaceHost;
import watch.richface.testing.FakeDataLayer;
import watch.richface.testing.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi")
public class WatchDataScreensTest {

    /**
     * This is the data path on which changed settings are expected to be sent.
     */
    private static final String SETTINGS = "/Digitec_wear_settings_data";

    private final Application context = ApplicationProvider.getApplicationContext();
    /**
     * Only the city search test starts this server; it queues that test's three responses.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        Host.start(context);
        Host.buyPremium();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // onPhone is static, so without this reset the value 2 set in the last test would carry
        // into later tests.
        PlayStoreAvailability.onPhone = 1;
    }

    @Test
    public void weatherSettingsAreSavedShownAndStartAnUpdate() {
        new FaceHost(454);
        WeatherActivity weather = open(WeatherActivity.class, null);
        // These are the defaults shown before any choice is made.
        assertEquals("OpenWeatherMap", summary(weather, "Weather provider"));
        assertEquals("1 hour", summary(weather, "Update time"));
        assertEquals("Automatic", summary(weather, "Location"));

        // Units changes in place without opening a child screen; one tap stores CELSIUS and shows
        // Celsius.
        tap(weather, "Units");
        assertEquals("CELSIUS", PreferencesUtil.getPrefs(context, "WEATHER_UNIT", ""));
        assertEquals("Celsius", summary(weather, "Units"));

        tap(weather, "Weather provider");
        WeatherProvidersActivity providers = open(WeatherProvidersActivity.class, nextStarted(weather));
        tap(providers, "Yr");
        assertEquals("YR", PreferencesUtil.getPrefs(context, "WEATHER_PROVIDER", ""));
        assertTrue(providers.isFinishing());
        // A provider change must be followed by the weather request path on the data layer.
        assertTrue("the change asks for new weather", FakeDataLayer.awaitSent("/Digitec_wear_request_weather").message);

        tap(weather, "Update time");
        WeatherUpdateTimeActivity updateTime = open(WeatherUpdateTimeActivity.class, nextStarted(weather));
        tap(updateTime, "4 hours");
        // The "4 hours" row is stored as HOUR_4, and the parent's summary then shows the same
        // label.
        assertEquals("HOUR_4", PreferencesUtil.getPrefs(context, "WEATHER_UPDATE_TIME", ""));
        assertEquals("4 hours", summary(weather, "Update time"));

        tap(weather, "Location");
        // While the location is AUTOMATIC, the Location row opens the city search.
        assertEquals(WeatherLocationActivity.class.getName(), nextStarted(weather).getComponent().getClassName());
        // CUSTOM and a city are written to prefs directly, standing for a finished search, so the
        // summary shows the city.
        PreferencesUtil.savePrefs(context, "WEATHER_LOCATION", "CUSTOM");
        PreferencesUtil.savePrefs(context, "SELECTED_CITY", "Bergen");
        assertEquals("Bergen", summary(weather, "Location"));
        // With a custom location set, tapping Location puts it back to AUTOMATIC instead of
        // opening the search.
        tap(weather, "Location");
        assertEquals("AUTOMATIC", PreferencesUtil.getPrefs(context, "WEATHER_LOCATION", ""));
    }

    @Test
    public void citySearchListsThePlacesAndSavesTheOnePicked() throws Exception {
        // MockWebServer answers in the order responses are queued, so the three searches below get
        // one result, an empty list, and a 503 in turn.
        server.enqueue(new MockResponse().setBody("{\"results\":[{\"title\":\"Oslo, Norway\",\"vicinity\":\"Oslo\",\"position\":[59.91,10.75]}]}"));
        server.enqueue(new MockResponse().setBody("{\"results\":[]}"));
        server.enqueue(new MockResponse().setResponseCode(503));
        server.start();
        // The places lookup is pointed at the mock server before the search screen is built.
        Hosts.places = server.url("/").toString();
        WeatherLocationActivity search = Robolectric.buildActivity(WeatherLocationActivity.class).setup().get();

        search(search, "Oslo");
        RecyclerView list = search.findViewById(R.id.locationRecycleView);
        // The search answers asynchronously, so the test waits for the adapter to hold the one
        // place.
        Host.await(() -> list.getAdapter().getItemCount() == 1);
        // The RecyclerView has no child views until it is measured and laid out, so the row cannot
        // be read before this.
        list.measure(0, 0);
        list.layout(0, 0, 454, 454);
        TextView row = (TextView) list.getChildAt(0);
        // The row shows the title followed by the vicinity in parentheses: "Oslo, Norway" and
        // "Oslo" become "Oslo, Norway(Oslo)".
        assertEquals("Oslo, Norway(Oslo)", row.getText().toString());
        row.performClick();

        assertEquals("CUSTOM", PreferencesUtil.getPrefs(context, "WEATHER_LOCATION", ""));
        assertEquals("Oslo", PreferencesUtil.getPrefs(context, "SELECTED_CITY", ""));
        // The position array is read as latitude then longitude: 10.75 is saved as LONGITUDE and
        // 59.91 is sent as LATITUDE.
        assertEquals(10.75f, PreferencesUtil.getPrefs(context, "LONGITUDE", 0f), 0.001f);
        // The test waits for the settings data carrying SELECTED_CITY Oslo and reads the latitude
        // from that same data map.
        DataMap sent = FakeDataLayer.awaitSent(SETTINGS, "SELECTED_CITY", "Oslo").data;
        assertEquals(59.91f, sent.getFloat("LATITUDE"), 0.001f);
        assertTrue(FakeDataLayer.awaitSent("/Digitec_wear_request_weather").message);
        assertTrue(search.isFinishing());

        WeatherLocationActivity nothing = Robolectric.buildActivity(WeatherLocationActivity.class).setup().get();
        // This gets the empty results response; the screen closes and starts
        // NoFoundLocationInfoActivity.
        search(nothing, "Xyzzy");
        Host.await(nothing::isFinishing);
        Intent noLocation = nextStarted(nothing);
        assertEquals(NoFoundLocationInfoActivity.class.getName(), noLocation.getComponent().getClassName());
        // The info screen is built from the intent it was started with. Its manual-location label
        // leads back to the city search.
        NoFoundLocationInfoActivity info = Robolectric.buildActivity(NoFoundLocationInfoActivity.class, noLocation).setup().get();
        info.findViewById(R.id.lbl_set_location_manually).performClick();
        assertEquals(WeatherLocationActivity.class.getName(), nextStarted(info).getComponent().getClassName());

        WeatherLocationActivity failed = Robolectric.buildActivity(WeatherLocationActivity.class).setup().get();
        // The third request gets the 503 and ends the same way as an empty result.
        search(failed, "Oslo");
        Host.await(failed::isFinishing);
        assertEquals(NoFoundLocationInfoActivity.class.getName(), nextStarted(failed).getComponent().getClassName());
    }

    private static void search(WeatherLocationActivity screen, String text) {
        EditText input = screen.findViewById(R.id.locationText);
        input.setText(text);
        // IME_ACTION_DONE runs the search as the keyboard's done key would.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void cryptoChoicesAreSavedShownAndRestartTheUpdate() throws Exception {
        CryptoSettingsActivity crypto = open(CryptoSettingsActivity.class, null);
        assertEquals("BTC", summary(crypto, "Crypto currency"));
        assertEquals("USD", summary(crypto, "Currency"));

        tap(crypto, "Crypto currency");
        CryptoPickerActivity coins = open(CryptoPickerActivity.class, nextStarted(crypto));
        tap(coins, "XRP");
        tap(crypto, "Currency");
        CryptoCurrencyPickerActivity currencies = open(CryptoCurrencyPickerActivity.class, nextStarted(crypto));
        tap(currencies, "EUR");

        // The chosen coin is stored under CRYPTO_POSITION_1.
        assertEquals("XRP", PreferencesUtil.getPrefs(context, "CRYPTO_POSITION_1", ""));
        assertEquals("EUR", PreferencesUtil.getPrefs(context, "CRYPTO_CURRENCY", ""));
        assertEquals("XRP", summary(crypto, "Crypto currency"));
        assertEquals("EUR", summary(crypto, "Currency"));
        assertTrue(coins.isFinishing() && currencies.isFinishing());
        // The choices must leave unique work named CryptoUpdateService in WorkManager. get()
        // blocks until that list is ready.
        assertFalse(WorkManager.getInstance().getWorkInfosForUniqueWork("CryptoUpdateService").get().isEmpty());
    }

    @Test
    public void googleFitUnitsGoalsAndSignIn() {
        WearGoogleFitActivity fit = open(WearGoogleFitActivity.class, null);
        // Miles is the default; one tap switches to KM.
        assertEquals("miles", summary(fit, "Distance units"));
        tap(fit, "Distance units");
        assertEquals("KM", PreferencesUtil.getPrefs(context, "DISTANCE_UNIT", ""));
        assertEquals("km", summary(fit, "Distance units"));

        tap(fit, "Goals");
        GoogleFitGoalsActivity goals = open(GoogleFitGoalsActivity.class, nextStarted(fit));
        assertEquals("6000 Steps", summary(goals, "Steps"));
        tap(goals, "Steps");
        // The edit screen is built from the goals screen's intent, which is how it opens on the
        // steps goal prefilled with 6000.
        GoogleFitGoalsEditActivity edit = Robolectric.buildActivity(GoogleFitGoalsEditActivity.class, nextStarted(goals)).setup().get();
        EditText value = edit.findViewById(R.id.goal_value);
        assertEquals("6000", value.getText().toString());
        value.setText("8000");
        edit.findViewById(R.id.goal_save).performClick();
        // Saving writes the goal as an int pref and sends it on the settings path, then closes the
        // edit screen.
        assertEquals(8000, PreferencesUtil.getPrefs(context, "KEY_GOALS_STEPS", 0));
        FakeDataLayer.awaitSent(SETTINGS, "KEY_GOALS_STEPS", 8000);
        assertTrue(edit.isFinishing());
        assertEquals("8000 Steps", summary(goals, "Steps"));

        assertEquals("NOT SIGNED", summary(fit, "Google sign in"));
        tap(fit, "Google sign in");
        GoogleSignInActivity signIn = Robolectric.buildActivity(GoogleSignInActivity.class, nextStarted(fit)).setup().get();
        signIn.findViewById(R.id.google_sign_in_button).performClick();
        // The sign-in button starts an activity for a result. That same request intent is used to
        // deliver both the cancelled and the OK answer.
        Intent signInRequest = Shadows.shadowOf(signIn).getNextStartedActivityForResult().intent;
        // A cancelled result keeps the screen open, so the user can try again.
        Shadows.shadowOf(signIn).receiveResult(signInRequest, Activity.RESULT_CANCELED, new Intent());
        assertFalse(signIn.isFinishing());
        // Host.answerSignIn builds the OK data for this request; the screen then closes and the
        // Fit row shows SIGNED.
        Shadows.shadowOf(signIn).receiveResult(signInRequest, Activity.RESULT_OK, Host.answerSignIn(context, signInRequest));
        assertTrue(signIn.isFinishing());
        assertEquals("SIGNED", summary(fit, "Google sign in"));
    }

    @Test
    public void moreSettingsOpenOnThePhoneOrItsPlayStorePage() {
        MoreSettingsOnPhoneActivity withApp = Robolectric.buildActivity(MoreSettingsOnPhoneActivity.class).setup().get();
        // The title is set only after the phone has been checked, so the test waits for the text
        // instead of reading it at once.
        Host.await(() -> "Open on phone".equals(withApp.titleTextView.getText().toString()));
        withApp.openOnPhoneButton.performClick();
        // Opening on the phone sends a message on its own path, shows the wear
        // ConfirmationActivity and closes the screen.
        assertTrue(FakeDataLayer.awaitSent("/Digitec_wear_open_settings_on_phone").message);
        assertEquals(androidx.wear.activity.ConfirmationActivity.class.getName(), nextStarted(withApp).getComponent().getClassName());
        assertTrue(withApp.isFinishing());

        // With no connected peer, the screen offers "Install app" instead.
        FakeDataLayer.peerConnected = false;
        MoreSettingsOnPhoneActivity withoutApp = Robolectric.buildActivity(MoreSettingsOnPhoneActivity.class).setup().get();
        Host.await(() -> "Install app".equals(withoutApp.titleTextView.getText().toString()));
        withoutApp.titleTextView.performClick();
        // The tap sends a remote market intent for the app's package to the phone.
        assertEquals("market://details?id=watch.richface.androidwear.digitec", RemoteIntent.lastIntent.getDataString());
        assertFalse("stays open for the store's answer", withoutApp.isFinishing());
        // The store's OK result is simulated through the saved receiver; the screen answers with a
        // checkmark toast.
        RemoteIntent.lastReceiver.send(RemoteIntent.RESULT_OK, null);
        Host.await(() -> "\u2713".equals(ShadowToast.getTextOfLatestToast()));

        // With onPhone set to 2, the install tap only shows a toast and the screen stays open.
        PlayStoreAvailability.onPhone = 2;
        MoreSettingsOnPhoneActivity noStore = Robolectric.buildActivity(MoreSettingsOnPhoneActivity.class).setup().get();
        Host.await(() -> "Install app".equals(noStore.titleTextView.getText().toString()));
        noStore.titleTextView.performClick();
        assertEquals("Not available on this phone", ShadowToast.getTextOfLatestToast());
        assertFalse(noStore.isFinishing());
    }
}
