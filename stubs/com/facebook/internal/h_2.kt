// Stand-in for the Facebook SDK's server settings (obfuscated as h_2): the dialog host.
package com.facebook.internal

object h_2 {
    @JvmStatic
    fun c(): String = "m.facebook.com"
}
