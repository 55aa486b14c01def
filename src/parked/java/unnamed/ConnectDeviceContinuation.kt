/*
 * Holds the suspended state of BondingConnector.connect: on resumption it stores the result, sets
 * the sign bit of label and calls connect again with itself.
 */
package unnamed

class ConnectDeviceContinuation(
    private val factory: BondingConnector,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {
    var device: GattConnectionManager? = null

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE

        return factory.connect(
            null,
            null,
            null,
            null,
            this
        )
    }
}
