// Stands for a suspend block with a receiver as kotlin compiles it: (receiver, continuation) -> result.
package functions

import kotlin.coroutines.Continuation

typealias BinaryBlock = (Any?, Continuation<Any?>) -> Any?
