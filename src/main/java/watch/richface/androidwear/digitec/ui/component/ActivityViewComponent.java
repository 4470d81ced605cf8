/*
 * Builds a bar chart of per-day fitness values for the metric chosen in
 * ConfigData.get().viewOption, or draws a "No activities" message when that metric has no data.
 * onUpdate calls reloadData, which sets the title and then initBarChartData, which picks a builder
 * for the option; each builder turns the day summaries into entries keyed 0, 1, 2 and so on.
 * drawInteractiveMode checks for data again at every draw and either draws the message or lets
 * BarChartView draw the prepared entries. initComponent must run first, because every other method
 * uses the paint and the chart it creates.
 */
package watch.richface.androidwear.digitec.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;

import java.util.Calendar;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.model.WatchModel;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.util.BarData;
import watch.richface.shared.fit.ActivitiesData;
import watch.richface.shared.fit.DailyFitnessDataSummary;
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.time.TimeUtil;

public class ActivityViewComponent extends BaseComponent {
	private StringBuilder noValueText = new StringBuilder("No activities");

	private BarChartView mBarChartView;
	private Paint noValuePaint;
	private String title;
	/**
	 * Shared buffer that the step, calorie and activity builders clear and refill. The chart
	 * stores the array it is given, so the next reload changes the array the chart is already
	 * drawing.
	 */
	SparseArray<BarData> data = new SparseArray<>();

	public ActivityViewComponent(Context context) {
		super(context);
	}

	@Override
    public void initComponent(Position defaultPosition) {
		noValuePaint = new Paint();
		noValuePaint.setAntiAlias(true);
		noValuePaint.setTextSize(38 * WatchModel.get().getScale());
		noValuePaint.setTypeface(WatchModel.get().getSecondaryTypeface());
		noValuePaint.setColor(Color.WHITE);

		mBarChartView = new BarChartView(true);
		// onColorChange uses both noValuePaint and mBarChartView, so it has to come after both are
		// created.
		onColorChange(false);
	}

	@Override
	public void drawInteractiveMode(Canvas canvas, Object... models) {
		// This check reads ConfigData at every draw, while the chart's bars change only when
		// reloadData runs.
		if (!hasActivities()) {
			canvas.save();
			// Shifts the canvas left by getHalfTextLength's value before drawing at the centre
			// point; save and restore keep the shift from affecting later drawing.
			canvas.translate(0 - getHalfTextLength(noValuePaint, noValueText.toString()), 0);
			canvas.drawText(noValueText.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(),
					noValuePaint);
			canvas.restore();
		} else {
			mBarChartView.onDraw(canvas);
		}

	}

	/**
	 * True only when a fitness summary exists and has data for the current option; any option
	 * without a case, such as the clock view, falls to the default and gives false.
	 */
	private boolean hasActivities() {
		switch (ConfigData.get().viewOption) {
			case STEPS:
				return ConfigData.get().fitnessDataSummary != null
						&& ConfigData.get().fitnessDataSummary.hasSteps();
			case CALORIES:
				return ConfigData.get().fitnessDataSummary != null
						&& ConfigData.get().fitnessDataSummary.hasCalories();
			case DISTANCE:
				return ConfigData.get().fitnessDataSummary != null
						&& ConfigData.get().fitnessDataSummary.hasDistances();
			case ACTIVITY_WALKING:
				return ConfigData.get().fitnessDataSummary != null
						&& ConfigData.get().fitnessDataSummary.hasActivity("walking");
			case ACTIVITY_RUNNING:
				return ConfigData.get().fitnessDataSummary != null
						&& ConfigData.get().fitnessDataSummary.hasActivity("running");
			case ACTIVITY_BIKING:
				return ConfigData.get().fitnessDataSummary != null
						&& ConfigData.get().fitnessDataSummary.hasActivity("biking");
			default:
				return false;
		}
	}

	/**
	 * Only distance shows two decimals. For an option without a case, chartData stays null and the
	 * chart receives null.
	 */
	private void initBarChartData() {
		SparseArray<BarData> chartData = null;
		switch (ConfigData.get().viewOption) {
			case STEPS:
				chartData = getStepsData();
				mBarChartView.setUseDecimals(false);
				break;
			case CALORIES:
				chartData = getCaloriesData();
				mBarChartView.setUseDecimals(false);
				break;
			case DISTANCE:
				chartData = getDistanceData();
				mBarChartView.setUseDecimals(true);
				break;
			case ACTIVITY_WALKING:
				chartData = getActivityWalkingData();
				mBarChartView.setUseDecimals(false);
				break;
			case ACTIVITY_RUNNING:
				chartData = getActivityRunningData();
				mBarChartView.setUseDecimals(false);
				break;
			case ACTIVITY_BIKING:
				chartData = getActivityBikingData();
				mBarChartView.setUseDecimals(false);
				break;
		}
		// init also sets the chart title to the title field, so this title replaces any title a
		// builder set on the chart.
		mBarChartView.init(chartData, title);
		PresetColor presetColor = getPresetColor(false);
		mBarChartView.setColor(presetColor.getTextColor());

	}


	/**
	 * The title has to be set before initBarChartData, because init hands the title field to the
	 * chart; an option without a case keeps the previous title.
	 */
	public void reloadData() {
		switch (ConfigData.get().viewOption) {
			case STEPS:
				title = context.getString(R.string.title_steps);
				break;
			case CALORIES:
				title = context.getString(R.string.title_calories);
				break;
			case DISTANCE:
				title = context.getString(R.string.title_distance);
				break;
			case ACTIVITY_WALKING:
				title = context.getString(R.string.title_walking);
				break;
			case ACTIVITY_RUNNING:
				title = context.getString(R.string.title_running);
				break;
			case ACTIVITY_BIKING:
				title = context.getString(R.string.title_biking);
				break;
		}
		mBarChartView.setTitle(title);
		initBarChartData();
	}

	@Override
	public void onColorChange(boolean ambientMode) {
		super.onColorChange(ambientMode);
		PresetColor presetColor = getPresetColor(ambientMode);
		noValuePaint.setColor(presetColor.getTextColor());
		mBarChartView.setColor(presetColor.getTextColor2());
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		// reloadData sets the chart colour to getTextColor, so the next lines set it again to
		// getTextColor2, matching onColorChange.
		reloadData();
		PresetColor presetColor = getPresetColor(false);
		mBarChartView.setColor(presetColor.getTextColor2());
	}

	@Override
	public void drawAmbientMode(Canvas canvas, Object... models) {
	}

	private SparseArray<BarData> getActivityBikingData() {
		return getActivityData("biking");
	}

	private SparseArray<BarData> getActivityRunningData() {
		return getActivityData("running");
	}

	private SparseArray<BarData> getActivityWalkingData() {
		return getActivityData("walking");
	}

	/**
	 * Adds one bar per day summary, in list order. For example, three days give keys 0, 1 and 2,
	 * each labelled with its week name. Days without the named activity get a zero bar. With no
	 * summary, or no such activity at all, the cleared buffer comes back empty.
	 */
	private SparseArray<BarData> getActivityData(String activityName) {
		data.clear();
		if(ConfigData.get().fitnessDataSummary == null
				|| !ConfigData.get().fitnessDataSummary.hasActivity(activityName)) {
			return data;
		}

		Calendar calendar = Calendar.getInstance();
		int counter = 0;
		for(DailyFitnessDataSummary dailyFitnessDataSummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
			String label = TimeUtil.getWeekName(dailyFitnessDataSummary.getStartTime(), calendar);
			float value = 0;
			String formattedValue = null;
			// If several entries in one day match the name, the last one wins. A day with no match
			// keeps value 0 and a null formatted value, so the chart prints the plain number
			// instead.
			for(ActivitiesData activitiesData : dailyFitnessDataSummary.getActivities()) {
				if(activitiesData.getType().equals(activityName)) {
					value = activitiesData.getValue();
					// The value is cut to a long before formatting, so 12.7 is formatted as 12.
					formattedValue = TimeUtil.formatTimeUnit((long) value);
				}
			}

			// counter keys the entry and is also passed into BarData, so keys follow the order of
			// the days.
			BarData barData = new BarData(value, formattedValue, counter, label, "");
			data.put(counter, barData);
			counter++;
		}
		return data;
	}

	private SparseArray<BarData> getStepsData() {
		data.clear();
		if (ConfigData.get().fitnessDataSummary == null
				|| !ConfigData.get().fitnessDataSummary.hasSteps()) {
			return data;
		}
		int counter = 0;
		for (DailyFitnessDataSummary dailyFitnessDataSummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
			String label = TimeUtil.getWeekName(dailyFitnessDataSummary.getStartTime(), Calendar.getInstance());
			// A day without a step record shows as a zero bar; calories and distance do the same.
			int numberOfSteps = dailyFitnessDataSummary.getSteps() != null ?
					dailyFitnessDataSummary.getSteps().getStepsCount() : 0;
			BarData barData = new BarData(numberOfSteps, null, counter, label, "");
			data.put(counter, barData);
			counter++;
		}
		return data;
	}

	private SparseArray<BarData> getCaloriesData() {

		data.clear();
		if (ConfigData.get().fitnessDataSummary == null
				|| !ConfigData.get().fitnessDataSummary.hasCalories()) {
			return data;
		}
		int counter = 0;
		for (DailyFitnessDataSummary dailyFitnessDataSummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
			String label = TimeUtil.getWeekName(dailyFitnessDataSummary.getStartTime(), Calendar.getInstance());
			float calories = dailyFitnessDataSummary.getCalories() != null ?
					dailyFitnessDataSummary.getCalories().getCalories() : 0;
			BarData barData = new BarData(calories, null, counter, label, "");
			data.put(counter, barData);
			counter++;
		}
		return data;
	}

	private SparseArray<BarData> getDistanceData() {
		data.clear();
		if (ConfigData.get().fitnessDataSummary == null
				|| !ConfigData.get().fitnessDataSummary.hasDistances()) {
			return data;
		}

		// Bars go into this new local array, not into the shared field, which stays cleared.
		SparseArray<BarData> data = new SparseArray<>();
		Calendar calendar = Calendar.getInstance();
		int counter = 0;

		// The unit is compared as a string with DistanceUnit.KM's name; any other value is shown
		// in miles.
		boolean isKm = ConfigData.get().distanceUnit.equals(DistanceUnit.KM.toString());

		mBarChartView.setTitle("Distance in ".concat(isKm ? "km" : "miles"));
		for (DailyFitnessDataSummary dailyFitnessDataSummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
			String label = TimeUtil.getWeekName(dailyFitnessDataSummary.getStartTime(), calendar);
			float distance = dailyFitnessDataSummary.getDistance() != null ?
					dailyFitnessDataSummary.getDistance().getDistance() : 0;
			// Raw distances are converted by DistanceUtil into the chosen unit before they become
			// bar heights.
			float value = isKm ? DistanceUtil.convertDistanceInKm(distance) : DistanceUtil.convertDistanceInMiles(distance);
			BarData barData = new BarData(value, null, counter, label, "");
			data.put(counter, barData);
			counter++;
		}
		return data;
	}
}
