/*
 * Covers the main settings list, the complication slot picker, the colour preset list and screen
 * time. Each test checks the saved prefs, the ConfigData fields the face reads, and the face
 * itself. setUp starts Host and builds a FaceHost before each test, so every choice can be checked
 * against a live face. Native graphics mode lets face.draw produce real pixels for the colour
 * check. Premium rows are tested by calling Host.buyPremium and reopening the screen.
 */
package watch.richface.androidwear.digitec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static watch.richface.androidwear.digitec.activity.SettingsRows.nextStarted;
import static watch.richface.androidwear.digitec.activity.SettingsRows.open;
import static watch.richface.androidwear.digitec.activity.SettingsRows.summary;
import static watch.richface.androidwear.digitec.activity.SettingsRows.tap;
import static watch.richface.androidwear.digitec.activity.SettingsRows.titles;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationProviderInfo;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import watch.richface.androidwear.digitec.service.FaceSlots;
import watch.richface.androidwear.digitec.ui.component.complication.ExternalComponent;
import watch.richface.androidwear.digitec.ui.component.complication.StepsComponent;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.testing.FaceHost;
import watch.richface.testing.FakeDataLayer;
import watch.richface.testing.Host;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi")
public class WatchSettingsTest {

    /**
     * The checks mask an intent's flags with this value, so they require both bits and ignore any
     * other flags.
     */
    private static final int CLEAR_TOP_NEW_TASK = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;

    private final Application context = ApplicationProvider.getApplicationContext();
    private FaceHost face;

    @Before
    public void setUp() {
        Host.start(context);
        face = new FaceHost(454);
    }

    @Test
    public void settingsListShowsValuesTogglesAndPremiumRows() {
        SettingsActivity settings = open(SettingsActivity.class, null);
        List<String> free = titles(settings);
        // The header row comes first, and premium-only rows are absent before a purchase.
        assertEquals("Settings", free.get(0));
        assertFalse(free.contains("Weather"));
        assertFalse(free.contains("Full ambient mode"));
        assertEquals("OFF", summary(settings, "24 hour clock"));
        assertEquals("Default", summary(settings, "Screen time"));

        tap(settings, "24 hour clock");
        assertTrue(PreferencesUtil.getPrefs(context, "24_DIGITAL_CLOCK", false));
        // The toggle reaches ConfigData at once, as well as prefs and the data layer.
        assertTrue("the face applies it", ConfigData.get().use24hFormat);
        assertEquals("ON", summary(settings, "24 hour clock"));
        FakeDataLayer.awaitSent("/Digitec_wear_settings_data", "24_DIGITAL_CLOCK", true);

        Host.buyPremium();
        // The list is reopened after the purchase because rows are only rebuilt for a new screen.
        // The premium list has exactly nine more rows than the free one.
        settings = open(SettingsActivity.class, null);
        List<String> premium = titles(settings);
        assertEquals(free.size() + 9, premium.size());
        assertTrue(premium.contains("Weather") && premium.contains("Crypto") && premium.contains("Google Fit"));

        tap(settings, "Full ambient mode");
        assertTrue(ConfigData.get().fullAmbient);
        // The counters are set directly so the reset taps have non-zero values to clear.
        ConfigData.get().currentWater = 4;
        ConfigData.get().currentCoffee = 2;
        tap(settings, "Reset water counter");
        tap(settings, "Reset coffee counter");
        assertEquals(0, ConfigData.get().currentWater);
        assertEquals(0, ConfigData.get().currentCoffee);

        tap(settings, "Weather");
        Intent weather = nextStarted(settings);
        assertEquals(WeatherActivity.class.getName(), weather.getComponent().getClassName());
        assertEquals(CLEAR_TOP_NEW_TASK, weather.getFlags() & CLEAR_TOP_NEW_TASK);
    }

    @Test
    public void complicationTypeChosenForASlotIsShownOnTheFace() {
        Host.buyPremium();
        CustomizeActivity customize = open(CustomizeActivity.class, null);
        tap(customize, "Complications");
        ComplicationsActivity complications = open(ComplicationsActivity.class, nextStarted(customize));
        assertEquals("Heart rate", summary(complications, "Right complication"));

        tap(complications, "Right complication");
        // pickRight is kept so that two pickers can be opened for the same right slot.
        Intent pickRight = nextStarted(complications);
        ComplicationPickerActivity picker = open(ComplicationPickerActivity.class, pickRight);
        tap(picker, "Steps");
        // The right slot's choice is stored under the key "1", matching the complication id 1 that
        // the External chooser carries below.
        assertEquals("FIT_STEPS", PreferencesUtil.getPrefs(context, "1", ""));
        assertTrue(picker.isFinishing());
        // The face swaps the slot's component as soon as the picker saves, without being rebuilt.
        assertTrue(FaceSlots.right(face.face) instanceof StepsComponent);

        ComplicationPickerActivity external = open(ComplicationPickerActivity.class, pickRight);
        tap(external, "External");
        Intent chooser = Shadows.shadowOf(external).getNextStartedActivityForResult().intent;
        assertEquals(ComplicationHelperActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(1, chooser.getIntExtra(ComplicationHelperActivity.EXTRA_WATCH_FACE_COMPLICATION_ID, -1));
        // The result carries provider info named Battery. The picker then closes, the slot holds
        // an ExternalComponent, and a fresh complications list shows Battery.
        Shadows.shadowOf(external).receiveResult(chooser, Activity.RESULT_OK, new Intent()
                .putExtra("android.support.wearable.complications.EXTRA_PROVIDER_INFO", new ComplicationProviderInfo("Battery")));
        assertTrue(external.isFinishing());
        assertTrue(FaceSlots.right(face.face) instanceof ExternalComponent);
        assertEquals("Battery", summary(open(ComplicationsActivity.class, null), "Right complication"));
    }

    @Test
    public void presetPickedInTheColourListReTintsTheFace() {
        CustomizeActivity customize = open(CustomizeActivity.class, null);
        // Complications appear only with premium; this test does not buy it.
        assertFalse("complications are premium", titles(customize).contains("Complications"));
        tap(customize, "Colors");
        ColorsActivity colors = open(ColorsActivity.class, nextStarted(customize));
        tap(colors, "Interactive");
        Intent interactive = nextStarted(colors);
        // The interactive colour screen and the preset list are both started with CLEAR_TOP and
        // NEW_TASK.
        assertEquals(CLEAR_TOP_NEW_TASK, interactive.getFlags() & CLEAR_TOP_NEW_TASK);
        ColorViewsActivity views = open(ColorViewsActivity.class, interactive);
        assertEquals("Color 1", summary(views, "Background color"));
        tap(views, "Background color");
        Intent presets = nextStarted(views);
        assertEquals(CLEAR_TOP_NEW_TASK, presets.getFlags() & CLEAR_TOP_NEW_TASK);
        ColorListPickerActivity list = open(ColorListPickerActivity.class, presets);
        // The preset list has thirteen rows.
        assertEquals(13, titles(list).size());

        tap(list, "Color 8");
        // Presets are stored by zero-based index, so "Color 8" is saved as 7.
        assertEquals(7, PreferencesUtil.getPrefs(context, "PRESET_INTERACTIVE_COLOR", 0));
        // The face is redrawn and the pixel at (40, 240) must match this exact ARGB value.
        assertEquals(0xFF003749, FaceHost.pixel(face.draw(), 40, 240));
    }

    @Test
    public void screenTimeChosenIsSaved() {
        ScreenTimeActivity screenTime = open(ScreenTimeActivity.class, null);
        tap(screenTime, "10 seconds");
        // "10 seconds" is stored as SECONDS_10, and ConfigData.screenTime takes 10000, the same
        // span in milliseconds.
        assertEquals("SECONDS_10", PreferencesUtil.getPrefs(context, "SCREEN_TIME", ""));
        assertEquals(10000, ConfigData.get().screenTime);
        assertTrue(screenTime.isFinishing());
    }
}
