/*
 * Holds one ad unit's settings as read by AdController: the SDK unit id, networkType (1, 2, 4 or 5
 * are loaded), position used in failure logs, maxShows (-1 for no cap) and minSessions, the
 * session count that must be exceeded.
 */
package interstitial;

public final class AdUnitSettings {
    public String adUnitId;
    public int position;
    public int networkType;
    public int maxShows;
    public int minSessions;

    // The names the remote config's reader (TaskRunnable kind 1) sets them under.
    public String getId() { return adUnitId; }
    public void setId(String value) { adUnitId = value; }
    public int getProvider() { return networkType; }
    public void setProvider(int value) { networkType = value; }
    public int getSlab() { return position; }
    public void setSlab(int value) { position = value; }
    public int getPlacementCap() { return maxShows; }
    public void setPlacementCap(int value) { maxShows = value; }
    public int getSessionThreshold() { return minSessions; }
    public void setSessionThreshold(int value) { minSessions = value; }
}
