/*
 * Base class for counter complications that show an animated Lottie icon above a numeric value.
 * Subclasses supply the animation resource, the value, the complication type and the remaining
 * abstract members. The constructor builds the animation. initComponent sets the position and
 * paints and then applies colours. Each draw places the animation relative to the position and
 * centres the value below it. Animation playback is started and stopped through onStartAnimation
 * and onStopAnimation.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.airbnb.lottie.LottieDrawable;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.model.WatchModel;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.util.LottieDrawableUtil;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.PresetColor;

public abstract class BaseCounterComponent extends BaseComponent {

    private Paint titlePaint, valuePaint, iconPaint;
    private Position position;
    private Bitmap counterBitmap;
    /**
     * This buffer is reused each frame to turn the integer value into text.
     */
    private StringBuilder sbValue = new StringBuilder();
    private ComplicationPosition complicationPosition;
    protected LottieDrawableUtil lottieDrawableUtil;

    public BaseCounterComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        // Abstract methods are called from this constructor, so subclass overrides run before the
        // subclass's own field initialisers. They must therefore return results that do not depend
        // on subclass fields.
        counterBitmap = getCounterBitmap();

        this.complicationPosition = complicationPosition;

        lottieDrawableUtil = new LottieDrawableUtil(context, getCounterRawId());
        // Draws the animation at twice its authored size. The offsets in drawCounterData are
        // chosen to match that scale.
        lottieDrawableUtil.getLottieDrawable().setScale(2F);
    }

    @Override
    public void initComponent(Position position) {
        Typeface robotoBoldTypeface = WatchModel.get().getSecondaryTypeface();
        this.position = position;

        Paint textPaint = new Paint();
        textPaint.setTypeface(robotoBoldTypeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(18F));
        textPaint.setAntiAlias(true);

        valuePaint = new Paint(textPaint);
        valuePaint.setTextSize(getScaledSize(24F));
        valuePaint.setTypeface(robotoBoldTypeface);

        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);

        titlePaint = new Paint(textPaint);
        titlePaint.setTextSize(getScaledSize(18F));
        titlePaint.setTypeface(robotoBoldTypeface);

        // This must follow paint creation, because onColorChange sets colours on titlePaint and
        // valuePaint.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        drawInteractiveMode(canvas, params);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawCounterData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        PresetColor presetColor = getPresetColor(ambientMode);

        titlePaint.setColor(presetColor.getTextColor());
        valuePaint.setColor(presetColor.getTextColor());
        // The animation is tinted with the same text colour as the value, so the icon and number
        // match.
        lottieDrawableUtil.setLottieDrawableColor(presetColor.getTextColor());
    }

    protected abstract int getCounterRawId();

    @Override
    public void onStartAnimation() {
        super.onStartAnimation();
        lottieDrawableUtil.getLottieDrawable().playAnimation();
    }

    @Override
    public void onStopAnimation() {
        super.onStopAnimation();
        // endAnimation stops playback rather than pausing it.
        lottieDrawableUtil.getLottieDrawable().endAnimation();
    }

    public abstract ComplicationType getType();

    private void drawCounterData(Canvas canvas) {
        LottieDrawable drawable = lottieDrawableUtil.getLottieDrawable();

        // The coffee counter animation is shifted 20 further left and up (-30, -46 instead of -10,
        // -26), giving it a different anchor from the other counters.
        if (getType().equals(ComplicationType.COFFEE_COUNTER))
            drawLottieDrawable(canvas, drawable, getScaledSize(position.getX() - 30F), getScaledSize(position.getY() - 46F));
        else drawLottieDrawable(canvas, drawable, getScaledSize(position.getX() - 10F), getScaledSize(position.getY() - 26F));

        sbValue.setLength(0);
        sbValue.append(getValue());
        // The value is centred horizontally on position.getX(), 30 units below the anchor.
        drawTextInCenterHorizontal(canvas,
                valuePaint,
                sbValue.toString(),
                position.getX(),
                position.getY() + 30F);
    }

    public abstract int getValue();

    public abstract String getTitle();

    protected abstract Bitmap getCounterBitmap();

    private boolean showIcon() {
        return counterBitmap != null;
    }
}
