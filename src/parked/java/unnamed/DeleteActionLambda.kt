/*
 * A zero-argument function that casts its action to a payload action and passes the payload to the
 * owner's dispatcher.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class DeleteActionLambda(
    val owner: BleCharacteristic,
    val event: GattEvent.Action
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        (event as GattEvent.PayloadAction).let {
            owner.dispatcher.dispatch(it.payload)
        }
    }
}
