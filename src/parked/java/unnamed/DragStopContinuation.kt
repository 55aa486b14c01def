/*
 * Stores the paused state of processDragStop and re-enters that function when resumed.
 */
package unnamed

/**
 * Continuation of [DragGestureNode.processDragStop].
 */
class DragStopContinuation(
    @JvmField val node: DragGestureNode,
    completion: BaseContinuation
) : BaseContinuation(completion) {

    @JvmField
    var event: DragEvent.Stopped? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label = 0

    override fun invokeSuspend(outcome: Any): Any? {
        result = outcome
        // Sets only the top bit, so the lower bits of label keep their value.
        label = label or Integer.MIN_VALUE
        return DragGestureNode.processDragStop(node, null, this)
    }

}
