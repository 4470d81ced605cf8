/*
 * Static device checks: Wear version, manufacturer, and Play Store availability on the paired
 * phone.
 */
package watch.richface.androidwear.digitec.util;

import android.content.Context;
import android.os.Build;

import com.google.android.wearable.playstore.PlayStoreAvailability;

public class WearDeviceUtil {

    public static boolean isWear2() {
        return true;
    }

    public static boolean isSamsungWear() {
        // Exact, case-sensitive match on the manufacturer string.
        return Build.MANUFACTURER.equals("samsung");
    }

    public static boolean isPlayStoreOnPhone(Context context) {
        return PlayStoreAvailability.getPlayStoreAvailabilityOnPhone(context) == 1;
    }
}
