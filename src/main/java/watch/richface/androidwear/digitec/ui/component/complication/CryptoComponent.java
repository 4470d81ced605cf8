/*
 * Draws a cryptocurrency complication: a tinted coin icon above the latest price of the first
 * configured currency, read from ConfigData on every frame. initComponent stores the slot position
 * and builds the paints, so it must run before any draw call. Ambient and interactive drawing both
 * go through drawCrypto, which differs only in the preset color used to tint a freshly loaded
 * icon. Color and ambient changes recolor the paints and re-tint the cached icon.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.model.WatchModel;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.util.ColorUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.CryptoCurrency;
import watch.richface.shared.settings.enums.PresetColor;

public class CryptoComponent extends BaseComponent {

    private Paint cryptoOneTitlePaint;
    private Paint cryptoOneValuePaint;

    private final StringBuilder cryptoSymbolOne = new StringBuilder();
    private final StringBuilder cryptoSymbolTwo = new StringBuilder();

    private final StringBuilder cryptoOne = new StringBuilder();
    private final StringBuilder cryptoTwo = new StringBuilder();

    private Drawable cryptoIconDrawable;
    /**
     * Icon resource id of the cached drawable, compared with the current currency's icon id on
     * each draw; the drawable is reloaded only when the two differ.
     */
    private int cryptoId = 0;

    //Position----
    private Position position;

    public CryptoComponent(final Context context, ComplicationPosition position) {
        super(context, position);
    }

    @Override
    public void initComponent(Position position) {

        final Typeface plexTypeface = WatchModel.get().getPrimaryTypeface();
        final Typeface interBoldTypeface = WatchModel.get().getSecondaryTypeface();

        //Position----
        this.position = position;

        cryptoOneTitlePaint = new Paint();
        cryptoOneTitlePaint.setTypeface(plexTypeface);
        cryptoOneTitlePaint.setAntiAlias(true);
        cryptoOneTitlePaint.setTextSize(getScaledSize(18));

        // Copies antialiasing, typeface and size from the title paint, then overrides size and
        // typeface, so the value text is larger and uses the secondary typeface.
        cryptoOneValuePaint = new Paint(cryptoOneTitlePaint);
        cryptoOneValuePaint.setTextSize(getScaledSize(24));
        cryptoOneValuePaint.setTypeface(interBoldTypeface);

        // Applies the non-ambient preset colors; the icon drawable is still null here, so it is
        // tinted later when first loaded.
        onColorChange(false);

    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... data) {
        drawCrypto(canvas, true);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... data) {
        drawCrypto(canvas, false);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);

        switchAntialias(inAmbientMode, cryptoOneTitlePaint);
        switchAntialias(inAmbientMode, cryptoOneValuePaint);

        onColorChange(inAmbientMode);

    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);

        final PresetColor presetColor = getPresetColor(inAmbientMode);

        cryptoOneTitlePaint.setColor(presetColor.getTextColor());
        cryptoOneValuePaint.setColor(presetColor.getTextColor());

        if (cryptoIconDrawable != null) {
            cryptoIconDrawable.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
        }
    }

    private void drawCrypto(Canvas canvas, boolean ambientMode) {

        // The buffers are reused across frames, so they are cleared first; with no currency data
        // the method returns having drawn nothing.
        cryptoSymbolOne.setLength(0);
        cryptoOne.setLength(0);

        if (ConfigData.get().cryptoHolderData.cryptoDataOne == null) {
            return;
        }

        final CryptoCurrency cryptoCurrencyOne = CryptoCurrency.getCryptoByName(ConfigData.get().cryptoHolderData.cryptoDataOne.getSymbol());

        // When the currency changes, so does the icon id, and the new drawable is loaded and
        // tinted at once with the current mode's preset color, since onColorChange only reaches a
        // drawable that already exists.
        if (cryptoCurrencyOne.getIconId() != cryptoId) {
            cryptoIconDrawable = ContextCompat.getDrawable(context, cryptoCurrencyOne.getIconId());
            final PresetColor presetColor = getPresetColor(ambientMode);
            cryptoIconDrawable.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
            cryptoId = cryptoCurrencyOne.getIconId();
        }

        BigDecimal value = ConfigData.get().cryptoHolderData.cryptoDataOne.getLastValue();
        // decimalFormat comes from the base class; the formatted price is centered 30 units below
        // the slot position, under the 36-unit icon placed 20 left and 30 up.
        cryptoOne.append(decimalFormat.format(value));

        if (cryptoIconDrawable != null) {
            drawDrawable(canvas, cryptoIconDrawable, position.getX() - 20, position.getY() - 30, 36);
        }

        drawTextInCenterHorizontal(canvas, cryptoOneValuePaint, cryptoOne.toString(), position.getX(), position.getY() + 30);
    }

    private float getDecimal(BigDecimal value) {
        return value.compareTo(BigDecimal.valueOf(100)) > 0 ? (float) 0 : 2;
    }

}
