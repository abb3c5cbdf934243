// Stands for kotlinx-coroutines' internal SafeCollector: a flow collector checked against the
// collecting coroutine's context.
package collectors

import flow.ValueCollector
import kotlin.coroutines.CoroutineContext

class GuardedCollector<T>(val collector: ValueCollector<T>, val context: CoroutineContext) : ValueCollector<T> {
    /**
     * Emits without the context check that kotlin-coroutines makes.
     */
    override suspend fun emit(value: T) = collector.emit(value)

    fun releaseIntercepted() {}
}
