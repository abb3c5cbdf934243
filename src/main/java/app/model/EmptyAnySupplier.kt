/*
 * Passed as the default supplier when KeyValueModel reads its value property.
 */
package app.model

object EmptyAnySupplier : () -> Any {
    override fun invoke(): Any = ""
}
