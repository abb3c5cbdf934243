// Stand-ins for GMS measurement's internal log level (obfuscated as zzs) and the log bridge that
// takes one (zzv).
package com.google.android.gms.internal.measurement

enum class zzs { A, B, C, D, E }

interface zzv {
    fun b(status: zzs, s: String, list: List<*>, primaryFlag: Boolean, secondaryFlag: Boolean)
}
