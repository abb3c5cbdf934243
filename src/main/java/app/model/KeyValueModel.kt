/*
 * Keeps a key and a value as named model properties; value writes pass forceChange, but key writes
 * leave it at its default.
 */
package app.model

import com.onesignal.common.modeling.j

class KeyValueModel : j() {
    var key: String
        get() = getStringProperty("key", EmptyStringSupplier)
        set(value) = setStringProperty("key", value)

    var value: Any
        get() = getAnyProperty("value", EmptyAnySupplier)
        set(value) = setAnyProperty("value", value, forceChange = true)
}
