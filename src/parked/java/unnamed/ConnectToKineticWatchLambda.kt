/*
 * Runs a coroutine body as a label-driven state machine. invoke builds a fresh instance through
 * create and runs invokeSuspend. On label 0, invokeSuspend rethrows any failed result, reads the
 * activity's lazy view model as a LookupSource and calls lookupValue. If that call suspends, it
 * returns the suspend marker, and a later resume on label 1 only rethrows a failure before
 * returning Unit.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity

@DebugMetadata(
    c = "com.ralvevan.facerrel.ui.activities.OnboardingRootActivity\$connectToKineticWatch\$1",
    f = "OnboardingRootActivity.kt",
    l = [87],
    m = "invokeSuspend"
)
class ConnectToKineticWatchLambda(
    val activity: OnboardingRootActivity,
    completion: Continuation<in ConnectToKineticWatchLambda>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        val e = SuspendMarker.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val value = (activity.lazyViewModel as LazyValue<*>).value as LookupSource
                // label is set before the call, so a resume after suspension takes branch 1
                // instead of repeating the lookup.
                label = 1
                if (value.lookupValue("") === e) return e
            }

            1 -> ResultChecks.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>?): Continuation<Unit> {
        return ConnectToKineticWatchLambda(
            activity,
            completion as Continuation<in ConnectToKineticWatchLambda>?
        ) as Continuation<Unit>
    }

    override fun invoke(
        scope: Any?,
        continuation: Any?
    ): Any? {
        return (create(
            scope as CoroutineScope,
            continuation as Continuation<*>?
        ) as ConnectToKineticWatchLambda).invokeSuspend(Unit)
    }
}
