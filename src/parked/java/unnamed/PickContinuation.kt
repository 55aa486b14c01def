/*
 * Continuation for the suspending pickRandomWatchfaces call. Its fields carry state, previously
 * picked items, params and candidates between resumptions. invokeSuspend stores the result and
 * sets the high bit of labelBits. It then calls pickRandomWatchfaces again with null arguments and
 * this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

final class PickContinuation(
    val owner: GetSuggestedWatchfacesUseCase,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    var state: Any? = null
    var previouslyPicked: List<*>? = null
    var params: GetSuggestedWatchfacesUseCase.Params? = null
    var candidates: List<*>? = null
    var suspendResult: Any? = null
    var labelBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        suspendResult = result
        // Flags the continuation as being resumed
        labelBits = labelBits or Int.MIN_VALUE
        return owner.pickRandomWatchfaces(null, null, this)
    }
}
