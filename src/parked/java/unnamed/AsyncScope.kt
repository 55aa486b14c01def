/*
 * Builds c from autoFlush and launches block in scope, together with the scope's J60.b context
 * element. It then attaches il1(c, 1) to the job and returns the job and c paired in a YM.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

fun launchWithChannel(scope: P60, coroutineContext: CoroutineContext, autoFlush: Boolean, block: Function2<*, *, *>): YM {
    val c = hC(autoFlush, Wf2.c, 8)
    val parent = scope.coroutineContext[J60.b]
    val mi = kL3.e(scope, coroutineContext, null, W60(c, block, parent, null), 2)
    mi.t(il1(c, 1))
    return YM(mi, c)
}
