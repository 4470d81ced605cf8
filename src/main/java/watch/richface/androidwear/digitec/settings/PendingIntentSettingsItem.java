package watch.richface.androidwear.digitec.settings;

import android.app.PendingIntent;

/**
 * A row that opens another screen; with a key, it shows the value stored under it.
 */
public class PendingIntentSettingsItem extends SettingsItem {
    public final PendingIntent intent;
    public final String prefKey;

    /**
     * Holds the screen's PendingIntent and, optionally, the key whose stored value the row shows.
     */
    public PendingIntentSettingsItem(int iconId, String title, PendingIntent intent, String prefKey) {
        super(iconId, title);
        this.intent = intent;
        this.prefKey = prefKey;
    }
}
