// Stands for kotlin.coroutines.intrinsics internals: the suspended marker and the continuations
// that startCoroutineUninterceptedOrReturn / createCoroutineUnintercepted wrap around a plain block.
package intrinsics

import functions.BinaryBlock
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import resumable.BaseResumable
import resumable.InterceptableResumable

object CoroutineMarkers {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

/** Hands the block's result on to [completion]. */
open class ContextStarter(override val context: CoroutineContext, val completion: Continuation<Any?>) : BaseResumable() {
    override fun resumeWith(result: Result<Any?>) = completion.resumeWith(result)
}

class EmptyContextStarter(completion: Continuation<Any?>) : ContextStarter(EmptyCoroutineContext, completion)

/** The first resume runs the block with this as its continuation; its result goes to [completion]. */
open class ContextCreator(
    val completion: Continuation<Any?>,
    override val context: CoroutineContext,
    val block: BinaryBlock,
    val arg: Any?
) : InterceptableResumable() {
    private var started = false

    override fun resumeWith(result: Result<Any?>) {
        // Every later resume passes straight on; Kotlin's throws from the third resume on.
        val outcome = if (started) result else result.mapCatching { started = true; block(arg, this) }
        if (outcome.getOrNull() !== CoroutineMarkers.COROUTINE_SUSPENDED) completion.resumeWith(outcome)
    }
}

class EmptyContextCreator(block: BinaryBlock, arg: Any?, completion: Continuation<Any?>) :
    ContextCreator(completion, EmptyCoroutineContext, block, arg)
