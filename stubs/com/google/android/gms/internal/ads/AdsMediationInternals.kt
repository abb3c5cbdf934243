// Stand-ins for Google Mobile Ads' mediation internals (obfuscated names): the listeners a
// mediation load reports to (zzbpx for interscrollers; zzbrg, zzbra, zzbrm for interstitial,
// app-open and rewarded ads), the holders of the loaded ad (zzbqs, zzbsb) and the callbacks
// handed back to the adapter (zzbqi, ik).
package com.google.android.gms.internal.ads

import com.google.android.gms.ads.internal.client.zze
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationInterscrollerAd
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationRewardedAd

interface zzbpx {
    fun L(error: zze)

    fun H(code: Int, message: String?)

    fun b(code: Int)

    fun zzo()
}

interface zzbrg {
    fun zzf(error: zze)

    fun a(message: String)

    fun zzg()
}

interface zzbra {
    fun zzf(error: zze)

    fun a(message: String)

    fun zzg()
}

interface zzbrm {
    fun zzf(error: zze)

    fun a(message: String)

    fun zzg()
}

class zzbqs {
    @JvmField
    var i: MediationInterscrollerAd? = null
}

class zzbsb {
    @JvmField
    var c: MediationInterstitialAd? = null

    @JvmField
    var d: MediationRewardedAd? = null

    @JvmField
    var e: MediationAppOpenAd? = null
}

class zzbqi(val listener: zzbpx)

class ik(val listener: zzbpx, val kind: Int)
