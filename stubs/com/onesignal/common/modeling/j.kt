// Stand-in for the OneSignal SDK's Model (obfuscated name): named properties kept in a map, each read
// falling back to the given default.
package com.onesignal.common.modeling

open class j {
    private val properties = HashMap<String, Any?>()

    fun getStringProperty(name: String, default: () -> String): String = properties[name] as? String ?: default()

    fun setStringProperty(name: String, value: String) {
        properties[name] = value
    }

    fun getAnyProperty(name: String, default: () -> Any): Any = properties[name] ?: default()

    fun setAnyProperty(name: String, value: Any, forceChange: Boolean = false) {
        properties[name] = value
    }
}
