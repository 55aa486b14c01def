/*
 * Supplies a device-name set that reports fixed service, write and read UUIDs from its companion
 * object. The companion also holds one shared instance that lists the supported device names.
 */
package unnamed

import java.util.UUID

class CardinalDevice(deviceNames: Array<String>) : DeviceNameSet(deviceNames) {
    override val serviceUuid: UUID get() = Companion.serviceUuid
    override val writeCharacteristicUuid: UUID get() = Companion.writeUuid
    override val readCharacteristicUuid: UUID get() = Companion.readUuid

    companion object {
        /**
         * Built from five names, this instance reports the same three companion UUIDs as any other
         * instance, whatever names it holds.
         */
        val SupportedDeviceNames = CardinalDevice(
            arrayOf(
                "FireFinch",
                "Cardinal",
                "Facer",
                "ESP32",
                "Kinetic"
            )
        )
        val serviceUuid: UUID = CardinalServiceUUID
        val writeUuid: UUID = CardinalWriteCharacteristicUUID
        val readUuid: UUID = CardinalReadCharacteristicUUID
    }
}
