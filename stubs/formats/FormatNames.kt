// Stand-in for ZXing's BarcodeFormat names in R8's unboxed form: a format is its ordinal + 1.
package formats

import com.google.zxing.BarcodeFormat

object FormatNames {
    @JvmStatic
    fun nameOf(format: Int): String = BarcodeFormat.values().getOrNull(format - 1)?.name ?: "null"
}
