/*
 * Continuation that holds state for ClientBleGattCharacteristic.enableNotifications, which its
 * DebugMetadata names along with that function's file. invokeSuspend stores the result and sets
 * the sign bit of label while keeping its low bits. It then calls enableNotifications again,
 * passing itself as the continuation.
 */
package unnamed

import no.nordicsemi.android.kotlin.ble.client.main.errors.NotificationDescriptorNotFoundException

@DebugMetadata(
    c = "no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattCharacteristic",
    f = "ClientBleGattCharacteristic.kt",
    l = [313],
    m = "enableNotifications"
)
class EnableNotificationsContinuation(
    val owner: ClientBleGattCharacteristic,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var characteristic: ClientBleGattCharacteristic? = null
    var result: Any? = null
    var label = 0

    @Throws(NotificationDescriptorNotFoundException::class)
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.enableNotifications(this)
    }
}
