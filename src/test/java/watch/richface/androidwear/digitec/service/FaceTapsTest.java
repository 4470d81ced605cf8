/*
 * Taps and draws a watch face held by FaceHost and checks the effect on the shared ConfigData
 * singleton, preferences, started activities and pixels of drawn bitmaps. Each test calls
 * startFace after Host.start, optionally buying premium first, then uses tap to hit a fixed point
 * and idle the main looper. Complication slots are chosen by writing preferences keyed "1", "2"
 * and "3", used here with the right, bottom and left taps. Pixel checks compare bitmaps only
 * inside given regions, so changes elsewhere on the face do not affect them.
 */
package watch.richface.androidwear.digitec.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static watch.richface.testing.FaceHost.differ;
import static watch.richface.testing.FaceHost.drawnIn;
import static watch.richface.testing.FaceHost.pixel;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.AlarmClock;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationText;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.wearable.DataMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.digitec.activity.BodySensorPermissionActivity;
import watch.richface.androidwear.digitec.activity.StepsPermissionActivity;
import watch.richface.androidwear.digitec.ui.component.complication.ExternalComponent;
import watch.richface.androidwear.digitec.ui.component.complication.StepsComponent;
import watch.richface.androidwear.digitec.util.AnimationController;
import watch.richface.shared.fit.ActivitiesData;
import watch.richface.shared.fit.DailyFitnessDataSummary;
import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.weather.WeatherUtil;
import watch.richface.shared.weather.model.CurrentWeatherData;
import watch.richface.shared.weather.model.DayForecast;
import watch.richface.testing.FaceHost;
import watch.richface.testing.FakeDataLayer;
import watch.richface.testing.Host;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi")
public class FaceTapsTest {

    /**
     * Tap points as x, y pixels on the drawn face; the four-value arrays further down are regions
     * passed to drawnIn and differ.
     */
    private static final int[] CENTRE = {240, 240};
    private static final int[] WEATHER = {371, 239};
    private static final int[] RIGHT = {346, 346};
    private static final int[] BOTTOM = {240, 346};
    private static final int[] LEFT = {131, 346};
    private static final int[] LOCKER = {66, 306};
    private static final int[] BACK = {247, 424};
    private static final int[] PLAY = {141, 304};
    private static final int[] RESET = {287, 300};
    private static final int[] STOPWATCH = {108, 207};
    private static final int[] RIGHT_SLOT = {300, 300, 395, 395};
    private static final int[] MIDDLE = {100, 150, 380, 330};

    private final Application context = ApplicationProvider.getApplicationContext();
    /**
     * Created per test by startFace; a test can also build other faces, as the smaller-face check
     * does.
     */
    private FaceHost host;

    @Before
    public void setUp() {
        Host.start(context);
    }

    private void startFace(boolean premium) {
        // Buying before the face is built means it starts as premium; clearing started activities
        // leaves nextStarted to see only what taps start.
        if (premium) {
            Host.buyPremium();
        }
        host = new FaceHost(454);
        Shadows.shadowOf(context).clearNextStartedActivities();
    }

    private void tap(int[] point) {
        host.tap(point[0], point[1]);
        // Runs the work the tap posts to the main looper before the caller checks state.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private void slot(String slot, String type) {
        // Slot choices live in preferences, and the face is expected to follow a change without
        // being rebuilt, as the EXTERNAL checks at the end show.
        PreferencesUtil.savePrefs(context, slot, type);
    }

    private String nextStarted() {
        Intent intent = Shadows.shadowOf(context).getNextStartedActivity();
        // Gives the class name of the next started activity, or its action when the intent has no
        // component, or null if nothing was started; each call consumes one intent.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void withoutPremiumTapsDoNothingAndNoComplicationIsDrawn() {
        startFace(false);
        Bitmap free = host.draw();
        tap(CENTRE);
        tap(WEATHER);
        tap(BOTTOM);
        // Without premium, taps change no preset, view or water count and the right slot stays
        // blank.
        assertEquals(0, ConfigData.get().presetId);
        assertEquals(WatchOption.CLOCK, ConfigData.get().viewOption);
        assertEquals(0, ConfigData.get().currentWater);
        assertFalse(drawnIn(free, RIGHT_SLOT));

        Host.buyPremium();
        // Buying premium alone, with no new face, is enough for the next draw to fill the right
        // slot.
        assertTrue(drawnIn(host.draw(), RIGHT_SLOT));
    }

    @Test
    public void centreTapChangesTheColoursOnTheClockAndCyclesTheTotals() {
        startFace(true);
        tap(CENTRE);
        tap(CENTRE);
        // After two centre taps the preset is 1, which the face must draw as 0xFFE1E1E1 at the
        // sampled point, store and send to the phone.
        assertEquals(1, ConfigData.get().presetId);
        assertEquals(0xFFE1E1E1, pixel(host.draw(), 40, 240));
        assertEquals(1, PreferencesUtil.getPrefs(context, "PRESET_INTERACTIVE_COLOR", 0));
        FakeDataLayer.awaitSent("/Digitec_wear_settings_data", "PRESET_INTERACTIVE_COLOR", 1);

        slot("1", "FIT_STATS");
        // FIT_STATS in the right slot opens the today totals, and changing the step count must
        // redraw the middle region.
        tap(RIGHT);
        assertEquals(WatchOption.TODAY_VIEW, ConfigData.get().viewOption);
        Bitmap today = host.draw();
        ConfigData.get().currentSteps = 4321;
        assertTrue(differ(today, host.draw(), MIDDLE));
        // In the totals views the centre tap cycles through today, week, month and back to today;
        // BACK returns to the clock.
        tap(CENTRE);
        assertEquals(WatchOption.WEEK_VIEW, ConfigData.get().viewOption);
        tap(CENTRE);
        assertEquals(WatchOption.MONTH_VIEW, ConfigData.get().viewOption);
        tap(CENTRE);
        assertEquals(WatchOption.TODAY_VIEW, ConfigData.get().viewOption);
        tap(BACK);
        assertEquals(WatchOption.CLOCK, ConfigData.get().viewOption);
    }

    @Test
    public void weatherTapShowsTheForecastAndAsksForAnUpdate() {
        startFace(true);
        tap(WEATHER);
        assertEquals(WatchOption.FORECAST, ConfigData.get().viewOption);
        // Opening the forecast sends a weather request as a message, and with no forecast yet the
        // middle region is still drawn.
        assertTrue(FakeDataLayer.awaitSent("/Digitec_wear_request_weather").message);
        Bitmap noForecast = host.draw();
        assertTrue(drawnIn(noForecast, MIDDLE));

        sendWeather(0);
        Bitmap arrived = host.draw();
        assertTrue(differ(noForecast, arrived, MIDDLE));
        tap(BACK);
        tap(WEATHER);
        // Reopening after BACK must draw the same forecast image as before.
        assertFalse("drawn as when opened anew", differ(arrived, host.draw(), MIDDLE));
        sendWeather(40);
        // With every temperature raised by 40 the band holding the lines must look the same, so
        // the chart's shape depends only on how the values differ from one another.
        assertFalse("warmer days keep the lines' shape", differ(arrived, host.draw(), new int[]{0, 100, 480, 286}));
        tap(BACK);
        assertEquals(WatchOption.CLOCK, ConfigData.get().viewOption);
    }

    private void sendWeather(int warmer) {
        List<DayForecast> days = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            // Days one to four ahead get 20 + i and 10 − i, each plus warmer; with warmer 0, day 1
            // gets 21 and 9 and day 4 gets 24 and 6.
            days.add(new DayForecast(20 + i + warmer, 10 - i + warmer, i, System.currentTimeMillis() + i * 86400000L));
        }
        DataMap weather = new DataMap();
        // The second value rises by 1.8 for each degree added to the first, the Fahrenheit step
        // for one Celsius degree, so the two stay consistent.
        weather.putString("WEATHER_DATA", WeatherUtil.getConvertedCurrentWeatherDataAsJson(
                new CurrentWeatherData(15 + warmer, 59 + warmer * 1.8f, 9, 48, 21, 70, "", 2, "Oslo", days, null)));
        // A fresh watch service is built for each call; it applies the message to the shared
        // ConfigData the face draws from.
        Robolectric.buildService(WearConnectionService.class).create().get()
                .onMessageReceived(FakeDataLayer.message("/Digitec_wear_weather_data", weather));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fitComplicationsOpenTheirWeeklyChart() {
        startFace(true);
        slot("1", "FIT_WALKING");
        tap(RIGHT);
        assertEquals(WatchOption.ACTIVITY_WALKING, ConfigData.get().viewOption);
        Bitmap noActivities = host.draw();
        assertTrue(drawnIn(noActivities, MIDDLE));

        // Seven daily summaries are added oldest first, six days ago through today, each an hour
        // long, with walking values from 7 × 600000 down to 600000 for today.
        FitnessDataSummary summary = new FitnessDataSummary();
        for (int day = 6; day >= 0; day--) {
            long start = System.currentTimeMillis() - day * 86400000L;
            DailyFitnessDataSummary daily = new DailyFitnessDataSummary(start, start + 3600000);
            daily.addActivity(new ActivitiesData("walking", (day + 1) * 600000f));
            summary.getDataSummaries().add(daily);
        }
        // The data is set straight into ConfigData, then the chart is closed and reopened so it is
        // drawn from the new summary.
        ConfigData.get().fitnessDataSummary = summary;
        tap(BACK);
        tap(RIGHT);
        assertTrue(differ(noActivities, host.draw(), MIDDLE));

        // Each Fit type in the left slot must open the view of the same name; draw runs each
        // view's drawing code at least once.
        for (String[] fit : new String[][]{{"FIT_STEPS", "STEPS"}, {"FIT_DISTANCE", "DISTANCE"}, {"FIT_CALORIES", "CALORIES"},
                {"FIT_RUNNING", "ACTIVITY_RUNNING"}, {"FIT_BIKING", "ACTIVITY_BIKING"}}) {
            tap(BACK);
            slot("3", fit[0]);
            tap(LEFT);
            assertEquals(fit[1], ConfigData.get().viewOption.name());
            host.draw();
        }
        tap(BACK);
        // A face built with the smaller size is sampled at two x positions on the same row, and
        // equal colours show the goal line spans both.
        Bitmap small = new FaceHost(240).draw();
        int line = pixel(small, 388, 370);
        assertEquals("the goal line keeps its length on a smaller face", pixel(small, 304, 370), line);
        int edge = pixel(small, 388, 372);
        // The pixel two rows lower must differ from both the line and the point at 40, 240, which
        // shows that the line's edge is blended.
        assertTrue("the goal line's edge is smoothed", edge != line && edge != pixel(small, 40, 240));
    }

    @Test
    public void counterTapsCountAndAnimate() {
        startFace(true);
        slot("3", "COFFEE_COUNTER");
        // The animation plays once its composition has loaded.
        Host.await(() -> {
            // The tap is repeated until the animation runs, so the water count may already be
            // above one; the count is read afterwards instead of being assumed.
            host.tap(BOTTOM[0], BOTTOM[1]);
            return AnimationController.isAnimationRun();
        });
        assertTrue(ConfigData.get().currentWater > 0);
        Bitmap before = host.draw();
        int water = ConfigData.get().currentWater;
        // One more bottom tap must add exactly one water, and one left tap the first coffee.
        tap(BOTTOM);
        tap(LEFT);
        assertEquals(water + 1, ConfigData.get().currentWater);
        assertEquals(1, ConfigData.get().currentCoffee);
        assertTrue(differ(before, host.draw(), new int[]{190, 340, 290, 400}));
    }

    @Test
    public void heartRateAndStepsComplicationsReadTheirSensorsOrAskForPermission() {
        SensorManager sensors = (SensorManager) context.getSystemService(Application.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = Shadows.shadowOf(sensors);
        Sensor heart = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE);
        Sensor steps = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // Both sensors are registered before the face is built, so the face can find them.
        shadowSensors.addSensor(heart);
        shadowSensors.addSensor(steps);
        startFace(true);
        // Without permissions, right and left taps open the permission screens instead of reading
        // the sensors.
        tap(RIGHT);
        assertEquals(BodySensorPermissionActivity.class.getName(), nextStarted());
        tap(LEFT);
        assertEquals(StepsPermissionActivity.class.getName(), nextStarted());

        Shadows.shadowOf(context).grantPermissions(Manifest.permission.BODY_SENSORS, Manifest.permission.ACTIVITY_RECOGNITION);
        // After the grant, a visibility change gives the face its chance to register for sensor
        // events before readings are sent.
        host.engine.onVisibilityChanged(true);
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(steps).setValues(new float[]{1000}).build());
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(steps).setValues(new float[]{1012}).build());
        assertEquals(13, ConfigData.get().builtInSteps);

        tap(RIGHT);
        // A right tap starts a heart-rate reading, and the first value received ends it.
        assertTrue(ConfigData.get().readingHeartRate);
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(heart).setValues(new float[]{72}).build());
        assertEquals(72, ConfigData.get().heartRate);
        assertFalse(ConfigData.get().readingHeartRate);
        // Tap, wait 20 s, tap, wait 15 s: the second reading must still be running, so a timer
        // left over from the first one must not end it.
        tap(RIGHT);
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        tap(RIGHT);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertTrue("a new burst is not cut short by the last one's timeout", ConfigData.get().readingHeartRate);
        tap(LEFT);
        // With permission now granted, a steps tap starts no activity.
        assertNull(nextStarted());
    }

    @Test
    public void shortcutsStartTheirAppWhenItIsThereAndStopwatchResets() {
        startFace(true);
        slot("1", "ALARM");
        tap(RIGHT);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, nextStarted());

        // None of these shortcut apps can be resolved yet, and each tap must leave the face on the
        // clock view.
        for (String shortcut : new String[]{"TIMER", "FLASHLIGHT", "PLAYER", "STOPWATCH_2", "MAP", "FIND_PHONE", "KEEP", "TRANSLATE"}) {
            slot("1", shortcut);
            tap(RIGHT);
            assertEquals(WatchOption.CLOCK, ConfigData.get().viewOption);
        }
        Shadows.shadowOf(context).clearNextStartedActivities();
        PackageInfo keep = new PackageInfo();
        keep.packageName = "com.google.android.keep";
        Shadows.shadowOf(context.getPackageManager()).installPackage(keep);
        // A package plus a launcher entry for it lets KEEP resolve, and the entry's activity name
        // is what nextStarted returns.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(keep.packageName);
        Shadows.shadowOf(context.getPackageManager()).addResolveInfoForIntent(launch, new android.content.pm.ResolveInfo() {{
            activityInfo = new android.content.pm.ActivityInfo();
            activityInfo.packageName = "com.google.android.keep";
            activityInfo.name = "com.google.android.keep.Main";
        }});
        slot("1", "KEEP");
        tap(RIGHT);
        assertEquals("com.google.android.keep.Main", nextStarted());

        slot("2", "STOPWATCH");
        // The stopwatch slot sits at the bottom, and tapping it while running must stop it.
        ConfigData.get().isStopWatchRunning = true;
        tap(BOTTOM);
        assertFalse(ConfigData.get().isStopWatchRunning);
    }

    @Test
    public void externalComplicationDrawsWhatTheHostSendsAndSendsItsTapActionOrAsksForThePermission() throws Exception {
        startFace(true);
        slot("1", "EXTERNAL");
        Bitmap empty = host.draw();
        Bitmap red = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFFF0000);
        Icon icon = Icon.createWithBitmap(red);
        // The red bitmap is used as both icon and small image, and an immutable PendingIntent with
        // a custom action serves as the tap action.
        PendingIntent action = PendingIntent.getActivity(context, 0, new Intent("external.TAPPED"), PendingIntent.FLAG_IMMUTABLE);
        ComplicationData[] types = {
                new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT).setShortText(ComplicationText.plainText("12"))
                        .setShortTitle(ComplicationText.plainText("km")).setTapAction(action).build(),
                new ComplicationData.Builder(ComplicationData.TYPE_LONG_TEXT).setLongText(ComplicationText.plainText("Meeting at 10")).build(),
                new ComplicationData.Builder(ComplicationData.TYPE_ICON).setIcon(icon).build(),
                new ComplicationData.Builder(ComplicationData.TYPE_SMALL_IMAGE).setSmallImage(icon).build(),
                new ComplicationData.Builder(ComplicationData.TYPE_RANGED_VALUE).setValue(30).setMinValue(0).setMaxValue(100)
                        .setShortText(ComplicationText.plainText("30")).build(),
                new ComplicationData.Builder(ComplicationData.TYPE_NO_PERMISSION).setShortText(ComplicationText.plainText("!")).build()};
        // Every type, no-permission included, must draw something in the right slot, while empty
        // data must draw exactly what the face drew before any data arrived.
        for (ComplicationData data : types) {
            host.engine.onComplicationDataUpdate(1, data);
            assertTrue("type " + data.getType(), differ(empty, host.draw(), RIGHT_SLOT));
        }
        host.engine.onComplicationDataUpdate(1, new ComplicationData.Builder(ComplicationData.TYPE_EMPTY).build());
        assertFalse(differ(empty, host.draw(), RIGHT_SLOT));

        // With short-text data a tap fires its own tap action; with no-permission data a tap asks
        // ComplicationHelperActivity for permission on behalf of CoreWatchFace.
        host.engine.onComplicationDataUpdate(1, types[0]);
        tap(RIGHT);
        assertEquals("external.TAPPED", nextStarted());
        host.engine.onComplicationDataUpdate(1, types[5]);
        tap(RIGHT);
        Intent permission = Shadows.shadowOf(context).getNextStartedActivity();
        assertEquals(ComplicationHelperActivity.ACTION_REQUEST_PERMISSION, permission.getAction());
        assertEquals(new ComponentName(context, CoreWatchFace.class),
                permission.getParcelableExtra(ComplicationHelperActivity.EXTRA_WATCH_FACE_COMPONENT));
        // The permission request also depends on the manifest declaring the
        // receive-complication-data permission.
        assertTrue(Arrays.asList(context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains("com.google.android.wearable.permission.RECEIVE_COMPLICATION_DATA"));

        // Switching the slot away and back must swap the component in place and still draw the
        // last external data.
        slot("1", "FIT_STEPS");
        assertTrue(host.face.rightComplication.getSelectedComponent() instanceof StepsComponent);
        slot("1", "EXTERNAL");
        assertTrue(host.face.rightComplication.getSelectedComponent() instanceof ExternalComponent);
        assertTrue(differ(empty, host.draw(), RIGHT_SLOT));
    }

    @Test
    public void lockerStopsTheOtherTapsUntilTappedAgain() {
        startFace(true);
        // While locked, centre and weather taps must change neither the preset nor the view.
        tap(LOCKER);
        assertTrue(ConfigData.get().locked);
        tap(CENTRE);
        tap(WEATHER);
        assertEquals(0, ConfigData.get().presetId);
        assertEquals(WatchOption.CLOCK, ConfigData.get().viewOption);
        Bitmap locked = host.draw();
        tap(LOCKER);
        assertFalse(ConfigData.get().locked);
        // Unlocking must redraw the area around the locker.
        assertTrue(differ(locked, host.draw(), new int[]{16, 256, 116, 356}));
    }

    @Test
    public void stopwatchPlaysPausesAndResets() throws Exception {
        startFace(true);
        tap(STOPWATCH);
        assertEquals(WatchOption.STOPWATCH, ConfigData.get().viewOption);
        Bitmap zero = host.draw();
        tap(PLAY);
        assertTrue(ConfigData.get().isStopWatchRunning);
        // Short real-time sleeps let the wall clock move between draws, so a running stopwatch
        // draws differently and a paused one does not.
        Thread.sleep(50);
        Bitmap running = host.draw();
        assertTrue(differ(zero, running, MIDDLE));
        tap(PLAY);
        assertFalse(ConfigData.get().isStopWatchRunning);
        Bitmap paused = host.draw();
        Thread.sleep(50);
        assertFalse(differ(paused, host.draw(), MIDDLE));
        tap(RESET);
        assertFalse(differ(zero, host.draw(), MIDDLE));
        // After about 1.1 s of running, a pause and an immediate resume must keep that time in the
        // drawing, which then differs from a fresh start after reset.
        tap(PLAY);
        Thread.sleep(1100);
        tap(PLAY);
        tap(PLAY);
        Bitmap resumed = host.draw();
        tap(RESET);
        tap(PLAY);
        assertTrue("a stop between frames keeps the run's time", differ(host.draw(), resumed, MIDDLE));
        tap(RESET);
        tap(BACK);
        assertEquals(WatchOption.CLOCK, ConfigData.get().viewOption);
    }
}
