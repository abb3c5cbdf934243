// Stand-in for kotlinx.coroutines' merged cancellation handler of MutexImpl (the lambda that unlocks
// for the owner when a resumed waiter is cancelled). The SemaphoreNode stand-in holds no lock, so there
// is nothing to release.
package semaphore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancellationHandler implements Function1<Throwable, Unit> {

  public final SemaphoreNode node;
  public final SemaphoreContinuation continuation;
  public final int kind;

  public CancellationHandler(SemaphoreNode node, SemaphoreContinuation continuation, int kind) {
    this.node = node;
    this.continuation = continuation;
    this.kind = kind;
  }

  @Override
  public Unit invoke(Throwable cause) {
    return Unit.INSTANCE;
  }
}
