// Stands for a kotlin-reflect lambda that R8 merged into one class; kind 8 reads the type a
// projection holds.
package functions

import types.StorageValue

class ComputeWrapper(private val storage: StorageValue, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = storage.holder()
}
