/*
 * Suspension frame for HoverTrackingNode.emitEnter that stores the resume result, a label and a
 * slot for the enter event, then resumes emitEnter with itself.
 */
package unnamed

@CoroutineDebugInfo(c = "androidx.compose.foundation.HoverableNode", f = "Hoverable.kt", l = [106], m = "emitEnter", v = 1)
class EmitEnterContinuation(val outer: HoverTrackingNode, completion: SuspendFrame) : SuspendFrame(completion) {

    var node: HoverEnterEvent? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return HoverTrackingNode.emitEnter(outer, this)
    }
}
