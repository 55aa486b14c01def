/*
 * Serializes Short values by delegating to the encoder's and decoder's short methods, under a
 * primitive descriptor named "kotlin.Short".
 */
package unnamed

public object ShortSerializer : TypeSerializer<Short> {
    public override val descriptor: TypeDescriptor = PrimitiveTypeDescriptor(
        "kotlin.Short",
        ScreenStateVariant8.INSTANCE
    )

    public override fun serialize(encoder: ValueEncoder, value: Short) {
        encoder.encodeShort(value)
    }

    public override fun deserialize(decoder: ValueDecoder): Short {
        return decoder.decodeShort()
    }
}
