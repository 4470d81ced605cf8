/*
 * Draws the background images behind complications through one shared, lazily recreated instance
 * that holds circle, pill and bottom-circle bitmaps loaded from the "complication_images" set. A
 * single Paint carries a color filter built from the configured background color, and
 * onColorChange rebuilds that filter for normal or ambient mode. The draw methods pick a bitmap by
 * shape, mode and slot, then scale the position by the watch scale. They center the bitmap on that
 * point and offset it by the watch center. onDestroy recycles bitmaps and clears the instance, so
 * the next get builds a fresh one.
 */
package watch.richface.androidwear.digitec.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.model.WatchModel;
import watch.richface.shared.bitmap.BitmapUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public class ComplicationBgRender {
    private Bitmap circleBackground;
    private Bitmap circleAmbientBackground;
    private Bitmap pillBackground;
    private Bitmap pillAmbientBackground;
    private Paint bgdPaint;
    /**
     * Created when the class loads; onDestroy sets it back to null, after which get constructs a
     * new one.
     */
    private static ComplicationBgRender instance = new ComplicationBgRender();
    private Bitmap bottomCircleBackground;
    private Bitmap bottomCircleBackgroundAmbient;


    /**
     * Indices 0 and 1 serve as circle and ambient circle, and 2 and 3 as pill and ambient pill;
     * the bottom-circle fields load indices 0 and 1 again. The constructor ends by applying the
     * non-ambient color, so the paint is ready before the first draw.
     */
    private ComplicationBgRender() {
        circleBackground = ImageUtil.get().getBitmap("complication_images", 0);
        circleAmbientBackground = ImageUtil.get().getBitmap("complication_images", 1);
        pillBackground = ImageUtil.get().getBitmap("complication_images", 2);
        pillAmbientBackground = ImageUtil.get().getBitmap("complication_images", 3);

        bottomCircleBackground = ImageUtil.get().getBitmap("complication_images", 0);
        bottomCircleBackgroundAmbient = ImageUtil.get().getBitmap("complication_images", 1);

        bgdPaint = new Paint();
        bgdPaint.setAntiAlias(true);
        onColorChange(false);
    }

    public static ComplicationBgRender get() {
        if (instance == null) {
            instance = new ComplicationBgRender();
        }
        return instance;
    }

    /**
     * Looks up the preset by the ambient or normal background color id and turns its background
     * color into a filter on the shared paint. Every draw reuses that paint, so this must run
     * again after a mode or color change.
     */
    public void onColorChange(boolean ambientMode) {
        PresetColor presetColor = PresetColor.getPresetColorById(ambientMode ? ConfigData.get().backgroundAmbientColor : ConfigData.get().backgroundColor);
        ColorFilter colorFilter = ColorUtil.getSimpleColorFilter(presetColor.getBgColor());
        bgdPaint.setColorFilter(colorFilter);
    }

    /**
     * true returns the normal bitmap, false the ambient one.
     */
    public Bitmap getCircleComplicationImage(boolean isNormalComplication) {
        return isNormalComplication ? circleBackground : circleAmbientBackground;
    }

    public Bitmap getPillComplicationImage(boolean isNormalComplication) {
        return isNormalComplication ? pillBackground : pillAmbientBackground;
    }

    public void onDestroy() {

        BitmapUtil.recycleBitmaps(pillBackground, pillAmbientBackground,
                circleBackground, circleAmbientBackground);
        instance = null;
    }


    /**
     * Draws the round background: it passes isPill as false.
     */
    public void drawCirclePillBackground(Canvas canvas, Position position, boolean mAmbient, ComplicationPosition complicationPosition) {
        drawComplicationBackground(canvas, position, false, mAmbient, complicationPosition);
    }

    public void drawPillBackground(Canvas canvas, Position position, boolean mAmbient, ComplicationPosition complicationPosition) {
        drawComplicationBackground(canvas, position, true, mAmbient, complicationPosition);
    }

    private void drawComplicationBackground(Canvas canvas, Position position,
                                            boolean isPill, boolean isNormalComplication, ComplicationPosition complicationPosition) {

        // A null slot counts as not bottom.
        boolean isBottom = complicationPosition != null && ComplicationPosition.BOTTOM.equals(complicationPosition);
        // When isNormalComplication is true the normal bitmaps are used, otherwise the ambient
        // ones. Within each group, pills ignore the slot, while circles use the bottom variant
        // only at BOTTOM.
        Bitmap backgroundBitmap =
                isNormalComplication
                        ? isPill
                        ? pillBackground
                        : isBottom ? bottomCircleBackground : circleBackground
                        : isPill
                        ? pillAmbientBackground
                        : isBottom ? bottomCircleBackgroundAmbient : circleAmbientBackground;
        // The position is in unscaled units. It is multiplied by the watch scale, and half the
        // bitmap size is subtracted so the bitmap centers on it. For example, x 100 at scale 1.5
        // with a 60 px wide bitmap gives 150 − 30 = 120, before the center offset is added.
        drawBitmapNoScale(canvas, backgroundBitmap,
                getScaledSize(position.getX()) - (backgroundBitmap.getWidth() * 0.5f),
                getScaledSize(position.getY()) - (backgroundBitmap.getHeight() * 0.5f), bgdPaint);
    }

    private void drawBitmap(final Canvas canvas,
                            final Bitmap image,
                            final float x, final float y, Paint paint) {
        if (image == null)
            return;
        canvas.save();
        canvas.translate(x, y);
        canvas.drawBitmap(image, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    /**
     * Translates the canvas by (x, y) and draws at the watch center, so the bitmap's top-left ends
     * at (x + centerX, y + centerY). save and restore keep the translation from affecting later
     * draws, and a null image draws nothing.
     */
    protected void drawBitmapNoScale(final Canvas canvas,
                                     final Bitmap image,
                                     final float x, final float y, Paint paint) {
        if (image == null)
            return;
        canvas.save();
        canvas.translate(x, y);
        canvas.drawBitmap(image, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    private float getScaledSize(float value) {
        return (value * WatchModel.get().getScale());
    }

    /**
     * Sizes are read from the normal pill and circle bitmaps; the ambient and bottom variants are
     * not consulted.
     */
    public float getPillBgWidth() {
        return pillBackground.getWidth();
    }

    public float getPillBgHeight() {
        return pillBackground.getHeight();
    }


    public float getCircleBgHeight() {
        return circleBackground.getHeight();
    }

    public float getCircleBgWidth() {
        return circleBackground.getWidth();
    }

}
