/*
 * Serializes CharArray values through the base array serializer. Encoding writes each char in
 * index order. Decoding appends chars one at a time to a CharArrayBuilder, which either wraps an
 * existing array or starts from an empty one.
 */
package unnamed

internal object CharArraySerializer : ArraySerializerBase(CharElementSerializer) {
    public override fun collectionSize(obj: Any): Int {
        val charArray = obj as CharArray
        return charArray.size
    }

    public override fun toBuilder(obj: Any): Any {
        val charArray = obj as CharArray
        val newCharArrayBuilder = CharArrayBuilder()
        val buffer = charArray
        newCharArrayBuilder.buffer = buffer
        newCharArrayBuilder.length = buffer.size
        newCharArrayBuilder.setIndex(10)
        return newCharArrayBuilder
    }

    public override fun readElement(decoder: DecodingDecoder, index: Int, builder: Any) {
        val charArrayBuilder = builder as CharArrayBuilder
        val element = decoder.readChar(descriptor, index)
        Cursor2.increment(charArrayBuilder)
        // Stores the element at the current length and then increments the length, so chars keep
        // their decode order.
        charArrayBuilder.buffer[charArrayBuilder.length++] = element
    }

    public override fun empty(): Any {
        return CharArray(0)
    }

    public override fun writeContent(encoder: PrimitiveWriter, content: Any, size: Int) {
        val charArray = content as CharArray
        var i = 0
        // Only the first size chars are written, so size must not exceed the array length.
        while (i < size) {
            val element = charArray.get(i)
            encoder.putChar(descriptor, i, element)
            i++
        }
    }
}
