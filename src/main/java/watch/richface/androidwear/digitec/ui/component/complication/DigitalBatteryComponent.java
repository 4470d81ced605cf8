/*
 * Draws the watch and phone battery levels, each as an icon followed by a percentage, with values
 * read from ConfigData on every frame. The constructor creates both paints, and initComponent
 * configures them and loads the two icons and positions, so init must precede drawing. Every draw
 * branch, whether full ambient, plain ambient or interactive, ends in drawWatchBatteryData.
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

public class DigitalBatteryComponent extends BaseComponent {

    private Paint textPaint;
    private Paint circlePaint;

    private Bitmap iconWatch;
    private Bitmap iconPhone;

    private StringBuilder sbValueWatch = new StringBuilder();
    private StringBuilder sbValuePhone = new StringBuilder();

    private Position watchBatteryPosition;
    private Position phoneBatteryPosition;

    public DigitalBatteryComponent(final Context context) {
        super(context);
        circlePaint = new Paint();
        textPaint = new Paint();
    }

    @Override
    public void initComponent(Position position) {

        final Typeface latoTypeface = WatchModel.get().getThirdTypeface();

        //Positions
        watchBatteryPosition = PositionUtil.getInstance().getPosition("watchBatteryPosition");
        phoneBatteryPosition = PositionUtil.getInstance().getPosition("phoneBatteryPosition");

        iconWatch = ImageUtil.get().getBitmap("battery_images", 1);
        iconPhone = ImageUtil.get().getBitmap("battery_images", 0);

        // The icons are drawn with this paint, using bitmap filtering and dithering; setFlags
        // replaces all flags and clears the antialiasing set just before, so antialiasing is
        // switched on again after it.
        this.circlePaint.setAntiAlias(true);
        this.circlePaint.setFlags(Paint.DITHER_FLAG);
        this.circlePaint.setAntiAlias(true);
        this.circlePaint.setFilterBitmap(true);

        this.textPaint.setTypeface(latoTypeface);
        this.textPaint.setTextSize(getScaledSize(28));
        this.textPaint.setAntiAlias(true);
        // The text color is fixed to white; this class does not override onColorChange.
        this.textPaint.setColor(Color.WHITE);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... data) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, data);
        } else {
            drawWatchBatteryData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... data) {
        drawWatchBatteryData(canvas);
    }

    private void drawWatchBatteryData(Canvas canvas) {

        // A watch level of 85 gives the text "85 %"; both buffers are reused and cleared on each
        // frame.
        sbValueWatch.setLength(0);
        sbValueWatch.append(ConfigData.get().watchBatteryLevel);
        sbValueWatch.append(" ");
        sbValueWatch.append("%");

        sbValuePhone.setLength(0);
        sbValuePhone.append(ConfigData.get().phoneBatteryLevel);
        sbValuePhone.append(" ");
        sbValuePhone.append("%");

        // Coordinates are scaled here before being passed to drawBitmapNoScale: each icon sits 38
        // (watch) or 36 (phone) scaled units left of its text, with its top half the icon height
        // plus 8 scaled units above the text's y.
        drawBitmapNoScale(canvas, iconWatch, getScaledSize(watchBatteryPosition.getX()) - getScaledSize(38), getScaledSize(watchBatteryPosition.getY()) - (float) (iconWatch.getHeight() * 0.5 + getScaledSize(8)), circlePaint);
        drawBitmapNoScale(canvas, iconPhone, getScaledSize(phoneBatteryPosition.getX()) - getScaledSize(36), getScaledSize(phoneBatteryPosition.getY()) - (float) (iconPhone.getHeight() * 0.5 + getScaledSize(8)), circlePaint);

        drawText(canvas, textPaint, sbValueWatch.toString(), getScaledSize(watchBatteryPosition.getX()), getScaledSize(watchBatteryPosition.getY()));
        drawText(canvas, textPaint, sbValuePhone.toString(), getScaledSize(phoneBatteryPosition.getX()), getScaledSize(phoneBatteryPosition.getY()));

    }

}
