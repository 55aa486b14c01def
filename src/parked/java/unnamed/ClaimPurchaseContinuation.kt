/*
 * Holds the resume point of the use case's suspending execute; each resumption stores the result
 * and re-enters execute with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspended state of ClaimWatchfacePurchaseUseCase.execute.
class ClaimPurchaseContinuation(
    val useCase: ClaimWatchfacePurchaseUseCase,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var caller: ClaimWatchfacePurchaseUseCase? = null

    var result: Any? = null

    var label: Int = 0

    public override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        // Setting the sign bit marks the call as a resumption, while the low bits keep the state.
        label = label or Int.MIN_VALUE
        return this.useCase.execute(null, null, this)
    }
}
