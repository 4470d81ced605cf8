package watch.richface.androidwear.digitec.util;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Colour filters for tinting bitmaps, drawables and text.
 */
public class ColorUtil {

    /**
     * Paints everything drawn with it in the one given colour, keeping its shape.
     */
    public static ColorFilter getSimpleColorFilter(int color) {
        // SRC_IN draws the colour only where the source has alpha, so the shape and its
        // transparency stay.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Turns the hue by the given degrees and changes saturation and brightness by the given
     * percentages; all zero leaves the colours as they are.
     */
    public static ColorFilter adjustColor(int hue, int saturation, int brightness) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation is a factor: -100 gives 0 (grey), 0 gives 1 (unchanged), 50 gives 1.5.
        matrix.setSaturation(1f + saturation / 100f);

        // Hue rotation about the luminance axis (the hue-rotate matrix of the CSS filter effects).
        double angle = Math.toRadians(hue);
        // At 0 degrees cos is 1 and sin is 0, and the matrix below is the identity (0.213 + 0.787
        // = 1 on the diagonal).
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        // postConcat applies after what is already in the matrix, so the order is saturation, then
        // hue, then brightness.
        matrix.postConcat(new ColorMatrix(new float[]{
                0.213f + cos * 0.787f - sin * 0.213f, 0.715f - cos * 0.715f - sin * 0.715f, 0.072f - cos * 0.072f + sin * 0.928f, 0, 0,
                0.213f - cos * 0.213f + sin * 0.143f, 0.715f + cos * 0.285f + sin * 0.140f, 0.072f - cos * 0.072f - sin * 0.283f, 0, 0,
                0.213f - cos * 0.213f - sin * 0.787f, 0.715f - cos * 0.715f + sin * 0.715f, 0.072f + cos * 0.928f + sin * 0.072f, 0, 0,
                0, 0, 0, 1, 0}));

        // A percent of the 0..255 channel range: 20 adds 51 to red, green and blue, and alpha is
        // untouched.
        float shift = brightness * 2.55f;
        matrix.postConcat(new ColorMatrix(new float[]{
                1, 0, 0, 0, shift,
                0, 1, 0, 0, shift,
                0, 0, 1, 0, shift,
                0, 0, 0, 1, 0}));
        return new ColorMatrixColorFilter(matrix);
    }
}
