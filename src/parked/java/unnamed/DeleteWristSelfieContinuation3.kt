/*
 * Keeps the resume result and label for a suspended deleteWristSelfie call on viewModel.
 * invokeSuspend records the result, sets the sign bit of label and calls deleteWristSelfie again
 * with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DeleteWristSelfieContinuation3(
    val viewModel: LooksDetailViewModel, completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var label = 0
    override fun invokeSuspend(p0: Result<Any?>): Any? {
        result = p0
        label = label or Int.MIN_VALUE
        return viewModel.deleteWristSelfie(null, this)
    }
}
