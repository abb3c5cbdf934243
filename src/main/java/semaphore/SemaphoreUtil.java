package semaphore;

import dh.v;

public abstract class SemaphoreUtil {
    public static final v noOwner = new v("NO_OWNER", 0, false);

    /**
     * Each call builds a new node, so callers never share one.
     */
    public static SemaphoreNode newSegment() {
        return new SemaphoreNode(false);
    }
}
