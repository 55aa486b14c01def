/*
 * Keeps the use case, params, connected device, raw result and state of
 * GetSuggestedWatchfacesUseCase.execute between suspensions. On resume it records the result, sets
 * the sign bit of state, and calls execute again with null params and itself.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of GetSuggestedWatchfacesUseCase.execute.
class SuggestedWatchfacesExecuteContinuation(owner: GetSuggestedWatchfacesUseCase, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var useCase: GetSuggestedWatchfacesUseCase? = null
    var step: GetSuggestedWatchfacesUseCase.SuggestionParams? = null
    var filters: ConnectedDevice? = null
    var rawResult: Any? = null
    var state: Int = 0
    private val owner: GetSuggestedWatchfacesUseCase = owner

    override fun invokeSuspend(result: Result<Any?>): Any? {
        rawResult = result
        state = state or Int.MIN_VALUE
        // The params are passed as null, so after resuming, only the fields saved here carry the
        // call's arguments.
        return owner.execute(null as GetSuggestedWatchfacesUseCase.SuggestionParams?, this)
    }
}
