/*
 * Holds the saved fields of a suspended simulate call and, when resumed, re-enters owner.simulate
 * with itself as the continuation.
 */
package unnamed

@DebugMetadata(c = "io.facer.kmm.data.datasources.network.TokenWalletApiImpl", f = "TokenWalletApiImpl.kt", l = [89, 111, 111, 128], m = "simulate")
class SimulateContinuation(
    val owner: TokenApiClient2,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var request: FunctionUrl? = null
    var wallet: Any? = null
    var network: Logger4? = null
    var simulation: HttpResponse2? = null
    var gasParams: GasParameters? = null
    var result: Any? = null
    var stateBits: Int = 0
    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Sets the top bit of stateBits before re-entering and leaves the lower bits unchanged.
        this.stateBits = stateBits or Int.MIN_VALUE
        return owner.simulate(null, null, this)
    }
}
