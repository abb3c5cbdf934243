package interstitial;

/**
 * maxShows of -1 means no cap. The session count must exceed minSessions before loading.
 */
public final class AdUnitSettings {
    public String adUnitId;
    public int name;
    public int networkType;
    public int maxShows;
    public int minSessions;
}
