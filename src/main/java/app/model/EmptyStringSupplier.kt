/*
 * Passed as the default supplier when KeyValueModel reads its key property.
 */
package app.model

object EmptyStringSupplier : () -> String {
    override fun invoke(): String = ""
}
