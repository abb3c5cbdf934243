// Stand-ins for Google Mobile Ads' signal-generation internals (obfuscated names): the builder of a
// signal component (zzg), its signals input (zzae) and the built component (zzh).
package com.google.android.gms.ads.nonagon.signalgeneration

import com.google.android.gms.internal.ads.zzcxr

interface zzae

interface zzh

interface zzg {
    fun zza(component: zzcxr): zzg

    fun zzb(signals: zzae): zzg

    fun zzc(): zzh
}
