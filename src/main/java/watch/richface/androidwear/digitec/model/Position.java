package watch.richface.androidwear.digitec.model;

/**
 * An offset from the watch centre in the 480 px reference layout, read from the positions JSON.
 */
public class Position {
    private float x;
    private float y;

    /**
     * Offsets arrive as ints and are stored as floats for drawing. They are unscaled 480 px
     * values.
     */
    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
