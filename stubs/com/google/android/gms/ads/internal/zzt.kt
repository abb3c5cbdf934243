// Stand-in for Google Mobile Ads' internal service holder (obfuscated as zzt): its clock.
package com.google.android.gms.ads.internal

import com.google.android.gms.common.util.Clock

object zzt {
    @JvmStatic
    fun zzB(): Clock = Clock { System.currentTimeMillis() }
}
