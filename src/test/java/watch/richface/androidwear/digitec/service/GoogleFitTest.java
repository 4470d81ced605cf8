/*
 * Robolectric tests for the Google Fit flow: history seeded through HistoryClient.recordForTest is
 * fetched by GoogleFitUpdateService or GoogleFitUpdateJobManager, and the result is checked in
 * ConfigData and in the face's drawing. On the phone path, the payload sent on the fit-data path
 * is fed back into WearConnectionService.onMessageReceived, so the watch-side parsing is tested as
 * well. Work state is read from the unique work named GoogleFitUpdateService after the main looper
 * is idled. Host.start runs before each test, and PlayStoreAvailability.onPhone is reset after
 * each one.
 */
package watch.richface.androidwear.digitec.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static watch.richface.testing.FaceHost.differ;
import static watch.richface.testing.FaceHost.drawnIn;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.wearable.playstore.PlayStoreAvailability;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.digitec.job.GoogleFitUpdateJobManager;
import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.fit.service.GoogleFitUpdateService;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.util.JobTrigger;
import watch.richface.testing.FaceHost;
import watch.richface.testing.FakeDataLayer;
import watch.richface.testing.Host;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi")
public class GoogleFitTest {

    /**
     * One day in milliseconds, used to place samples at day offsets back from now.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    /**
     * Data-layer path that the phone-side service sends its fit payload on; the first test waits
     * for a message here.
     */
    private static final String FIT_DATA = "/Digitec_wear_google_fit_data";

    private final Application context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        Host.start(context);
    }

    @After
    public void tearDown() {
        // fitViewsOnTheWatchDrawTheDataReadThere sets this to 2, so it is set back to 1 so that
        // later tests start from the same value.
        PlayStoreAvailability.onPhone = 1;
    }

    /**
     * Seeds the history so that each total can be traced: steps are 5000 today, 3000 one day back
     * and 9000 twenty days back. Distance and calories are sampled only today. Activity segments
     * are walking today, running two days back, and biking and still three days back.
     */
    private void signInWithFitData() {
        Host.signInToGoogle(context, true);
        long now = System.currentTimeMillis();
        HistoryClient.recordForTest(DataType.TYPE_STEP_COUNT_DELTA, now - 1000, 5000, null);
        HistoryClient.recordForTest(DataType.TYPE_STEP_COUNT_DELTA, now - DAY, 3000, null);
        HistoryClient.recordForTest(DataType.TYPE_STEP_COUNT_DELTA, now - 20 * DAY, 9000, null);
        HistoryClient.recordForTest(DataType.TYPE_DISTANCE_DELTA, now - 1000, 4000, null);
        HistoryClient.recordForTest(DataType.TYPE_CALORIES_EXPENDED, now - 1000, 300, null);
        HistoryClient.recordForTest(DataType.TYPE_ACTIVITY_SEGMENT, now - 1000, 1800000, "walking");
        HistoryClient.recordForTest(DataType.TYPE_ACTIVITY_SEGMENT, now - 2 * DAY, 1200000, "running");
        HistoryClient.recordForTest(DataType.TYPE_ACTIVITY_SEGMENT, now - 3 * DAY, 600000, "biking");
        HistoryClient.recordForTest(DataType.TYPE_ACTIVITY_SEGMENT, now - 3 * DAY, 900000, "still");
    }

    @Test
    public void phoneSendsTheFitDataThatTheWatchParses() {
        GoogleFitUpdateService.startServiceFromPhone();
        // Before any sign-in the work is expected to end FAILED rather than send anything.
        assertEquals("no account, no data", WorkInfo.State.FAILED, fitWork());

        signInWithFitData();
        GoogleFitUpdateService.startServiceFromPhone();
        FakeDataLayer.Sent sent = FakeDataLayer.awaitSent(FIT_DATA);
        // On the sending side the summary is still unset, so the values checked next can only come
        // from the parsed message.
        assertNull(ConfigData.get().fitnessDataSummary);

        // Plays the sent path and bytes into a freshly created WearConnectionService, as the watch
        // would receive them.
        Robolectric.buildService(WearConnectionService.class).create().get().onMessageReceived(FakeDataLayer.message(sent.path, sent.data));

        ConfigData config = ConfigData.get();
        assertEquals(5000, config.currentSteps);
        assertEquals(4000f, config.currentDistance, 0f);
        assertEquals(300f, config.currentCalories, 0f);
        assertEquals(1800000, config.currentWalkingDuration);
        // Running is zero because the only running segment lies two days back, outside the current
        // period.
        assertEquals(0, config.currentRunningDuration);
        FitnessDataSummary summary = config.fitnessDataSummary;
        assertEquals(7, summary.getDataSummaries().size());
        // The week total is 5000 + 3000 = 8000, while the month total is 5000 + 3000 + 9000 =
        // 17000, since the 20-day-old sample falls only in the month.
        assertEquals(8000, summary.getWeekDataSummary().getSteps());
        assertEquals(17000, summary.getMonthDataSummary().getSteps());
        // 1800000 + 1200000 + 600000 = 3600000, which is walking plus running plus biking; the
        // 900000 of "still" is not counted.
        assertEquals(3600000, summary.getWeekDataSummary().getDuration());
        assertTrue(summary.hasActivity("biking"));
    }

    @Test
    public void fitViewsOnTheWatchDrawTheDataReadThere() {
        Host.buyPremium();
        FaceHost host = new FaceHost(454);
        // Pixel area [left, top, right, bottom] that the view comparisons in this test examine.
        int[] middle = {100, 120, 380, 360};
        signInWithFitData();
        PreferencesUtil.savePrefs(context, "1", "FIT_STEPS");
        Bitmap noData = openView(host);
        // Set to 2 before the job runs, so that the job completes on the watch and ends SUCCEEDED.
        PlayStoreAvailability.onPhone = 2;
        GoogleFitUpdateJobManager.startJobNow(context);
        assertEquals(WorkInfo.State.SUCCEEDED, fitWork());
        Bitmap arrived = host.draw();
        assertTrue(differ(noData, arrived, middle));
        host.engine.onVisibilityChanged(true);
        // After the face becomes visible again it must redraw the same data, not fall back to the
        // empty frame.
        assertFalse("drawn as when the face shows again", differ(arrived, host.draw(), middle));
        FitnessDataSummary summary = ConfigData.get().fitnessDataSummary;
        assertEquals(5000, ConfigData.get().currentSteps);

        // For each view type, it draws once with the summary removed and once with it restored,
        // and requires the middle area to change, so each view must draw the fetched data.
        for (String type : new String[]{"FIT_STEPS", "FIT_DISTANCE", "FIT_CALORIES", "FIT_WALKING", "FIT_RUNNING", "FIT_BIKING"}) {
            PreferencesUtil.savePrefs(context, "1", type);
            ConfigData.get().fitnessDataSummary = null;
            Bitmap empty = openView(host);
            ConfigData.get().fitnessDataSummary = summary;
            assertTrue(type, differ(empty, openView(host), middle));
        }
        PreferencesUtil.savePrefs(context, "1", "FIT_STATS");
        Bitmap today = openView(host);
        // Each tap at the centre of the stats view must change the middle area: first from today
        // to week, then to the following frame.
        host.tap(240, 240);
        Bitmap week = host.draw();
        host.tap(240, 240);
        assertTrue(differ(today, week, middle));
        assertTrue(differ(week, host.draw(), middle));

        HistoryClient.clearForTest();
        // A zero-duration running segment checks that all-zero values still draw something in the
        // lower band.
        HistoryClient.recordForTest(DataType.TYPE_ACTIVITY_SEGMENT, System.currentTimeMillis() - 1000, 0, "running");
        PreferencesUtil.savePrefs(context, "1", "FIT_RUNNING");
        GoogleFitUpdateJobManager.startJobNow(context);
        assertEquals(WorkInfo.State.SUCCEEDED, fitWork());
        assertTrue("a week of zeros shows its values", drawnIn(openView(host), new int[]{100, 285, 400, 315}));
    }

    /**
     * Taps two fixed points and returns the frame drawn afterwards; the tests call it after saving
     * a view preference and compare the bitmaps it returns.
     */
    private static Bitmap openView(FaceHost host) {
        host.tap(247, 424);
        host.tap(346, 346);
        return host.draw();
    }

    @Test
    public void jobManagerFetchesOnTheWatchOrAsksThePhoneAndTheFaceAsksWhenDue() {
        signInWithFitData();
        // With the watch marked as signed in, the job fetches locally (current steps reach 5000)
        // and also sends a request on the request path.
        PreferencesUtil.savePrefs(context, "KEY_GOOGLE_LOGIN", true);
        GoogleFitUpdateJobManager.startJobNow(context);
        assertEquals(WorkInfo.State.SUCCEEDED, fitWork());
        assertEquals(5000, ConfigData.get().currentSteps);
        assertTrue(FakeDataLayer.awaitSent("/Digitec_wear_request_google_fit").message);

        // Restarting the host and building a new face gives a fresh face whose first tick is
        // expected not to fetch yet.
        Host.start(context);
        FaceHost host = new FaceHost(454);
        host.engine.onTimeTick();
        assertNull("not due yet", ConfigData.get().fitnessDataSummary);
        // After JobTrigger is re-initialised, the next tick sends a request to the phone.
        JobTrigger.get().init();
        host.engine.onTimeTick();
        assertTrue("not signed in on the watch, so the phone is asked", FakeDataLayer.awaitSent("/Digitec_wear_request_google_fit").message);
    }

    /**
     * Idles the main looper so that queued work runs, then returns the state of the first WorkInfo
     * of the unique work. Checked exceptions from the future are rethrown as AssertionError, so
     * the callers need no throws clause.
     */
    private static WorkInfo.State fitWork() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        try {
            return WorkManager.getInstance().getWorkInfosForUniqueWork("GoogleFitUpdateService").get().get(0).getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
