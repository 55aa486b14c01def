/*
 * Keeps touchSelectionFirstPress's text layout, selection state and press position across
 * suspensions. On resumption it saves the result, sets state's top bit to mark a resumed call, and
 * re-enters that function with itself.
 */
package unnamed

class TouchSelectionFirstPressContinuation : ContinuationImpl {
    var textLayoutState: PointerTimeoutScope? = null
    var selectionState: SelectionState? = null
    var pressPosition: Rc2? = null
    var result: Any? = null
    var state: Int = 0

    // Unusable constructor: always throws
    constructor() : super(null) {
        throw NullPointerException()
    }

    constructor(completion: ContinuationCallback?) : super(completion)

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        state = state or Int.MIN_VALUE
        return SelectionGesturesKt.touchSelectionFirstPress(null, null, null, this)
    }
}
