/*
 * Static helpers that build a Play Store app page link and check whether a package is installed.
 */
package watch.richface.androidwear.digitec.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

public class UriHelper {
    private static final String GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";

    private UriHelper() {
    }

    /**
     * A null name gives null; otherwise the name is appended unescaped to the store details base
     * address.
     */
    public static android.net.Uri getGooglePlay(String packageName) {
        if (packageName == null) {
            return null;
        }
        return android.net.Uri.parse(GOOGLE_PLAY + packageName);

    }


    public static boolean isPackageExists(Context context, String targetPackage) {
        PackageManager pm = context.getPackageManager();
        // Scans every installed application, so the cost grows with the number of apps; a null
        // target never matches and returns false.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(targetPackage))
                return true;
        }
        return false;
    }
}
