/*
 * A two-state suspend lambda that asks the holder node to bring the captured rectangle into view,
 * and finishes once that request returns.
 */
package unnamed

import kotlin.Unit

@DebugMetadata(c = "androidx.compose.ui.viewinterop.BringIntoViewNode\$requester\$1\$1", f = "AndroidViewHolder.android.kt", l = [763], m = "invokeSuspend", v = 1)
class BringIntoViewRequesterCoroutine(@JvmField val holder: BringIntoViewNode,
                                      @JvmField val requester: Rect,
                                      completion: Continuation<in BringIntoViewRequesterCoroutine>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 means the call has not started and 1 means bringIntoView has been issued; any other value
     * makes invokeSuspend throw.
     */
    @JvmField var state: Int = 0
    public override fun invokeSuspend(`$result`: Any?): Any? {
        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (state) {
            0 -> {
                ResultKt.throwOnFailure(`$result`)
                // The bounds are supplied as a lambda that always returns the same captured
                // rectangle.
                val boundsProvider = { requester }
                // state is set to 1 before the call, so that if the call suspends, resumption
                // enters branch 1, which only rethrows a failure carried in the result.
                state = 1
                if (BringIntoViewRequests.bringIntoView(holder, boundsProvider, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                ResultKt.throwOnFailure(`$result`)
            } else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return Unit
    }

    public override fun create(`value`: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Builds a fresh instance with state 0 that shares holder and requester; the value
        // argument is ignored.
        return BringIntoViewRequesterCoroutine(this.holder, this.requester, completion as Continuation<in BringIntoViewRequesterCoroutine>) as Continuation<Unit>
    }

    public override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each invoke creates a new instance and starts it with Unit, so the receiver's own state
        // is never advanced.
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as BringIntoViewRequesterCoroutine).invokeSuspend(Unit)
    }
}
