/*
 * Serializes UByte as an inline signed byte; the byte conversions reinterpret its bits, so 200 is
 * written as -56.
 */
package unnamed

object UByteSerializer : Serializer<UByte> {
    override val descriptor: SerialDescriptor = InlinePrimitiveDescriptors.create(ByteSerializer, "kotlin.UByte")
    override fun deserialize(decoder: Decoder): UByte = decoder.decodeInline(descriptor).decodeByte().toUByte()
    override fun serialize(encoder: Encoder, value: UByte) = encoder.encodeInline(descriptor).encodeByte(value.toByte())
}
