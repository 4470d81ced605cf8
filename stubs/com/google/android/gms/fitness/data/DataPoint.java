package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the Google Fit client (play-services-fitness, not served): see
 * HistoryClient.
 */
public final class DataPoint {
    final Map<Field, Value> values = new HashMap<>();

    public Value getValue(Field field) {
        return values.get(field);
    }
}
