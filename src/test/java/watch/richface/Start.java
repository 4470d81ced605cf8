/*
 * Renders the watch face and three screens under Robolectric and hands each bitmap to
 * FaceHost.save with a path under target/screens. Each test first calls Host.start with the
 * application context. watchFace draws the face twice, once as it starts and once after switching
 * it to ambient mode. The other tests build activities and pass them to screenshot, which lets the
 * main looper run for a second and then draws the window's decor view into an ARGB bitmap.
 */
package watch.richface;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import watch.richface.androidwear.digitec.activity.CustomizeActivity;
import watch.richface.androidwear.digitec.activity.MainActivity;
import watch.richface.androidwear.digitec.activity.SettingsActivity;
import watch.richface.testing.FaceHost;
import watch.richface.testing.Host;

/**
 * The start of the programs under Robolectric, which plays the host (run it with the README's
 * start command; its name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi")
public class Start {

    @Test
    public void watchFace() throws Exception {
        Host.start(ApplicationProvider.getApplicationContext());
        FaceHost host = new FaceHost(454);
        FaceHost.save(host.draw(), "target/screens/watchface.png");
        // The engine is switched to ambient between the two draws, so the second image shows the
        // ambient rendering of the same face.
        host.engine.onAmbientModeChanged(true);
        FaceHost.save(host.draw(), "target/screens/watchface-ambient.png");
    }

    @Test
    public void watchSettings() throws Exception {
        Host.start(ApplicationProvider.getApplicationContext());
        screenshot(Robolectric.buildActivity(SettingsActivity.class).setup().get(), "target/screens/settings.png");
        screenshot(Robolectric.buildActivity(CustomizeActivity.class).setup().get(), "target/screens/customize.png");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void phone() throws Exception {
        Host.start(ApplicationProvider.getApplicationContext());
        screenshot(Robolectric.buildActivity(MainActivity.class).setup().get(), "target/screens/phone.png");
    }

    static void screenshot(Activity activity, String path) throws Exception {
        // One second of looper time lets posted and delayed UI work run before the capture, so the
        // image is not taken of a half-built screen.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View view = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setup has laid it out. createBitmap rejects
        // a zero width or height, so an activity that has not been laid out fails here.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        FaceHost.save(bitmap, path);
    }
}
