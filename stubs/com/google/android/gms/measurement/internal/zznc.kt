// Stand-in for an internal part of the GMS measurement client (obfuscated as zznc): the members
// the code calls.
package com.google.android.gms.measurement.internal

import client.ClientHelper

interface zznc {
    val h: ClientHelper

    fun V()

    companion object {
        /** Checks that the helper was set up; a missing one fails. */
        @JvmStatic
        fun h(helper: ClientHelper?) {
            if (helper == null) throw IllegalStateException("Component not created")
        }
    }
}
