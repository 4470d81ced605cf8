package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the Google Fit client (play-services-fitness, not served): see
 * HistoryClient.
 */
public final class DataSet {
    final List<DataPoint> points = new ArrayList<>();

    public List<DataPoint> getDataPoints() {
        return points;
    }
}
