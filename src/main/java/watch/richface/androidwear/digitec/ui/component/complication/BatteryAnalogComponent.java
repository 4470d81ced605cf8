/*
 * Draws a battery gauge image for the watch's own battery level, picked from the eleven-entry
 * "watch_battery_images" set. initComponent builds the paints, resolves the draw position and
 * preloads image 0. It then calls onColorChange so the tint filter exists before the first frame.
 * Every frame, drawBatteryAnalog reads ConfigData.watchBatteryLevel again, so the gauge follows
 * the stored level with no callback of its own. The interactive path always draws it, while the
 * ambient path draws it only when fullAmbient is set.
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

public class BatteryAnalogComponent extends BaseComponent {

    /**
     * The only paint passed to drawBitmap. Its color filter, not its white color, tints the gauge
     * to the preset text color.
     */
    private Paint colorPaint;

    private Paint colorIconPaint;
    private Paint colorIconPaintOpacity;
    private Position watchBatteryPosition;

    /**
     * Rebuilt on each draw as the level followed by "%", but it is not passed to any draw call in
     * this class.
     */
    private StringBuilder batteryValue = new StringBuilder();
    /**
     * Holds the image chosen on the last draw, so a level matching no range keeps showing the
     * previous image.
     */
    private Bitmap batteryIndicator;

    public BatteryAnalogComponent(Context context) {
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

        // The position is looked up under "analogWatchBat" only when the caller passes null; a
        // non-null argument is not stored in watchBatteryPosition.
        if (position == null)
            watchBatteryPosition = PositionUtil.getInstance().getPosition("analogWatchBat");


        batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 0);

        // Runs with the interactive preset so colorPaint carries a filter before any draw.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if (ConfigData.get().fullAmbient) {
            drawBatteryAnalog(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {

        drawBatteryAnalog(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);

        // Antialiasing is switched first, then the paint is recolored with the preset for the new
        // mode.
        switchAntialias(ambientMode, colorPaint);

        onColorChange(ambientMode);
    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        PresetColor presetColor = getPresetColor(ambientMode);
        // The filter recolors the whole bitmap in the preset's text color, so one image set serves
        // every color theme.
        colorPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
    }

    private void drawBatteryAnalog(Canvas canvas) {

        Integer watchBatteryLevel = ConfigData.get().watchBatteryLevel;
        batteryValue.setLength(0);
        batteryValue.append(watchBatteryLevel).append("%");

        // The image index steps by tens with inclusive upper bounds: 1–10 gives 1, 11–20 gives 2,
        // up to 91–100 giving 10. For example, 37 satisfies 30 < 37 <= 40 and picks image 4.
        // Levels below 1 pick image 0. Above 100 no branch matches, and the earlier bitmap stays.
        if (watchBatteryLevel < 1)
            batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 0);

        if (watchBatteryLevel >= 1 && watchBatteryLevel <= 10 )
            batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 1);

        if (watchBatteryLevel > 10 && watchBatteryLevel <= 20 )
            batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 2);

        if (watchBatteryLevel > 20 && watchBatteryLevel <= 30 )
            batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 3);

        if (watchBatteryLevel > 30 && watchBatteryLevel <= 40 )
            batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 4);

        if (watchBatteryLevel > 40 && watchBatteryLevel <= 50 )
            batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 5);

        if (watchBatteryLevel > 50 && watchBatteryLevel <= 60 )
            batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 6);

        if (watchBatteryLevel > 60 && watchBatteryLevel <= 70 )
            batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 7);

        if (watchBatteryLevel > 70 && watchBatteryLevel <= 80 )
            batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 8);

        if (watchBatteryLevel > 80 && watchBatteryLevel <= 90 )
            batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 9);

        if (watchBatteryLevel > 90 && watchBatteryLevel <= 100 )
            batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 10);

        // Only a positive level is drawn, so at 0 or below image 0 is selected but nothing
        // appears.
        if (watchBatteryLevel > 0)
            drawBitmap(canvas, batteryIndicator, watchBatteryPosition.getX(), watchBatteryPosition.getY(), colorPaint);


    }

}
