package semaphore;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.SystemPropsKt;

public abstract class SemaphoreConstants {
    public static final int maxSpinCycles = SystemPropsKt.systemProp("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 1, Integer.MAX_VALUE);
    public static final Symbol permitState = new Symbol("PERMIT");
    public static final Symbol takenState = new Symbol("TAKEN");
    public static final Symbol brokenState = new Symbol("BROKEN");
    public static final Symbol cancelledState = new Symbol("CANCELLED");
    /**
     * Sets the slot count of every SemaphoreSegment. A value below 1 fails when this class loads.
     */
    public static final int segmentSize = SystemPropsKt.systemProp("kotlinx.coroutines.semaphore.segmentSize", 16, 1, Integer.MAX_VALUE);
}
