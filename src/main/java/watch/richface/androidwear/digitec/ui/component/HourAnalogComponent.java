/*
 * Draws analog watch hands as bitmaps by rotating the canvas about the watch centre and drawing
 * each bitmap centred there, restoring the canvas after each hand. Interactive frames refresh the
 * shared WatchModel time, draw the hour and minute hands, then the seconds hand; ambient frames
 * draw only hour and minute hands. The bitmaps used depend on ConfigData handsType, fullAmbient
 * and the ambient flag, and onUpdate reloads the hand bitmaps for the current handsType.
 * onColorChange, also run on ambient changes, tints the hands through colour filters on hourPaint
 * and overPaint.
 */
package watch.richface.androidwear.digitec.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.model.WatchModel;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.util.ColorUtil;
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;

public class HourAnalogComponent extends BaseComponent {

    private Bitmap hourBitmap;
    private Bitmap minuteBitmap;
    private Bitmap secondsBitmap;
    private Bitmap minuteOverBitmap;
    private Bitmap hourOverBitmap;
    private Bitmap hourCircleBitmap;
    private Bitmap hourAmbientBitmap;
    private Bitmap minuteAmbientBitmap;
    private Bitmap circleAmbientBitmap;

    private Paint hourPaint;
    private Paint hourPaint2;
    private Paint overPaint;
    private Paint basePaint;

    /**
     * Values compared against ConfigData.handsType; any other value is treated like TYPE_1 in both
     * drawHourAndMinutes and updateHourMinuteHands.
     */
    private static final String TYPE_1 = "TYPE_1";
    private static final String TYPE_2 = "TYPE_2";

    private Bitmap hourBitmap1;
    private Bitmap minuteBitmap1;
    private Bitmap minuteOverBitmap1;
    private Bitmap hourOverBitmap1;

    public HourAnalogComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        // Type 1 bitmaps load here first, and updateHourMinuteHands below then replaces the hand
        // bitmaps for the configured type. The ambient bitmaps are only loaded here, so onUpdate
        // never refreshes them.
        hourBitmap = ImageUtil.get().getBitmap("hour_images", 0);
        minuteBitmap = ImageUtil.get().getBitmap("minutes_images", 0);
        secondsBitmap = ImageUtil.get().getBitmap("seconds_images", 0);
        minuteOverBitmap = ImageUtil.get().getBitmap("minutes_images", 2);
        hourOverBitmap = ImageUtil.get().getBitmap("hour_images", 4);
        hourCircleBitmap = ImageUtil.get().getBitmap("hour_images", 2);
        hourAmbientBitmap = ImageUtil.get().getBitmap("hour_images", 1);
        minuteAmbientBitmap = ImageUtil.get().getBitmap("minutes_images", 1);
        circleAmbientBitmap = ImageUtil.get().getBitmap("hour_images", 3);

        hourPaint = new Paint();
        hourPaint.setAntiAlias(true);
        hourPaint.setDither(true);
        hourPaint.setFilterBitmap(true);

        hourPaint2 = new Paint(hourPaint);

        overPaint = new Paint();
        overPaint.setAntiAlias(true);
        overPaint.setDither(true);
        overPaint.setFilterBitmap(true);

        // basePaint never receives a colour filter, so the hour circle keeps its bitmap colours.
        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setDither(true);
        basePaint.setFilterBitmap(true);

        updateHourMinuteHands();
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... args) {
        if (ConfigData.get().showHands) {
            // Ambient mode does not call setNow, so it draws from whatever time the shared
            // calendar last held.
            drawHourAndMinutes(canvas, DateUtil.getHours(WatchModel.get().getCalendar()), DateUtil.getMinutes(WatchModel.get().getCalendar()), true);
        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... args) {
        if (!ConfigData.get().showHands) {
            return;
        }

        // setNow runs first so that the hour, minute and second reads below reflect this frame.
        WatchModel.get().setNow(System.currentTimeMillis());
        int hour = DateUtil.getHours(WatchModel.get().getCalendar());
        int minutes = DateUtil.getMinutes(WatchModel.get().getCalendar());
        float seconds;
        if (ConfigData.get().smoothSeconds) {
            // With smooth seconds the fraction comes from the millisecond part of the clock; e.g.
            // second 12 at 250 ms gives 12.25, which drawSeconds turns into 12.25 / 60 * 360 =
            // 73.5 degrees.
            int millis = (int) (System.currentTimeMillis() % 1000);
            float secondFraction = millis / 1000f;
            seconds = DateUtil.getSeconds(WatchModel.get().getCalendar()) + secondFraction;
        } else {
            seconds = DateUtil.getSeconds(WatchModel.get().getCalendar());
        }

        drawHourAndMinutes(canvas, hour, minutes, false);
        // The seconds hand is drawn last, so it sits above the hour and minute hands.
        drawSeconds(canvas, seconds);
    }

    private void drawSeconds(Canvas canvas, float seconds) {
        canvas.save();
        canvas.rotate(seconds / 60f * 360f,
                WatchModel.get().getCenterX(),
                WatchModel.get().getCenterY());

        canvas.drawBitmap(secondsBitmap,
                WatchModel.get().getCenterX() - (secondsBitmap.getWidth() * 0.5f),
                WatchModel.get().getCenterY() - (secondsBitmap.getHeight() * 0.5f),
                overPaint);

        canvas.restore();
    }

    private void drawHourAndMinutes(Canvas canvas, int hour, int minutes, boolean ambient) {

        // The dedicated ambient bitmaps are used only in ambient mode with fullAmbient off; with
        // fullAmbient on, an ambient frame uses the interactive bitmaps.
        boolean showAmbient = !ConfigData.get().fullAmbient;

        Bitmap hourBitmap = ambient && showAmbient ? hourAmbientBitmap : this.hourBitmap;
        Bitmap minutesBitmap = ambient && showAmbient ? minuteAmbientBitmap : this.minuteBitmap;
        Bitmap hourCircleBitmap = ambient && showAmbient ? circleAmbientBitmap : this.hourCircleBitmap;

        // Type 2 is drawn when handsType is TYPE_2 and the frame is interactive, or ambient with
        // fullAmbient on. An ambient frame without fullAmbient always uses type 1 with the ambient
        // bitmaps, whatever handsType says.
        if ((TYPE_2.equals(ConfigData.get().handsType) && !ambient) ||
                (TYPE_2.equals(ConfigData.get().handsType) && ConfigData.get().fullAmbient && ambient)) {
            drawHandType2(canvas, hourBitmap, minutesBitmap, hour, minutes);
        } else {
            drawHandType1(canvas, hourBitmap, minutesBitmap, hourCircleBitmap, hour, minutes);
        }
    }

    private void drawHandType1(Canvas canvas, Bitmap hourBitmap, Bitmap minuteBitmap, Bitmap hourCircleBitmap, int hour, int minutes) {
        canvas.save();
        float minuteRot = minutes / 60f;
        // The hour angle includes the minute fraction; e.g. 3:30 gives (3/12 + 0.5/12) * 360 = 105
        // degrees while the minute hand sits at 180. An hour of 15 gives 450 degrees, the same
        // position as 3.
        canvas.rotate((hour / 12f + minuteRot / 12f) * 360f,
                WatchModel.get().getCenterX(),
                WatchModel.get().getCenterY());

        canvas.drawBitmap(hourBitmap,
                WatchModel.get().getCenterX() - (hourBitmap.getWidth() * 0.5f),
                WatchModel.get().getCenterY() - (hourBitmap.getHeight() * 0.5f),
                hourPaint);

        // The circle is drawn before restore, so it turns with the hour hand. It uses basePaint
        // and is not tinted.
        drawBitmapNoScale(canvas, hourCircleBitmap, - hourCircleBitmap.getWidth() * 0.5f, -hourCircleBitmap.getHeight() * 0.5f, basePaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(minuteRot * 360f,
                WatchModel.get().getCenterX(),
                WatchModel.get().getCenterY());

        canvas.drawBitmap(minuteBitmap,
                WatchModel.get().getCenterX() - (minuteBitmap.getWidth() * 0.5f),
                WatchModel.get().getCenterY() - (minuteBitmap.getHeight() * 0.5f),
                hourPaint);

        canvas.restore();
    }

    private void drawHandType2(Canvas canvas, Bitmap hourBitmap, Bitmap minuteBitmap, int hour, int minutes) {
        canvas.save();

        float minuteRot = minutes / 60f;
        canvas.rotate((hour / 12f + minuteRot / 12f) * 360f,
                WatchModel.get().getCenterX(),
                WatchModel.get().getCenterY());

        // The base hand bitmaps here are drawn with a null paint, so only the overlay bitmaps,
        // drawn with overPaint, carry the colour filter.
        canvas.drawBitmap(hourBitmap,
                WatchModel.get().getCenterX() - (hourBitmap.getWidth() * 0.5f),
                WatchModel.get().getCenterY() - (hourBitmap.getHeight() * 0.5f),
                null);

        canvas.drawBitmap(hourOverBitmap,
                WatchModel.get().getCenterX() - (hourOverBitmap.getWidth() * 0.5f),
                WatchModel.get().getCenterY() - (hourOverBitmap.getHeight() * 0.5f),
                overPaint);

        canvas.restore();

        canvas.save();
        canvas.rotate(minuteRot * 360f,
                WatchModel.get().getCenterX(),
                WatchModel.get().getCenterY());

        canvas.drawBitmap(minuteBitmap,
                WatchModel.get().getCenterX() - (minuteBitmap.getWidth() * 0.5f),
                WatchModel.get().getCenterY() - (minuteBitmap.getHeight() * 0.5f),
                null);

        canvas.drawBitmap(minuteOverBitmap,
                WatchModel.get().getCenterX() - (minuteOverBitmap.getWidth() * 0.5f),
                WatchModel.get().getCenterY() - (minuteOverBitmap.getHeight() * 0.5f),
                overPaint);

        canvas.restore();
    }

    @Override
    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);
        // Colours are refreshed on every ambient switch because getColor takes the ambient flag.
        onColorChange(ambientMode);
    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        int color = getColor(ambientMode);

        // hourPaint tints both type 1 hands, and overPaint tints the type 2 overlays and the
        // seconds hand.
        hourPaint.setColorFilter(ColorUtil.getSimpleColorFilter(color));
        overPaint.setColorFilter(ColorUtil.getSimpleColorFilter(color));
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        updateHourMinuteHands();
    }

    private void updateHourMinuteHands() {
        // A switch on a String throws NullPointerException if handsType is null. TYPE_2 sets the
        // overlay bitmaps and leaves hourCircleBitmap as it was, while TYPE_1 and default load the
        // same three bitmaps and leave the overlays unchanged.
        switch (ConfigData.get().handsType) {
            case TYPE_1: {
                hourBitmap = ImageUtil.get().getBitmap("hour_images", 0);
                minuteBitmap = ImageUtil.get().getBitmap("minutes_images", 0);
                hourCircleBitmap = ImageUtil.get().getBitmap("hour_images", 2);
                break;
            }
            case TYPE_2: {
                hourBitmap = ImageUtil.get().getBitmap("hour_images", 5);
                hourOverBitmap = ImageUtil.get().getBitmap("hour_images", 7);
                minuteBitmap = ImageUtil.get().getBitmap("minutes_images", 3);
                minuteOverBitmap = ImageUtil.get().getBitmap("minutes_images", 2);
                break;
            }
            default: {
                hourBitmap = ImageUtil.get().getBitmap("hour_images", 0);
                minuteBitmap = ImageUtil.get().getBitmap("minutes_images", 0);
                hourCircleBitmap = ImageUtil.get().getBitmap("hour_images", 2);
                break;
            }
        }
    }
}
