/*
 * Holds the phone-side settings keys and their defaults on top of a CommonConstants map, exposed
 * through a lazily created singleton. Here loadValues gives only the notification flag a default
 * value.
 */
package watch.richface.androidwear.digitec.util;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.settings.constants.CommonConstants;

public final class PhoneConstants extends CommonConstants {
    private static PhoneConstants instance;
    public static final String FIRST_USE = "FIRST_USE";
    public static final String SHOW_NEW_WATCHFACE = "SHOW_NEW_WATCHFACE";
    public static final String KEY_ENABLE_NOTIFICATION = "ENABLE_NOTIFICATION";
    public static final String UPDATE_BATTERY_NOW = "UPDATE_BATTERY_NOW";


    protected PhoneConstants(ArrayMap<String, Object> constants) {
        super(constants);
    }


    @Override
    protected void loadValues() {
        // Notifications default to enabled; the other keys declared here get no default from this
        // method.
        putKeyValue(KEY_ENABLE_NOTIFICATION, true);
    }

    /**
     * The instance is created on first call and reused afterwards; creation is not synchronized.
     */
    public static PhoneConstants getInstance() {
        if (instance == null) {
            instance = new PhoneConstants(new ArrayMap<>());
        }
        return instance;
    }

    @Override
    public void setConfigValue(Context context, String key) {

    }
}
