/*
 * Turns each overridden Bluetooth GATT callback into a typed GattEvent and publishes it on one
 * shared flow, which collectors read through eventFlow. Raw integer codes are mapped to typed
 * values, mostly through fromValue. Platform characteristic and descriptor objects are wrapped,
 * and byte payloads go into GattValue. Every emission uses tryEmit, which never suspends, so the
 * callbacks return at once. The newer overloads receive the value as a parameter, while the
 * deprecated ones read it off the object, but both yield the same event types.
 */
package unnamed

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class BleGattCallback : BluetoothGattCallback() {

    /**
     * With no replay, events emitted while nobody is collecting are dropped. While collectors
     * exist, up to 10 events can wait for the slowest one. An 11th pending event pushes out the
     * oldest, so tryEmit always succeeds and never blocks the callback thread.
     */
    private val events = MutableSharedFlow<GattEvent>(
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Read-only view, so only this class can emit.
     */
    val eventFlow = events.asSharedFlow()

    /**
     * A status with no matching GattConnectionStatus becomes UNKNOWN. An unmatched newState, by
     * contrast, throws IllegalStateException from error() on the thread running the callback.
     */
    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        events.tryEmit(
            GattEvent.ConnectionStateChange(
                status = GattConnectionStatus.values().firstOrNull { it.value == status } ?: GattConnectionStatus.UNKNOWN,
                newState = GattConnectionState.values().firstOrNull { it.value == newState } ?: error("Cannot create GattConnectionState for value: $newState")
            )
        )
    }

    /**
     * The service list is mapped into wrappers at the moment the callback runs.
     */
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        events.tryEmit(
            GattEvent.ServicesDiscovered(
                services = gatt.services.map { GattServiceWrapper(it) },
                status = GattOperationStatus.fromValue(status)
            )
        )
    }

    /**
     * This overload receives the changed value as a parameter, while the deprecated overload below
     * reads it from the characteristic instead.
     */
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray
    ) {
        events.tryEmit(
            GattEvent.CharacteristicChanged(
                characteristic = GattCharacteristicWrapper(characteristic),
                value = GattValue(value)
            )
        )
    }

    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray,
        status: Int
    ) {
        events.tryEmit(
            GattEvent.CharacteristicRead(
                characteristic = GattCharacteristicWrapper(characteristic),
                value = GattValue(value),
                status = GattOperationStatus.fromValue(status)
            )
        )
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        // A null characteristic emits nothing.
        characteristic ?: return
        events.tryEmit(
            GattEvent.CharacteristicWrite(
                characteristic = GattCharacteristicWrapper(characteristic),
                status = GattOperationStatus.fromValue(status)
            )
        )
    }

    /**
     * Here the value follows the status, the reverse of the parameter order in
     * onCharacteristicRead.
     */
    override fun onDescriptorRead(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int,
        value: ByteArray
    ) {
        events.tryEmit(
            GattEvent.DescriptorRead(
                descriptor = GattDescriptorWrapper(descriptor),
                value = GattValue(value),
                status = GattOperationStatus.fromValue(status)
            )
        )
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt?,
        descriptor: BluetoothGattDescriptor?,
        status: Int
    ) {
        // A null descriptor emits nothing.
        descriptor ?: return
        events.tryEmit(
            GattEvent.DescriptorWrite(
                descriptor = GattDescriptorWrapper(descriptor),
                status = GattOperationStatus.fromValue(status)
            )
        )
    }

    override fun onReliableWriteCompleted(gatt: BluetoothGatt?, status: Int) {
        events.tryEmit(GattEvent.ReliableWriteCompleted(status = GattOperationStatus.fromValue(status)))
    }

    override fun onReadRemoteRssi(gatt: BluetoothGatt?, rssi: Int, status: Int) {
        events.tryEmit(GattEvent.ReadRemoteRssi(rssi = rssi, status = GattOperationStatus.fromValue(status)))
    }

    /**
     * The MTU is passed through as a raw integer, and only the status is mapped.
     */
    override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
        events.tryEmit(GattEvent.MtuChanged(mtu = mtu, status = GattOperationStatus.fromValue(status)))
    }

    /**
     * Carries no data, and a new instance is created on each call.
     */
    override fun onServiceChanged(gatt: BluetoothGatt) {
        events.tryEmit(GattEvent.ServiceChanged())
    }

    /**
     * Transmit and receive PHY are mapped separately, and onPhyRead below builds the same shape of
     * event.
     */
    override fun onPhyUpdate(gatt: BluetoothGatt?, txPhy: Int, rxPhy: Int, status: Int) {
        events.tryEmit(
            GattEvent.PhyUpdate(
                txPhyType = PhyType.fromValue(txPhy),
                rxPhyType = PhyType.fromValue(rxPhy),
                status = GattOperationStatus.fromValue(status)
            )
        )
    }

    override fun onPhyRead(gatt: BluetoothGatt?, txPhy: Int, rxPhy: Int, status: Int) {
        events.tryEmit(
            GattEvent.PhyRead(
                txPhyType = PhyType.fromValue(txPhy),
                rxPhyType = PhyType.fromValue(rxPhy),
                status = GattOperationStatus.fromValue(status)
            )
        )
    }

    /**
     * This deprecated variant has no value parameter, so the bytes come from characteristic.value.
     * A null value is replaced by an empty array, so GattValue always receives an array.
     */
    @Deprecated("Deprecated in Java")
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?
    ) {
        characteristic ?: return
        events.tryEmit(
            GattEvent.CharacteristicChanged(
                characteristic = GattCharacteristicWrapper(characteristic),
                value = GattValue(characteristic.value ?: ByteArray(0))
            )
        )
    }

    /**
     * Uses the same null handling as the deprecated onCharacteristicChanged, and also maps the
     * status.
     */
    @Deprecated("Deprecated in Java")
    override fun onCharacteristicRead(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        characteristic ?: return
        events.tryEmit(
            GattEvent.CharacteristicRead(
                characteristic = GattCharacteristicWrapper(characteristic),
                value = GattValue(characteristic.value ?: ByteArray(0)),
                status = GattOperationStatus.fromValue(status)
            )
        )
    }

    /**
     * A null descriptor emits nothing, and a null descriptor.value becomes an empty array.
     */
    @Deprecated("Deprecated in Java")
    override fun onDescriptorRead(
        gatt: BluetoothGatt?,
        descriptor: BluetoothGattDescriptor?,
        status: Int
    ) {
        descriptor ?: return
        events.tryEmit(
            GattEvent.DescriptorRead(
                descriptor = GattDescriptorWrapper(descriptor),
                value = GattValue(descriptor.value ?: ByteArray(0)),
                status = GattOperationStatus.fromValue(status)
            )
        )
    }
}
