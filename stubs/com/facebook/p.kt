// Stand-in for the Facebook SDK's FacebookException (obfuscated as p).
package com.facebook

open class p(message: String?) : RuntimeException(message)
