/*
 * Four complication slots around the dial, each tied to a string key from "0" to "3"; lookups go
 * by that key rather than by the constant name.
 */
package watch.richface.shared.settings.enums;

public enum ComplicationPosition {
    TOP("0"),
    RIGHT("1"),
    BOTTOM("2"),
    LEFT("3");

    private String keyValue;

    ComplicationPosition(final String keyValue) {
        this.keyValue = keyValue;
    }

    public String getKeyValue() {
        return keyValue;
    }

    /**
     * "2" resolves to BOTTOM; null, "4" or "TOP" all fall back to TOP.
     */
    public static ComplicationPosition getComplicationPositionByValue(final String positionValue) {
        for (ComplicationPosition position : ComplicationPosition.values()) {
            if (position.keyValue.equals(positionValue)) {
                return position;
            }
        }
        return TOP;
    }
}
