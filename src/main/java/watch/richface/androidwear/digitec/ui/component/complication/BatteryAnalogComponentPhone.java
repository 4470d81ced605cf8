/*
 * Draws a battery gauge image for the paired phone's battery level, using the
 * "phone_battery_images" set and the "analogPhoneBat" position. It has the same structure as the
 * watch gauge: initComponent sets up the paints, position and the first image, then applies the
 * interactive color. Both draw paths are gated on ConfigData.isPremium(). The ambient path also
 * needs fullAmbient. Each frame reads ConfigData.phoneBatteryLevel again and maps it to one of
 * eleven images before drawing with the tinted colorPaint.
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
import watch.richface.androidwear.digitec.util.ColorUtil;
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.androidwear.digitec.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.PresetColor;

public class BatteryAnalogComponentPhone extends BaseComponent {

    /**
     * The paint used for the gauge bitmap. Its color filter applies the preset text color to the
     * whole image.
     */
    private Paint colorPaint;

    private Paint colorIconPaint;
    private Paint colorIconPaintOpacity;
    /**
     * Despite its name, this field holds the phone gauge position loaded in initComponent.
     */
    private Position watchBatteryPosition;

    /**
     * Refilled each frame with the level and "%", but it is not passed to any draw call in this
     * class.
     */
    private StringBuilder batteryValue = new StringBuilder();
    private Bitmap batteryIndicator;

    public BatteryAnalogComponentPhone(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {

        Typeface typeface = WatchModel.get().getPrimaryTypeface();
        colorPaint = new Paint();
        colorPaint.setTypeface(typeface);
        colorPaint.setAntiAlias(true);
        colorPaint.setColor(Color.WHITE);


        colorIconPaint = new Paint();
        colorIconPaint.setAntiAlias(true);

        colorIconPaintOpacity = new Paint();
        colorIconPaintOpacity.setAntiAlias(true);

        // The position is always read from "analogPhoneBat", whatever position argument is passed.
        watchBatteryPosition = PositionUtil.getInstance().getPosition("analogPhoneBat");

        batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 0);

        // Applies the interactive preset so the filter is set before the first draw.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // Ambient drawing needs both the full-ambient setting and premium status; if either is
        // false, the gauge disappears in ambient.
        if (ConfigData.get().fullAmbient && ConfigData.get().isPremium()) {
            drawBatteryAnalog(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {

        // Without premium, the phone gauge is not drawn even in interactive mode.
        if (ConfigData.get().isPremium())
            drawBatteryAnalog(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);

        // Antialiasing changes on the gauge paint before the ambient or interactive preset color
        // is reapplied.
        switchAntialias(ambientMode, colorPaint);

        onColorChange(ambientMode);
    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        PresetColor presetColor = getPresetColor(ambientMode);

        colorPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));


    }





    private void drawBatteryAnalog(Canvas canvas) {

        Integer phoneBatteryLevel = ConfigData.get().phoneBatteryLevel;
        batteryValue.setLength(0);
        batteryValue.append(phoneBatteryLevel).append("%");

        // Levels map to images by tens with inclusive upper bounds: 1–10 gives 1 and 91–100 gives
        // 10. For example, 85 satisfies 80 < 85 <= 90 and selects image 9. Below 1 selects image
        // 0. Above 100 matches nothing and keeps the prior image.
        if (phoneBatteryLevel < 1)
            batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 0);

        if (phoneBatteryLevel >= 1 && phoneBatteryLevel <= 10 )
            batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 1);

        if (phoneBatteryLevel > 10 && phoneBatteryLevel <= 20 )
            batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 2);

        if (phoneBatteryLevel > 20 && phoneBatteryLevel <= 30 )
            batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 3);

        if (phoneBatteryLevel > 30 && phoneBatteryLevel <= 40 )
            batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 4);

        if (phoneBatteryLevel > 40 && phoneBatteryLevel <= 50 )
            batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 5);

        if (phoneBatteryLevel > 50 && phoneBatteryLevel <= 60 )
            batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 6);

        if (phoneBatteryLevel > 60 && phoneBatteryLevel <= 70 )
            batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 7);

        if (phoneBatteryLevel > 70 && phoneBatteryLevel <= 80 )
            batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 8);

        if (phoneBatteryLevel > 80 && phoneBatteryLevel <= 90 )
            batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 9);

        if (phoneBatteryLevel > 90 && phoneBatteryLevel <= 100 )
            batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 10);

        // Zero or negative levels select image 0 but skip drawing.
        if (phoneBatteryLevel > 0)
            drawBitmap(canvas, batteryIndicator, watchBatteryPosition.getX(), watchBatteryPosition.getY(), colorPaint);

    }

}
