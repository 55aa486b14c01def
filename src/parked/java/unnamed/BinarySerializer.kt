package unnamed

/**
 * Serial format that encodes values to and from byte arrays.
 */
public interface BinarySerializer : SerialFormat {
    /**
     * Serializes [value] into a byte array using [serializer].
     */
    public fun <T> serialize(serializer: KSerializer<T>, value: T): ByteArray

    /**
     * Deserializes the given [bytes] into a value of type [T] using [deserializer].
     */
    public fun <T> deserialize(deserializer: KSerializer<T>, bytes: ByteArray): T
}
