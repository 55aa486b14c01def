/*
 * Holds state for transport.exchange across suspensions. The fields keep intermediate values
 * between steps, and each resume stores the result and re-enters exchange with this object.
 */
package unnamed

internal class ExchangeContinuation(
    private val transport: GarminSyncTransport,
    completion: C80?,
) : C80(completion) {
    internal var transportState: GarminSyncTransport? = null
    internal var request: WatchConnection? = null
    internal var response: NativeProgressEvent? = null
    internal var buffer: ExchangeBuffer? = null
    internal var headers: Map<Any?, Any?>? = null
    internal var offset: Long = 0L
    internal var step: Int = 0
    internal var attempt: Int = 0
    internal var result: Any? = null
    private var label = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // The top bit of label is set on every resume before exchange is called again.
        label = label or Int.MIN_VALUE
        return transport.exchange(null, null, null, this)
    }
}
