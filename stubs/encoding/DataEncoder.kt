// Stands for Glide's Encoder and Options in their renamed form: writes a piece of data to a file.
package encoding

import java.io.File

interface DataEncoder<T> {
    fun encode(data: T, file: File, options: EncodeOptions): Boolean
}

class EncodeOptions
