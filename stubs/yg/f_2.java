// Stand-in for kotlinx.coroutines' CancellableContinuation in its merged form (obfuscated name), with
// the members the code overrides: b = tryResume, g = invokeOnCancellation, h = cancel,
// l = resumeUndispatched, r = completeResume.
package yg;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.Symbol;

public interface f_2 extends Continuation<Object> {

  Symbol b(Function1 onCancellation, Object value);

  void g(Function1 handler);

  boolean h(Throwable cause);

  void l(CoroutineDispatcher dispatcher);

  void r(Object token);
}
