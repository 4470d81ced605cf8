package watch.richface.androidwear.digitec.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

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

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.activity.MainActivity;
import watch.richface.androidwear.digitec.service.PhoneConnectionListenerService;
import watch.richface.shared.http.Hosts;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.testing.FakeDataLayer;
import watch.richface.testing.Host;

@RunWith(RobolectricTestRunner.class)
public class PhoneSettingsTest {

    private static final String SETTINGS = "/Digitec_wear_settings_data";

    private final Application context = ApplicationProvider.getApplicationContext();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        Host.start(context);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private MainFragment openPhone() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private static void pick(android.widget.Spinner spinner, int position) {
        spinner.setSelection(position);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachControlSendsItsSettingAndShowsTheStoredOne() throws Exception {
        Host.buyPremium();
        PreferencesUtil.savePrefs(context, "WEATHER_UNIT", "CELSIUS");
        PreferencesUtil.savePrefs(context, "FULL_AMBIENT", true);
        PreferencesUtil.savePrefs(context, "CRYPTO_CURRENCY", "EUR");
        MainFragment phone = openPhone();

        assertEquals(1, phone.weatherUnitSpinner.getSelectedItemPosition());
        assertEquals(1, phone.cryptoCurrencySpinner.getSelectedItemPosition());
        assertTrue(phone.fullAmbient.isChecked());
        FakeDataLayer.awaitSent(SETTINGS, "BUY_PREMIUM", true);
        Thread.sleep(200);
        for (FakeDataLayer.Sent sent : FakeDataLayer.sent) {
            assertFalse("a selection set from code sends nothing", sent.data.containsKey("WEATHER_UNIT") || sent.data.containsKey("CRYPTO_CURRENCY"));
        }

        phone.digital24FormatClock.performClick();
        phone.useAnimation.performClick();
        pick(phone.weatherUnitSpinner, 0);
        pick(phone.backgroundAmbientColorSpinner, 3);
        pick(phone.cryptoPosition1Spinner, 2);
        pick(phone.cryptoUpdateTimeSpinner, 1);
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
        fromWatch.putString("1", "FIT_CALORIES");
        fromWatch.putInt("PRESET_INTERACTIVE_COLOR", 4);
        fromWatch.putInt("TEXT_INTERACTIVE_COLOR", 0xFF000000);
        fromWatch.putInt("BG_INTERACTIVE_COLOR", 4);
        fromWatch.putLong("LAST_WEATHER_UPDATE_TIME", 1L);

        Robolectric.buildService(PhoneConnectionListenerService.class).create().get()
                .onDataChanged(FakeDataLayer.changedItem(SETTINGS, fromWatch));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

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

        phone.btnPremium1.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(phone.fullAmbient.isEnabled());

        IapConnector.holdPurchaseForTest("premium_digitec_sku");
        phone.btnPremium3.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(phone.fullAmbient.isEnabled());
        assertTrue(phone.goalSteps.isEnabled());
        assertEquals(View.INVISIBLE, phone.btnPremium1.getVisibility());
        assertTrue(PreferencesUtil.getPrefs(context, "BUY_PREMIUM", false));
        FakeDataLayer.awaitSent(SETTINGS, "BUY_PREMIUM", true);
    }

    @Test
    public void weatherUpdateAndFitSyncReachTheirWorkers() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"dt\":1,\"name\":\"Oslo\",\"main\":{\"temp\":5},\"weather\":[{\"icon\":\"13d\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"list\":[]}"));
        server.start();
        Hosts.openWeatherMap = server.url("/").toString();
        PreferencesUtil.savePrefs(context, "WEATHER_LOCATION", "CUSTOM");
        PreferencesUtil.savePrefs(context, "SELECTED_CITY", "Oslo");
        Host.buyPremium();
        Host.signInToGoogle(context, true);
        HistoryClient.recordForTest(DataType.TYPE_STEP_COUNT_DELTA, System.currentTimeMillis() - 1000, 1234, null);
        MainFragment phone = openPhone();

        phone.getView().findViewById(R.id.btnWeatherUpdate).performClick();
        String weather = FakeDataLayer.awaitSent("/Digitec_wear_weather_data").data.getString("WEATHER_DATA");
        assertTrue(weather, weather.contains("\"city\":\"Oslo\""));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals("-", phone.lastUpdateWeatherTime.getText().toString());

        phone.btnGoogleFitSync.performClick();
        String fit = FakeDataLayer.awaitSent("/Digitec_wear_google_fit_data").data.getString("GOOGLE_FIT_DATA");
        assertTrue(fit, fit.contains("\"stepsCount\":1234"));
    }
}
