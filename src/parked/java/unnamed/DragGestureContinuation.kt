/*
 * Keeps the locals of a suspended awaitTouchSlopOrCancellation call in its fields; invokeSuspend
 * stores the resumed result and calls that function again with this object.
 */
package unnamed

class DragGestureContinuation(completion: Continuation3<Unit>?) : ContinuationImpl(completion) {
    var block: Function2<*, *, *>? = null
    var change: PointerInputChange? = null
    var holder: LongHolder? = null
    var pointer: GestureScope? = null
    var result: Any? = null
    var slop: TouchSlopState? = null
    var slopDistance: Float = 0.0f
    var state: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Sets the top bit of state and keeps its lower bits unchanged.
        this.state = this.state or Int.MIN_VALUE
        return DragGestureDetectorKt.awaitTouchSlopOrCancellation(null, 0L, null, this)
    }
}
