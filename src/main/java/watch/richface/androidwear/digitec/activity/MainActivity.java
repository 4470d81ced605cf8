package watch.richface.androidwear.digitec.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.event.OnPremiumSetEvent;
import watch.richface.androidwear.digitec.fragment.MainFragment;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.util.iab.IapUtil;

/**
 * The phone app's main screen: it shows the settings of the watch face (MainFragment) and buys
 * premium; a reported purchase, or one restored, is saved and announced.
 */
public class MainActivity extends FragmentActivity {

    private IapUtil iapUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start. After recreation the fragment manager restores MainFragment, and
        // replacing it would create a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new MainFragment()).commitNow();
        }
        // A false result changes nothing. Only a purchase that is reported or restored is saved
        // and announced.
        iapUtil = new IapUtil(this, purchased -> {
            if (purchased) {
                PreferencesUtil.savePrefs(this, "BUY_PREMIUM", true);
                EventBus.getDefault().post(new OnPremiumSetEvent());
            }
        });
        // Opened from the notification about a new watch face.
        if (getIntent().getBooleanExtra("SHOW_NEW_WATCHFACE", false)) {
            // Posted so it runs after layout. Before layout, the list's top is still 0 and the
            // scroll would go nowhere.
            findViewById(R.id.main_content).post(this::showMarketingTab);
        }
    }

    /**
     * iapUtil is set in onCreate, so this works only after the activity is created.
     */
    public void startPurchase() {
        iapUtil.purchase(this);
    }

    /**
     * Scrolls the settings to the list of more watch faces.
     */
    public void showMarketingTab() {
        NestedScrollView scrollView = findViewById(R.id.scrollView);
        View marketing = findViewById(R.id.recyclerView_marketing);
        scrollView.smoothScrollTo(0, marketing.getTop());
    }
}
