// Stand-ins for kotlinx-coroutines' Job (a1_2) and its context key (w_2.b) in R8's renamed form.
package yg

interface a1_2 : xd.i_2 {
    val parent: a1_2?
}

class w_2 {
    companion object {
        @JvmField
        val b = Any()
    }
}
