package watch.richface.androidwear.digitec.settings;

/**
 * A one-shot action, such as resetting a counter, named by its key.
 */
public class ActionPrefSettingsItem extends SettingsItem {
    public final String prefKey;

    /**
     * Holds only the icon, title and action key; the click receiver performs the action.
     */
    public ActionPrefSettingsItem(int iconId, String title, String prefKey) {
        super(iconId, title);
        this.prefKey = prefKey;
    }
}
