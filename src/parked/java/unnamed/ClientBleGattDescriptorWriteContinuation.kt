/*
 * Holds the state that a suspended BLE descriptor write keeps between resumptions: the saved
 * descriptor, the pending descriptor data, the last result and the state label. invokeSuspend
 * records the incoming result, flags the label and calls write again with this object as its
 * continuation.
 */
package unnamed

// Continuation state of the suspending ClientBleGattDescriptor.write.
@DebugMetadata(
    c = "no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattDescriptor",
    f = "ClientBleGattDescriptor.kt",
    l = [121, 123],
    m = "write"
)
class ClientBleGattDescriptorWriteContinuation(
    @JvmField val descriptor: ClientBleGattDescriptor,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var savedDescriptor: ClientBleGattDescriptor? = null
    @JvmField var value: DescriptorData? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // the sign bit marks this continuation as resumed
        label = label or Int.MIN_VALUE
        // write is called again with a null first argument, so only the value field carries the
        // data across the suspension.
        return descriptor.write(null, this)
    }
}
