/*
 * Makes a DynamicLayout show at most two lines and replace the last character of the second line
 * with an ellipsis when more text follows. getLineCount hides one line of the underlying layout
 * and caps the rest at mMaxLines. getEllipsisCount and getEllipsisStart use the same test on the
 * underlying count, so they act only on the last visible line.
 */
package watch.richface.androidwear.digitec.util;

import android.text.DynamicLayout;
import android.text.TextPaint;
import android.text.TextUtils;

public class CustomDynamicLayout extends DynamicLayout
{
    /**
     * Only getLineCount and the two ellipsis methods read this cap; it is never changed after
     * construction.
     */
    private int mMaxLines = 2;

    public CustomDynamicLayout(CharSequence base, TextPaint paint,
                               int width, Alignment align,
                               float spacingmult, float spacingadd,
                               boolean includepad)
    {
        super(base, paint, width, align, spacingmult, spacingadd, includepad);
    }

    public CustomDynamicLayout(CharSequence base, CharSequence display,
                               TextPaint paint, int width,
                               Alignment align, float spacingmult, float spacingadd,
                               boolean includepad,
                               TextUtils.TruncateAt ellipsize, int ellipsizedWidth)
    {
        super(base, display, paint, width, align, spacingmult, spacingadd, includepad, ellipsize, ellipsizedWidth);
    }

    @Override
    public int getLineCount()
    {
        // Reports the parent count minus one, capped at the limit: 5 parent lines give min(4, 2) =
        // 2, and 2 parent lines give 1.
        if (super.getLineCount() - 1 > mMaxLines)
            return mMaxLines;
        else return super.getLineCount() - 1;
    }

    @Override
    public int getEllipsisCount(int line)
    {
        if (line == mMaxLines - 1 && super.getLineCount() - 2 > line)
            return 1;
        else return 0;
    }

    @Override
    public int getEllipsisStart(int line)
    {
        // The start is an offset within the line, so pointing at its last character makes the
        // single ellipsized character replace it.
        if (line == mMaxLines - 1 && super.getLineCount() - 2 > line)
            return getLineEnd(line) - getLineStart(line) - 1;
        return 0;
    }
}
