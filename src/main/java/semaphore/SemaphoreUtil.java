/*
 * Holds the no-owner marker symbol and makes fresh SemaphoreNode instances constructed with false.
 */
package semaphore;

import kotlinx.coroutines.internal.Symbol;

public abstract class SemaphoreUtil {
    public static final Symbol noOwner = new Symbol("NO_OWNER");

    public static SemaphoreNode newSegment() {
        return new SemaphoreNode(false);
    }
}
