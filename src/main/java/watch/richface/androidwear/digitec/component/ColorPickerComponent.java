/*
 * Names each colourable part of the watch face, so a colour-selection callback can say which part
 * the chosen colour is for.
 */
package watch.richface.androidwear.digitec.component;

public enum ColorPickerComponent {

    WATCH_INTERACTIVE,
    WATCH_AMBIENT,

    CIRCLE,
    HOUR,
    MINUTE,
    SECONDS,

    MONTH_DATE,
    WEATHER,
    SMS,
    CALLS,
    BATTERY_PHONE,
    BATTERY_WATCH,

    MARKERS,
    HANDS,

    TEXT_INTERACTIVE,
    TEXT_AMBIENT,
    BORDER,
    BORDER_AMBIENT

}
