package com.google.android.gms.fitness;

/**
 * Part of the stand-in for the Google Fit client (play-services-fitness, not served): see
 * HistoryClient.
 */
public class FitnessActivities {
    public static final String WALKING = "walking";
    public static final String RUNNING = "running";
    public static final String BIKING = "biking";
}
