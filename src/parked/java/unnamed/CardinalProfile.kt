/*
 * Defines a name-fragment matcher whose UUID getters return the companion's constants. The
 * companion also holds one prebuilt instance with four name fragments.
 */
package unnamed

import java.util.UUID

internal class CardinalProfile(names: Array<String>) : NameFragmentMatcher(names) {
    /**
     * These getters read the companion on each call, so every instance reports the same UUIDs.
     */
    override val serviceUuid: UUID get() = Companion.serviceUuid
    override val writeUuid: UUID get() = Companion.writeUuid
    override val readUuid: UUID get() = Companion.readUuid

    companion object {
        val profile = CardinalProfile(arrayOf("FireFinch", "Cardinal", "Facer", "ESP32"))
        val serviceUuid: UUID = CardinalServiceUUID
        val writeUuid: UUID = CardinalWriteCharacteristicUUID
        val readUuid: UUID = CardinalReadCharacteristicUUID
    }
}
