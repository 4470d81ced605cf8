package watch.richface.shared.fit;

/**
 * The calories burnt in one day.
 */
public class CaloriesData {
    /**
     * As read from Google Fit's calories field, not rounded.
     */
    private float calories;

    public CaloriesData(float calories) {
        this.calories = calories;
    }

    public float getCalories() {
        return calories;
    }
}
