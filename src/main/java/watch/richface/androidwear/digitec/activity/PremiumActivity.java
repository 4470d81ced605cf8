/*
 * Offers a premium purchase. Taps on the payment icon or the payment text start IapUtil's purchase
 * flow, and IapUtil's callback records the result. A purchase is saved to preferences, passed to
 * Sender, set on the shared ConfigData, and ends the screen with a thank-you toast.
 */
package watch.richface.androidwear.digitec.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import watch.richface.androidwear.digitec.R;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.util.Sender;
import watch.richface.shared.util.iab.IapUtil;

public class PremiumActivity extends WearableActivity {

    private static final String TAG = "PremiumActivity";
    private static final double FACTOR = 0.146467F;
    private IapUtil iapUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        ButterKnife.bind(this);
        adjustInset();
        // The flag is saved as false before the purchase state is known, and the callback below
        // overwrites it.
        setNotPremium();
        // The callback may report false as well, which writes false again and keeps the screen
        // open.
        iapUtil = new IapUtil(this, isPremium -> {
            if (isPremium) {
                setPremium();
            } else {
                setNotPremium();
            }
        });
    }

    private void adjustInset() {
        if (getApplicationContext().getResources().getConfiguration().isScreenRound()) {
            int inset = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * FACTOR);
            ConstraintLayout contentFrame = findViewById(R.id.layout_content);
            contentFrame.setPadding(inset, inset, inset, inset);
        }
    }

    @OnClick({R.id.img_payment_icon, R.id.txt_google_payment})
    public void buyPremium() {
        iapUtil.purchase(this);
    }

    private void setNotPremium() {
        PreferencesUtil.savePrefs(this, "BUY_PREMIUM", false);
    }

    /**
     * finish() comes last, so the activity closes only after the flag has been stored, sent and
     * set on ConfigData.
     */
    private void setPremium() {
        PreferencesUtil.savePrefs(this, "BUY_PREMIUM", true);
        Sender.sendData(this, "BUY_PREMIUM", true);
        ConfigData.get().usePremium = true;
        Toast.makeText(this, "Successfully purchased Premium. Thank You!", Toast.LENGTH_SHORT).show();
        finish();
    }
}
