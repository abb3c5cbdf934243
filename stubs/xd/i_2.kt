// Stand-in for kotlin's CoroutineContext.Element in R8's renamed form (xd.i_2): an element and its key.
package xd

interface i_2 {
    val key: Any?
}
