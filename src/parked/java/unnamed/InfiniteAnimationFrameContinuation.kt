/*
 * Defers onFrame into a suspend block that reads the running coroutine's context.
 */
package unnamed

import kotlin.coroutines.coroutineContext

fun frameNanosBlock(onFrame: Om.a): suspend () -> Any? = {
    jM1.a(coroutineContext).D(onFrame)
}
