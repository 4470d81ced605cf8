package com.google.android.gms.fitness.data;

/**
 * Part of the stand-in for the Google Fit client (play-services-fitness, not served): see
 * HistoryClient.
 */
public final class Field {
    public static final Field FIELD_STEPS = new Field();
    public static final Field FIELD_DISTANCE = new Field();
    public static final Field FIELD_CALORIES = new Field();
    public static final Field FIELD_DURATION = new Field();
    public static final Field FIELD_ACTIVITY = new Field();
}
