/*
 * Serializes a Long as a primitive LONG value, writing it with encodeLong and reading it back with
 * decodeLong, with no conversion either way.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PrimitiveSerialDescriptor

object LongSerializer : KSerializer<Long> {
    /**
     * The serial name kotlin.Long with kind LONG lets formats treat the value like a built-in
     * long.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Long", PrimitiveKind.LONG)

    override fun deserialize(decoder: Decoder): Long {
        return decoder.decodeLong()
    }

    override fun serialize(encoder: Encoder, value: Long) {
        encoder.encodeLong(value)
    }
}
