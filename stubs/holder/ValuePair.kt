// Stands for a two-slot holder that R8 merged from library classes (a linked value holder, a zip
// file with one of its entries).
package holder

class ValuePair {
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null
}
