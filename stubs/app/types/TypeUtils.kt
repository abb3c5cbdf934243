// Stands for kotlin-reflect's internal mapping of a Kotlin type to its JVM type.
package app.types

object TypeUtils {
    /**
     * Returns the type unmapped here; kotlin-reflect maps it to a JVM type.
     */
    fun mapType(type: Any, mapper: Any, renderer: Any): Any = type
}
