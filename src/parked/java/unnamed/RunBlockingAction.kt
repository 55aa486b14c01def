/*
 * When invoked, launches a writer in the given context, driven by a continuation built from the
 * holder, and returns that writer's channel.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class RunBlockingAction(
    val context: CoroutineContext,
    val holder: RequestBodyData
) : () -> Any? {
    override fun invoke(): Any? {
        val fn = OkHttpBodyContinuation(
            holder, null
        )
        return GlobalCoroutineScope.launchWriter(
            context, false, fn
        ).channel
    }
}
