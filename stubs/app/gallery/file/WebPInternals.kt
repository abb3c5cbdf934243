// Stands for the WebP decoder's internal RIFF reader and chunk classes (penfeizhou animation
// library, its awebp part, which the build does not have): the reader's underlying stream (the
// served frameanimation Reader), FourCC and 32-bit reads, and one chunk type per FourCC.
package app.gallery.file

interface ChunkReader {
    val stream: Any

    fun readFourCC(): Int

    fun readUInt32(): Int
}

open class Chunk {
    var payloadSize = 0
    var offset = 0

    /**
     * Reads nothing here, unlike the library's chunks, which parse their fields.
     */
    open fun parse(reader: ChunkReader) {}
}

private fun fourCC(id: String): Int = id[0].code or (id[1].code shl 8) or (id[2].code shl 16) or (id[3].code shl 24)

class Vp8xChunk : Chunk() { companion object { val ID = fourCC("VP8X") } }
class AnimChunk : Chunk() { companion object { val ID = fourCC("ANIM") } }
class AnmfChunk : Chunk() { companion object { val ID = fourCC("ANMF") } }
class AlphChunk : Chunk() { companion object { val ID = fourCC("ALPH") } }
class Vp8Chunk : Chunk() { companion object { val ID = fourCC("VP8 ") } }
class Vp8lChunk : Chunk() { companion object { val ID = fourCC("VP8L") } }
class IccpChunk : Chunk() { companion object { val ID = fourCC("ICCP") } }
class XmpChunk : Chunk() { companion object { val ID = fourCC("XMP ") } }
class ExifChunk : Chunk() { companion object { val ID = fourCC("EXIF") } }
