/*
 * Draws a shortcut slot: a circular pill background with an icon centred on the slot position, the
 * icon chosen on each frame from the complication type given at construction. Unlike the other
 * slot components it is built without a ComplicationPosition, and its Position arrives through
 * initComponent, which must run before any draw. In ambient it draws only when full ambient is
 * enabled; otherwise the slot stays empty.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.util.ComplicationBgRender;
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationType;

public class ShortcutComponent extends BaseComponent {

    private Bitmap iconImage;
    private Paint lockerPaint;
    private Position position;
    /**
     * Fixed at construction and read on every interactive draw to choose the icon.
     */
    private ComplicationType complicationType;

    public ShortcutComponent(Context context, ComplicationType complicationType) {
        super(context);
        this.complicationType = complicationType;
    }

    @Override
    public void initComponent(Position position) {
        this.position = position;

        lockerPaint = new Paint();
        lockerPaint.setAntiAlias(true);
        lockerPaint.setFilterBitmap(true);

        // Default icon at index 0, kept for any type the switch does not list.
        iconImage = ImageUtil.get().getBitmap("placeholder_small_images", 0);
        onColorChange(false);
    }

    public ComplicationType getComplicationType() {
        return complicationType;
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... objects) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, objects);
        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... objects) {
        // Each listed type maps to its own index from 1 to 9 in the same image set; the default
        // branch keeps the current iconImage, so unlisted types show index 0 from initComponent.
        switch (this.getComplicationType()) {
            case TIMER:
                iconImage =
                        ImageUtil.get()
                                .getBitmap(
                                        "placeholder_small_images",
                                        1);
                break;
            case ALARM:
                iconImage =
                        ImageUtil.get()
                                .getBitmap(
                                        "placeholder_small_images",
                                        2);
                break;
            case FLASHLIGHT:
                iconImage =
                        ImageUtil.get()
                                .getBitmap(
                                        "placeholder_small_images",
                                        3);
                break;
            case PLAYER:
                iconImage =
                        ImageUtil.get()
                                .getBitmap(
                                        "placeholder_small_images",
                                        4);
                break;
            case STOPWATCH_2:
                iconImage =
                        ImageUtil.get()
                                .getBitmap(
                                        "placeholder_small_images",
                                        5);
                break;
            case MAP:
                iconImage =
                        ImageUtil.get()
                                .getBitmap(
                                        "placeholder_small_images",
                                        6);
                break;
            case FIND_PHONE:
                iconImage =
                        ImageUtil.get()
                                .getBitmap(
                                        "placeholder_small_images",
                                        7);
                break;
            case KEEP:
                iconImage =
                        ImageUtil.get()
                                .getBitmap(
                                        "placeholder_small_images",
                                        8);
                break;
            case TRANSLATE:
                iconImage =
                        ImageUtil.get()
                                .getBitmap(
                                        "placeholder_small_images",
                                        9);
                break;
            default:
                break;
        }

        // The null last argument means no ComplicationPosition reaches the background renderer,
        // unlike StatsComponent.
        ComplicationBgRender.get().drawCirclePillBackground(canvas, position, true, null);
        // Subtracting half the bitmap's own size from the scaled centre centres the icon, e.g. a
        // centre of 150 and a 40 px icon give a left edge of 130; the bitmap size is used as is.
        this.drawBitmapNoScale(
                canvas,
                iconImage,
                this.getScaledSize(position.getX()) - iconImage.getWidth() * 0.5f,
                this.getScaledSize(position.getY()) - iconImage.getHeight() * 0.5f,
                lockerPaint);
    }

    /**
     * Adds nothing to the base handling; lockerPaint keeps no color filter.
     */
    @Override
    public void onColorChange(boolean isInAmbient) {
        super.onColorChange(isInAmbient);
    }
}
