package watch.richface.testing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.RunnableScheduler;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.HistoryClient;
import com.limurse.iap.IapConnector;
import com.squareup.picasso.PicassoProvider;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.activity.GoogleSignInActivity;
import watch.richface.androidwear.digitec.activity.PremiumActivity;
import watch.richface.shared.http.Hosts;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.util.JobTrigger;

/**
 * The host's part that Robolectric does not play: a fresh start of the app's singletons, and
 * WorkManager set up as its startup initializer would, running each work at once on the calling
 * thread (after its initial delay, on a thread of its own).
 */
public class Host {

    public static void start(Context context) {
        // A new ConfigData comes first so nothing set by the previous test leaks in.
        ConfigData.instance = new ConfigData();
        reopenClickDebounce();
        // No test reaches past this machine: every outside host is a closed local port until a
        // test serves it.
        Hosts.openWeatherMap = Hosts.yr = Hosts.richfaceApi = Hosts.places = "http://127.0.0.1:1/";
        // Picasso.get takes its context from this provider, which Robolectric does not create by
        // itself.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The weather and fit data count as fresh, so the face asks for none unless a test says so.
        JobTrigger.get().setLastWeatherUpdateTimeNow();
        JobTrigger.get().setLastGoogleFitUpdateTimeNow();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The active network is marked as having internet and being validated, so connectivity
        // checks pass.
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // Recorded sends, peer state, purchases and fit history are reset for each test.
        FakeDataLayer.sent.clear();
        FakeDataLayer.peerConnected = true;
        IapConnector.clearPurchasesForTest();
        HistoryClient.clearForTest();
        // Every test starts signed out and signs in when it needs to.
        signInToGoogle(context, false);
        // WorkManager's own tasks run inline, so enqueueing and state queries are done when the
        // call returns.
        Executor direct = Runnable::run;
        // Workers run off the main thread, as on a device, but the caller waits for them.
        Executor joined = runnable -> {
            Thread worker = new Thread(runnable);
            worker.start();
            try {
                // The enqueuing caller blocks here until the worker thread ends.
                worker.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        };
        Configuration configuration = new Configuration.Builder()
                .setExecutor(joined)
                .setTaskExecutor(direct)
                .setDefaultProcessName(android.app.Application.getProcessName())
                .setRunnableScheduler(new RunnableScheduler() {
                    @Override
                    public void scheduleWithDelay(long delayInMillis, Runnable runnable) {
                        // An initial delay passes for real, as WorkManager checks the clock again.
                        Thread delayed = new Thread(() -> {
                            try {
                                Thread.sleep(delayInMillis);
                            } catch (InterruptedException e) {
                                // An interrupted sleep drops the work.
                                return;
                            }
                            runnable.run();
                        });
                        // Daemon, so a pending delayed work does not keep the JVM alive after the
                        // tests.
                        delayed.setDaemon(true);
                        delayed.start();
                    }

                    @Override
                    public void cancel(Runnable runnable) {
                    }
                })
                .build();
        // From here WorkManager.getInstance returns this instance, built on the configuration
        // above.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration, new WorkManagerTaskExecutor(direct), true));
    }

    /**
     * Waits, running what other threads post to the main looper meanwhile, until the condition
     * holds.
     */
    public static void await(BooleanSupplier condition) {
        // 600 rounds of 25 ms: about 15 seconds before giving up.
        for (int i = 0; i < 600; i++) {
            // Idle comes first, so a condition met by posted work returns without sleeping.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("waited in vain");
    }

    /**
     * Buys premium as a user does: the billing stand-in is made to hold the purchase, and the
     * premium screen, opened, takes it.
     */
    public static void buyPremium() {
        // The purchase is held before the screen is set up, because the screen takes it when
        // opened.
        IapConnector.holdPurchaseForTest("premium_digitec_sku");
        Robolectric.buildActivity(PremiumActivity.class).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ButterKnife closes its clicks after each one until the main looper runs again; Robolectric
     * drops what was left queued when the previous test ended, so it is opened here.
     */
    private static void reopenClickDebounce() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // A static field, so the target is null.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The Google sign-in service's part: it answers a sign-in request with an account that granted
     * the scopes the request asks for, and keeps it where GoogleSignIn.getLastSignedInAccount finds it.
     */
    public static Intent answerSignIn(Context context, Intent request) {
        // The options are read from the request's "config" bundle.
        GoogleSignInOptions options = ((SignInConfiguration) request.getBundleExtra("config").getParcelable("config")).zba();
        // The account grants exactly the scopes the request asks for.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(null, null, "user@example.com", null, null, null, null, 0L,
                "user", new HashSet<>(options.getScopes()));
        zbn.zbc(context).zbe(options, account);
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /**
     * Signs in through the app's own sign-in screen, or forgets the account.
     */
    public static void signInToGoogle(Context context, boolean signedIn) {
        if (signedIn) {
            GoogleSignInActivity screen = Robolectric.buildActivity(GoogleSignInActivity.class).setup().get();
            screen.findViewById(R.id.google_sign_in_button).performClick();
            // The screen's request is captured rather than started, and is answered directly.
            Intent request = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
            Shadows.shadowOf(screen).receiveResult(request, Activity.RESULT_OK, answerSignIn(context, request));
        } else {
            // Forgets any stored account.
            zbn.zbc(context).zbd();
        }
    }
}
