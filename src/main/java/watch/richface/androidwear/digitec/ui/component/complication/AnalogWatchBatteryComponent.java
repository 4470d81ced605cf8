/*
 * Shows the watch battery level as a progress ring around the face. It also draws a moving dot, a
 * badge with a battery icon, and the percentage text. initComponent loads bitmaps, builds paints
 * and fixes the ring's bounds, then applies the non-ambient colours. On each frame,
 * drawInteractiveMode reads the level from ConfigData through getProgressValue. That call converts
 * the level to a 0..1 fraction and also refills the text buffer, which is drawn afterwards.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.model.WatchModel;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.util.ColorUtil;
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.androidwear.digitec.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.PresetColor;

public class AnalogWatchBatteryComponent extends BaseComponent {

    private Paint goalsPaint, goalsProgressDotPaint, valuePaint, goalsIconPaint;
    private Position goalsPosition;
    private Bitmap goalsImage, goalsShadowImage, goalsIconImage, goalsDotImage;
    /**
     * The buffer is reused on every frame to build the "NN%" label without allocating a new
     * string.
     */
    private StringBuilder sbValue = new StringBuilder();
    /**
     * These are the bounds of the progress arc, set once in initComponent.
     */
    private RectF mRectPosition = new RectF();


    public AnalogWatchBatteryComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        Typeface robotoBoldTypeface = WatchModel.get().getSecondaryTypeface();
        goalsPosition = PositionUtil.getInstance().getPosition("goals");

        goalsPaint = new Paint();
        goalsProgressDotPaint = new Paint();
        goalsPaint.setAntiAlias(true);
        goalsPaint.setStyle(Paint.Style.STROKE);
        goalsPaint.setStrokeWidth(13F);

        goalsProgressDotPaint.setAntiAlias(true);
        goalsProgressDotPaint.setDither(true);
        goalsProgressDotPaint.setFilterBitmap(true);

        valuePaint = new Paint();
        valuePaint.setTextSize(getScaledSize(40F));
        valuePaint.setTypeface(robotoBoldTypeface);
        valuePaint.setAntiAlias(true);

        goalsIconPaint = new Paint(goalsPaint);
        goalsIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(Color.BLACK));

        goalsImage = ImageUtil.get().getBitmap("additional_images", 4);
        goalsShadowImage = ImageUtil.get().getBitmap("additional_images", 5);
        goalsDotImage = ImageUtil.get().getBitmap("additional_images", 6);

        // The icon must be loaded before the first draw, because drawInteractiveMode draws
        // goalsIconImage unconditionally.
        updateData();

        // Insets the ring by a scaled 52 on each side of the watch bounds, so the arc runs inside
        // the screen edge.
        float mPadding = getScaledSize(52F);

        mRectPosition.set(mPadding,
                mPadding,
                WatchModel.get().getWatchSize().right - mPadding,
                WatchModel.get().getWatchSize().bottom - mPadding);

        // This must come after the paints are created, because onColorChange writes to goalsPaint
        // and valuePaint.
        onColorChange(false);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... params) {
        if (ConfigData.get().fullAmbient)
            drawInteractiveMode(canvas, params);
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... params) {
        // This call also refills sbValue, so it has to run before the percentage text is drawn at
        // the end of this method.
        float sweepAngle = getProgressValue();

        canvas.save();
        // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise by fraction times 360.
        // For example, 75% gives 0.75 and a 270 degree sweep, ending at 9 o'clock.
        canvas.drawArc(mRectPosition, -90, sweepAngle * 360, false, goalsPaint);
        canvas.restore();

        canvas.save();
        // The dot bitmap is centred on the watch centre, then the canvas is rotated by the same
        // angle as the arc sweep, so the dot turns with the progress.
        canvas.rotate(sweepAngle * 360, WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        canvas.drawBitmap(goalsDotImage,
                WatchModel.get().getCenterX() - goalsDotImage.getWidth() / 2,
                WatchModel.get().getCenterY() - goalsDotImage.getHeight() / 2,
                goalsProgressDotPaint);
        canvas.restore();

        // The shadow is drawn first, with no paint, so it sits untinted under the coloured badge.
        drawBitmap(canvas, goalsShadowImage, goalsPosition.getX(), goalsPosition.getY(), null);
        drawBitmap(canvas, goalsImage, goalsPosition.getX(), goalsPosition.getY(), goalsPaint);
        drawBitmap(canvas, goalsIconImage, goalsPosition.getX() + 18F, goalsPosition.getY() + 12F, goalsIconPaint);

        drawTextInCenterHorizontal(canvas,
                valuePaint,
                sbValue.toString(),
                0F,
                goalsPosition.getY() + 100F);
    }

    private float getProgressValue() {
        sbValue.setLength(0);
        // For example, a level of 42 produces "42%" here and 0.42 below.
        sbValue.append(ConfigData.get().watchBatteryLevel).append("%");

        // return battery level in the range of [0, 1]
        return ConfigData.get().watchBatteryLevel / 100.0f;
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        PresetColor presetColor = getPresetColor(ambientMode);

        // The ring and badge take the preset's progress colour through a colour filter, while the
        // text uses the text colour.
        goalsPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getProgressColorId()));
        valuePaint.setColor(presetColor.getTextColor());
    }

    @Override
    public void onUpdate() {
        updateData();
    }

    /**
     * onUpdate calls this to reload the battery icon bitmap.
     */
    private void updateData() {
        goalsIconImage = ImageUtil.get().getBitmap("battery_images", 1);
    }
}
