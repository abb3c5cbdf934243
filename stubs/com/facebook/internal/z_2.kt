// Stand-in for the Facebook SDK's gaming actions (obfuscated as z_2); a is the action's raw value.
package com.facebook.internal

enum class z_2(@JvmField val a: String) {
    CONTEXT_SWITCH("context_switch"),
    CONTEXT_CHOOSE("context_choose"),
    CONTEXT_CREATE("context_create")
}
