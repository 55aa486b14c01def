/*
 * Turns each Android GATT client callback into a BleEvent and pushes it into one shared flow, so
 * callers consume connection changes, reads, writes, notifications and discovery results as a
 * stream instead of overriding callbacks themselves. Platform objects are wrapped
 * (GattCharacteristicWrapper, Descriptor, GattServiceWrapper) and raw ints become GattStatus,
 * PhyType and the connection enums before emitting. Every emission uses tryEmit, so no callback
 * ever suspends on the binder thread.
 */
package unnamed

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor

class GattEventCallback : BluetoothGattCallback() {

    /**
     * Replays the last 10 events to each new subscriber and has one extra buffer slot; because
     * overflow is DROP_OLDEST, tryEmit never fails, and when collectors fall behind the oldest
     * buffered events are discarded rather than the newest.
     */
    val valueChannel = MutableSharedFlow<BleEvent>(10, 1, BufferOverflow.DROP_OLDEST)

    /**
     * Built over valueChannel and handed to consumers, while every emission in this class goes
     * through valueChannel directly.
     */
    val valueFlow = ReadOnlyEventFlow(valueChannel)

    /**
     * The overload that receives the notified bytes as an argument, so the event uses this
     * argument instead of reading characteristic.value.
     */
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray
    ) {

        valueChannel.tryEmit(
            BleEvent.CharacteristicChanged(
                characteristic = GattCharacteristicWrapper(characteristic),
                value = DataByteArray(value)
            )
        )
    }

    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray,
        status: Int
    ) {

        valueChannel.tryEmit(
            BleEvent.CharacteristicRead(
                characteristic = GattCharacteristicWrapper(characteristic),
                value = DataByteArray(value),
                status = GattStatus.fromValue(status)
            )
        )
    }

    /**
     * Callback triggered as a result of a remote characteristic notification.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?
    ) {

        // The deprecated overloads take nullable arguments: a null characteristic drops the event
        // entirely, and a null stored value is sent as an empty array.
        characteristic ?: return

        valueChannel.tryEmit(
            BleEvent.CharacteristicChanged(
                characteristic = GattCharacteristicWrapper(characteristic),
                value = DataByteArray(characteristic.value ?: ByteArray(0))
            )
        )
    }

    /**
     * Callback reporting the result of a characteristic read operation.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onCharacteristicRead(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {

        characteristic ?: return

        valueChannel.tryEmit(
            BleEvent.CharacteristicRead(
                characteristic = GattCharacteristicWrapper(characteristic),
                value = DataByteArray(characteristic.value ?: ByteArray(0)),
                status = GattStatus.fromValue(status)
            )
        )
    }

    /**
     * Callback indicating the result of a characteristic write operation.
     */
    override fun onCharacteristicWrite(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {

        // A write result carries only the status and no value; a null characteristic means nothing
        // is emitted.
        characteristic ?: return

        valueChannel.tryEmit(
            BleEvent.CharacteristicWrite(
                characteristic = GattCharacteristicWrapper(characteristic),
                status = GattStatus.fromValue(status)
            )
        )
    }

    /**
     * Callback indicating when GATT client has connected/disconnected to/from a remote GATT server.
     */
    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        // An unrecognised status code falls back to UNKNOWN, so a code matching no
        // ConnectionStatus.value still produces an event.
        val connectionStatus = ConnectionStatus.values().firstOrNull { it.value == status }
            ?: ConnectionStatus.UNKNOWN

        // Unlike status, an unknown newState is not tolerated: error() throws
        // IllegalStateException from inside the callback and no event is emitted.
        val connectionState = ConnectionState.values().firstOrNull { it.value == newState }
            ?: error("Cannot create GattConnectionState for value: $newState")

        valueChannel.tryEmit(
            BleEvent.ConnectionStateChanged(
                connectionStatus = connectionStatus,
                connectionState = connectionState
            )
        )
    }

    override fun onDescriptorRead(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int,
        value: ByteArray
    ) {

        valueChannel.tryEmit(
            BleEvent.DescriptorRead(
                descriptor = Descriptor(descriptor),
                value = DataByteArray(value),
                status = GattStatus.fromValue(status)
            )
        )
    }

    /**
     * Callback reporting the result of a descriptor read operation.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onDescriptorRead(
        gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int
    ) {

        // Same null handling as the deprecated characteristic read: a null descriptor emits
        // nothing, and a null stored value becomes an empty array.
        descriptor ?: return

        valueChannel.tryEmit(
            BleEvent.DescriptorRead(
                descriptor = Descriptor(descriptor),
                value = DataByteArray(descriptor.value ?: ByteArray(0)),
                status = GattStatus.fromValue(status)
            )
        )
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt?,
        descriptor: BluetoothGattDescriptor?,
        status: Int
    ) {

        descriptor ?: return

        valueChannel.tryEmit(
            BleEvent.DescriptorWrite(
                descriptor = Descriptor(descriptor),
                status = GattStatus.fromValue(status)
            )
        )
    }

    /**
     * MTU, PHY and RSSI results are forwarded even when status reports a failure, so consumers
     * must check the status themselves.
     */
    override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {

        valueChannel.tryEmit(
            BleEvent.MtuChanged(
                mtu = mtu,
                status = GattStatus.fromValue(status)
            )
        )
    }

    override fun onPhyRead(gatt: BluetoothGatt?, txPhy: Int, rxPhy: Int, status: Int) {

        valueChannel.tryEmit(
            BleEvent.PhyRead(
                txPhy = PhyType.fromValue(txPhy),
                rxPhy = PhyType.fromValue(rxPhy),
                status = GattStatus.fromValue(status)
            )
        )
    }

    override fun onPhyUpdate(gatt: BluetoothGatt?, txPhy: Int, rxPhy: Int, status: Int) {

        valueChannel.tryEmit(
            BleEvent.PhyUpdate(
                txPhy = PhyType.fromValue(txPhy),
                rxPhy = PhyType.fromValue(rxPhy),
                status = GattStatus.fromValue(status)
            )
        )
    }

    override fun onReadRemoteRssi(gatt: BluetoothGatt?, rssi: Int, status: Int) {

        valueChannel.tryEmit(
            BleEvent.ReadRemoteRssi(
                rssi = rssi,
                status = GattStatus.fromValue(status)
            )
        )
    }

    /**
     * Callback indicating the result of a reliable write transaction.
     */
    override fun onReliableWriteCompleted(gatt: BluetoothGatt?, status: Int) {

        valueChannel.tryEmit(
            BleEvent.ReliableWriteCompleted(
                status = GattStatus.fromValue(status)
            )
        )
    }

    override fun onServiceChanged(gatt: BluetoothGatt) {

        // Carries no payload, only the fact that the remote service set changed.
        valueChannel.tryEmit(BleEvent.ServiceChanged())
    }

    /**
     * Callback invoked when the list of remote services, characteristics and descriptors for the
     * remote device have been updated, ie new services have been discovered.
     */
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        // Wraps the services the gatt object holds at this moment; the list is taken even when
        // status signals a failure.
        val services = gatt.services.map { GattServiceWrapper(it) }

        valueChannel.tryEmit(
            BleEvent.ServicesDiscovered(
                services = services,
                status = GattStatus.fromValue(status)
            )
        )
    }
}
