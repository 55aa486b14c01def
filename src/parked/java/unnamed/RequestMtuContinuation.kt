/*
 * Keeps client, MTU and label for a suspended ClientBleGatt.requestMtu call. invokeSuspend records
 * the result, sets label's top bit and re-enters requestMtu passing 0 and itself.
 */
package unnamed

/**
 * Continuation for [ClientBleGatt.requestMtu].
 */
class RequestMtuContinuation(
    private val client: ClientBleGatt,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var savedClient: ClientBleGatt? = null
    var savedMtu: Int = 0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return client.requestMtu(0, this)
    }
}
