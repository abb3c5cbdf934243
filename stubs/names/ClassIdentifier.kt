// Stands for kotlin-reflect's internal class id and simple name.
package names

interface ClassIdentifier {
    fun packageName(): Any?
}

class SimpleName private constructor(val text: String) {
    companion object {
        @JvmStatic
        fun identifier(text: String) = SimpleName(text)
    }
}
