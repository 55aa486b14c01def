/*
 * Wraps a BLE characteristic and a GATT callback as a no-argument function.
 */
package unnamed

class ResetAction(
    private val owner: BleCharacteristic,
    private val callback: GattEvent.Callback
 ) : kotlin.Function0<kotlin.Unit> {

     override fun invoke() {
         owner.javaClass
    }
}
