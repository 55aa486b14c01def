/*
 * Holds the suspend state for a call on characteristicHolder, and each resume re-enters
 * characteristicHolder.b with this object.
 */
package unnamed

import no.nordicsemi.android.kotlin.ble.client.main.errors.NotificationDescriptorNotFoundException

class EnableIndicationsContinuation(
    val characteristicHolder: FQ,
    completion: p50?,
) : p50(completion) {
    var characteristic: FQ? = null
    var label: Int = 0
    var result: Any? = null

    @Throws(NotificationDescriptorNotFoundException::class)
    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // The or sets the sign bit and keeps the lower bits, so label 1 becomes 0x80000001.
        this.label = this.label or Integer.MIN_VALUE
        return this.characteristicHolder.b(this)
    }
}
