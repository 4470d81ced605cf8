package watch.richface.androidwear.digitec.settings;

/**
 * A setting shown by its stored number.
 */
public class NumberValueSettingsItem extends SettingsItem {
    public final String prefKey;

    /**
     * The key whose stored number the row displays.
     */
    public NumberValueSettingsItem(int iconId, String title, String prefKey) {
        super(iconId, title);
        this.prefKey = prefKey;
    }
}
