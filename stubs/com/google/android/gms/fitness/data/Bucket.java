/*
 * Unlike the real Bucket, which the Fit client only receives from Google Fit, this one is built
 * here, and its constructor does the aggregation itself.
 */
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Part of the stand-in for the Google Fit client (play-services-fitness, not served): see
 * HistoryClient.
 */
public final class Bucket {
    private final long start;
    private final long end;
    private final Map<DataType, DataSet> dataSets = new HashMap<>();

    /**
     * Sums the samples of each asked type that fall into [start, end); activity time is summed per
     * activity.
     */
    public Bucket(long start, long end, List<DataType> types, List<Object[]> samples) {
        this.start = start;
        this.end = end;
        for (DataType type : types) {
            DataSet set = new DataSet();
            Map<String, DataPoint> byActivity = new HashMap<>();
            for (Object[] sample : samples) {
                long time = (Long) sample[1];
                if (sample[0] != type || time < start || time >= end) {
                    continue;
                }
                String key = (String) sample[3];
                DataPoint point = byActivity.get(key);
                if (point == null) {
                    point = new DataPoint();
                    point.values.put(type.field, new Value(0f));
                    if (key != null) {
                        point.values.put(Field.FIELD_ACTIVITY, new Value(key));
                    }
                    byActivity.put(key, point);
                    set.points.add(point);
                }
                point.values.put(type.field, new Value(point.getValue(type.field).asFloat() + (Float) sample[2]));
            }
            dataSets.put(type.aggregate, set);
        }
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(start, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(end, TimeUnit.MILLISECONDS);
    }

    public DataSet getDataSet(DataType type) {
        return dataSets.get(type);
    }
}
