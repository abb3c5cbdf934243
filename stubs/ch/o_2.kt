// Stand-in for kotlinx-coroutines' SafeCollector in R8's renamed form (ch.o_2): b is the collecting
// coroutine's context, read element by key.
package ch

class o_2(@JvmField val b: Map<Any?, Any?>)
