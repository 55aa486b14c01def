/*
 * Serializes a Char by passing it to the encoder's encodeChar and reading it back with the
 * reader's readChar, described as kotlin.Char.
 */
package unnamed

public object CharValueSerializer : ValueSerializer<Char> {
    override val descriptor: ValueDescriptor = PrimitiveValueDescriptor("kotlin.Char", ScreenState2.ScreenStateVariant3.instance)
    override fun serialize(encoder: AbstractCompositeEncoder, value: Char) {
        encoder.encodeChar(value)
    }
    override fun deserialize(decoder: DataReader): Char = decoder.readChar()
}
