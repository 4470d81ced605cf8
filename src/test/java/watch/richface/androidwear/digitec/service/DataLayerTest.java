/*
 * Exercises data-layer traffic in both directions: the watch service applying weather and
 * settings, and the phone service answering watch requests with scheduled work, battery data and
 * started activities. It also covers boot-time scheduling and push notifications. Services are
 * built with Robolectric and fed FakeDataLayer messages and changed items. Results are read from
 * the shared ConfigData, preferences, WorkManager's unique work, recorded activities and shadowed
 * notifications.
 */
package watch.richface.androidwear.digitec.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.wearable.DataMap;
import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import watch.richface.androidwear.digitec.activity.GoogleFitActivity;
import watch.richface.androidwear.digitec.activity.MainActivity;
import watch.richface.androidwear.digitec.event.OnSettingsChangeEvent;
import watch.richface.androidwear.digitec.firebase.MyFcmListenerService;
import watch.richface.androidwear.digitec.receiver.BootReceiver;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.weather.WeatherUtil;
import watch.richface.shared.weather.model.CurrentWeatherData;
import watch.richface.testing.FaceHost;
import watch.richface.testing.FakeDataLayer;
import watch.richface.testing.Host;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi")
public class DataLayerTest {

    private static final String SETTINGS = "/Digitec_wear_settings_data";

    private final Application context = ApplicationProvider.getApplicationContext();
    /**
     * Set by onSettingsChanged only while this object is registered on the default EventBus; it
     * stays null otherwise.
     */
    private OnSettingsChangeEvent announced;

    @Before
    public void setUp() {
        Host.start(context);
    }

    @Subscribe
    public void onSettingsChanged(OnSettingsChangeEvent event) {
        // Keeps only the latest event, so the key list checked below comes from the last change
        // delivered while registered.
        announced = event;
    }

    @Test
    public void watchTakesWeatherAndSettingsFromThePhone() {
        WearConnectionService watch = Robolectric.buildService(WearConnectionService.class).create().get();
        DataMap weather = new DataMap();
        // Only the city and the 12 read back as tempC are checked from these constructor values.
        weather.putString("WEATHER_DATA", WeatherUtil.getConvertedCurrentWeatherDataAsJson(
                new CurrentWeatherData(12, 54, 8, 46, 15, 59, "°C", 3, "Oslo", null, null)));
        watch.onMessageReceived(FakeDataLayer.message("/Digitec_wear_weather_data", weather));
        assertEquals("Oslo", ConfigData.get().currentWeatherData.city);
        assertEquals(12f, ConfigData.get().currentWeatherData.tempC, 0f);

        DataMap message = new DataMap();
        message.putBoolean("FULL_AMBIENT", true);
        watch.onMessageReceived(FakeDataLayer.message(SETTINGS, message));
        // The message path both applies the change to ConfigData and stores it in preferences.
        assertTrue("saved, then applied", ConfigData.get().fullAmbient);
        assertTrue(PreferencesUtil.getPrefs(context, "FULL_AMBIENT", false));

        DataMap item = new DataMap();
        item.putInt("KEY_PHONE_BATTERY_LEVEL", 33);
        item.putString("WEATHER_UNIT", "CELSIUS");
        // A changed data item on the same settings path is applied like a message, here carrying
        // the phone's battery level.
        watch.onDataChanged(FakeDataLayer.changedItem(SETTINGS, item));
        assertEquals(33, ConfigData.get().phoneBatteryLevel);
        assertEquals("CELSIUS", ConfigData.get().weatherUnit);
        assertEquals(33, PreferencesUtil.getPrefs(context, "KEY_PHONE_BATTERY_LEVEL", 0));
    }

    @Test
    public void phoneAnswersTheWatchsRequestsAndMessages() throws Exception {
        PhoneConnectionListenerService phone = Robolectric.buildService(PhoneConnectionListenerService.class).create().get();
        // A sticky battery broadcast with level 77 is what the phone reports when the watch asks
        // for battery data.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 77));

        phone.onMessageReceived(FakeDataLayer.message("/Digitec_wear_request_weather", new DataMap()));
        phone.onMessageReceived(FakeDataLayer.message("/Digitec_wear_request_google_fit", new DataMap()));
        assertFalse(work("UpdatePhoneWeatherSrv").isEmpty());
        assertFalse(work("GoogleFitUpdateService").isEmpty());

        phone.onMessageReceived(FakeDataLayer.message("/Digitec_wear_phone_battery_data", new DataMap()));
        DataMap battery = FakeDataLayer.awaitSent(SETTINGS, "KEY_PHONE_BATTERY_LEVEL", 77).data;
        // A value above zero only shows that a dateTime stamp was set in the reply.
        assertTrue(battery.getLong("dateTime") > 0);
        assertFalse(work("BatteryStatusService").isEmpty());

        phone.onMessageReceived(FakeDataLayer.message("/Digitec_wear_open_settings_on_phone", new DataMap()));
        // Activities started from the service are recorded on the application context, one per
        // call to getNextStartedActivity.
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        phone.onMessageReceived(FakeDataLayer.message("/Digitec_wear_open_google_fit_on_phone", new DataMap()));
        assertEquals(GoogleFitActivity.class.getName(), Shadows.shadowOf(context).getNextStartedActivity().getComponent().getClassName());

        // Registration wraps only the onDataChanged call, so announced holds that call's event,
        // and its key list must be exactly the one key changed.
        EventBus.getDefault().register(this);
        DataMap fromWatch = new DataMap();
        fromWatch.putString("SCREEN_TIME", "SECONDS_20");
        phone.onDataChanged(FakeDataLayer.changedItem(SETTINGS, fromWatch));
        EventBus.getDefault().unregister(this);
        assertEquals("SECONDS_20", PreferencesUtil.getPrefs(context, "SCREEN_TIME", ""));
        assertEquals(List.of("SCREEN_TIME"), announced.getKeys());
    }

    @Test
    public void phoneBatteryReachesTheWatchFace() {
        Host.buyPremium();
        FaceHost face = new FaceHost(454);
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 64));
        android.graphics.Bitmap before = face.draw();

        // startPeriodic is expected to send level 64; that same map is fed to the watch service,
        // and the face must then draw differently inside the given region.
        BatteryStatusService.startPeriodic(context);
        DataMap battery = FakeDataLayer.awaitSent(SETTINGS, "KEY_PHONE_BATTERY_LEVEL", 64).data;
        Robolectric.buildService(WearConnectionService.class).create().get()
                .onDataChanged(FakeDataLayer.changedItem(SETTINGS, battery));

        assertEquals(64, ConfigData.get().phoneBatteryLevel);
        assertTrue(FaceHost.differ(before, face.draw(), new int[]{245, 410, 355, 455}));
    }

    @Test
    public void bootStartsTheBatteryWeatherFitAndCryptoUpdates() throws Exception {
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Each name is a unique-work name; a non-empty info list means boot enqueued work under
        // it.
        for (String unique : new String[]{"BatteryStatusService", "UpdatePhoneWeatherSrv", "GoogleFitUpdateService", "CryptoUpdateService"}) {
            assertFalse(unique, work(unique).isEmpty());
        }
    }

    @Test
    public void pushShowsTheNewWatchFaceNotificationUnlessTurnedOff() throws Exception {
        MyFcmListenerService push = Robolectric.buildService(MyFcmListenerService.class).create().get();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle data = new Bundle();
        data.putString("title", "A new watch face");
        data.putString("article_id", "Digitec 2");
        data.putString("vibrate", "true");

        PreferencesUtil.savePrefs(context, "ENABLE_NOTIFICATION", false);
        // With notifications turned off, the push must post nothing at all.
        deliver(push, data);
        assertTrue(Shadows.shadowOf(notifications).getAllNotifications().isEmpty());

        PreferencesUtil.savePrefs(context, "ENABLE_NOTIFICATION", true);
        deliver(push, data);
        // The notification posted with id 1 must show the pushed title as its text and set the
        // stored SHOW_NEW_WATCHFACE flag.
        Notification shown = Shadows.shadowOf(notifications).getNotification(1);
        assertEquals("A new watch face", shown.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(PreferencesUtil.getPrefs(context, "SHOW_NEW_WATCHFACE", false));
        // Tapping the notification must open MainActivity with SHOW_NEW_WATCHFACE set to true.
        Intent opens = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("SHOW_NEW_WATCHFACE", false));
    }

    /**
     * Firebase delivers messages on a thread of its own.
     */
    private static void deliver(MyFcmListenerService push, Bundle data) {
        Thread firebase = new Thread(() -> push.onMessageReceived(new RemoteMessage(data)));
        firebase.start();
        try {
            // join waits for the handler to finish, so assertions after deliver see its
            // notification and preferences; an interrupt turns into a test failure.
            firebase.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static List<WorkInfo> work(String unique) throws Exception {
        // The main looper is idled first so work enqueued by posted code is registered, then the
        // call blocks on the future for the unique work's infos; an empty list means nothing was
        // enqueued under that name.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return WorkManager.getInstance().getWorkInfosForUniqueWork(unique).get();
    }
}
