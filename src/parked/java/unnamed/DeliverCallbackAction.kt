/*
 * Publishes the stored event's value to the owner's value flow; the event must be
 * CharacteristicChanged, or the cast throws.
 */
package unnamed

class DeliverCallbackAction(
    val owner: GattCharacteristicClient,
    val event: BleEvent.CharacteristicEvent
) : Function0<Unit> {
    override fun invoke() {
        owner.valueFlow.publish(
            (event as BleEvent.CharacteristicChanged).value
        )
    }
}
