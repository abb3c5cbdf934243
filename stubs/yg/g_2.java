// Stand-in for kotlinx.coroutines' internal CancellableContinuationImpl (obfuscated name): e is its context.
package yg;

import kotlin.coroutines.CoroutineContext;

public abstract class g_2 implements f_2, b2_2 {

  public CoroutineContext e;
}
