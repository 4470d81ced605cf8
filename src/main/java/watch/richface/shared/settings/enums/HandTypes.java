/*
 * Two watch hand styles sharing one icon and differing by title; getTypeByName restores the saved
 * style.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum HandTypes {
    TYPE_1(R.string.title_settings_hand_type_1, R.drawable.ic_settings_show_hands),
    TYPE_2(R.string.title_settings_hand_type_2, R.drawable.ic_settings_show_hands);

    private int resourceId;
    private int drawableId;

    HandTypes(final int resourceId,
              final int drawableId) {
        this.resourceId = resourceId;
        this.drawableId = drawableId;
    }

    /**
     * Exact, case-sensitive name() match; "type_2", null or other text returns TYPE_1.
     */
    public static HandTypes getTypeByName(final String typeName) {
        for (HandTypes type : HandTypes.values()) {
            if (type.name().equals(typeName)) {
                return type;
            }
        }
        return TYPE_1;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Changes the shared constant, so every user of that hand type sees the new title id.
     */
    public void setResourceId(final int resourceId) {
        this.resourceId = resourceId;
    }

    public int getDrawableId() {
        return drawableId;
    }

}
