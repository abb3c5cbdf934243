package interstitial;

/**
 * Settings shared by every interstitial unit, from the "interstitial" section of the remote ad
 * config. showLimit -1 means no cap on shows; delays are in milliseconds. frequencyType 0 shows an
 * ad after frequencyClick counted actions, any other type once the show interval has passed.
 */
public final class AdGlobalConfig {
    /**
     * Example: showLimit 3 allows three shows, and -1 allows any number.
     */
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

    // The names the remote config's reader (TaskRunnable kind 1) sets them under; the two show
    // intervals come in seconds: frequency_seconds0 before the first show after a start or resume,
    // frequency_seconds1 between later ones.
    public int getAdFormatCap() { return showLimit; }
    public void setAdFormatCap(int value) { showLimit = value; }
    public boolean getLoadSbs() { return sequential; }
    public void setLoadSbs(boolean value) { sequential = value; }
    public int getRestDuration() { return dismissDelay; }
    public void setRestDuration(int value) { dismissDelay = value; }
    /**
     * Whole seconds only: 1500 ms reads back as 1.
     */
    public int getFrequencySeconds0() { return (int) (resumeDelay / 1000); }
    /**
     * The long multiply keeps large second counts from overflowing int; e.g. 30 gives 30000 ms.
     */
    public void setFrequencySeconds0(int value) { resumeDelay = value * 1000L; }
    public int getFrequencySeconds1() { return (int) (showInterval / 1000); }
    /**
     * Same conversion for the interval between later shows.
     */
    public void setFrequencySeconds1(int value) { showInterval = value * 1000L; }
}
