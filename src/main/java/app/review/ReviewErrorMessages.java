/*
 * Two lookup tables keyed by the same review-flow error codes: one maps each code to advice text,
 * the other to its symbolic name.
 */
package app.review;

import java.util.HashMap;

public abstract  class ReviewErrorMessages {

    public static final HashMap<Integer,String> errorMessages = new HashMap<>();

    static {
        errorMessages.put(-1,
                "The Play Store app is either not installed or not the official version.");
        errorMessages.put(-2,
                "Call first requestReviewFlow to get the ReviewInfo.");
        errorMessages.put(
                -100, "Retry with an exponential backoff. Consider filing a bug if fails consistently.");
    }

    /**
     * A code outside these three keys makes get return null from either map.
     */
    public static final HashMap<Integer,String> errorCodes = new HashMap<>();

    static {
        errorCodes.put(-1, "PLAY_STORE_NOT_FOUND");
        errorCodes.put(-2, "INVALID_REQUEST");
        errorCodes.put(-100, "INTERNAL_ERROR");
    }
}
