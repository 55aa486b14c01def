/*
 * Writes and reads an Int by passing it straight to encodeInt and decodeInt, under a primitive
 * descriptor named kotlin.Int.
 */
package unnamed

/**
 * A serializer for the `Int` type.
 */
public object IntSerializer : Serializer<Int> {
  override val descriptor: SerialDescriptor = PrimitiveDescriptor("kotlin.Int", GenerationState.Cancelled)

  override fun serialize(encoder: Encoder, `value`: Int) {
    encoder.encodeInt(`value`)
  }

  override fun deserialize(decoder: Decoder): Int = decoder.decodeInt()
}
