// Stand-in for play-services-base's internal API client (obfuscated as zabe): whether it is connected.
package com.google.android.gms.common.api.internal

interface zabe {
    fun e(): Boolean
}
