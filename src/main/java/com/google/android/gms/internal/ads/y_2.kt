package com.google.android.gms.internal.ads

/**
 * The app's app-open ad settings that R8 left under an ads name: [a] the delay before set-up (ms),
 * [b] the cap on shows, [c] whether units load one after another.
 */
class y_2 {
    @JvmField var a = 0
    @JvmField var b = -1
    @JvmField var c = true
}
