// Stands for kotlin's internal BaseContinuationImpl (create) and ContinuationImpl (intercepted).
package resumable

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor

/**
 * Unlike kotlin's ContinuationImpl, intercepted() here asks the interceptor again on every call
 * rather than caching the first result.
 */
abstract class BaseResumable : Continuation<Any?> {
    open fun create(arg: Any?, completion: Continuation<Any?>): Continuation<Any?> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")
}

abstract class InterceptableResumable : BaseResumable() {
    fun intercepted(): Continuation<Any?> = context[ContinuationInterceptor]?.interceptContinuation(this) ?: this
}
