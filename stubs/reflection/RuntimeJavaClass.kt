// Stands for kotlin-reflect's internal runtime Java class (a Class seen by the reflection resolver).
package reflection

class RuntimeJavaClass(val klass: Class<*>) {
    fun fqName(): Name = Name(klass.name)

    class Name(val text: String) {
        fun parent(): Name = Name(text.substringBeforeLast('.', ""))
    }
}
