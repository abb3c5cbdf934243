package interstitial;

/**
 * Names of the interstitial refusal codes, for the log: 5 is a unit's show cap, 6 its session
 * threshold, 7 the cap on all shows.
 */
public final class ErrorTypes {
    public static String name(int code) {
        switch (code) {
            case 5:
                return "PLACEMENT_CAP";
            case 6:
                return "SESSION_THRESHOLD";
            case 7:
                return "AD_FORMAT_CAP";
            default:
                // Unknown codes give the four-letter text "null", so callers always get a non-null
                // string.
                return "null";
        }
    }
}
