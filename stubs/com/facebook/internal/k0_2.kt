// Stand-in for the Facebook SDK's callback of a Graph "me" request (obfuscated as k0_2).
package com.facebook.internal

import org.json.JSONObject

interface k0_2 {
    fun j(me: JSONObject?)

    fun m(error: com.facebook.p?)
}
