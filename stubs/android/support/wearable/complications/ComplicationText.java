package android.support.wearable.complications;

import android.content.Context;

/**
 * Stand-in for ComplicationText of the Wear support library: a plain text, the same at any time.
 */
public class ComplicationText {
    private final CharSequence text;

    private ComplicationText(CharSequence text) {
        this.text = text;
    }

    public static ComplicationText plainText(CharSequence text) {
        return new ComplicationText(text);
    }

    public CharSequence getText(Context context, long currentTimeMillis) {
        return text;
    }
}
