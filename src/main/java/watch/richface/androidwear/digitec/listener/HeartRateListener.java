package watch.richface.androidwear.digitec.listener;

/**
 * Callback for heart rate readings delivered by HeartRateManager.
 */
public interface HeartRateListener {

    /**
     * Called with the heart rate value read from the sensor.
     *
     * @param heartRate the heart rate
     */
    public void setHearRateValue(float heartRate);
}
