/*
 * Coroutine body that snaps an animatable held by a LazyLayoutItemAnimation to OffsetValue(0L),
 * then calls e(0L) and d(false) on that animation. invoke builds a fresh copy through create and
 * runs it. label records whether the snap already ran, so a resumed run skips straight to the
 * final calls.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.functions.Function2

class CancelPlacementAnimationCoroutine(
    val animation: LazyLayoutItemAnimation,
    completion: Continuation<CancelPlacementAnimationCoroutine>?,
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label: Int = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as CancelPlacementAnimationCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val animatable = animation.k
                val target = OffsetValue(0L)
                // Set before snapTo so that, if it suspends, the resume enters branch 1 instead of
                // snapping again.
                this.label = 1
                if (animatable.snapTo(this, target) === suspended) {
                    return suspended
                }
            }

            1 -> {
                ResultKt.throwOnFailure(result)
            }

            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }

        val placementCount = LazyLayoutItemAnimation.p
        animation.e(0L)
        animation.d(false)
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CancelPlacementAnimationCoroutine(animation, completion as Continuation<CancelPlacementAnimationCoroutine>?)
    }
}
