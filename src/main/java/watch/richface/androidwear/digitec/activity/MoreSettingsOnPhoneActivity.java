/*
 * Shows a screen that sends the user to the phone. On Wear 2 watches it first checks for connected
 * nodes in the background, then labels the screen either "Install app" or "Open on phone". A tap
 * then either opens the Play Store listing on the phone or asks the phone to open settings. The
 * node check runs in CheckPhoneAvailabilityTask and reports through a callback that sets
 * appInstalled, which openOnPhone() reads later. On round screens the content is padded inward by
 * a share of the screen width.
 */
package watch.richface.androidwear.digitec.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.wearable.view.ConfirmationOverlay;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.wear.activity.ConfirmationActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.wearable.Node;
import com.google.android.wearable.intent.RemoteIntent;

import java.util.Set;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.util.CheckPhoneAvailabilityCallback;
import watch.richface.androidwear.digitec.util.WearDeviceUtil;
import watch.richface.shared.connection.WearConnectionHelper;
import watch.richface.shared.util.Sender;

public class MoreSettingsOnPhoneActivity extends Activity {

    private static final String TAG = "MoreSettingsOnPhoneActivity";
    /**
     * Share of the display width used as padding on round screens; for example, a display 400 px
     * wide gets (int)(400 × 0.146467) = 58 px on each side.
     */
    private static final double FACTOR = 0.146467F;
    @BindView(R.id.btn_open_phone)
    public ImageView openOnPhoneButton;
    @BindView(R.id.title_button)
    public TextView titleTextView;
    @BindView(R.id.informational_text_view)
    public TextView informationalTextView;
    /**
     * Stays false until the node check returns, so a tap on Wear 2 before then takes the install
     * branch.
     */
    private boolean appInstalled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_settings_on_phone);
        // Binding must come before the check below, because its callback writes to the bound
        // views.
        ButterKnife.bind(this);
        adjustInset();

        if(WearDeviceUtil.isWear2()) {
            new CheckPhoneAvailabilityTask(this, nodes -> {
                // A null or empty node set counts as no phone app; any node at all counts as
                // installed.
                appInstalled = nodes != null && !nodes.isEmpty();
                if (!appInstalled) {
                    informationalTextView.setText(R.string.title_missing_app);
                    titleTextView.setText("Install app");
                    openOnPhoneButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_settings_install_app));
                } else {
                    informationalTextView.setText(R.string.title_installed_mobile_app);
                    titleTextView.setText("Open on phone");
                    openOnPhoneButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.open_on_phone));
                }
            }).execute();
        }
    }

    @OnClick({R.id.title_button, R.id.btn_open_phone})
        public void openOnPhone() {
            // On older Wear versions nothing is checked and the request goes straight to the
            // phone.
            if (WearDeviceUtil.isWear2()) {
                if (!appInstalled) {
                    // With no store on the phone there is nothing to open, so only a toast is
                    // shown and the screen stays.
                    if (WearDeviceUtil.isPlayStoreOnPhone(this)) {
                        // The screen stays open to show the store's answer as an overlay.
                        openGooglePlayStoreOnPhone();
                        return;
                    } else {
                        Toast.makeText(this, R.string.toast_is_not_available, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Sender.sendRequestToOpenSettingsInPhone(this);
                }
            } else {
                Sender.sendRequestToOpenSettingsInPhone(this);
            }

            // The confirmation animation and finish() follow every branch that asked the phone to
            // open its settings.
            Intent intent = new Intent(this, ConfirmationActivity.class);
            intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.OPEN_ON_PHONE_ANIMATION);
            startActivity(intent);
            finish();
    }

    private void adjustInset() {
        if (getApplicationContext().getResources().getConfiguration().isScreenRound()) {
            // The width comes from the system display metrics, not from this window.
            int inset = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * FACTOR);
            ConstraintLayout contentFrame = findViewById(R.id.layout_content);
            contentFrame.setPadding(inset, inset, inset, inset);
        }
    }

    private void openGooglePlayStoreOnPhone() {
        String packageName = getApplicationContext().getPackageName();
        String url = "market://details?id=" + packageName;

        Intent intent = new Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.parse(url));

        // The Handler is made on the calling thread, so the result arrives there; success shows
        // the default overlay and failure shows the failure animation.
        RemoteIntent.startRemoteActivity(getApplicationContext(), intent,
                new ResultReceiver(new Handler()) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        Log.d("TEST", "onReceiveResult() called with: resultCode = [" + resultCode + "], resultData = [" + resultData + "]");
                        switch (resultCode) {
                            case RemoteIntent.RESULT_OK:
                                new ConfirmationOverlay().showOn(MoreSettingsOnPhoneActivity.this);
                                break;

                            case RemoteIntent.RESULT_FAILED:
                                new ConfirmationOverlay()
                                        .setType(ConfirmationOverlay.FAILURE_ANIMATION)
                                        .showOn(MoreSettingsOnPhoneActivity.this);
                                break;

                            default:
                                // Any result code other than these two ends in an exception.
                                throw new IllegalStateException("Unexpected result " + resultCode);
                        }
                    }
                });
    }

    /**
     * Static, so it reaches the activity only through the given context and callback. It fetches
     * all nodes off the main thread and passes the set, which may be null or empty, to the
     * callback on the main thread.
     */
    private static class CheckPhoneAvailabilityTask extends AsyncTask<Void, Void, Set<Node>> {

        private Context context;
        private CheckPhoneAvailabilityCallback callback;

        CheckPhoneAvailabilityTask(Context context, CheckPhoneAvailabilityCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected Set<Node> doInBackground(Void... voids) {
            return WearConnectionHelper.getInstance(true).getAllNodes(context);
        }

        @Override
        protected void onPostExecute(Set<Node> nodes) {
            super.onPostExecute(nodes);
            // With a null callback the node set is dropped.
            if (callback != null) {
                callback.onRetrieveNodes(nodes);
            }
        }
    }
}
