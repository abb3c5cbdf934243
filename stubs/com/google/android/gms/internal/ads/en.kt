// Stands for the protobuf coded input stream inside kotlin-reflect (R8 placed it under this
// name): a stream of tagged fields.
package com.google.android.gms.internal.ads

import java.io.InputStream

class en(private val input: InputStream) {
    /** Checks that the last tag read was value; this stand-in reads no tags, so there is none. */
    fun a(value: Int) {
    }
}
