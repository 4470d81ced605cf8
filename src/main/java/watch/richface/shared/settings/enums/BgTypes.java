/*
 * Seven background choices, each with its own title string but one shared icon; getTypeByName
 * restores a choice from the constant name it was saved under.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum BgTypes {
    BG_1(R.string.title_settings_bg_1, R.drawable.ic_settings_bg_type),
    BG_2(R.string.title_settings_bg_2, R.drawable.ic_settings_bg_type),
    BG_3(R.string.title_settings_bg_3, R.drawable.ic_settings_bg_type),
    BG_4(R.string.title_settings_bg_4, R.drawable.ic_settings_bg_type),
    BG_5(R.string.title_settings_bg_5, R.drawable.ic_settings_bg_type),
    BG_6(R.string.title_settings_bg_6, R.drawable.ic_settings_bg_type),
    BG_7(R.string.title_settings_bg_7, R.drawable.ic_settings_bg_type);

    private int resourceId;
    private int drawableId;

    BgTypes(final int resourceId,
            final int drawableId) {
        this.resourceId = resourceId;
        this.drawableId = drawableId;
    }

    /**
     * Exact, case-sensitive match on name(); null or anything not naming one of BG_1 to BG_7, such
     * as "BG_8", returns BG_1.
     */
    public static BgTypes getTypeByName(final String typeName) {
        for (BgTypes type : BgTypes.values()) {
            if (type.name().equals(typeName)) {
                return type;
            }
        }
        return BG_1;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Writes into the single shared constant, so a changed title id applies wherever that
     * background type is shown.
     */
    public void setResourceId(final int resourceId) {
        this.resourceId = resourceId;
    }

    public int getDrawableId() {
        return drawableId;
    }

}
