/*
 * Converts any Number to a double when writing and reads a plain double back.
 */
package unnamed

object DoubleSerializer : KSerializer<Any>{
    override val descriptor: SerialDescriptor =
        PrimitiveDescriptor("kotlin.Double", ValueKind.ScreenStateVariant4)

    override fun serialize(encoder: AbstractCompositeEncoder, value: Any) {
        // Non-Number values throw ClassCastException.
        encoder.encodeDouble((value as Number).toDouble())
    }

    override fun deserialize(decoder: DataReader) = decoder.readDouble()
}
