/*
 * Converts Boolean values to and from encoded form by passing them straight to the encoder's and
 * decoder's boolean primitives.
 */
package unnamed

object BooleanSerializer : Serializer<Boolean> {
    /**
     * Describes the value as a primitive named kotlin.Boolean.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveDescriptor("kotlin.Boolean", GenerationState.Idle)

    override fun deserialize(decoder: Decoder): Boolean {
        return decoder.decodeBoolean()
    }

    override fun serialize(
        encoder: Encoder,
        value: Boolean,
    ) {
        encoder.encodeBoolean(value)
    }
}
