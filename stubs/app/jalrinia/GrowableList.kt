// Stands for kotlin's internal ListBuilder (kotlin.collections.builders), the list buildList fills.
package app.jalrinia

class GrowableList {
    @JvmField
    var backing: GrowableList? = null
    var isReadOnly = false
    var length = 0

    fun checkIsMutable() {
        if (isReadOnly) throw UnsupportedOperationException()
    }

    companion object {
        @JvmField
        val EMPTY = GrowableList().apply { isReadOnly = true }
    }
}
