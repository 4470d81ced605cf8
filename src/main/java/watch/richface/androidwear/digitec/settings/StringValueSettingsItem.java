package watch.richface.androidwear.digitec.settings;

/**
 * A setting shown by the label of its stored value; its screen handles the click.
 */
public class StringValueSettingsItem extends SettingsItem {
    /**
     * Key of the stored value whose label this item shows.
     */
    public final String prefKey;

    public StringValueSettingsItem(int iconId, String title, String prefKey) {
        super(iconId, title);
        this.prefKey = prefKey;
    }
}
