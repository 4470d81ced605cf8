/*
 * Robolectric rendering tests for the watch face hosted in a FaceHost. They compare bitmaps from
 * host.draw() over fixed pixel areas, using differ for change, drawnIn for presence and pixel for
 * exact colours. Each test then changes one input (clock time, battery broadcast, saved
 * preferences, ConfigData, ambient mode) and checks that the next frame reflects it.
 */
package watch.richface.androidwear.digitec.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Calendar;

import watch.richface.androidwear.digitec.ui.component.complication.HeartRateComponent;
import watch.richface.androidwear.digitec.ui.component.complication.StepsComponent;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.weather.model.CurrentWeatherData;
import watch.richface.testing.FaceHost;
import static watch.richface.testing.FaceHost.differ;
import static watch.richface.testing.FaceHost.drawnIn;
import static watch.richface.testing.FaceHost.pixel;
import watch.richface.testing.Host;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi")
public class WatchFaceTest {

    // Areas of the 480 px layout: [left, top, right, bottom]
    private static final int[] SECONDS = {300, 185, 380, 255};
    private static final int[] DATE = {45, 95, 400, 130};
    private static final int[] WEATHER = {360, 140, 450, 240};
    private static final int[] WATCH_BATTERY = {100, 410, 215, 455};
    private static final int[] PHONE_BATTERY = {245, 410, 355, 455};

    /**
     * Host.start runs before every test, and a new 454-wide FaceHost is built for each test, so
     * the face starts from the state Host.start sets up.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    private FaceHost host;

    @Before
    public void setUp() {
        Host.start(context);
        host = new FaceHost(454);
    }

    @Test
    public void clockViewDrawsTimeDateBatteriesAndWeatherAndFollowsTheirChanges() throws Exception {
        Bitmap first = host.draw();
        assertTrue(drawnIn(first, DATE));
        // Busy-waits in 20 ms steps until the wall-clock second changes, so that the seconds area
        // is sure to differ between the two frames.
        long second = Calendar.getInstance().get(Calendar.SECOND);
        while (Calendar.getInstance().get(Calendar.SECOND) == second) {
            Thread.sleep(20);
        }
        Bitmap later = host.draw();
        assertTrue(differ(first, later, SECONDS));
        // The battery has not changed yet, so its area must stay the same while the seconds
        // change.
        assertFalse(differ(first, later, WATCH_BATTERY));

        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Idles the main looper so that the battery broadcast is delivered before the level is
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        PreferencesUtil.savePrefs(context, "KEY_PHONE_BATTERY_LEVEL", 55);
        ConfigData.get().currentWeatherData = new CurrentWeatherData(21, 70, 18, 64, 24, 75, "", 5, "Oslo",
                new ArrayList<>(), null);
        Bitmap changed = host.draw();

        // The broadcast gives level 15 on a scale of 100, and ConfigData is expected to hold 15.
        assertEquals(15, ConfigData.get().watchBatteryLevel);
        assertEquals(55, ConfigData.get().phoneBatteryLevel);
        assertTrue(differ(later, changed, WATCH_BATTERY));
        assertTrue(differ(later, changed, PHONE_BATTERY));
        assertTrue(differ(later, changed, WEATHER));
    }

    @Test
    public void ambientModeDrawsTheAmbientClockUntilInteractiveAgain() {
        host.engine.onAmbientModeChanged(true);
        Bitmap ambient = host.draw();
        // In ambient mode the sampled background pixel at (40, 240) is expected to be black.
        assertEquals(Color.BLACK, pixel(ambient, 40, 240));
        assertTrue("the plain ambient date shows, untinted", drawnIn(ambient, DATE));

        host.engine.onAmbientModeChanged(false);
        Bitmap interactive = host.draw();
        // Back in interactive mode, the same pixel returns to the default interactive colour.
        assertEquals(0xFFA0AEAE, pixel(interactive, 40, 240));
        assertTrue(drawnIn(interactive, DATE));
    }

    @Test
    public void changedSettingsReachTheFace() {
        // By default the right complication shows heart rate, and saving FIT_STEPS under key "1"
        // switches it to steps.
        assertTrue(host.face.rightComplication.getSelectedComponent() instanceof HeartRateComponent);

        PreferencesUtil.savePrefs(context, "PRESET_INTERACTIVE_COLOR", 7);
        PreferencesUtil.savePrefs(context, "1", "FIT_STEPS");

        // Preset colour 7 is expected to give this exact background pixel on the next draw.
        assertEquals(0xFF003749, pixel(host.draw(), 40, 240));
        assertTrue(host.face.rightComplication.getSelectedComponent() instanceof StepsComponent);
    }
}
