// Stands for kotlin-reflect's internal wrappers: a captured type computed once, the wrapper around a
// projection's type, and a substitution wrapper.
package wrappers

import types.StorageValue
import types.Substitution
import types.ValueLazyMode

class CachedLazy(val storage: StorageValue, val type: StorageTypeWrapper, val nullable: Boolean, val mode: ValueLazyMode)

class StorageTypeWrapper(val storage: StorageValue)

class DeserializedWrapper(val substitution: Substitution, val approximate: Boolean) : Substitution
