// Stands for kotlinx-coroutines' CancellableContinuation in its renamed form.
package coroutines

interface PendingResult<T> {
    fun cancel(cause: Throwable?): Boolean

    fun resumeWith(result: Result<T>)
}
