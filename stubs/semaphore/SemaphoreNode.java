// Stand-in for kotlinx.coroutines' internal MutexImpl: only its owner field, set through ownerUpdater.
package semaphore;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class SemaphoreNode {

  public static final AtomicReferenceFieldUpdater<SemaphoreNode, Object> ownerUpdater =
      AtomicReferenceFieldUpdater.newUpdater(SemaphoreNode.class, Object.class, "owner");

  volatile Object owner;

  public SemaphoreNode(boolean locked) {
    owner = locked ? null : SemaphoreUtil.noOwner;
  }
}
