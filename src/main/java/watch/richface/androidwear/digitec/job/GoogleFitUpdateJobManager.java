package watch.richface.androidwear.digitec.job;

import android.content.Context;

import watch.richface.androidwear.digitec.util.WearDeviceUtil;
import watch.richface.shared.connection.WearConnectionHelper;
import watch.richface.shared.fit.service.GoogleFitUpdateService;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.util.Sender;

/**
 * Class to manage google fit data update
 */
public class GoogleFitUpdateJobManager {
    public static final String TAG = "GoogleFitUpdateJobManager";

    /**
     * Start an immediate update
     *
     * @param context Context of the application
     */
    public static void startJobNow(Context context) {
        requestForGoogleFitUpdate(context);
    }

    /**
     * Start the local google fit update and/or request google fit data from the phone
     *
     * @param context Context of the application
     */
    private static void requestForGoogleFitUpdate(Context context) {
        // On Wear 2 the watch can fetch Fit data itself; older watches always ask the phone.
        if (WearDeviceUtil.isWear2()) {
            if (!WearDeviceUtil.isPlayStoreOnPhone(context)) {
                // With no store on the paired phone, only a local update is run.
                GoogleFitUpdateService.startServiceFromWear();
            } else {
                // A stored Google login allows both a local update and a request to the phone.
                if (PreferencesUtil.getPrefs(context, "KEY_GOOGLE_LOGIN", false)) {
                    GoogleFitUpdateService.startServiceFromWear();
                    Sender.sendRequestForGoogleFitData(context);
                } else {
                    // Checking the phone for the app blocks, so it runs off the calling thread,
                    // and the request is sent only if the app is present.
                    new Thread(() -> {
                        boolean hasPhoneApp = WearConnectionHelper.getInstance(true).checkIfPhoneHasApp(context);
                        if (hasPhoneApp) {
                            Sender.sendRequestForGoogleFitData(context);
                        }
                    }).start();
                }
            }
        } else {
            Sender.sendRequestForGoogleFitData(context);
        }
    }
}
