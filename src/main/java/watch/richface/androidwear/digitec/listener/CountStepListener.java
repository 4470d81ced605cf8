/*
 * Callback contract through which step sensor readings reach the consumer.
 */
package watch.richface.androidwear.digitec.listener;

public interface CountStepListener {

    void setStepsValue(float stepValue);
}
