/*
 * Encodes a ZoneIdTimeZone as its zone id string and decodes it back through ZoneIdTimeZone.of.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serializer for handling [ZoneIdTimeZone] as its zone id string.
 */
object TimeZoneSerializer : KSerializer<ZoneIdTimeZone> {
    /**
     * The descriptor declares a primitive string named TimeZone, so formats treat the value as a
     * plain string.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(
            serialName = "TimeZone",
            kind = PrimitiveKind.STRING,
        )

    /**
     * Errors that ZoneIdTimeZone.of raises on an unrecognised id are not caught here.
     */
    override fun deserialize(decoder: Decoder): ZoneIdTimeZone = ZoneIdTimeZone.of(decoder.decodeString())

    override fun serialize(
        encoder: Encoder,
        value: ZoneIdTimeZone,
    ) = encoder.encodeString(value.zoneId.id)
}
