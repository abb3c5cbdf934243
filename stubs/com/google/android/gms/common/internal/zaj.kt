// Stand-in for play-services-base's internal client-state callback (obfuscated as zaj).
package com.google.android.gms.common.internal

interface zaj {
    fun isConnected(): Boolean
}
