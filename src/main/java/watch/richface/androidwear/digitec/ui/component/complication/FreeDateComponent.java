/*
 * Draws a one-line date, a short weekday with a comma followed by the short month and day number,
 * at the fixed "placeHolder_2" position whatever position is passed in. initComponent must run
 * before drawing or color changes, because it creates the week paint and reads the position. The
 * weekday uses the preset's first text color and the month and day use its second.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.model.WatchModel;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.util.PositionUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public class FreeDateComponent extends BaseComponent {

    //Position----
    private Position position;

    private Paint textPaint;
    private Paint weekPaint;

    private StringBuilder sbValue = new StringBuilder();


    public FreeDateComponent(final Context context, final ComplicationPosition position) {
        super(context, position);
        // Only the text paint is made here; the week paint is copied from it in initComponent once
        // it is set up.
        textPaint = new Paint();
    }

    @Override
    public void initComponent(Position position) {

        final Typeface plexTypeface = WatchModel.get().getPrimaryTypeface();

        //Position----
        this.position = PositionUtil.getInstance().getPosition("placeHolder_2");

        this.textPaint.setTypeface(plexTypeface);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextSize(getScaledSize(40));
        this.textPaint.setAntiAlias(true);

        // The copy is taken after typeface, size and antialiasing are set, so the two parts match
        // in everything but color.
        this.weekPaint = new Paint(this.textPaint);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... data) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, data);
        } else {
            drawStepsData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... data) {
        drawStepsData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);

        // Only the weekday paint's antialiasing follows ambient mode.
        switchAntialias(inAmbientMode, textPaint);

        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);

        final PresetColor presetColor = getPresetColor(inAmbientMode);
        textPaint.setColor(presetColor.getTextColor());
        weekPaint.setColor(presetColor.getTextColor2());
    }

    private void drawStepsData(Canvas canvas) {

        final String dayOfWeek = DateUtil.getDayOfWeekShort(WatchModel.get().getCalendar());
        // Holds the short month name returned by getMonthShort.
        final String dayOfMonth = DateUtil.getMonthShort(WatchModel.get().getCalendar());
        final String number = DateUtil.getDayOfMonthAsString(WatchModel.get().getCalendar());

        final String dayOfWeekShort;
        // The weekday is cut to three characters, so "Thurs" would become "Thu".
        if (dayOfWeek.length() > 3) {
            dayOfWeekShort = dayOfWeek.substring(0, 3);
        } else {
            dayOfWeekShort = dayOfWeek;
        }

        sbValue.setLength(0);
        sbValue.append(dayOfWeekShort).append(",");
        // The weekday and comma start 100 units left of the position and the month and day 10
        // units left, both 5 units below; the offsets are applied before scaling.
        drawText(canvas, textPaint, sbValue.toString(), getScaledSize(position.getX() - 100), getScaledSize(position.getY() + 5));

        sbValue.setLength(0);
        sbValue.append(dayOfMonth);
        sbValue.append(" ");
        sbValue.append(number);
        drawText(canvas, weekPaint, sbValue.toString(), getScaledSize(position.getX() - 10), getScaledSize(position.getY() + 5));
    }
}
