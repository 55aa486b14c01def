/*
 * Continuation for DragGestureDetectorKt.awaitLongPressOrCancellation that keeps its down, pointer
 * and scope values, plus result and label, across suspensions.
 */
package unnamed

public final class AwaitLongPressContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var down: PointerInput? = null

    var pointer: ResultBox2? = null

    var scope : LongPressRef? = null

    var result : Any? = null

    var label : Int = 0

    public constructor() : this(null) {
        throw NullPointerException()
    }

    override fun invokeSuspend(value: Any?): Any? {
        this.result = value
        // Setting label's sign bit before re-entering marks the call as a resumption carrying
        // result.
        this.label = this.label or Int.MIN_VALUE
        return DragGestureDetectorKt.awaitLongPressOrCancellation(null, 0L, this)
    }
}
