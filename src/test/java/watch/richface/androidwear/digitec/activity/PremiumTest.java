/*
 * Checks the premium purchase screen against the store connector's test hook, the saved
 * BUY_PREMIUM flag and the face's locker. In the first test, clicking the payment icon alone
 * changes nothing. After a purchase of the premium SKU is held, clicking the Google payment text
 * closes the screen, turns premium on in ConfigData and prefs, shows a toast and sends the flag on
 * the settings path. From then on, a tap on the locker locks the face. The second test shows that
 * opening the screen resets the saved flag, and that a held purchase restores it and closes a
 * fresh screen.
 */
package watch.richface.androidwear.digitec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.limurse.iap.IapConnector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import watch.richface.androidwear.digitec.R;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.testing.FaceHost;
import watch.richface.testing.FakeDataLayer;
import watch.richface.testing.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi")
public class PremiumTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        Host.start(context);
    }

    @Test
    public void buyingOnTheWatchMakesTheFacePremiumOnlyOnceTheStoreReportsThePurchase() {
        FaceHost face = new FaceHost(454);
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();

        // Without a held purchase, this click must leave the screen open and premium off.
        premium.findViewById(R.id.img_payment_icon).performClick();
        // Clicks may post their work, so the looper is drained before the assertions.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(premium.isFinishing());
        assertFalse(ConfigData.get().isPremium());
        // The point (66, 306) on the face is the locker, as the assertion message says. It is
        // tapped both before and after the purchase, so the change in ConfigData.locked can only
        // come from premium.
        face.tap(66, 306);
        assertFalse("a tap on the locker does nothing without premium", ConfigData.get().locked);

        // The purchase is held before the click so that the flow started by the click finds it.
        IapConnector.holdPurchaseForTest("premium_digitec_sku");
        premium.findViewById(R.id.txt_google_payment).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(premium.isFinishing());
        assertTrue(ConfigData.get().isPremium());
        assertTrue(PreferencesUtil.getPrefs(context, "BUY_PREMIUM", false));
        assertEquals("Successfully purchased Premium. Thank You!", ShadowToast.getTextOfLatestToast());
        // The watch's settings path must carry BUY_PREMIUM true; awaitSent blocks until the fake
        // data layer has recorded it.
        FakeDataLayer.awaitSent("/Digitec_wear_settings_data", "BUY_PREMIUM", true);
        face.tap(66, 306);
        assertTrue(ConfigData.get().locked);
    }

    @Test
    public void openingThePremiumScreenClearsTheSavedFlagUntilTheStoreRestoresIt() {
        // The flag is saved as true first. The read below then passes true as its default, so a
        // false result can only mean the screen wrote false, not that it removed the key.
        PreferencesUtil.savePrefs(context, "BUY_PREMIUM", true);
        Robolectric.buildActivity(PremiumActivity.class).setup();
        assertFalse(PreferencesUtil.getPrefs(context, "BUY_PREMIUM", true));

        IapConnector.holdPurchaseForTest("premium_digitec_sku");
        // This is a second screen built after the purchase is held; no click is needed for it to
        // find the purchase and close.
        PremiumActivity restored = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferencesUtil.getPrefs(context, "BUY_PREMIUM", false));
        assertTrue(restored.isFinishing());
    }
}
