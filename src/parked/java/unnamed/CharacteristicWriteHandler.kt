/*
 * Finishes a suspended characteristic write when its write event arrives. It clears the owner's
 * pending write, logs the outcome and resumes the continuation with success or a
 * GattOperationException. It then unlocks the owner's mutex, so the mutex must already be held.
 */
package unnamed

import android.util.Log

import kotlin.coroutines.Continuation

import no.nordicsemi.android.kotlin.ble.client.main.errors.GattOperationException

class CharacteristicWriteHandler(
    val owner: GattCharacteristicClient,
    val value: DataByteArray,
    val continuation: Continuation<Unit>,
    val e: Exception
) : LambdaWithArity(1), Function1<BleEvent.CharacteristicWrite, Unit> {
    override fun invoke(event: BleEvent.CharacteristicWrite) {
        owner.pendingWrite = null
        if (event.status.isSuccess()) {
            owner.logger.log(Log.INFO, "Value written: ${value} to ${owner.uuid}")
            continuation.resumeWith(Result.success(Unit))
        } else {
            owner.logger.log(
                Log.ERROR,
                "Write to characteristic - error, uuid: ${owner.uuid.toString()}, result: ${event.status}"
            )
            // The stored exception is handed to the GattOperationException together with the
            // failing status.
            continuation.resumeWith(Result.failure(GattOperationException(event.status, e)))
        }
        // Unlocking after resuming lets the next write wait until this one's continuation has been
        // resumed.
        owner.mutex.unlock()
    }
}
