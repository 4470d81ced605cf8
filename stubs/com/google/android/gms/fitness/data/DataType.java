/*
 * Each type here holds only one field, its aggregate type and its read scope, whereas the real
 * DataType holds a name and a list of fields.
 */
package com.google.android.gms.fitness.data;

/**
 * Part of the stand-in for the Google Fit client (play-services-fitness, not served): see
 * HistoryClient.
 */
public final class DataType {
    private static final String ACTIVITY_READ = "https://www.googleapis.com/auth/fitness.activity.read";
    private static final String LOCATION_READ = "https://www.googleapis.com/auth/fitness.location.read";

    public static final DataType AGGREGATE_STEP_COUNT_DELTA = new DataType(Field.FIELD_STEPS, null, ACTIVITY_READ);
    public static final DataType AGGREGATE_DISTANCE_DELTA = new DataType(Field.FIELD_DISTANCE, null, LOCATION_READ);
    public static final DataType AGGREGATE_CALORIES_EXPENDED = new DataType(Field.FIELD_CALORIES, null, ACTIVITY_READ);
    public static final DataType AGGREGATE_ACTIVITY_SUMMARY = new DataType(Field.FIELD_DURATION, null, ACTIVITY_READ);
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType(Field.FIELD_STEPS, AGGREGATE_STEP_COUNT_DELTA, ACTIVITY_READ);
    public static final DataType TYPE_DISTANCE_DELTA = new DataType(Field.FIELD_DISTANCE, AGGREGATE_DISTANCE_DELTA, LOCATION_READ);
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType(Field.FIELD_CALORIES, AGGREGATE_CALORIES_EXPENDED, ACTIVITY_READ);
    public static final DataType TYPE_ACTIVITY_SEGMENT = new DataType(Field.FIELD_DURATION, AGGREGATE_ACTIVITY_SUMMARY, ACTIVITY_READ);

    final Field field;
    final DataType aggregate;
    /** The Fitness scope an account must have granted for its data of this type to be read. */
    public final String readScope;

    private DataType(Field field, DataType aggregate, String readScope) {
        this.field = field;
        this.aggregate = aggregate;
        this.readScope = readScope;
    }
}
