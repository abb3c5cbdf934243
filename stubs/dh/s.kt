// Stand-in for kotlinx-coroutines' ScopeCoroutine in R8's renamed form (dh.s): a job the flow
// invariant check skips over.
package dh

interface s : yg.a1_2
