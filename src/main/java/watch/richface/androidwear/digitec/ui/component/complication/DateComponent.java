/*
 * Draws the date complication: the abbreviated month and day number plus a separate weekday label,
 * all taken from WatchModel's calendar. initComponent loads the text position, two background
 * bitmaps and their positions from PositionUtil and ImageUtil, so it must run before drawing. In
 * ambient mode without full ambient the bitmaps are skipped and the text is white; otherwise the
 * month paint's color filter sets the tint. One paint and one StringBuilder are shared by the
 * month and weekday text, which fixes the order of steps in the draw methods.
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
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public class DateComponent extends BaseComponent {

    private Position datePosition;
    private Position dateBgPosition;
    private Position dateDotsBgPosition;

    private Bitmap dateBg;
    private Bitmap dateDotsBg;
    private Paint nameOfMonthPaint;


    private StringBuilder dateValue = new StringBuilder();

    /**
     * Shared scratch buffer: it holds the month text first, then drawDate overwrites it with the
     * weekday.
     */
    private StringBuilder sbValue = new StringBuilder();

    public DateComponent(final Context context, final ComplicationPosition position) {
        super(context, position);
    }

    @Override
    public void initComponent(Position position) {

        this.datePosition = PositionUtil.getInstance().getPosition("date");

        //init typefaces
        final Typeface typeface = WatchModel.get().getPrimaryTypeface();
        this.nameOfMonthPaint = new Paint();
        this.nameOfMonthPaint.setTypeface(typeface);
        this.nameOfMonthPaint.setAntiAlias(true);
        this.nameOfMonthPaint.setTextSize(getScaledSize(22));

        //init bitmaps
        this.dateBg = ImageUtil.get().getBitmap("additional_images", 1);
        this.dateDotsBg = ImageUtil.get().getBitmap("additional_images", 2);

        //init bitmaps positions
        this.dateBgPosition = PositionUtil.getInstance().getPosition("dateBg");
        this.dateDotsBgPosition = PositionUtil.getInstance().getPosition("dateDotsBg");

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... data) {
        // drawDayOfWeekAndMonth draws the plain ambient date when fullAmbient is off.
        drawDayOfWeekAndMonth(canvas, true);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... data) {
        drawDayOfWeekAndMonth(canvas, false);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, nameOfMonthPaint);

        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);

        final PresetColor presetColor = getPresetColor(inAmbientMode);

        // Plain ambient removes the tint and forces white. In every other case only the color
        // filter is set, and because this paint is also passed when drawing the background
        // bitmaps, the same filter applies to them.
        if (inAmbientMode && !ConfigData.get().fullAmbient) {
            nameOfMonthPaint.setColorFilter(null);
            nameOfMonthPaint.setColor(Color.WHITE);
        } else {
            nameOfMonthPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
        }
    }

    private String drawDayOfWeekAndMonth(Canvas canvas, boolean ambientMode) {

        //------set size------
        nameOfMonthPaint.setTextSize(getScaledSize(22));

        //------values------
        final String numberDayOfMonth = DateUtil.getDayOfMonthAsString(WatchModel.get().getCalendar());
        final String dayOfWeek = DateUtil.getDayOfWeekShort(WatchModel.get().getCalendar()).toUpperCase();
        final String nameOfMonth = DateUtil.getMonthShort(WatchModel.get().getCalendar()).toUpperCase();


        final String nameOfMonthShort;
        final String dayOfWeekShort;

        // Keeps at most three characters, so a month name of "SEPT" becomes "SEP"; shorter names
        // pass through unchanged.
        if (nameOfMonth.length() > 3) {
            nameOfMonthShort = nameOfMonth.substring(0, 3);
        } else {
            nameOfMonthShort = nameOfMonth;
        }

        if (dayOfWeek.length() > 3) {
            dayOfWeekShort = dayOfWeek.substring(0, 3);
        } else {
            dayOfWeekShort = dayOfWeek;
        }

        //------reset sb and append month day and number of month------
        sbValue.setLength(0);
        sbValue.append(nameOfMonthShort);
        sbValue.append(" ");
        sbValue.append(numberDayOfMonth);


        // Same condition as in onColorChange: only an ambient frame with full ambient off drops
        // the bitmaps.
        if (!ConfigData.get().fullAmbient & ambientMode) {
            drawText(canvas, nameOfMonthPaint, sbValue.toString(), 0f, datePosition.getY());
            drawDate(canvas, dayOfWeekShort);
        } else {

            // Layer order: background first, then the month and weekday text, then the dots bitmap
            // on top; the month text must be drawn before drawDate reuses sbValue.
            drawBitmap(canvas, dateBg, dateBgPosition.getX(), dateBgPosition.getY(), nameOfMonthPaint);

            drawText(canvas, nameOfMonthPaint, sbValue.toString(), getScaledSize(datePosition.getX()), getScaledSize(datePosition.getY()));

            drawDate(canvas, dayOfWeekShort);

            drawBitmap(canvas, dateDotsBg, dateDotsBgPosition.getX(), dateDotsBgPosition.getY(), nameOfMonthPaint);
        }

        return numberDayOfMonth;
    }

    private void drawDate(Canvas canvas, String dayOfWeek) {
        // The weekday uses a larger size than the month and sits 125 units left of and 10 units
        // below the date position, with both coordinates scaled.
        nameOfMonthPaint.setTextSize(getScaledSize(24));
        sbValue.setLength(0);
        sbValue.append(dayOfWeek);

        final float x = datePosition.getX() - 125;
        final float y = datePosition.getY() + 10;
        drawText(canvas, nameOfMonthPaint, sbValue.toString(), getScaledSize(x), getScaledSize(y));
    }
}
