/*
 * Wraps one characteristic of a connected BLE device for coroutine callers, covering writes,
 * notification or indication subscription and descriptor lookup. A write locks the shared mutex
 * and checks the property that matches its write type. It then stores a pendingWrite holding the
 * caller's continuation and starts the platform write. The mutex is unlocked here only when the
 * check or the start fails, so after a successful start it stays locked while the caller is
 * suspended. subscribe enables notifications, or indications when notify is absent, through the
 * notification descriptor. It then returns valueFlow, and the completion of each collection
 * disables them again.
 */
package unnamed

import android.bluetooth.BluetoothStatusCodes
import android.os.Build
import android.os.DeadObjectException
import android.util.Log
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import no.nordicsemi.android.kotlin.ble.client.main.errors.MissingPropertyException
import no.nordicsemi.android.kotlin.ble.client.main.errors.NotificationDescriptorNotFoundException
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class GattCharacteristicClient(
    val gatt: BleGatt,
    val characteristic: GattCharacteristic,
    val logger: BleLogger,
    val mutex: CoroutineMutex,
    val mtuProvider: MtuProvider,
) {

    val uuid = characteristic.getUuid2()

    val instanceId = characteristic.getInstanceId()

    val permissions = GattPermissions.fromValue(characteristic.getPermissions())

    /**
     * Keeps every GattProperty whose bit is set in the raw mask. For a mask of 0x1A, a property
     * with value 0x10 is kept because 0x10 and 0x1A gives 0x10, which is above zero; one with
     * value 0x04 is dropped.
     */
    val properties = characteristic.getProperties().let { value ->
        GattProperty.values().filter { (it.value and value) > 0 }
    }

    /**
     * DROP_OLDEST makes a full buffer discard its oldest value instead of suspending the producer.
     * Every subscribe call returns this same flow.
     */
    val valueFlow = ChannelFactory.create<AdvertisedData>(10, 1, BufferOverflow.DROP_OLDEST)

    /**
     * One writer per descriptor, sharing this client's gatt, logger, mutex and MTU provider.
     */
    val descriptors = characteristic.getDescriptors().map {
        BleDescriptorWriter(gatt, instanceId, it, logger, mutex, mtuProvider)
    }

    /**
     * Set by write before the platform write starts and cleared if the write fails to start. It
     * carries the suspended caller's continuation and the creation point.
     */
    var pendingWrite: CharacteristicWriteHandler? = null

    /**
     * Covers both platform return styles. A Boolean false, or any Int other than
     * BluetoothStatusCodes.SUCCESS, means the operation did not start; true, null or SUCCESS count
     * as started.
     */
    private fun isStarted(result: Any?): Boolean {
        return result != false && !(result is Int && result != BluetoothStatusCodes.SUCCESS)
    }

    /**
     * Returns the first descriptor with this UUID, or null if there is none.
     */
    fun findDescriptor(uuid: UUID): BleDescriptorWriter? {
        return descriptors.firstOrNull {
            it.uuid == uuid
        }
    }

    /**
     * Notify is preferred when both notify and indicate are set. A missing property or descriptor
     * is not thrown to the caller here. It is returned as a flow that throws once it is collected.
     */
    suspend fun subscribe(): Flow<AdvertisedData> {
        try {
            if (properties.contains(GattProperty.PROPERTY_NOTIFY)) {
                enableNotifications()
            } else if (properties.contains(GattProperty.PROPERTY_INDICATE)) {
                enableIndications()
            } else {
                throw MissingPropertyException(GattProperty.PROPERTY_NOTIFY)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return flow {
                throw e
            }
        }

        // Resumes immediately with valueFlow. When any collection ends, normally or not, it tries
        // to disable notifications. A DeadObjectException is ignored and any other exception is
        // printed.
        return suspendCoroutine { continuation ->
            continuation.resume(
                valueFlow.onStart { }.onCompletion {
                    try {
                        disableNotifications()
                    } catch (e: DeadObjectException) {
                        // The GATT connection is already gone.
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            )
        }
    }

    /**
     * Requires both UUID and instance id to match, so two characteristics that share a UUID are
     * told apart.
     */
    fun runIfMatches(wrapper: GattCharacteristicWrapper, function: () -> Unit) {
        if (wrapper.getUuid2() == characteristic.getUuid2() && wrapper.characteristic.getInstanceId() == characteristic.getInstanceId()) {
            function()
        }
    }

    /**
     * The lock is taken before validation. Every early exit below unlocks it before throwing.
     */
    suspend fun write(value: AdvertisedData, writeType: WriteType) {
        mutex.lock()

        val creationPoint = Exception()

        logger.log(
            Log.DEBUG, "Write to characteristic - start, uuid: $uuid, value: $value, type: $writeType"
        )

        // Each write type needs its own property bit; for example, a DEFAULT write fails when only
        // write-without-response is advertised. Other types are not checked.
        when (writeType) {
	        WriteType.DEFAULT -> {
	            if (!properties.contains(GattProperty.PROPERTY_WRITE)) {
	                mutex.unlock()
	                logger.log(Log.ERROR, "Write to characteristic - missing property error, uuid: $uuid")
	                throw MissingPropertyException(GattProperty.PROPERTY_WRITE)
	            }
	        }
	
	        WriteType.NO_RESPONSE -> {
	            if (!properties.contains(GattProperty.PROPERTY_WRITE_NO_RESPONSE)) {
	                mutex.unlock()
	                logger.log(Log.ERROR, "Write to characteristic - missing property error, uuid: $uuid")
	                throw MissingPropertyException(GattProperty.PROPERTY_WRITE_NO_RESPONSE)
	            }
	        }
	
	        WriteType.SIGNED -> {
	            if (!properties.contains(GattProperty.PROPERTY_SIGNED_WRITE)) {
	                mutex.unlock()
	                logger.log(Log.ERROR, "Write to characteristic - missing property error, uuid: $uuid")
	                throw MissingPropertyException(GattProperty.PROPERTY_SIGNED_WRITE)
	            }
	        }
	        
	        else -> {}
        }

        // pendingWrite is stored before the write starts, so it is already in place when the
        // write's result arrives.
        return suspendCoroutine { continuation ->
            pendingWrite = CharacteristicWriteHandler(
                characteristic = this,
                wrapper = value,
                continuation = continuation,
	            creationPoint = creationPoint,
            )
            val wrapper = characteristic as GattCharacteristicWrapper
            val gattCharacteristic = wrapper.characteristic
            // On API 33 and above, bytes and write type go directly to the call and its Int status
            // is checked by isStarted. Older versions set both on the characteristic and use the
            // Boolean the call returns.
            val started = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	            isStarted(GattWriteApi33.writeCharacteristic(
                    gatt.bluetoothGatt, gattCharacteristic, value.bytes, writeType.value
                ))
            } else {
                gattCharacteristic.writeType = writeType.value
                gattCharacteristic.value = value.bytes
                gatt.bluetoothGatt.writeCharacteristic(gattCharacteristic)
            }
            // Clears the handler and unlocks the mutex before resuming with the exception, so the
            // next write is not blocked.
            if (!started) {
                pendingWrite = null
                mutex.unlock()
                logger.log(Log.ERROR, "Write to characteristic - not started, uuid: $uuid")
                continuation.resumeWithException(
                    IllegalStateException("Write to characteristic was not started, uuid: $uuid")
                )
            }
        }
    }

    /**
     * Enables local delivery and then writes emptyBytes to the notification descriptor. A missing
     * descriptor throws before anything is enabled.
     */
    suspend fun enableNotifications() {
        logger.log(Log.DEBUG, "Enable notifications on characteristic - start, uuid: $uuid")

        val descriptor = findDescriptor(DescriptorConstants.NOTIFICATION_DESCRIPTOR)
            ?: run {
                logger.log(Log.ERROR, "Enable notifications on characteristic - missing descriptor error, uuid: $uuid")
                throw NotificationDescriptorNotFoundException()
            }

        gatt.enableCharacteristicNotification(characteristic)
        descriptor.write(ByteArrayConstants.emptyBytes)

        logger.log(Log.INFO, "Notifications enabled: $uuid")
    }

    suspend fun enableIndications() {
        logger.log(Log.DEBUG, "Enable indications on characteristic - start, uuid: $uuid")

        val descriptor = findDescriptor(DescriptorConstants.NOTIFICATION_DESCRIPTOR)
            ?: run {
                logger.log(Log.ERROR, "Enable indications on characteristic - missing descriptor error, uuid: $uuid")
                throw NotificationDescriptorNotFoundException()
            }

        gatt.enableCharacteristicNotification(characteristic)
        // Same steps as enableNotifications, except that the descriptor receives emptyBytesCopy.
        descriptor.write(ByteArrayConstants.emptyBytesCopy)

        logger.log(Log.INFO, "Indications enabled: $uuid")
    }

    /**
     * Called from subscribe's completion after both notifications and indications. It turns off
     * local delivery and then writes zeroBytes to the descriptor.
     */
    suspend fun disableNotifications() {
        logger.log(Log.DEBUG, "Disable notifications on characteristic - start, uuid: $uuid")

        val descriptor = findDescriptor(DescriptorConstants.NOTIFICATION_DESCRIPTOR)
            ?: run {
                logger.log(Log.ERROR, "Disable notifications on characteristic - missing descriptor error, uuid: $uuid")
                throw NotificationDescriptorNotFoundException()
            }

        val gattCharacteristic = (characteristic as GattCharacteristicWrapper).characteristic
        gatt.bluetoothGatt.setCharacteristicNotification(gattCharacteristic, false)
        descriptor.write(ByteArrayConstants.zeroBytes)

        logger.log(Log.INFO, "Notifications disabled: $uuid")
    }
}
