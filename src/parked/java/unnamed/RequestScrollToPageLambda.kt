/*
 * Runs a suspend block that scrolls pagerState at default priority with a ScrollBlock. invoke
 * builds a fresh copy through create, so each call starts with its own label at 0. At label 0 the
 * scroll starts and COROUTINE_SUSPENDED is returned if it suspends. At label 1 the result is
 * checked for a failure and Unit is returned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.pager.PagerState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class RequestScrollToPageLambda(
    private val pagerState: PagerState, continuation: Continuation<*>?
) : SuspendLambda(2, continuation as Continuation<Any?>?),
    Function2<CoroutineScope?, Continuation<in Unit>, Any?> {
    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        RequestScrollToPageLambda(pagerState, completion) as Continuation<Unit>

    override fun invoke(p1: CoroutineScope?, p2: Continuation<in Unit>): Any? =
        (create(p1, p2) as RequestScrollToPageLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(it: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            it.getOrThrow()
        } else {
            // A failed result is rethrown before the scroll starts.
            it.getOrThrow()
            // label is set before scroll so that a later resume takes the label 1 branch.
            this.label = 1
            val outcome = pagerState.scroll(MutatePriority.Default, ScrollBlock(2, null), this)
            if (outcome === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
