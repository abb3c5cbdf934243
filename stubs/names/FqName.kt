// Stands for kotlin-reflect's internal fully qualified name.
package names

interface FqName {
    fun toSafe(): FqName = this
}
