package com.google.android.wearable.playstore;

import android.content.Context;

/**
 * Stand-in for PlayStoreAvailability of the Wear support library, which asks the paired phone
 * whether it has the Play Store. The phone is not here: this answers the value a test sets, or
 * that a run gives with -Dplaystore.onphone (1 available, the default; 2 unavailable; 0 unknown).
 */
public class PlayStoreAvailability {
    public static int onPhone = Integer.getInteger("playstore.onphone", 1);

    public static int getPlayStoreAvailabilityOnPhone(Context context) {
        return onPhone;
    }
}
