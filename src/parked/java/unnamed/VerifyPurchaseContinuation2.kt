/*
 * Keeps verifyPurchase's wallet, purchase and token across suspensions of
 * TokenWalletRepositoryImpl.verifyPurchase. On resumption it stores the result in second, sets
 * state's top bit and re-enters verifyPurchase with itself.
 */
package unnamed

class VerifyPurchaseContinuation2(
    val repository: TokenWalletRepositoryImpl,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var tokenWallet: TokenWalletRepositoryImpl? = null
    var result: Any? = null
    var purchase: TokenWalletRepositoryImpl.SessionContext? = null
    var purchaseToken: String? = null
    var first: Any? = null
    var second: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        second = result
        state = state or Int.MIN_VALUE
        return repository.verifyPurchase(null, this)
    }
}
