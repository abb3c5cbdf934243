// Stands for Guava's internal value suppliers: one holding a serializable value, one holding any
// value by reference.
package values

import java.io.Serializable

interface ValueWrapper

class SerializableValue(val value: ValueWrapper) : ValueWrapper, Serializable

class ValueRef : ValueWrapper {
    var delegate: ValueWrapper? = null
}
