// Stand-in for ZXing's EAN/UPC writer in its merged, renamed form: the format comes as its ordinal + 1
// and the work is handed to ZXing's EAN-13 writer.
package barcodeformats

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.oned.EAN13Writer
import java.util.EnumMap

class ProductCodeWriter(val kind: Int) {
    fun encodeContents(contents: String, format: Int, hints: EnumMap<*, *>?): BitMatrix =
        EAN13Writer().encode(contents, BarcodeFormat.values()[format - 1], 0, 0, hints as Map<EncodeHintType, *>?)
}
