/*
 * Shared base for watch-face components: it holds the context, a number format, the complication
 * bitmaps and paints, and offers helpers that place bitmaps, text, arcs, lines and drawables
 * relative to the watch centre from WatchModel. The renderer calls draw, which dispatches to the
 * subclass's interactive or ambient method. onColorChange recolours paints from the preset chosen
 * by ambient state in ConfigData, and subclasses call super before tinting their own paints. Most
 * layout values are unscaled offsets from the centre that getScaledSize multiplies by the model
 * scale, while drawBitmapNoScale and several other helpers take pixel offsets instead.
 */
package watch.richface.androidwear.digitec.ui.component.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.wearable.complications.ComplicationData;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import com.airbnb.lottie.LottieDrawable;

import java.text.DecimalFormat;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.model.WatchModel;
import watch.richface.androidwear.digitec.util.ColorUtil;
import watch.richface.androidwear.digitec.util.ComplicationBgRender;
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public abstract class BaseComponent implements Component {
    private static final String TAG = "BaseComponent";

    /**
     * Set only by the two-argument constructor; otherwise it stays null, and then isTop, isBottom,
     * isLeft and isRight all return false.
     */
    protected ComplicationPosition complicationPosition;
    protected Bitmap complicationBackground;
    protected Bitmap complicationBackgroundOver;

    /**
     * Groups thousands with no decimal places, so 12345 formats as 12,345 using the default
     * locale's separator.
     */
    protected DecimalFormat decimalFormat;

    protected Paint complicationBgPaint;
    protected Paint complicationOverImagePaint;

    protected Context context;
    /**
     * Cleared at the start of every draw before dispatch, so it reads true only in code that runs
     * before the first draw call, such as init or colour changes.
     */
    protected boolean isFirstDraw = true;

    /**
     * Every subclass constructor runs this, so each component loads complication images 0 and 3
     * and builds both paints; the over paint is copied from the base paint so it starts with the
     * same antialias, dither and filter flags.
     */
    public BaseComponent(Context context) {
        decimalFormat = new DecimalFormat("#,###");
        this.context = context;
        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);
        complicationOverImagePaint = new Paint(complicationBgPaint);

        complicationBackground = ImageUtil.get().getBitmap("complication_images", 0);
        complicationBackgroundOver = ImageUtil.get().getBitmap("complication_images", 3);
    }

    public BaseComponent(Context context, ComplicationPosition complicationPosition) {
        this(context);
        this.complicationPosition = complicationPosition;
    }

    @Override
    public void onUpdate() {
        //default nothing to do
    }

    @Override
    public void onDestroy() {
        // Drops the context reference, so code reading context after destruction sees null.
        context = null;
    }

    public void setColor(Integer... params) {
        //default nothing to do
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        //default nothing to do
    }

    @Override
    public void onComplicationUpdate(int watchFaceComplicationId, ComplicationData complicationData) {
        //default nothing to do
    }

    public void onStartAnimation() {
        //default nothing to do
    }

    public void onStopAnimation() {
        //default nothing to do
    }


    /**
     * isAmbient chooses the path, and objects pass through unchanged to the subclass method.
     */
    @Override
    public void draw(Canvas canvas, boolean isAmbient, Object... objects) {
        isFirstDraw = false;
        if (!isAmbient) {
            drawInteractiveMode(canvas, objects);
        } else {
            drawAmbientMode(canvas, objects);
        }
    }

    /**
     * Tints only the complication overlay paint, using the preset's colour id; the base
     * complication paint keeps no filter.
     */
    @Override
    public void onColorChange(boolean ambientMode) {
        PresetColor presetColor = getPresetColor(ambientMode);
        complicationOverImagePaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getColorId()));
    }

    protected abstract void drawAmbientMode(Canvas canvas, Object... values);

    protected abstract void drawInteractiveMode(Canvas canvas, Object... values);

    /**
     * Ambient mode uses presetAmbientId and interactive mode presetId, read from ConfigData on
     * each call.
     */
    protected PresetColor getPresetColor(boolean inAmbientMode) {
        return PresetColor.getPresetColorById(inAmbientMode ? ConfigData.get().presetAmbientId : ConfigData.get().presetId);
    }

    protected int getColor(boolean inAmbientMode) {
        return inAmbientMode ? ConfigData.get().backgroundAmbientColor : ConfigData.get().backgroundColor;
    }

    /**
     * Centres both bitmaps on the scaled position. It returns early only when the base bitmap is
     * missing; a missing overlay is skipped.
     */
    protected void drawComplicationOver(Canvas canvas, Position position, Paint basePaint, Paint overPaint) {
        if (complicationBackground == null) {
            return;
        }
        // Bitmap sizes are already pixels, so only the position is scaled and half the bitmap size
        // is subtracted to centre it; with scale 1, x 50 and width 60 the left edge lands at
        // centreX plus 20.
        drawBitmapNoScale(canvas, complicationBackground, getScaledSize(position.getX()) - complicationBackground.getWidth() * 0.5f, getScaledSize(position.getY()) - complicationBackground.getHeight() * 0.5f, basePaint);
        if (complicationBackgroundOver != null)
            drawBitmapNoScale(canvas, complicationBackgroundOver, getScaledSize(position.getX()) - complicationBackgroundOver.getWidth() * 0.5f, getScaledSize(position.getY()) - complicationBackgroundOver.getHeight() * 0.5f, overPaint);
    }

    /**
     * x and y are unscaled offsets from the centre; the bitmap's top-left corner lands at centre
     * plus the scaled offset, so scale 1.5 and x -20 give centreX - 30. A null image draws
     * nothing.
     */
    protected void drawBitmap(Canvas canvas, Bitmap image, float x, float y, Paint paint) {
        if (image == null)
            return;

        canvas.save();
        canvas.translate(getScaledSize(x), getScaledSize(y));
        canvas.drawBitmap(image, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);
        canvas.restore();

    }

    /**
     * Same placement as drawBitmap, but x and y are used as pixels.
     */
    protected void drawBitmapNoScale(Canvas canvas, Bitmap image, float x, float y, Paint paint) {
        if (image == null)
            return;
        canvas.save();
        canvas.translate(x, y);
        canvas.drawBitmap(image, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    /**
     * Keeps at most maxChar characters and returns shorter text whole; a null text throws
     * NullPointerException.
     */
    protected String getMaxText(String text, int maxChar) {
        return text.substring(0, Math.min(text.length(), maxChar));
    }

    /**
     * Unlike most helpers, x and y are plain canvas offsets, neither centred nor scaled, and the
     * drawable is drawn at its bounds from there.
     */
    protected void drawImage(Canvas canvas, float x, float y, Drawable image, Rect bounds) {
        image.setBounds(bounds);
        canvas.save();
        canvas.translate(x, y);
        image.draw(canvas);
        canvas.restore();
    }

    /**
     * Used to centre text vertically around a y position: ascent is negative, so with ascent -20
     * and descent 6 the result is 7, and adding it to a centre y gives the baseline.
     */
    public float getTextHalfHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (-(fontMetrics.descent + fontMetrics.ascent) / 2f);
    }

    public float getScaledSize(float initialSize) {
        return initialSize * WatchModel.get().getScale();
    }

    protected float getTextLength(Paint paint, String text) {
        return paint.measureText(text);
    }

    protected float getHalfTextLength(Paint paint, String text) {
        return getTextLength(paint, text) / 2f;
    }

    protected void drawText(Canvas canvas, Paint paint, String text, float x, float y) {
        canvas.save();
        canvas.translate(x, y);
        canvas.drawText(text, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    protected void drawTextInCenterHorizontal(Canvas canvas, Paint paint, String text, float x, float y) {
        canvas.save();
        canvas.translate(getScaledSize(x), getScaledSize(y));
        canvas.drawText(text, WatchModel.get().getCenterX() - getHalfTextLength(paint, text), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    /**
     * Returns only the descent below the baseline, not the full ascent-to-descent height.
     */
    protected float getFontHeght(Paint paint) {
        return paint.getFontMetrics().descent;
    }

    /**
     * Works on a copy, so the caller's paint keeps its size. It shrinks by 1 px until the text
     * fits maxWidth or the size reaches 18, and the final size is not measured again: starting at
     * 24 with text that never fits, sizes 24 down to 19 are measured and the copy comes back at
     * 18. A start at or below 18 gets one measurement and at most one step down; empty or null
     * text returns the copy unchanged.
     */
    protected TextPaint fitTextSize(TextPaint textPaint, int maxWidth, CharSequence text) {
        final float smallestTextSize = 18f;
        TextPaint localTextPaint = new TextPaint(textPaint);
        if (!TextUtils.isEmpty(text)) {
            float textSize = localTextPaint.getTextSize();
            Log.d(TAG, "fitTextSize: current text size:" + textSize);
            do {
                if (localTextPaint.measureText(text, 0, text.length()) <= maxWidth) {
                    return localTextPaint;
                }
                textSize -= 1f;
                localTextPaint.setTextSize(textSize);
            } while (textSize > smallestTextSize);
            Log.d(TAG, "fitTextSize: " + textSize + " based on " + maxWidth + " and text:" + text);
        }
        return localTextPaint;

    }

    /**
     * True only for large-image complications; a null complicationData throws
     * NullPointerException.
     */
    protected boolean isLargeText(ComplicationData complicationData) {
        return ComplicationData.TYPE_LARGE_IMAGE == complicationData.getType();
    }

    public boolean isTop() {
        return ComplicationPosition.TOP.equals(complicationPosition);
    }

    public boolean isBottom() {
        return ComplicationPosition.BOTTOM.equals(complicationPosition);
    }

    public boolean isLeft() {
        return ComplicationPosition.LEFT.equals(complicationPosition);
    }

    public boolean isRight() {
        return ComplicationPosition.RIGHT.equals(complicationPosition);
    }

    /**
     * Padding is truncated to whole pixels and both right and bottom use the bitmap height, giving
     * a square; height 100 with padding 10.7 gives (10, 10, 90, 90).
     */
    protected void setPaddingAndSquaredDimension(Rect rect, Bitmap bitmap, float padding) {
        int intPadding = (int) padding;
        rect.set(intPadding, intPadding, bitmap.getHeight() - intPadding, bitmap.getHeight() - intPadding);
    }

    /**
     * Keeps fractional padding and uses the bitmap's width and height separately.
     */
    protected void setPaddingAndDimensionF(RectF rect, Bitmap bitmap, float padding) {
        rect.set(padding, padding, bitmap.getWidth() - padding, bitmap.getHeight() - padding);
    }

    /**
     * padding is a fraction of the bitmap height here, so 0.1 on an 80 px bitmap gives 8.
     */
    protected float getPaddingFromBitmap(Bitmap bitmap, float padding) {
        return bitmap.getHeight() * padding;
    }

    /**
     * Ranges are closed at whole numbers, so fractional values such as 9.5 fall through to "".
     */
    protected String getZeros(float value) {
        if (value >= 0f && value <= 9f) {
            return "00";
        }
        if (value >= 10f && value <= 99f) {
            return "000";
        }
        if (value >= 100f && value <= 999f) {
            return "0000";
        }

        if (value >= 1000f && value <= 9999f) {
            return "00000";
        }

        if (value >= 10000f && value <= 99999f) {
            return "000000";
        }

        if (value >= 100000f && value <= 999999f) {
            return "0000000";
        }

        // Negative values, values of 1,000,000 or more, and NaN also reach here.
        return "";
    }

    /**
     * The share of the span that value has reached from minRange. For example, value 50 with range
     * 0 to 200 gives "25%", and with range 40 to 80 it gives "25%". A zero or negative span gives
     * "0%".
     */
    protected String getRangeWithPercentage(float value, float minRange, float maxRange) {
        // Values outside the range are not clamped: 250 on 0 to 200 gives 125%, and 30 on 40 to 80
        // gives -25%.
        float range = maxRange - minRange;
        float currentRange = value - minRange;
        float perc = range > 0 ? currentRange / range : 0f;
        return String.format("%.0f", (perc * 100)).concat("%");
    }


    protected void drawProgressImages(Canvas canvas, Paint imagePaint, float x, float y, float val) {
        // Zero or negative draws nothing. Each band of 10 picks one image with an inclusive upper
        // bound, so 35 picks index 3, 10 picks index 0, and anything over 90, including over 100,
        // picks index 9. A NaN value passes this guard but matches no band and draws nothing.
        if (val <= 0) {
            return;
        }
        Bitmap progressBitmap = null;
        if (val > 0 && val <= 10) {
            progressBitmap = ImageUtil.get().getBitmap("progress_images", 0);
        }
        if (val > 10 && val <= 20) {
            progressBitmap = ImageUtil.get().getBitmap("progress_images", 1);
        }

        if (val > 20 && val <= 30) {
            progressBitmap = ImageUtil.get().getBitmap("progress_images", 2);
        }

        if (val > 30 && val <= 40) {
            progressBitmap = ImageUtil.get().getBitmap("progress_images", 3);
        }

        if (val > 40 && val <= 50) {
            progressBitmap = ImageUtil.get().getBitmap("progress_images", 4);
        }

        if (val > 50 && val <= 60) {
            progressBitmap = ImageUtil.get().getBitmap("progress_images", 5);
        }

        if (val > 60 && val <= 70) {
            progressBitmap = ImageUtil.get().getBitmap("progress_images", 6);
        }

        if (val > 70 && val <= 80) {
            progressBitmap = ImageUtil.get().getBitmap("progress_images", 7);
        }

        if (val > 80 && val <= 90) {
            progressBitmap = ImageUtil.get().getBitmap("progress_images", 8);
        }

        if (val > 90) {
            progressBitmap = ImageUtil.get().getBitmap("progress_images", 9);
        }

        if (progressBitmap != null) {
            canvas.save();
            // x and y are pixel offsets from the centre; the bitmap is centred on that point, with
            // half sizes from integer division, then moved down 4 scaled units.
            canvas.drawBitmap(progressBitmap, WatchModel.get().getCenterX() + x - (progressBitmap.getWidth() / 2), WatchModel.get().getCenterY() + y - (progressBitmap.getHeight() / 2) + getScaledSize(4f), imagePaint);
            canvas.restore();
        }

    }

    /**
     * Sweep is the share of a full circle, so progress 30 of max 120 gives 90 degrees.
     */
    protected void drawArcProgressBar(Canvas canvas, RectF rectF, Paint paint, float offsetX, float offsetY, float progress, float max) {
        float sweepAngle = progress * 360f / max;
        drawArc(canvas, rectF, paint, offsetX, offsetY, sweepAngle);
    }

    private void drawArc(Canvas canvas, RectF rectF, Paint paint, float offsetX, float offsetY, float sweepAngle) {
        canvas.save();
        // Moves the origin to the top-left of the circle background box centred on the watch
        // centre, plus the offsets, so rectF is given in that box's coordinates. The arc starts at
        // -90, the top, sweeps clockwise for positive angles and is not joined to the centre.
        canvas.translate(offsetX + WatchModel.get().getCenterX() - ComplicationBgRender.get().getCircleBgWidth() * 0.5f, offsetY + WatchModel.get().getCenterY() - ComplicationBgRender.get().getCircleBgHeight() * 0.5f);
        canvas.drawArc(rectF, -90, sweepAngle, false, paint);
        canvas.restore();
    }

    protected void drawProgressAsLine(Canvas canvas, Paint bgPaint, Paint paint, Position position, float val, float max) {
        float centerX = WatchModel.get().getCenterX();
        float centerY = WatchModel.get().getCenterY();

        // The track is 90 units wide, scaled, and val is clamped to max so progress never overruns
        // it; with scale 1, val 30 and max 60 the progress is 45 px. A val of zero or below skips
        // the progress line.
        float lineWidth = getScaledSize(90f);
        float midLineWidth = lineWidth * 0.5f;
        if (val >= max) val = max;
        float progressWidth = (val * lineWidth / max);
        // The background track is drawn first so the progress line sits on top, both starting from
        // the same left end.
        drawLine(canvas, bgPaint, position, centerX, centerY, lineWidth, midLineWidth);

        if (progressWidth > 0) {
            drawLine(canvas, paint, position, centerX, centerY, progressWidth, midLineWidth);
        }
    }

    /**
     * Both lines start half the full track width left of the scaled position, so the track is
     * centred on it and progress grows rightwards; y is 25 units below the position.
     */
    private void drawLine(Canvas canvas, Paint paint, Position position, float centerX, float centerY, float lineWidth, float midLineWidth) {
        canvas.save();
        // Only position is scaled here; midLineWidth and lineWidth come in scaled.
        canvas.drawLine(centerX + getScaledSize(position.getX()) - midLineWidth, centerY + getScaledSize(position.getY() + 25), centerX + getScaledSize(position.getX()) - midLineWidth + lineWidth, centerY + getScaledSize(position.getY() + 25), paint);
        canvas.restore();
    }

    /**
     * No-op here, so the paints keep their antialias setting unless a subclass overrides it.
     */
    protected void switchAntialias(boolean antialias, Paint... paints) {
        //default nothing to do
    }

    /**
     * Offsets are pixels from the centre, not scaled, and the drawable draws at its own bounds
     * from that point.
     */
    protected void drawLottieDrawable(Canvas canvas, LottieDrawable lottieDrawable, float x, float y) {
        canvas.save();
        canvas.translate(WatchModel.get().getCenterX() + x, WatchModel.get().getCenterY() + y);
        lottieDrawable.draw(canvas);
        canvas.restore();
    }

    protected void drawDrawable(Canvas canvas, Drawable drawable, float x, float y, int desiredWidth) {
        // Width over height as a fraction, so a tall or 3:2 drawable keeps its true ratio.
        float ratio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        // Width is the scaled desired width divided by width over height, and both sides of the
        // bounds take it; with scale 1, desired 40 and an 80 by 40 drawable, the ratio is 2 and
        // the bounds are 20 by 20.
        int width = (int) (getScaledSize(desiredWidth) / ratio);
        drawable.setBounds(0, 0, width, width);
        canvas.save();
        // Bounds start at zero, so the drawable's top-left corner lands at the centre plus the
        // scaled x and y.
        canvas.translate(WatchModel.get().getCenterX() + getScaledSize(x), WatchModel.get().getCenterY() + getScaledSize(y));
        drawable.draw(canvas);
        canvas.restore();
    }


}
