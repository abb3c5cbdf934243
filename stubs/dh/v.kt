// Stand-in for Play Core's log-message formatting (obfuscated as dh.v.e): tag, then the message.
package dh

object v {
    @JvmStatic
    fun e(tag: String, format: String, args: Array<Any>): String = "$tag : " + String.format(format, *args)
}
