/*
 * Carries a suspended collect call on a shared flow: its fields keep the flow, collector, slot and
 * job between suspensions, and invokeSuspend stores the resumed result, flags the label and
 * re-enters the collect implementation with itself.
 */
package unnamed

class SharedFlowCollectContinuation<T>(
    @JvmField val flow: SharedFlowImpl<T>,
    uCont: Continuation<Any?>
) : ContinuationImpl(uCont) {
    @JvmField
    var sharedFlow: SharedFlowImpl<*>? = null

    @JvmField
    var collector: FlowCollector<*>? = null

    @JvmField
    var slot: SharedFlowSlot? = null

    @JvmField
    var label: Int = 0

    @JvmField
    var job: Job? = null
    @JvmField
    var result: Any? = null

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Sets the sign bit of the label to mark the resumption
        label = label or Int.MIN_VALUE
        return SharedFlowImpl.`collect$suspendImpl`(flow, null, this)
    }
}
