// Stands for kotlinx.coroutines' internal job states: CompletedExceptionally,
// COMPLETING_WAITING_CHILDREN and unboxState.
package jobs

class FailedResult(@JvmField val cause: Throwable, val handled: Boolean)

object JobStates {
    @JvmField
    val ALREADY_COMPLETING = Any()

    fun unboxState(state: Any?): Any? = state
}
