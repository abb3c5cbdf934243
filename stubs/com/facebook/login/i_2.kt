// Stand-in for Facebook Login's web dialog fragment (obfuscated name): its web view, dialog, pending
// request and the call that starts the request.
package com.facebook.login

import android.app.Dialog
import android.view.View

abstract class i_2 {
    var dialog: Dialog? = null
    val k: p? = null

    abstract fun e(withToken: Boolean): View

    abstract fun l(request: p)
}
