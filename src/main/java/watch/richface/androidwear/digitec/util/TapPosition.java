/*
 * Pairs a screen rectangle with an integer id so taps on the watch face can be hit-tested against
 * named regions. The four edges use ids 1 to 4 and the other regions and controls use 2000 upward,
 * so the two groups never share a value.
 */
package watch.richface.androidwear.digitec.util;

import android.graphics.RectF;

public class TapPosition {

    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;
    public static final int LEFT = 4;
    public static final int CENTER = 2000;
    public static final int TOP_RIGHT = 2001;
    public static final int TOP_LEFT = 2002;
    public static final int BOTTOM_RIGHT = 2003;
    public static final int BOTTOM_LEFT = 2004;
    public static final int VOLUME_DOWN = 2005;
    public static final int VOLUME_UP = 2006;
    public static final int LOCKER = 2007;
    public static final int PLAYER_PREV = 2008;
    public static final int PLAYER_FF = 2009;
    public static final int BACK = 2010;
    public static final int WEATHER = 2011;
    public static final int ALARM = 2012;
    public static final int PLAY = 2013;
    public static final int RESET = 2014;
    public static final int STOPWATCH = 2015;

    public int positionId;
    public RectF tapRect;

    public TapPosition(RectF tapRect, int id) {
        this.tapRect = tapRect;
        this.positionId = id;
    }

    /**
     * RectF.contains includes the left and top edges but not the right and bottom ones, and
     * returns false for an empty rectangle.
     */
    public boolean isTouched(float x, float y) {
        return tapRect.contains(x, y);
    }
}
