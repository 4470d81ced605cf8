package watch.richface.androidwear.digitec.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.util.ColorUtil;
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.androidwear.digitec.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.PresetColor;

/**
 * Shows a lock or unlock icon over a fixed background image, both placed at the "locker" position
 * from PositionUtil.
 */
public class LockerComponent extends BaseComponent {
    private Bitmap lockImage;
    private Bitmap unlockImage;
    private Bitmap lockBg;
    private Position lockerPosition;
    private Paint lockerPaint;

    public LockerComponent(Context context) {
        super(context);
    }

    /**
     * The position argument is ignored; the layout comes from the "locker" entry. Paints must
     * exist before onColorChange runs, because it sets the filter on lockerPaint.
     */
    @Override
    public void initComponent(Position position) {
        lockerPosition = PositionUtil.getInstance().getPosition("locker");
        lockerPaint = new Paint();
        lockerPaint.setAntiAlias(true);
        lockerPaint.setDither(true);
        lockerPaint.setFilterBitmap(true);

        lockImage = ImageUtil.get().getBitmap("locker_images", 0);
        unlockImage = ImageUtil.get().getBitmap("locker_images", 1);
        lockBg = ImageUtil.get().getBitmap("locker_images", 2);

        onColorChange(false);

    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... objects) {
        // Draws only when fullAmbient is on, and then draws exactly as in interactive mode, tinted
        // with the ambient preset.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, objects);
        }
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        // Re-tints on every mode switch so the icon picks up the preset for the new mode.
        super.onAmbientModeChange(isAmbient);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        PresetColor presetColor = getPresetColor(inAmbientMode);
        lockerPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... objects) {
        // ConfigData.locked picks the icon at draw time, so a change shows on the next frame
        // without re-initialising.
        // The background is drawn first with a null paint, so it is never tinted and the icon sits
        // on top. It is offset 20 left and 2 up in unscaled units, and drawBitmap scales the
        // offset.
        drawBitmap(canvas, lockBg, lockerPosition.getX() - 20, lockerPosition.getY() - 2, null);
        drawBitmap(canvas, ConfigData.get().locked ? lockImage : unlockImage, lockerPosition.getX(), lockerPosition.getY(), lockerPaint);
    }
}
