/*
 * Writes a sync error code as a single byte and reads it back by matching that byte against every
 * known code.
 */
package unnamed

class ErrorCodeSerializer : ValueSerializer<SyncErrorCode> {
    val byteSerializer: ByteValueSerializer = ByteValueSerializer

    override val descriptor: PrimitiveDescriptor = DescriptorFactory.create("errorCode", ScreenState2.ScreenStateVariant2)

    override fun serialize(encoder: AbstractCompositeEncoder, value: SyncErrorCode) {
        encoder.encodeSerializableValue(byteSerializer, value.code.toByte())
    }

    override fun deserialize(decoder: DataReader): SyncErrorCode {
        val code = byteSerializer.deserialize(decoder)
        // Both sides are cut down with toByte, so codes equal modulo 256 collide (300 and 44 both
        // give 44), and a byte with no match falls back to UnknownError.
        return SyncErrorCode.values().find { it.code.toByte() == code } ?: SyncErrorCode.UnknownError
    }
}
