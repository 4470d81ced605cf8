/*
 * Draws the back button image, centred horizontally on the position named "back" with its top edge
 * at that position's Y. In ambient mode it draws nothing. Each colour or ambient change applies a
 * white colour filter to the image.
 */
package watch.richface.androidwear.digitec.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.util.ColorUtil;
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.androidwear.digitec.util.PositionUtil;

public class BackComponent extends BaseComponent {

	private Paint backPaint;
	private Bitmap backImage;
	private Position backPosition;

	public BackComponent(Context context) {
		super(context);
	}

	@Override
	public void initComponent(Position position) {
		// initComponent must run before any draw, because drawing uses this position and the image
		// loaded below.
		backPosition = PositionUtil.getInstance().getPosition("back");

		backPaint = new Paint();
		backPaint.setAntiAlias(true);
		backPaint.setDither(true);
		backPaint.setFilterBitmap(true);
		backImage = ImageUtil.get().getBitmap("menu_exit_back_images", 0);
	}

	@Override
	public void drawInteractiveMode(Canvas canvas, Object... models) {
		// Subtracting half the bitmap width puts the image's centre on the X of the position.
		drawBitmap(canvas, backImage, backPosition.getX() - backImage.getWidth() * 0.5F,
				backPosition.getY(), backPaint);
	}

	@Override
	public void drawAmbientMode(Canvas canvas, Object... models) {
	}

	@Override
	public void onAmbientModeChange(boolean isAmbient) {
		super.onAmbientModeChange(isAmbient);
		// The filter is applied again on every ambient switch.
		onColorChange(isAmbient);
	}

	@Override
	public void onColorChange(boolean ambientMode) {
		super.onColorChange(ambientMode);
		// The filter is always white whatever the preset.
		backPaint.setColorFilter(ColorUtil.getSimpleColorFilter(Color.WHITE));
	}
}
