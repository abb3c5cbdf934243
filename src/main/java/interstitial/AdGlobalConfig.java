package interstitial;

/**
 * Settings shared by every interstitial unit, from the "interstitial" section of the remote ad
 * config. showLimit -1 means no cap on shows; delays are in milliseconds. frequencyType 0 shows an
 * ad after frequencyClick counted actions, any other type once the show interval has passed.
 */
public final class AdGlobalConfig {
    public int showLimit;
    public boolean sequential;
    public int dismissDelay;
    public int preDelay;
    public long resumeDelay;
    public long showInterval;
    public boolean showForward;
    public boolean showBackPress;
    public int frequencyType;
    public int frequencyClick;
}
