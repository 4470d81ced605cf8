package com.google.android.gms.fitness.data;

/**
 * Part of the stand-in for the Google Fit client (play-services-fitness, not served): see
 * HistoryClient.
 */
public final class DataType {
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = new DataType(Field.FIELD_STEPS, null);
    public static final DataType AGGREGATE_DISTANCE_DELTA = new DataType(Field.FIELD_DISTANCE, null);
    public static final DataType AGGREGATE_CALORIES_EXPENDED = new DataType(Field.FIELD_CALORIES, null);
    public static final DataType AGGREGATE_ACTIVITY_SUMMARY = new DataType(Field.FIELD_DURATION, null);
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType(Field.FIELD_STEPS, AGGREGATE_STEP_COUNT_DELTA);
    public static final DataType TYPE_DISTANCE_DELTA = new DataType(Field.FIELD_DISTANCE, AGGREGATE_DISTANCE_DELTA);
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType(Field.FIELD_CALORIES, AGGREGATE_CALORIES_EXPENDED);
    public static final DataType TYPE_ACTIVITY_SEGMENT = new DataType(Field.FIELD_DURATION, AGGREGATE_ACTIVITY_SUMMARY);

    final Field field;
    final DataType aggregate;

    private DataType(Field field, DataType aggregate) {
        this.field = field;
        this.aggregate = aggregate;
    }
}
