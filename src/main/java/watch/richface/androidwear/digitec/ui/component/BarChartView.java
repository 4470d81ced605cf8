package watch.richface.androidwear.digitec.ui.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;

import watch.richface.androidwear.digitec.model.WatchModel;
import watch.richface.androidwear.digitec.util.BarData;

/**
 * Bar Chart View class , used to show bar chart on watch face.
 */
public class BarChartView  {

    private static final String TAG = "BarChartView";

    private Paint  paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint  paintTitle = new Paint(Paint.ANTI_ALIAS_FLAG);

    // list for bar data chart
    private SparseArray<BarData> data = new SparseArray<>();

    // title for bar chart
    private String title = "";

    // canvas dimensions
    private float screenWidth = 400;
    private float screenHeight = 270;

    // device dimensions scale (factor)
     private float scale = 1;

    // draw chart with some font color
    private int primaryColor = Color.WHITE;

    // text offsets for values and legends
   	int offsetValue = (int) (10 * scale);
   	/**
   	 * Legend offset is a fixed 20 px and is not scaled.
   	 */
   	int offsetLegend = 20;

	// whether values are drawn with decimals
	private boolean useDecimals = false;
	private Typeface typeface = WatchModel.get().getSecondaryTypeface();

    public BarChartView(boolean useDecimals) {
		this.useDecimals = useDecimals;
		paint.setTextAlign(Paint.Align.CENTER);

    }

	public void init(SparseArray<BarData>  data, String title) {
		this.data=data;
		this.title=title;
		scale = WatchModel.get().getScale();
		offsetValue = (int) (10 * scale);
		paintTitle.setTypeface(WatchModel.get().getSecondaryTypeface());
		paintTitle.setTextSize(26*scale);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Layout is based on a 400x270 reference area multiplied by scale. Bars are placed by their x
	 * value and scaled so the tallest bar fits inside the drawable area.
	 */
	public void onDraw(Canvas canvas) {
		final float WIDTH = screenWidth * scale;
		final float HEIGHT = screenHeight * scale;

		final float X_MARGIN = 0.20f * WIDTH;
		final float CHART_WIDTH = 0.90f*WIDTH - 20*scale;
		final float Y_MARGIN = 135 * scale;
		final float CHART_HEIGHT = HEIGHT - 80 * scale;

		final float INTERNAL_MARGIN = 12 * scale;

		final float DRAWABLE_WIDTH = CHART_WIDTH - INTERNAL_MARGIN * 2;
		final float DRAWABLE_HEIGHT = CHART_HEIGHT - INTERNAL_MARGIN * 2;

		paint.setColor(primaryColor);
		paintTitle.setColor(primaryColor);
		paint.setTextSize(22*scale);
		canvas.drawText(title, X_MARGIN + (CHART_WIDTH/2) -36*scale , Y_MARGIN - 20*scale, paintTitle);
		canvas.drawLine(X_MARGIN, Y_MARGIN, X_MARGIN, Y_MARGIN + CHART_HEIGHT, paint); //Y
		canvas.drawLine(X_MARGIN, Y_MARGIN + CHART_HEIGHT, X_MARGIN + CHART_WIDTH, Y_MARGIN + CHART_HEIGHT, paint); //X

		boolean first = false;

		// initiate max and min variables
		float maxY = 0;
		float minY = 0;
		float minX = 0;
		float maxX = 0;

		// data loop to set min and max
		for(int i = 0; i< data.size(); i++) {
			float x = data.get(i).getxValue();
			float y = data.get(i).getyValue();

			// seed min and max with the first entry
			if(first == false) {
				first = true;
				minX = x;
				maxX = minX;
				maxY = y;
				minY = maxY;
			}

			// set min and max on y and x axis
			if(y > maxY) {maxY = y;}
			if(y < minY) {minY = y;}
			if(x > maxX) {maxX = x;}
			if(x < minX) {minX = x;}
		}


		// leave headroom above the highest bar
		maxY = maxY - (maxY - minY) / 2 + (maxY - minY) / 1.5f;

		// set ranges on x and y
		float rangeX = (maxX+0.5f) - (minX-0.5f);
		float rangeY = maxY - 0;

		// set scale on x and y

		float scaleX = DRAWABLE_WIDTH / rangeX;
		// All values zero leave no range; the bars then stay flat on the axis.
		float scaleY = rangeY == 0 ? 0 : DRAWABLE_HEIGHT / rangeY;

		float barWidth = 30*scale;

		String xLegend = null;
		String xValue = null;

		for(int i = 0; i< data.size(); i++) {
			float xIndex = data.get(i).getxValue();
			float yIndex = data.get(i).getyValue();

			float xPixel = (xIndex-(minX-0.5f)) * scaleX + X_MARGIN + INTERNAL_MARGIN;
			float yPixel = Y_MARGIN + CHART_HEIGHT - INTERNAL_MARGIN - (yIndex-0) * scaleY;

			// draw bar
			paint.setColor(primaryColor);
			canvas.drawRect(xPixel - barWidth / 2, yPixel, xPixel + barWidth / 2,
					Y_MARGIN + CHART_HEIGHT - INTERNAL_MARGIN, paint);

			// draw value above bar
			paint.setColor(primaryColor);
			paint.setTextSize(15*scale);

			// A formatted value supplied with the data takes priority; otherwise the number is
			// printed with 2 decimals or none, using the default locale.
			if (TextUtils.isEmpty(data.get(i).getFormattedValue())) {
				xValue = useDecimals ? String.format("%.2f", yIndex) : String.format("%.0f", yIndex);
			} else {
				xValue = data.get(i).getFormattedValue();
			}

			canvas.drawText(xValue, xPixel, yPixel - offsetValue, paint);

			paint.setTextSize(18*scale);
			xLegend = data.get(i).getxLegend();
			canvas.drawText(xLegend, xPixel, Y_MARGIN + CHART_HEIGHT + INTERNAL_MARGIN + offsetLegend, paint);
		}
	}

	public void setColor(Integer color) {
		this.primaryColor = color;
	}

	public void setUseDecimals(boolean useDecimals) {
		this.useDecimals = useDecimals;
	}
}
