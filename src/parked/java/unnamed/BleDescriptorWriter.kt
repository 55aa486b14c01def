/*
 * Serialises writes to one GATT descriptor. write takes the shared mutex, stores the continuation
 * in pendingWrite and starts the platform write, using the API 33 call or the older
 * setValue-then-write pair. If the write cannot start, the lock is released here. Otherwise the
 * caller stays suspended, still holding the lock, until the stored continuation is resumed.
 */
package unnamed

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothStatusCodes
import android.os.Build
import java.util.UUID
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Writes a GATT descriptor and suspends until the pending write is completed.
 */
class BleDescriptorWriter(
    val gatt: BleGatt,
    val instanceId: Int,
    val descriptor: GattDescriptor,
    val logger: BleLogger,
    val mutex: CoroutineMutex,
    mtuProvider: MtuProvider,
) {

    // The write that is waiting for completion.
    var pendingWrite: PendingDescriptorWrite? = null

    val uuid: UUID = descriptor.uuid

    init {
        GattPermission.fromValue(descriptor.permissions)
    }

    /**
     * Invokes [function] only if [other]'s descriptor UUID and instanceId match this writer's.
     */
    fun runIfMatching(other: NativeGattDescriptor, function: () -> Unit) {
        val sameUuid: Boolean = other.uuid == descriptor.uuid
        // Both the UUID and the characteristic's instanceId must match, so descriptors that share
        // a UUID on different characteristics are told apart.
        if (sameUuid && other.characteristic.characteristic.instanceId == instanceId) {
            function()
        }
    }

    /**
     * Takes the lock, starts the descriptor write and suspends until it is completed.
     */
    suspend fun write(value: DataByteArray) {
        mutex.lock()

        // Created before suspending so that its stack trace shows the caller; it is kept in the
        // pending write.
        val callSite = java.lang.Exception()
        suspendCoroutine<Unit> { continuation ->
            logger.log(3, "Write to descriptor - start, uuid: " + uuid + ", value: " + value)
            pendingWrite = PendingDescriptorWrite(this, continuation, callSite)
            val started: Boolean
            try {
                val nativeDescriptor: BluetoothGattDescriptor = (descriptor as NativeGattDescriptor).descriptor
                val bluetoothGatt: BluetoothGatt = gatt.bluetoothGatt
                started = if (Build.VERSION.SDK_INT >= 33) {
                    Api33GattWriter.writeDescriptor(bluetoothGatt, nativeDescriptor, value.bytes) == BluetoothStatusCodes.SUCCESS
                } else {
                    nativeDescriptor.setValue(value.bytes)
                    bluetoothGatt.writeDescriptor(nativeDescriptor)
                }
            } catch (e: Throwable) {
                // Released before rethrowing so that a failed start cannot leave the mutex locked.
                pendingWrite = null
                mutex.unlock()
                throw e
            }
            // A write the stack refused to queue fails the caller at once with
            // IllegalStateException.
            if (!started) {
                pendingWrite = null
                mutex.unlock()
                continuation.resumeWithException(IllegalStateException("Write to descriptor was not started, uuid: " + uuid))
            }
        }
    }
}
