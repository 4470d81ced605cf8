/*
 * Draws the phone's battery level as an indicator bitmap followed by a percentage text, both
 * anchored at the "batteryPhone" position from PositionUtil. The level is read from ConfigData on
 * every draw, so the component keeps no battery state of its own. In ambient it draws only when
 * full ambient is on and the user is premium; in any other ambient case it draws nothing.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.model.WatchModel;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.androidwear.digitec.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class PhoneBatteryComponent extends BaseComponent {

    private Position watchBatteryPosition;

    /**
     * Reused builder for the percentage text, cleared at the start of each draw.
     */
    private StringBuilder batteryValue = new StringBuilder();

    private Paint colorIconPaint;
    private Paint colorIconPaintOpacity;
    private Paint colorPaint;
    private Paint batteryPaint;

    private Bitmap batteryIndicator;

    private Rect rect = new Rect();

    public PhoneBatteryComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {

        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

        colorPaint = new Paint();
        colorPaint.setTypeface(primaryTypeface);
        colorPaint.setAntiAlias(true);
        // Paint passed for the bitmap draw; onAmbientModeChange toggles its antialiasing.
        colorPaint.setColor(Color.WHITE);

        colorIconPaint = new Paint();
        colorIconPaint.setAntiAlias(true);

        colorIconPaintOpacity = new Paint();
        colorIconPaintOpacity.setAntiAlias(true);

        watchBatteryPosition =
                PositionUtil.getInstance().getPosition("batteryPhone");
        // Loaded once; its pixel width also sets where the percentage text starts.
        batteryIndicator =
                ImageUtil.get().getBitmap(
                        "phone_battery_images", 0);

        batteryPaint = new Paint();
        batteryPaint.setTypeface(primaryTypeface);
        batteryPaint.setColor(Color.WHITE);
        batteryPaint.setAntiAlias(true);
        // Text size 26 goes through getScaledSize like the positions.
        batteryPaint.setTextSize(getScaledSize(26));

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        if (ConfigData.get().fullAmbient && ConfigData.get().isPremium()) {
            drawBatteryAnalog(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        drawBatteryAnalog(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isInAmbient) {
        super.onAmbientModeChange(isInAmbient);
        switchAntialias(isInAmbient, colorPaint);
        onColorChange(isInAmbient);
    }

    /**
     * Adds nothing to the base handling, so the paints keep the white set in initComponent.
     */
    @Override
    public void onColorChange(boolean isInAmbient) {
        super.onColorChange(isInAmbient);
    }

    private void drawBatteryAnalog(Canvas canvas) {
        // A boxed Integer; appended as an object, so a null level would come out as the text
        // "null%".
        Integer batteryLevel = ConfigData.get().phoneBatteryLevel;
        batteryValue.setLength(0);

        this.drawBitmapNoScale(
                canvas,
                batteryIndicator,
                this.getScaledSize(watchBatteryPosition.getX()),
                this.getScaledSize(watchBatteryPosition.getY()),
                colorPaint);
        batteryValue.append(batteryLevel).append("%");

        // The text starts at getScaledSize(x + 10) plus the bitmap's width taken as is, e.g. x 100
        // and a 40 px bitmap give getScaledSize(110) + 40; y sits 25 units below the bitmap's.
        this.drawText(
                canvas,
                batteryPaint,
                batteryValue.toString(),
                this.getScaledSize(watchBatteryPosition.getX() + 10) + this.batteryIndicator.getWidth(),
                this.getScaledSize(watchBatteryPosition.getY() + 25));
    }

}
