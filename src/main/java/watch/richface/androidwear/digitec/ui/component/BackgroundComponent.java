/*
 * Fills the watch face with the background colour of the current preset and draws a background
 * bitmap over it. Interactive mode picks the main image or the menu image from the premium flag
 * and view option. Ambient mode shows the image only when full ambient is enabled and otherwise
 * stays black. Colour changes and ambient switches only refresh the stored colour, which the next
 * draw uses.
 */
package watch.richface.androidwear.digitec.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.settings.enums.WatchOption;

public class BackgroundComponent extends BaseComponent {
	private Paint backgroundPaint;
	private int bgColorId;
	private Bitmap backgroundMenuBitmap;
	private Bitmap backgroundBitmap;

	public BackgroundComponent(Context context) {
		super(context);
		backgroundPaint = new Paint();
	}

	@Override
    public void initComponent(Position defaultPosition) {
		// Index 0 is the main background and index 1 is the menu background; drawing uses the menu
		// image only for premium users outside the clock view.
		backgroundBitmap = ImageUtil.get().getBitmap("background_images", 0);
		backgroundMenuBitmap = ImageUtil.get().getBitmap("background_images", 1);
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setDither(true);
		backgroundPaint.setFilterBitmap(true);
		// Sets bgColorId before the first draw; without this call it would stay 0.
		onColorChange(false);

	}

	@Override
	public void drawAmbientMode(Canvas canvas, Object... models) {
		canvas.drawColor(bgColorId);
			if (ConfigData.get().fullAmbient)
				canvas.drawBitmap(backgroundBitmap, 0, 0, backgroundPaint);
			else {
				// Without full ambient, this black fill covers the preset colour drawn just above.
				canvas.drawColor(Color.BLACK);
			}

	}

	@Override
	public void drawInteractiveMode(Canvas canvas, Object... models) {
		canvas.drawColor(bgColorId);

		if (ConfigData.get().isPremium()) {
			// For premium users, the clock view gets the main image and every other view gets the
			// menu image.
			canvas.drawBitmap(WatchOption.CLOCK.equals(ConfigData.get().viewOption) ? backgroundBitmap : backgroundMenuBitmap, 0, 0, backgroundPaint);
		} else {
			canvas.drawBitmap(backgroundBitmap, 0, 0, backgroundPaint);
		}
	}

	@Override
	public void onAmbientModeChange(boolean ambientMode) {
		super.onAmbientModeChange(ambientMode);
		// The colour preset follows the ambient state.
		onColorChange(ambientMode);
	}

	@Override
	public void onColorChange(boolean ambientMode) {
		super.onColorChange(ambientMode);
		PresetColor presetColor = getPresetColor(ambientMode);
		bgColorId = presetColor.getBgColor();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drawing after this point would pass null bitmaps to the canvas, so no draw call may
		// follow onDestroy.
		backgroundMenuBitmap = null;
		backgroundBitmap = null;
	}
}
