/*
 * Draws a dial with two hands over a circular background: the phone battery hand sweeps clockwise
 * from 210° and the watch battery hand sweeps anticlockwise from 150°. Each sweep covers 120° from
 * 0 % to 100 %. The constructor creates the paints that initComponent configures, and
 * initComponent stores the position the draws use, so it must run before drawing. Colour changes
 * tint textPaint, which draws the overlay and both hands.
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
import watch.richface.androidwear.digitec.util.ComplicationBgRender;
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

/**
 * Class wrapper for display watch and phone battery widget data.
 */

public class WatchAndPhoneBatteryComponent extends BaseComponent {
    private Paint circlePaint;
    private Paint textPaint;
    private Paint complicationBgPaint;
    private Position batteryPosition;

    private RectF mRectPosition;
    private Bitmap componentOverlay;
    private Bitmap componentHand;

    public WatchAndPhoneBatteryComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        circlePaint = new Paint();
        textPaint = new Paint();
        // Created here so initComponent can set it in place instead of allocating a new rectangle.
        mRectPosition = new RectF();
    }

    @Override
    public void initComponent(Position position) {
        Typeface typeface = WatchModel.get().getPrimaryTypeface();
        // Unlike the other components this one uses the position passed in, not a named position
        // lookup.
        batteryPosition = position;
        textPaint.setTypeface(typeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(22));
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setFlags(Paint.DITHER_FLAG);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(getScaledSize(5));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setAntiAlias(true);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        componentHand = ImageUtil.get().getBitmap("additional_images", 3);
        componentOverlay = ImageUtil.get().getBitmap("watch_battery_images", 4);

        // Insets the rectangle by 6 scaled units on every side of the circle background's size.
        float pointInterval = getScaledSize(6);
        mRectPosition.set(pointInterval, pointInterval,
                ComplicationBgRender.get().getCircleBgWidth() - pointInterval,
                ComplicationBgRender.get().getCircleBgHeight() - pointInterval);


        // Starts with the interactive preset tint.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, objects);
            return;
        }
        // The boolean selects the interactive (true) or ambient (false) form of the pill
        // background.
        ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, false, complicationPosition);
        drawWatchAndPhoneBatteryData(canvas);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, true, complicationPosition);
        drawWatchAndPhoneBatteryData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);
        // Anti-aliasing is switched on textPaint, which draws the bitmaps, and on the background
        // paint.
        switchAntialias(ambientMode, textPaint, complicationBgPaint);
        onColorChange(ambientMode);
    }

    @Override
    public void onColorChange(boolean ambient) {
        super.onColorChange(ambient);
        PresetColor presetColor = getPresetColor(ambient);
        // The tint is built from the preset's hue, saturation and brightness, not from a single
        // colour.
        textPaint.setColorFilter(ColorUtil.adjustColor(presetColor.getHueValue(),
                presetColor.getSatValue(),
                presetColor.getBrightnessValue()));
    }

    private void drawWatchAndPhoneBatteryData(Canvas canvas) {

        // The dial centre is the watch centre plus the scaled offset of the stored position.
        float cx = WatchModel.get().getCenterX() + getScaledSize(batteryPosition.getX());
        float cy = WatchModel.get().getCenterY() + getScaledSize(batteryPosition.getY());

        canvas.save();
        // Each bitmap is drawn centred on the dial centre by subtracting half its width and
        // height.
        canvas.drawBitmap(componentOverlay, cx - componentOverlay.getWidth() / 2,
                cy - componentOverlay.getHeight() / 2, textPaint);
        canvas.restore();

        canvas.save();
        // Two rotations about the centre add up. Example: phone at 50 % gives 210 + 0.5 × 120 =
        // 270°, and at 100 % gives 330°. Dividing by 100f keeps the fraction, so 37 % gives 44.4°.
        canvas.rotate(210f, cx, cy);
        canvas.rotate((ConfigData.get().phoneBatteryLevel / 100f) * 120f, cx, cy);
        canvas.drawBitmap(componentHand, cx - componentHand.getWidth() / 2,
                cy - componentHand.getHeight() / 2, textPaint);
        // restore() undoes this hand's rotation so the watch hand starts from an unrotated canvas.
        canvas.restore();

        canvas.save();
        canvas.rotate(150f, cx, cy);
        // The negative sweep turns the hand the other way. Example: watch at 50 % gives 150 − 60 =
        // 90°, and at 100 % gives 30°.
        canvas.rotate(((ConfigData.get().watchBatteryLevel) / 100f) * (-120f), cx, cy);
        canvas.drawBitmap(componentHand, cx - componentHand.getWidth() / 2,
                cy - componentHand.getHeight() / 2, textPaint);
        canvas.restore();
    }
}
