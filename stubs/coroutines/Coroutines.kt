// Stands for kotlin's coroutine types under the names R8 gave them: Resumable is
// kotlin.coroutines.Continuation, EmptyExecContext.INSTANCE is EmptyCoroutineContext.
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

typealias Resumable = Continuation<Any?>

object EmptyExecContext {
    @JvmField
    val INSTANCE: CoroutineContext = EmptyCoroutineContext
}
