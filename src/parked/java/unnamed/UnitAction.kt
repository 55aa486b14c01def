/*
 * A function object holding a client and an event, whose invocation does nothing.
 */
package unnamed

class UnitAction(val owner: GattCharacteristicClient, val callback: BleEvent.CharacteristicEvent) :
    () -> Unit {
    override fun invoke() {
        // No-op
    }
}
