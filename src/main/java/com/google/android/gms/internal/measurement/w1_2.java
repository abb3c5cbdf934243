package com.google.android.gms.internal.measurement;

/**
 * Names of the interstitial refusal codes, for the log: 5 is a unit's show cap, 6 its session
 * threshold, 7 the cap on all shows.
 */
public final class w1_2 {
    public static String s(int code) {
        switch (code) {
            case 5:
                return "PLACEMENT_CAP";
            case 6:
                return "SESSION_THRESHOLD";
            case 7:
                return "AD_FORMAT_CAP";
            default:
                return "null";
        }
    }
}
