// Stand-ins for GMS measurement's internals the merged adapter calls: the session manager (zzml), the
// component with its log channels (zzgw), consent lookup (zzin/zziq), event logging (zziz) and an
// app-id check (zzfu).
package com.google.android.gms.measurement.internal

import android.os.Bundle
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

interface zzml {
    val a: Any?

    fun H0()

    fun O0()

    fun F0(): State

    fun zzj(): zzgw.Log

    fun I0(): Events

    interface State {
        fun isSessionExpired(time: Long): Boolean

        val sessionPending: AtomicBoolean
        val lastActivity: AtomicLong
        val currentSessionId: AtomicLong
        val referrer: AtomicReference<String?>
    }

    interface Events {
        fun P0(time: Long, value: Long, origin: String, name: String)

        fun O0(time: Long, params: Bundle, origin: String, name: String)
    }
}

interface zzgw {
    fun zzj(): Log

    class Log(
        @JvmField val f: Channel, @JvmField val g: Channel, @JvmField val h: Channel, @JvmField val i: Channel,
        @JvmField val j: Channel, @JvmField val k: Channel, @JvmField val l: Channel, @JvmField val m: Channel,
        @JvmField val n: Channel
    )

    interface Channel {
        fun a(first: Any?, second: Any?, message: String)

        fun b(value: Any?, message: String)

        fun c(first: Any?, message: String, second: Any?, third: Any?)

        fun d(message: String)
    }
}

enum class zziq { UNINITIALIZED }

object zzin {
    @JvmStatic
    fun e(c: Char): zziq = zziq.UNINITIALIZED
}

interface zziz {
    fun b1(origin: String, name: String, params: Bundle?, a: Boolean, b: Boolean, time: Long)
}

interface zzfu {
    fun zza(): Boolean
}
