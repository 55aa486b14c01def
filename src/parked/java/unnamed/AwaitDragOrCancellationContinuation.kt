/*
 * Holds the suspended state of DragGestureDetector.awaitDragOrCancellation. The scope, holder,
 * result and label fields keep their values between suspensions, and resuming passes control
 * straight back to that function.
 */
package unnamed

@ContinuationDebugInfo(
        c = "androidx.compose.foundation.gestures.DragGestureDetectorKt",
        f = "DragGestureDetector.kt",
        l = [1103],
        m = "awaitDragOrCancellation-rnUCldI",
        v = 1,
)
class AwaitDragOrCancellationContinuation(continuation: Continuation3?) :
        ContinuationImpl(continuation) {
    @JvmField
    var scope: ScrollScope? = null
    @JvmField
    var holder: LongHolder? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Setting the sign bit of label lets the re-entered call tell a resumption apart from a
        // fresh call.
        label = label or Int.MIN_VALUE
        return DragGestureDetector.awaitDragOrCancellation(null, 0L, this)
    }
}
