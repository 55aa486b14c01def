/*
 * Continuation object for a suspended requestData call on owner. When resumed, it records the
 * incoming value, sets the high bit of label, and calls owner.requestData again with itself as the
 * continuation.
 */
package unnamed

/**
 * Holds the state of a suspended `AiTokenApiImpl.operation` call.
 */
class AiTokenApiImplOperationContinuation(
    @JvmField
    val owner: TokenApiClient,
    completion: C80?
) : C80(completion) {

    @JvmField
    var request: FunctionUrl? = null

    @JvmField
    var savedInput: Any? = null

    @JvmField
    var client: Logger4? = null

    @JvmField
    var session: HttpResponse2? = null

    @JvmField
    var token: TokenRecord? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(data: Any): Any? {
        result = data
        // The OR keeps the lower bits of label and forces the sign bit on before re-entry.
        label = label or Int.MIN_VALUE
        return owner.requestData(this, null, null)
    }
}
