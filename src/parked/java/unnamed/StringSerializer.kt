/*
 * Kotlinx serializer that reads and writes a String as a primitive under the serial name
 * kotlin.String.
 */
package unnamed

object StringSerializer: KSerializer<String> {
    override val descriptor = PrimitiveSerialDescriptor("kotlin.String", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String {
        return decoder.decodeString()
    }

    override fun serialize(encoder: Encoder, value: String) {
        encoder.encodeString(value)
    }
}
