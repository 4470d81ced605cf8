/*
 * Drives the phone's settings screen under Robolectric. Each test opens MainActivity, takes the
 * MainFragment hosted in main_content, and acts on its views and dialogs. It then checks what
 * reaches preferences, the views themselves and FakeDataLayer's record of sent items. Network
 * features point the shared Hosts fields at this test's MockWebServer, with responses queued in
 * the order the screen will ask for them. Host.start runs before each test, and preferences,
 * purchases and fakes are set up before openPhone so the screen reads them when it starts.
 */
package watch.richface.androidwear.digitec.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.wearable.DataMap;
import com.limurse.iap.IapConnector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.activity.GoogleFitActivity;
import watch.richface.androidwear.digitec.activity.HelpActivity;
import watch.richface.androidwear.digitec.activity.MainActivity;
import watch.richface.androidwear.digitec.service.PhoneConnectionListenerService;
import watch.richface.shared.http.Hosts;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.testing.FakeDataLayer;
import watch.richface.testing.Host;

/**
 * NATIVE graphics mode makes View.draw into a Bitmap produce real pixels, which the colour-button
 * check reads back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneSettingsTest {

    /**
     * Data-layer path on which every settings message in these tests is expected; the weather and
     * Fit checks use their own paths.
     */
    private static final String SETTINGS = "/Digitec_wear_settings_data";

    private final Application context = ApplicationProvider.getApplicationContext();
    /**
     * One server per test instance, started only by tests that need network answers; tearDown
     * shuts it down after every test.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Kept so tests can read the activity's started intents and drive its lifecycle after
     * openPhone returns.
     */
    private ActivityController<MainActivity> phoneScreen;

    @Before
    public void setUp() {
        // Runs ahead of any test code, so the preference writes and purchases a test makes all
        // come after it.
        Host.start(context);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private MainFragment openPhone() {
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs posted work, such as fragment transactions, before the fragment is looked up.
        phoneScreen = Robolectric.buildActivity(MainActivity.class).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The cast expects main_content to hold a MainFragment; if it holds nothing, null is
        // returned and the test fails on first use.
        return (MainFragment) phoneScreen.get().getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private static void pick(android.widget.Spinner spinner, int position) {
        // Idling the main looper after setSelection lets the spinner deliver its selection
        // callback before the caller checks what was sent.
        spinner.setSelection(position);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachControlSendsItsSettingAndShowsTheStoredOne() throws Exception {
        // Premium is bought and the values are stored before openPhone, so the screen shows them
        // at start and its first message carries BUY_PREMIUM true.
        Host.buyPremium();
        PreferencesUtil.savePrefs(context, "WEATHER_UNIT", "CELSIUS");
        PreferencesUtil.savePrefs(context, "FULL_AMBIENT", true);
        PreferencesUtil.savePrefs(context, "CRYPTO_CURRENCY", "EUR");
        MainFragment phone = openPhone();

        // Position 1 is where the stored CELSIUS and EUR appear; further down, position 0 of the
        // same weather spinner sends FAHRENHEIT.
        assertEquals(1, phone.weatherUnitSpinner.getSelectedItemPosition());
        assertEquals(1, phone.cryptoCurrencySpinner.getSelectedItemPosition());
        assertTrue(phone.fullAmbient.isChecked());
        // Once the start-up message has arrived, a 200 ms pause gives any stray sends time to be
        // recorded, and then every recorded send is checked: restoring stored spinner positions
        // must not echo the weather unit or currency back.
        FakeDataLayer.awaitSent(SETTINGS, "BUY_PREMIUM", true);
        Thread.sleep(200);
        for (FakeDataLayer.Sent sent : FakeDataLayer.sent) {
            assertFalse("a selection set from code sends nothing", sent.data.containsKey("WEATHER_UNIT") || sent.data.containsKey("CRYPTO_CURRENCY"));
        }

        // A click toggles each checkbox, so the expected 24-hour true and animation false follow
        // from their starting states (24-hour off, animation on).
        phone.digital24FormatClock.performClick();
        phone.useAnimation.performClick();
        pick(phone.weatherUnitSpinner, 0);
        pick(phone.backgroundAmbientColorSpinner, 3);
        pick(phone.cryptoPosition1Spinner, 2);
        pick(phone.cryptoUpdateTimeSpinner, 1);
        // The goal typed as text is expected to be sent as the int 9000.
        phone.goalSteps.setText("9000");

        FakeDataLayer.awaitSent(SETTINGS, "24_DIGITAL_CLOCK", true);
        FakeDataLayer.awaitSent(SETTINGS, "USE_ANIMATION", false);
        FakeDataLayer.awaitSent(SETTINGS, "WEATHER_UNIT", "FAHRENHEIT");
        FakeDataLayer.awaitSent(SETTINGS, "PRESET_AMBIENT_COLOR", 3);
        FakeDataLayer.awaitSent(SETTINGS, "CRYPTO_POSITION_1", "XRP");
        FakeDataLayer.awaitSent(SETTINGS, "CRYPTO_UPDATE_TIME", "HOUR_4");
        FakeDataLayer.awaitSent(SETTINGS, "KEY_GOALS_STEPS", 9000);
    }

    @Test
    public void settingsChangedOnTheWatchRefreshTheViews() {
        MainFragment phone = openPhone();
        DataMap fromWatch = new DataMap();
        fromWatch.putBoolean("24_DIGITAL_CLOCK", true);
        // Key "1" is the slot the face tests tap as the right complication; FIT_CALORIES is
        // expected to show at position 6 of the right spinner.
        fromWatch.putString("1", "FIT_CALORIES");
        fromWatch.putInt("PRESET_INTERACTIVE_COLOR", 4);
        fromWatch.putInt("TEXT_INTERACTIVE_COLOR", 0xFF000000);
        fromWatch.putInt("BG_INTERACTIVE_COLOR", 4);
        // Any stored update time will do here; the check below only asks that the label no longer
        // shows the "-" placeholder.
        fromWatch.putLong("LAST_WEATHER_UPDATE_TIME", 1L);

        // The change arrives through PhoneConnectionListenerService rather than the fragment, so
        // the already open fragment has to pick it up after the looper idles.
        Robolectric.buildService(PhoneConnectionListenerService.class).create().get()
                .onDataChanged(FakeDataLayer.changedItem(SETTINGS, fromWatch));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Checks that the service stored the value, separately from the view refresh checked after
        // it.
        assertEquals(4, PreferencesUtil.getPrefs(context, "PRESET_INTERACTIVE_COLOR", 0));
        assertTrue(phone.digital24FormatClock.isChecked());
        assertEquals(6, phone.complicationRightSpinner.getSelectedItemPosition());
        assertEquals(4, phone.backgroundInteractiveColorSpinner.getSelectedItemPosition());
        assertNotEquals("-", phone.lastUpdateWeatherTime.getText().toString());
    }

    @Test
    public void premiumControlsUnlockOnlyAfterAReportedPurchase() {
        MainFragment phone = openPhone();
        assertFalse(phone.fullAmbient.isEnabled());
        assertEquals(View.VISIBLE, phone.btnPremium1.getVisibility());

        // Tapping the first premium button alone must not unlock anything.
        phone.btnPremium1.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(phone.fullAmbient.isEnabled());

        // A purchase of premium_digitec_sku is held in IapConnector first, so the tap on the third
        // button is the one that reports it.
        IapConnector.holdPurchaseForTest("premium_digitec_sku");
        phone.btnPremium3.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(phone.fullAmbient.isEnabled());
        assertTrue(phone.goalSteps.isEnabled());
        // INVISIBLE rather than GONE is expected, so the hidden button keeps its layout space.
        assertEquals(View.INVISIBLE, phone.btnPremium1.getVisibility());
        assertTrue(PreferencesUtil.getPrefs(context, "BUY_PREMIUM", false));
        FakeDataLayer.awaitSent(SETTINGS, "BUY_PREMIUM", true);
    }

    @Test
    public void weatherUpdateAndFitSyncReachTheirWorkers() throws Exception {
        // Responses are queued in request order: current weather for Oslo first, then a body with
        // an empty list.
        server.enqueue(new MockResponse().setBody("{\"dt\":1,\"name\":\"Oslo\",\"main\":{\"temp\":5},\"weather\":[{\"icon\":\"13d\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"list\":[]}"));
        server.start();
        // The shared weather host is swapped for the local server's base URL, so the request is
        // answered by the queued bodies.
        Hosts.openWeatherMap = server.url("/").toString();
        PreferencesUtil.savePrefs(context, "WEATHER_LOCATION", "CUSTOM");
        PreferencesUtil.savePrefs(context, "SELECTED_CITY", "Oslo");
        Host.buyPremium();
        Host.signInToGoogle(context, true);
        // A step sample of 1234 dated one second ago is the count the Fit sync is expected to
        // report.
        HistoryClient.recordForTest(DataType.TYPE_STEP_COUNT_DELTA, System.currentTimeMillis() - 1000, 1234, null);
        MainFragment phone = openPhone();

        phone.getView().findViewById(R.id.btnWeatherUpdate).performClick();
        String weather = FakeDataLayer.awaitSent("/Digitec_wear_weather_data").data.getString("WEATHER_DATA");
        // The weather JSON sent to the watch must carry the city name taken from the response.
        assertTrue(weather, weather.contains("\"city\":\"Oslo\""));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals("-", phone.lastUpdateWeatherTime.getText().toString());

        phone.btnGoogleFitSync.performClick();
        String fit = FakeDataLayer.awaitSent("/Digitec_wear_google_fit_data").data.getString("GOOGLE_FIT_DATA");
        assertTrue(fit, fit.contains("\"stepsCount\":1234"));
    }

    private static void type(EditText query, String text) {
        query.setText(text);
        // Moves the main looper's clock 700 ms forward and runs whatever falls due, so work the
        // screen delays after a text change gets its chance to run.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
    }

    @Test
    public void locationChooserSearchesPlacesAndSendsThePickedCityOrAutomatic() throws Exception {
        // Three responses in order: results for "Os", a dropped connection for "Osl", then results
        // again for "Oslo". The list counts 2, 0, 2 follow from that order, so a failed search
        // must empty the list.
        String places = "{\"results\":[{\"title\":\"Oslo, Norway\",\"vicinity\":\"Oslo\",\"position\":[59.91,10.75]},"
                + "{\"title\":\"Osaka\",\"vicinity\":\"Japan\",\"position\":[34.69,135.5]}]}";
        server.enqueue(new MockResponse().setBody(places));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.enqueue(new MockResponse().setBody(places));
        server.start();
        Hosts.places = server.url("/").toString();
        Host.buyPremium();
        MainFragment phone = openPhone();

        phone.locationTextView.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        View chooser = dialog.getCustomView();
        // The selected-location choice is clicked before any typing, as it is in each branch of
        // this test that searches.
        chooser.findViewById(R.id.selectedLocationRadioBtn).performClick();
        EditText query = chooser.findViewById(R.id.location_query);
        ListView cities = chooser.findViewById(android.R.id.list);
        type(query, "Os");
        Host.await(() -> cities.getAdapter().getCount() == 2);
        type(query, "Osl");
        Host.await(() -> cities.getAdapter().getCount() == 0);
        type(query, "Oslo");
        Host.await(() -> cities.getAdapter().getCount() == 2);

        // getView builds a fresh row for position 0, Oslo, and clicking its name should send
        // CUSTOM, the vicinity "Oslo" and a longitude of 10.75 taken from the second position
        // value, then close the dialog.
        cities.getAdapter().getView(0, null, cities).findViewById(R.id.cityName).performClick();
        FakeDataLayer.Sent picked = FakeDataLayer.awaitSent(SETTINGS, "SELECTED_CITY", "Oslo");
        assertEquals("CUSTOM", picked.data.getString("WEATHER_LOCATION"));
        assertEquals(10.75f, picked.data.getFloat("LONGITUDE"), 0.001f);
        assertEquals("Oslo", phone.locationTextView.getText().toString());
        assertFalse(dialog.isShowing());

        // Idling lets the closed dialog finish first, so getLatestDialog returns the newly opened
        // chooser.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        phone.locationTextView.performClick();
        View again = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        again.findViewById(R.id.automaticRadioBtn).performClick();
        FakeDataLayer.awaitSent(SETTINGS, "WEATHER_LOCATION", "AUTOMATIC");
        assertEquals("Automatic", phone.locationTextView.getText().toString());

        Shadows.shadowOf(Looper.getMainLooper()).idle();
        phone.locationTextView.performClick();
        View left = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        // On the third opening a search for Bergen is typed, then the activity is destroyed before
        // the delayed search can run; after the clock and real time move on, the server must still
        // show only the three earlier requests.
        left.findViewById(R.id.selectedLocationRadioBtn).performClick();
        ((EditText) left.findViewById(R.id.location_query)).setText("Bergen");
        phoneScreen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        Thread.sleep(300);
        assertEquals("no search once the screen is gone", 3, server.getRequestCount());
    }

    @Test
    public void pickedBackgroundColourIsShownOnItsButtonAndSent() {
        MainFragment phone = openPhone();

        phone.bgColorBtn.performClick();
        ShadowLooper.idleMainLooper();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) picker.findViewById(R.id.hexColorEditText)).setText("#E03020");
        picker.findViewById(R.id.hexColorBtn2).performClick();
        picker.findViewById(R.id.saveColorBtn).performClick();

        int sent = FakeDataLayer.awaitSent(SETTINGS).data.getInt("BG_INTERACTIVE_COLOR");
        // Each channel is allowed a delta of 2, so small rounding between the typed hex and the
        // sent int still passes.
        assertEquals(0xE0, Color.red(sent), 2);
        assertEquals(0x30, Color.green(sent), 2);
        assertEquals(0x20, Color.blue(sent), 2);
        assertEquals(sent, PreferencesUtil.getPrefs(context, "BG_INTERACTIVE_COLOR", 0));
        // The button is drawn into an ARGB bitmap of its laid-out size, and its centre pixel must
        // equal the sent int exactly, alpha included.
        Bitmap button = Bitmap.createBitmap(phone.bgColorBtn.getWidth(), phone.bgColorBtn.getHeight(), Bitmap.Config.ARGB_8888);
        phone.bgColorBtn.draw(new Canvas(button));
        assertEquals(sent, button.getPixel(button.getWidth() / 2, button.getHeight() / 2));
    }

    @Test
    public void resetAfterConfirmationRestoresAndSendsTheDefaultsButKeepsPremium() throws Exception {
        Host.buyPremium();
        PreferencesUtil.savePrefs(context, "24_DIGITAL_CLOCK", true);
        MainFragment phone = openPhone();
        assertTrue(phone.digital24FormatClock.isChecked());

        // Declining the dialog must leave the checkbox on and send no 24-hour value; the 200 ms
        // sleep gives any wrong send time to be recorded.
        phone.getView().findViewById(R.id.btnResetDefaultOptions).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        Thread.sleep(200);
        assertTrue(phone.digital24FormatClock.isChecked());
        for (FakeDataLayer.Sent sent : FakeDataLayer.sent) {
            assertFalse(sent.data.containsKey("24_DIGITAL_CLOCK"));
        }

        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The looper is idled before the second opening so the declined dialog is gone and
        // getLatestDialog returns the new one.
        phone.getView().findViewById(R.id.btnResetDefaultOptions).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // The reset message is picked out by its AUTOMATIC location; it must carry false for the
        // 24-hour clock alongside BUY_PREMIUM true.
        FakeDataLayer.Sent all = FakeDataLayer.awaitSent(SETTINGS, "WEATHER_LOCATION", "AUTOMATIC");
        assertFalse(all.data.getBoolean("24_DIGITAL_CLOCK"));
        assertTrue(all.data.getBoolean("BUY_PREMIUM"));
        assertFalse(phone.digital24FormatClock.isChecked());
        assertTrue(PreferencesUtil.getPrefs(context, "BUY_PREMIUM", false));
    }

    @Test
    public void marketingListShowsTheServersWatchFacesAndOpensTheirStorePage() {
        // The dispatcher answers by path: only /json.php gets the two-item list, and the image
        // URLs inside it point back at this server, where they get a 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("/json.php".equals(request.getPath())) {
                    return new MockResponse().setBody("[{\"name\":\"Analog\",\"imageUrl\":\"" + server.url("/a.png")
                            + "\",\"gpUrl\":\"market://details?id=analog\"},{\"name\":\"Sport\",\"imageUrl\":\"" + server.url("/s.png")
                            + "\",\"gpUrl\":\"market://details?id=sport\"}]");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        Hosts.richfaceApi = server.url("/").toString();
        MainFragment phone = openPhone();

        RecyclerView list = phone.recyclerViewMarketing;
        // Waits until both items are counted and the second has a view holder, which needs the
        // RecyclerView to have laid that row out.
        Host.await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Sport", ((TextView) second.findViewById(R.id.watchName)).getText().toString());

        second.findViewById(R.id.imageViewGooglePlayBadge).performClick();
        // The badge is expected to open an ACTION_VIEW intent from the activity, with the item's
        // gpUrl as its data.
        Intent store = Shadows.shadowOf(phoneScreen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=sport", store.getDataString());
    }

    @Test
    public void installOnWatchOpensTheAppsStorePageOnTheWatch() {
        MainFragment phone = openPhone();

        phone.btnRemoteInstall.performClick();

        // The install request goes out as a broadcast, recorded on the application context rather
        // than the activity.
        Host.await(() -> !Shadows.shadowOf(context).getBroadcastIntents().isEmpty());
        Intent remote = Shadows.shadowOf(context).getBroadcastIntents().get(0);
        assertEquals("com.google.android.wearable.intent.action.REMOTE_INTENT", remote.getAction());
        assertEquals("peer", remote.getStringExtra("com.google.android.wearable.intent.extra.NODE_ID"));
        // The broadcast wraps the intent that runs on the watch, whose data is this app's store
        // page.
        Intent onWatch = remote.getParcelableExtra("com.google.android.wearable.intent.extra.INTENT");
        assertEquals("http://play.google.com/store/apps/details?id=watch.richface.androidwear.digitec", onWatch.getDataString());
    }

    @Test
    public void helpAndGoogleFitScreensOpenFromTheSettings() {
        Host.buyPremium();
        MainFragment phone = openPhone();
        Activity activity = phoneScreen.get();

        phone.getView().findViewById(R.id.txtInstallHelp).performClick();
        Intent help = Shadows.shadowOf(activity).getNextStartedActivity();
        // HelpActivity is built from the exact intent the fragment started, so any extras it reads
        // are present.
        View helpScreen = Robolectric.buildActivity(HelpActivity.class, help).setup().get().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        helpScreen.findViewsWithText(found, "Choose the watch face", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());

        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Although premium is bought, no Google sign-in has been made, so Fit starts out as not
        // connected.
        assertEquals(context.getString(R.string.fit_not_connected), phone.googleFitTextView.getText().toString());
        phone.googleFitTextView.performClick();
        Intent fit = Shadows.shadowOf(activity).getNextStartedActivity();
        GoogleFitActivity signIn = Robolectric.buildActivity(GoogleFitActivity.class, fit).setup().get();
        signIn.findViewById(R.id.google_sign_in_button).performClick();
        Intent request = Shadows.shadowOf(signIn).getNextStartedActivityForResult().intent;
        HistoryClient.recordForTest(DataType.TYPE_STEP_COUNT_DELTA, System.currentTimeMillis() - 1000, 4321, null);
        // Host.answerSignIn builds the result for the captured request; delivering it with
        // RESULT_OK is expected to finish the activity and start a Fit sync that reports the 4321
        // steps recorded just before.
        Shadows.shadowOf(signIn).receiveResult(request, Activity.RESULT_OK, Host.answerSignIn(context, request));

        assertTrue(signIn.isFinishing());
        String data = FakeDataLayer.awaitSent("/Digitec_wear_google_fit_data").data.getString("GOOGLE_FIT_DATA");
        assertTrue(data, data.contains("\"stepsCount\":4321"));
        // The label is read after a pause and resume, which gives the fragment a chance to re-read
        // the Fit state.
        phoneScreen.pause().resume();
        assertEquals(context.getString(R.string.fit_connected), phone.googleFitTextView.getText().toString());
    }
}
