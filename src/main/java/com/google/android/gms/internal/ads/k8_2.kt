package com.google.android.gms.internal.ads

import android.content.Context

/**
 * The app's banner (kind 17) and native (kind 23) ad managers that R8 left under an ads name, built
 * by the remote-config reader: [b_3] holds one holder per ad unit in slab order, [c_3] the format's
 * settings. The (Context, Int) form only keeps its context.
 */
class k8_2(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField
    var context: Context? = null

    @JvmField
    var b_3: Any? = null

    @JvmField
    var c_3: Any? = null

    constructor(context: Context, kind: Int) : this(kind, false) {
        this.context = context
    }
}
