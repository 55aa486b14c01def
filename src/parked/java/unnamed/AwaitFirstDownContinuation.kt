/*
 * Holds the state of a suspended awaitFirstDown call across resumptions: the scope, pass, flag,
 * last result and label. invokeSuspend saves the resumed result, marks label and calls
 * awaitFirstDown again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AwaitFirstDownContinuation : ContinuationImpl {

    var scope: AwaitPointerEventScope? = null
    var pass: PointerEventPass? = null
    var allowPass = false
    var result: Result<Any?> = Result.success(null)
    var label = 0

    // This constructor always fails.
    constructor() : super(null) {
        throw NullPointerException()
    }

    constructor(
        continuation: Continuation<Any?>
    ) : super(continuation)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORing with Int.MIN_VALUE sets only the sign bit, so label becomes negative while its
        // lower bits stay unchanged.
        label = label or Int.MIN_VALUE
        return awaitFirstDown(null, false, null, this)
    }

}
