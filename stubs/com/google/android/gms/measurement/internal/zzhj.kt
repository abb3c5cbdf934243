// Stand-in for the GMS measurement client's central service (obfuscated as zzhj): the members the
// code reads or calls.
package com.google.android.gms.measurement.internal

interface zzhj {
    /** The configured app id, if any. */
    val b: String?

    /** The client's log, asked whether a level is loggable. */
    val i: Log

    fun e(): Boolean

    fun j(): Sessions

    interface Log {
        fun P0(level: Int): Boolean
    }

    interface Sessions {
        fun Q0()
    }

    companion object {
        /** Checks that the log was set up; a missing one fails. */
        @JvmStatic
        fun d(log: Log?) {
            if (log == null) throw IllegalStateException("Component not created")
        }
    }
}
