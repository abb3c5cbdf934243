// Stand-ins for Google Mobile Ads client internals (obfuscated names): an error in internal form
// (zze), an ad request (zzl), an ad size (zzw), and the flag reader (zzba) that answers each flag's
// default value.
package com.google.android.gms.ads.internal.client

import com.google.android.gms.internal.ads.y2_2

class zze(val code: Int, val message: String?, val domain: String?)

interface zzl

interface zzw

object zzba {
    @JvmStatic
    fun zzc(): Flags = Flags

    object Flags {
        fun a(flag: y2_2): Any? = flag.defaultValue
    }
}
