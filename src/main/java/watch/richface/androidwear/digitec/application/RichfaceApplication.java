package watch.richface.androidwear.digitec.application;

import android.content.Context;

import watch.richface.shared.settings.ConfigData;

/**
 * The app's Application: keeps its context for code that has none at hand.
 */
public class RichfaceApplication extends RichfacePhoneApplication {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null until this line has run.
        appContext = getApplicationContext();
        // The settings screens read it too, also while the watch face is not running.
        ConfigData.init(this);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
