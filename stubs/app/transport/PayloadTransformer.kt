// Stands for the Firebase transport's payload transformer: an event turned into the bytes sent.
package app.transport

interface PayloadTransformer {
    fun apply(t: Any?): Any
}
