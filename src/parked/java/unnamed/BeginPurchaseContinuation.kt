/*
 * Holds the suspended state of TokenWalletRepositoryImpl.beginPurchase as a continuation whose
 * fields and label persist between suspensions; resuming stores the result, flags the label and
 * re-enters beginPurchase with null arguments and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class BeginPurchaseContinuation(
    private val outerRepository: TokenWalletRepositoryImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var repository: TokenWalletRepositoryImpl? = null
    var purchaseRequest: Provider2? = null
    var purchase: TokenWalletRepositoryImpl.SessionContext? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        // Marks the call as a resumption.
        label = label or Int.MIN_VALUE
        return outerRepository.beginPurchase(null, null, null, this)
    }
}
