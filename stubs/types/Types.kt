// Stands for kotlin-reflect's internal type projections and substitutions: a projection's variance
// kind (1 = invariant) and the type it holds, lazily computed types, and substitutions.
package types

import descriptors.DescriptorOwner
import storage.StorageManager

interface StorageValue {
    fun kind(): Int

    fun isDeferred(): Boolean

    fun holder(): Any?
}

class LazyValue(private val kind: Int, private val holder: Any?) : StorageValue {
    constructor(holder: Any?) : this(1, holder)

    override fun kind(): Int = kind

    override fun isDeferred(): Boolean = false

    override fun holder(): Any? = holder
}

class SimpleLazyValue(val storageManager: StorageManager, compute: () -> Any?) {
    val value: Any? by lazy(LazyThreadSafetyMode.NONE, compute)
}

enum class ValueLazyMode { DEFAULT }

interface Substitution

class IndexedSubstitution(
    val owners: Array<DescriptorOwner?>,
    val storageValues: Array<StorageValue>,
    val approximate: Boolean
) : Substitution
