package watch.richface.androidwear.digitec.settings;

/**
 * One row of a watch settings list: an icon and a title; each kind adds what its row shows and
 * does.
 */
public abstract class SettingsItem {
    public final int iconId;
    public final String title;

    /**
     * Both fields are final, so a row's icon and title never change after creation.
     */
    protected SettingsItem(int iconId, String title) {
        this.iconId = iconId;
        this.title = title;
    }
}
