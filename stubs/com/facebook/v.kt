// Stand-in for the Facebook SDK's entry point (obfuscated as v). The app never sets the SDK up:
// there is no app id, no logging behaviour is on, and asking for its context fails as it does in
// an SDK that was not initialized.
package com.facebook

import android.content.Context
import java.util.concurrent.Executor

object v {
    /** The shared instance. */
    @JvmField
    val a = this

    /** Flags the SDK's feature checks set once a feature is found on. */
    @JvmField
    @Volatile
    var l = false

    @JvmField
    @Volatile
    var m = false

    @JvmField
    @Volatile
    var n = false

    /** The SDK's application context. */
    @JvmStatic
    fun a(): Context = throw IllegalStateException("The Facebook SDK has not been initialized")

    /** The Facebook app id: none is configured. */
    @JvmStatic
    fun b(): String? = null

    /** The Graph API version used in dialog paths. */
    @JvmStatic
    fun d(): String = "v1.0"

    /** Whether a logging behaviour is enabled: none is. */
    @JvmStatic
    fun h(behavior: j0): Boolean = false

    /** The SDK's executor: tasks run on the caller's thread. */
    @JvmStatic
    fun c(): Executor = Executor { it.run() }
}
