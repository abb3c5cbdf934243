// Stand-in for the Facebook SDK's utility class (obfuscated as l0_2): hashing and building a dialog
// URI from an authority, its parameters and a path, reading a JSON property and reading a stream as text.
package com.facebook.internal

import android.net.Uri
import android.os.Bundle
import java.io.InputStream
import java.security.MessageDigest
import org.json.JSONObject

object l0_2 {
    /** The hex digest of bytes with the given algorithm, or null when the algorithm is unknown. */
    @JvmStatic
    fun v(algorithm: String, bytes: ByteArray): String? = try {
        MessageDigest.getInstance(algorithm).digest(bytes).joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun a(authority: String, parameters: Bundle, path: String): Uri {
        val builder = Uri.Builder().scheme("https").authority(authority).path(path)
        for (key in parameters.keySet()) {
            builder.appendQueryParameter(key, parameters.get(key)?.toString())
        }
        return builder.build()
    }

    /** The value of a JSON object's property, or null. */
    @JvmStatic
    fun t(json: JSONObject, key: String, nonJsonKey: String?): Any? = json.opt(key)

    /** A whole stream read as UTF-8 text. */
    @JvmStatic
    fun L(stream: InputStream?): String = stream?.readBytes()?.toString(Charsets.UTF_8) ?: ""

    /** Runs a task on the SDK's executor (the caller's thread here). */
    @JvmStatic
    fun M(task: Runnable) = com.facebook.v.c().execute(task)
}
