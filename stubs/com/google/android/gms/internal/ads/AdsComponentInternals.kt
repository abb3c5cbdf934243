// Stand-ins for Google Mobile Ads' dependency-graph internals (obfuscated names): components and
// modules the code only holds or builds (k6_2, zzcxr, zzqw, zzfla, zzcvb, zzdud, z6_2, hn), the
// builder check (zzhdx), a future callback (zzgax) and the executor it posts results to (zzcpo,
// with the result tasks zzcpm and zzcpl, which report nothing here).
package com.google.android.gms.internal.ads

import com.google.android.gms.ads.nonagon.signalgeneration.zzae
import com.google.android.gms.ads.nonagon.signalgeneration.zzh

interface k6_2

interface zzcxr

interface zzqw

interface zzfla

class zzcvb

class zzdud

class z6_2(val component: k6_2?, val signals: zzae?, val module: zzcxr?) : zzh

class hn(val owner: Any)

object zzhdx {
    @JvmStatic
    fun b(value: Any?, type: Class<*>) {
        if (value == null) throw IllegalStateException(type.canonicalName + " must be set")
    }
}

interface zzgax {
    fun zzb(result: Any?)

    fun zza(t: Throwable)
}

interface zzcpo {
    val e: Poster

    interface Poster {
        fun h(task: Runnable)
    }
}

class zzcpm(val request: zzfla?, val result: String?) : Runnable {
    override fun run() {
    }
}

class zzcpl(val owner: Any, val error: Throwable, val request: zzfla?, val name: String?) : Runnable {
    override fun run() {
    }
}
