package interstitial;

/**
 * What a controller reports its load outcome to; the AdManager is the only one.
 */
public interface AdStateListener {
}
