// Stand-ins for Facebook Login internals (obfuscated names): a login request (p), the result codes
// (q_2), a login result (r_2), a login method handler (x_2) with the client it reports to, and the
// token-based handler (l_2).
package com.facebook.login

import android.os.Bundle

interface p

enum class q_2 { ERROR }

class r_2(val request: p?, val code: q_2, val token: Any?, val errorMessage: String, val errorCode: Any?)

abstract class x_2 {
    abstract fun d(): Client

    interface Client {
        val g: p?

        fun c(result: r_2)
    }
}

abstract class l_2 : x_2() {
    abstract fun m(request: p?, values: Bundle)
}
