package semaphore;

import dh.t;
import dh.v;

import java.util.concurrent.atomic.AtomicReferenceArray;

import xd.k_2;

public final class SemaphoreSegment extends t {
    /**
     * Sized once from segmentSize, matching what f() reports.
     */
    public final AtomicReferenceArray slots = new AtomicReferenceArray(SemaphoreConstants.segmentSize);

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
    }

    @Override
    public final int f() {
        return SemaphoreConstants.segmentSize;
    }

    @Override
    public final void g(int index, k_2 context) {
        // The slot is marked cancelled before h() runs, so h() already sees the marker.
        v cancelled = SemaphoreConstants.cancelledState;
        slots.set(index, cancelled);
        h();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + c + ", hashCode=" + hashCode() + "]";
    }
}
