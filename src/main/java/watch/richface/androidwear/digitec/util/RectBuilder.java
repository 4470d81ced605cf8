/*
 * Builds a 100-by-100 square centered on (x, y) and scales all four edges: x=100, y=50, scale 2
 * gives (100, 0, 300, 200).
 */
package watch.richface.androidwear.digitec.util;

import android.graphics.RectF;

public class RectBuilder
{
    private static final float RADIUS = 50F;

    public static RectF createRect(final int x, final int y, final float additionalScale)
    {
        return new RectF((x - RADIUS) * additionalScale, (y - RADIUS) * additionalScale, (x + RADIUS) * additionalScale, (y + RADIUS) * additionalScale);
    }

}
