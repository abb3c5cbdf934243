// Stand-in for the Facebook SDK's shake listener (R8 placed it under this name): told when the
// device is shaken.
package androidx.media3.exoplayer.analytics

interface a_2 {
    fun b()
}
