// Stand-in for Guava's private Ints.IntArrayAsList: a fixed-size List<Int> view of
// array[start until end].
package primitives

class IntArrayAsList(@JvmField val array: IntArray, @JvmField val start: Int, @JvmField val end: Int) : AbstractList<Int>() {
    override val size: Int get() = end - start

    /**
     * Unlike Guava, index is not checked against size here; only the array's own bounds stop it.
     */
    override fun get(index: Int): Int = array[start + index]
}
