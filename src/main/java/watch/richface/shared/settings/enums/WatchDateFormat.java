/*
 * Defines the selectable date formats, each holding the string resource for its title;
 * getFormatByName turns a stored constant name back into a value.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum WatchDateFormat {

    TYPE_1(R.string.title_date_format_type_1),
    TYPE_2(R.string.title_date_format_type_2),
    TYPE_3(R.string.title_date_format_type_3),
    TYPE_4(R.string.title_date_format_type_4);

    private int resourceId;

    WatchDateFormat(int resId) {
        this.resourceId = resId;
    }

    public static WatchDateFormat getFormatByName(String name) {
        for (WatchDateFormat type : WatchDateFormat.values()) {
            if (type.toString().equals(name)) {
                return type;
            }
        }
        // Any name that matches no constant, including null, falls back to TYPE_1, so a missing or
        // stale setting still yields a usable format.
        return TYPE_1;
    }

    public int getResourceId() {
        return resourceId;
    }
}
