package watch.richface;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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
        host.engine.onAmbientModeChanged(true);
        FaceHost.save(host.draw(), "target/screens/watchface-ambient.png");
    }
}
