/*
 * Models Bluetooth Low Energy callbacks as a closed hierarchy of immutable event values, so a
 * `when` over them can be exhaustive. Connection, service discovery, MTU, RSSI, PHY and bond
 * events sit directly under BleEvent. Characteristic and descriptor events are grouped under
 * GattEvent through nested sealed sub-interfaces, so a handler can match a whole category at once.
 */
package unnamed

sealed interface BleEvent {
    data class ConnectionStateChanged(val status: ConnectionStatus, val newState: ConnectionState) :
        BleEvent

    data class ServicesDiscovered(val services: ArrayList<Any?>, val status: GattStatus) : BleEvent
    data class MtuChanged(val mtu: Int, val status: GattStatus) : BleEvent
    data class ReadRemoteRssi(val rssi: Int, val status: GattStatus) : BleEvent
    /**
     * This is a singleton because the start of a reliable write carries no data.
     */
    object ReliableWriteStarted : BleEvent
    data class PhyUpdate(val txPhy: PhyType, val rxPhy: PhyType, val status: GattStatus) : BleEvent
    data class PhyRead(val txPhy: PhyType, val rxPhy: PhyType, val status: GattStatus) : BleEvent
    data class BondStateChanged(val bondState: BondState) : BleEvent
    sealed interface GattEvent : BleEvent
    sealed interface CharacteristicEvent : GattEvent
    data class CharacteristicRead(
        val characteristic: Characteristic, val value: AdvertisedData, val status: GattStatus
    ) : CharacteristicEvent

    data class CharacteristicWrite(val characteristic: Characteristic, val status: GattStatus) :
        CharacteristicEvent

    data class CharacteristicChanged(val characteristic: Characteristic, val value: AdvertisedData):CharacteristicEvent
    sealed interface DescriptorEvent : GattEvent
    data class DescriptorRead(val descriptor: Descriptor, val value: AdvertisedData, val status: GattStatus) :
        DescriptorEvent

    data class DescriptorWrite(val descriptor: Descriptor, val status: GattStatus) : DescriptorEvent
    /**
     * This implements GattEvent directly, so matching on CharacteristicEvent or DescriptorEvent
     * does not catch it.
     */
    data class ReliableWriteCompleted(val status: GattStatus) : GattEvent
}
