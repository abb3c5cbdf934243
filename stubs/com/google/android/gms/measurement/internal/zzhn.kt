// Stand-in for an internal service of the GMS measurement client (obfuscated as zzhn).
package com.google.android.gms.measurement.internal

interface zzhn {
    val a: zznc
}
