package semaphore;

import dh.v;

public abstract class SemaphoreConstants {
    public static final int maxSpinCycles = dh.a_2.k("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 0, 0, 12);
    public static final v permitState = new v("PERMIT", 0, false);
    public static final v takenState = new v("TAKEN", 0, false);
    public static final v brokenState = new v("BROKEN", 0, false);
    public static final v cancelledState = new v("CANCELLED", 0, false);
    /**
     * Sets the slot count of every SemaphoreSegment. A negative value makes the segment
     * constructor throw.
     */
    public static final int segmentSize = dh.a_2.k("kotlinx.coroutines.semaphore.segmentSize", 16, 0, 0, 12);
}
