// Stands for kotlin-reflect's internals describing the built-ins file format: its version and the
// protobuf extensions it registers.
package builtinsformat

import protobuf.ExtensionRegistry

class BuiltInsVersion(@JvmField val major: Int, @JvmField val minor: Int) {
    override fun toString(): String = "$major.$minor"

    companion object {
        @JvmField
        val CURRENT = BuiltInsVersion(1, 0)
    }
}

object BuiltInsExtensions {
    @JvmStatic
    fun registerAll(registry: ExtensionRegistry) {
    }
}
