// Stand-in for ZXing's Writer in the merged form the code overrides (renamed): the size is fixed by the
// writer and the format is passed as its ordinal.
package barcode

import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import java.util.EnumMap

interface BarcodeWriter {
    fun encode(contents: String, format: Int, hints: EnumMap<EncodeHintType, *>): BitMatrix
}
