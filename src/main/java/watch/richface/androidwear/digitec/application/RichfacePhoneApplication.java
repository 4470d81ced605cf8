/*
 * Application subclass whose onCreate adds nothing of its own; get casts an Activity's application
 * to this type for callers.
 */
package watch.richface.androidwear.digitec.application;

import android.app.Activity;
import android.app.Application;

public class RichfacePhoneApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

    }

    public static RichfacePhoneApplication get(Activity activity) {
        return(RichfacePhoneApplication)activity.getApplication();
    }
}
