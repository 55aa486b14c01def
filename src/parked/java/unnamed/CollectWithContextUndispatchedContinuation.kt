/*
 * Runs one flow collection as a two-argument suspend lambda. invoke first calls create to build a
 * fresh copy that holds the collector, then runs invokeSuspend on that copy. The label field picks
 * the step: at 0 the copy calls flowCollect and moves to 1, so a resume after a suspension lands
 * in the finishing branch.
 */
package unnamed

@DebugMetadata(
    c = "kotlinx.coroutines.flow.internal.ChannelFlowOperator\$collectWithContextUndispatched\$2",
    f = "ChannelFlow.kt",
    l = [148],
    m = ["invokeSuspend"]
)
class CollectWithContextUndispatchedContinuation(
    @JvmField val flowOperator: ChannelFlowOperator<Any?, Any?>,
    completion: Continuation<in CollectWithContextUndispatchedContinuation>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    @JvmField
    var collector: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = CollectWithContextUndispatchedContinuation(
            flowOperator,
            completion as Continuation<in CollectWithContextUndispatchedContinuation>
        )
        // The lambda argument is kept here so that invokeSuspend can read it as the collector.
        continuation.collector = value
        return continuation as Continuation<Unit>
    }

    override fun invoke(collector: Any?, completion: Any?): Any? {
        return (create(collector as FlowCollector<*>?, completion as Continuation<*>) as CollectWithContextUndispatchedContinuation)
            .invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                throwOnFailure(result)
                val collector = this.collector as FlowCollector<Any?>
                label = 1
                // If flowCollect suspended, the suspended marker is passed up so the caller waits;
                // otherwise the lambda completes with Unit.
                return if (flowOperator.flowCollect(collector, this) !== coroutineSuspended) Unit else coroutineSuspended
            }
            1 -> {
                throwOnFailure(result)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
