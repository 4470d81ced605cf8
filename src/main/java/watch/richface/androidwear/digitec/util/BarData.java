/*
 * Holds the data for one bar: a numeric y and x value, a legend string for each axis, and a
 * display string for the value, which is the only field that can change after construction.
 */
package watch.richface.androidwear.digitec.util;

public class BarData {
    private float yValue;
    private float xValue;
    private String xLegend;
    private String yLegend;

    /**
     * Text shown for the value, kept apart from yValue so the setter can replace it without
     * touching the number.
     */
    private String formattedValue;

    public BarData(float yValue, String formattedValue, float xValue, String xLegend, String yLegend) {
        this.yValue = yValue;
        this.formattedValue = formattedValue;
        this.xValue = xValue;
        this.xLegend = xLegend;
        this.yLegend = yLegend;
    }

    public float getyValue() {
        return yValue;
    }

    public float getxValue() {
        return xValue;
    }

    public String getxLegend() {
        return xLegend;
    }

    public String getyLegend() {
        return yLegend;
    }

    public String getFormattedValue() {
        return formattedValue;
    }

    public void setFormattedValue(String formattedValue) {
        this.formattedValue = formattedValue;
    }
}
