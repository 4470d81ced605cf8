/*
 * Draws the watch battery level as an indicator icon followed by a percentage text at the stored
 * battery-watch position. In ambient mode it draws nothing unless full ambient is enabled.
 * initComponent creates the paints and loads the position and bitmap, so it must run before any
 * draw or colour change. The text colour is fixed to white whatever the preset colour is.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.model.WatchModel;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.androidwear.digitec.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * Class wrapper for display watch battery widget data.
 */

public class WatchBatteryComponent extends BaseComponent {
    private Paint colorPaint;
    private Paint colorIconPaintOpacity;
    private Paint batteryPaint;
    private Position watchBatteryPosition;
    private Bitmap batteryIndicator;
    /**
     * Cleared and refilled on every draw so the same builder is reused.
     */
    private StringBuilder batteryValue = new StringBuilder();

    public WatchBatteryComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        Typeface typeface = WatchModel.get().getPrimaryTypeface();
        colorPaint = new Paint();
        colorPaint.setTypeface(typeface);
        colorPaint.setAntiAlias(true);

        colorIconPaintOpacity = new Paint();
        colorIconPaintOpacity.setAntiAlias(true);

        watchBatteryPosition = PositionUtil.getInstance().getPosition("batteryWatch");
        batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 0);

        batteryPaint = new Paint();
        batteryPaint.setTypeface(typeface);
        batteryPaint.setAntiAlias(true);
        batteryPaint.setTextSize(getScaledSize(26));

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        // Without full ambient the component disappears in ambient mode.
        if (ConfigData.get().fullAmbient) {
            drawBattery(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        drawBattery(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);
        // Only the icon paint switches anti-aliasing; the text paint stays anti-aliased.
        switchAntialias(ambientMode, colorPaint);
        onColorChange(ambientMode);
    }

    @Override
    public void onColorChange(boolean ambient) {
        super.onColorChange(ambient);
        // Set to white on every call, so preset colours never reach the percentage text.
        batteryPaint.setColor(Color.WHITE);
    }

    private void drawBattery(Canvas canvas) {
        Integer batteryLevel = ConfigData.get().watchBatteryLevel;
        batteryValue.setLength(0);
        // The icon is drawn unscaled at the scaled position, and the text position below is
        // derived from its width.
        drawBitmapNoScale(canvas, batteryIndicator, getScaledSize(watchBatteryPosition.getX()), getScaledSize(watchBatteryPosition.getY()), colorPaint);
        batteryValue.append(batteryLevel).append("%");
        // The 10-unit gap and 25-unit drop are added before scaling, then the unscaled icon width
        // is added. Example: x = 20 with a 30-pixel icon at scale 1 puts the text at 60.
        drawText(canvas, batteryPaint, batteryValue.toString(), getScaledSize(watchBatteryPosition.getX() + 10) + batteryIndicator.getWidth(), getScaledSize(watchBatteryPosition.getY() + 25));
    }
}
