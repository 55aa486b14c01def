/*
 * Serializes UShort as an inline Short with a bit-for-bit conversion. Values above 32767 are
 * written as negative shorts and read back unchanged; e.g. 65535 is encoded as -1.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UShortSerializer : KSerializer<UShort> {
    override val descriptor: SerialDescriptor = inlinePrimitiveDescriptor(Short.serializer(), "kotlin.UShort")
    override fun deserialize(decoder: Decoder): UShort = decoder.decodeInline(descriptor).decodeShort().toUShort()
    override fun serialize(encoder: Encoder, value: UShort) {
        encoder.encodeInline(descriptor).encodeShort(value.toShort())
    }
}
