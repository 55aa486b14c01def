/*
 * Resumes mouseSelection: invokeSuspend stores the result, sets the top bit of label, then calls
 * mouseSelection with null arguments and this continuation.
 */
package unnamed

class MouseSelectionContinuation(completion: CoroutineContinuation?) : BaseContinuation(completion) {
    var scope: GestureScope? = null
    var listener: SelectionListener? = null
    var input: SelectionInput? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return SelectionGesturesKt.mouseSelection(null, null, null, null, this)
    }
}
