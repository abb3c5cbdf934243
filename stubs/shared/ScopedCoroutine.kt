// Stands for kotlinx.coroutines' internal ScopeCoroutine (tryComplete = makeCompletingOnce).
package shared

import kotlin.coroutines.Continuation

abstract class ScopedCoroutine : Continuation<Any?> {
    abstract fun tryComplete(state: Any?): Any?
}
