/*
 * Carries the saved scope, pass, result and label of waitForUpOrCancellation between suspensions.
 * invokeSuspend stores the resumed result, sets the sign bit of label and calls that function
 * again with this object.
 */
package unnamed

/** Continuation state of the tap detector's wait-for-up-or-cancellation suspend function. */
class TapUpOrCancellationContinuation : ContinuationImpl {
    @JvmField
    var scope: PointerScope? = null

    @JvmField
    var pass: PointerPass? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    constructor() : super(null) {
        throw NullPointerException()
    }

    constructor(completion: Continuation<Any?>?) : super(completion)

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return TapGestureDetectorKt.waitForUpOrCancellation(null, null, this)
    }
}
