/*
 * Coroutine body, run as a label state machine, that calls callback and then waits on
 * sheetController.awaitDismissal. At label 0 it runs the callback, moves to label 1 and returns
 * COROUTINE_SUSPENDED if the await suspends. On resume, label 1 only rethrows a failure. invoke
 * builds a fresh instance and starts it.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.functions.Function2

@DebugMetadata(
    f = "WatchConnectionBottomSheet.kt",
    l = [160],
    m = "invokeSuspend",
    c = "com.example.facerrel.ui.compose.WatchConnectionBottomSheetKt\$WatchConnectionView\$1\$2\$1\$1\$1",
)
final class WatchConnectionSuspendLambda(
    val callback: () -> Unit,
    val sheetController: SheetController,
    continuation: Continuation<*>?
) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Unit>, Any> {
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any {
        val coroutineSuspended = CoroutineSignal.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)

                callback.invoke()
                // Set before awaiting, so a resume enters branch 1 and the callback is not run a
                // second time.
                label = 1
                if (sheetController.awaitDismissal(this as Continuation<Unit>) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> ResultKt.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The scope value is not stored, since the body does not use it.
        val wcsl = WatchConnectionSuspendLambda(callback, sheetController, completion)
        return wcsl as Continuation<Unit>
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any {
        return (create(p1, p2) as WatchConnectionSuspendLambda).invokeSuspend(Unit)
    }
}
