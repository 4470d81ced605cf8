/*
 * Draws a thin black circle under the drawing of a third-party circle button. onSizeChanged sets
 * the centre and outer radius, and init sets the paint and the pressed-ring width. onDraw insets
 * the circle by that width so it sits inside the parent's pressed ring.
 */
package watch.richface.androidwear.digitec.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import watch.richface.androidwear.digitec.R;

public class CircleButton extends at.markushi.ui.CircleButton {

    private int outerRadius;
    private int pressedRingWidth;
    private int centerX;
    private int centerY;
    private Paint borderPaint;

    public CircleButton(Context context) {
        super(context);
        init(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw so the parent's drawing lies over it. For a 100×80 px view
        // with a 4 px ring width, the radius is 80/2 − 4 = 36, centred at (50, 40).
        canvas.drawCircle(centerX, centerY, this.outerRadius - this.pressedRingWidth, borderPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.centerX = w / 2;
        this.centerY = h / 2;
        // Uses the shorter side so the circle fits inside a non-square view; integer division
        // drops the odd pixel.
        this.outerRadius = Math.min(w, h) / 2;
    }

    private void init(Context context, AttributeSet attrs) {

        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(1.0f);
        this.borderPaint.setColor(Color.BLACK);

        // Starts from a 4 dp default converted to pixels and truncated by the int cast, e.g. 4 dp
        // at density 1.5 gives 6 px; a styled attribute below can override it.
        this.pressedRingWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleButton);
            // index 1 of the CircleButton styleable: pressed ring width
            this.pressedRingWidth = (int) a.getDimension(1, this.pressedRingWidth);

            // Returns the TypedArray to the framework, so `a` must not be read after this.
            a.recycle();
        }
    }
}
