// Stands for kotlinx-coroutines' Flow and FlowCollector in their renamed form.
package flow

interface ValueStream<T> {
    suspend fun collect(collector: ValueCollector<T>)
}

interface ValueCollector<T> {
    suspend fun emit(value: T)
}
