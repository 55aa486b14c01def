/*
 * Serializes a Kotlin Uuid as its string form and parses it back from the 36-character hyphenated
 * form. Parsing checks the length, reads five hex groups through ByteHandler, checks for a hyphen
 * at each separator via UuidFormat, and packs the groups into two longs.
 */
package unnamed

import kotlin.uuid.Uuid
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UuidSerializer : KSerializer<Uuid> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlin.uuid.Uuid", PrimitiveKind.STRING)

    override fun serialize(
        encoder: Encoder,
        value: Uuid,
    ) {
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): Uuid {
        val string = decoder.decodeString()
        // The length is checked first so that the fixed offsets below stay in range.
        require(string.length == 36) { "Expected a 36-char string in the standard uuid format." }
        val rawValue = ByteHandler.readHexLong(0, 8, string)
        UuidFormat.checkHyphenAt(8, string)
        val rawValue2 = ByteHandler.readHexLong(9, 13, string)
        UuidFormat.checkHyphenAt(13, string)
        val rawValue3 = ByteHandler.readHexLong(14, 18, string)
        UuidFormat.checkHyphenAt(18, string)
        val rawValue4 = ByteHandler.readHexLong(19, 23, string)
        UuidFormat.checkHyphenAt(23, string)
        val rawValue5 = ByteHandler.readHexLong(24, 36, string)
        // The last 12 hex digits fill the low 48 bits and the 4-digit group sits above them; for
        // example, group 4 as 0x8000 and group 5 as 0 give 0x8000000000000000.
        val leastSignificantBits = rawValue5 or (rawValue4 shl 48)
        // The first three groups (8, 4 and 4 digits) pack into the high long as 32, 16 and 16
        // bits; when both longs are zero, the shared Uuid.NIL is returned instead of a new
        // instance.
        val uuid = if ((rawValue shl 32) or (rawValue2 shl 16) or rawValue3 == 0L && leastSignificantBits == 0L) Uuid.NIL else Uuid.fromLongs((rawValue shl 32) or (rawValue2 shl 16) or rawValue3, leastSignificantBits)
        return uuid
    }
}
