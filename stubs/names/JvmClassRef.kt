// Stands for kotlin-reflect's internal JvmClassName.
package names

class JvmClassRef(private val fqName: FqName) {
    fun internalName(): String = fqName.toString().replace('.', '/')

    companion object {
        @JvmStatic
        fun byFqNameWithoutInnerClasses(fqName: FqName) = JvmClassRef(fqName)
    }
}
