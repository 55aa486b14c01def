/*
 * Serializes byte arrays one element at a time. Decoded bytes are collected in a growable buffer
 * builder, and the first size bytes are encoded back out by index.
 */
package unnamed

internal object ByteArraySerializer : PrimitiveArraySerializer<Byte, ByteArray, ByteBufferBuilder>(ByteSerializer) {

    override fun toBuilder(content: ByteArray): ByteBufferBuilder {
        val builder = ByteBufferBuilder()
        // The builder starts from the given array and its length, so newly read elements are
        // appended after the existing content.
        builder.buffer = content
        builder.size = content.size

        // Reserve room for upcoming elements
        builder.ensureCapacity(10)
        return builder
    }

    override fun empty(): ByteArray {
        return ByteArray(0)
    }

    override fun collectionSize(content: ByteArray): Int {
        return content.size
    }

    override fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: ByteBufferBuilder,
    ) {
        val element =
            decoder.decodeByteElement(
                descriptor,
                index,
            )
        builder.ensureCapacity()
        // Capacity is ensured before the write, so the post-incremented size never indexes past
        // the buffer.
        builder.buffer[builder.size++] = element
    }

    override fun writeContent(
        encoder: CompositeEncoder,
        content: ByteArray,
        size: Int,
    ) {
        for (c in 0 until size) {
            encoder.encodeByteElement(descriptor, c, content[c])
        }
    }
}
