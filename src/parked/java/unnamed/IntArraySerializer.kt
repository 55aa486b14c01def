/*
 * Serializer for IntArray built on PrimitiveArraySerializer. Writing sends each of the first size
 * elements to the encoder by index, and reading decodes elements one at a time into an
 * IntArrayBuilder.
 */
package unnamed

class IntArraySerializer(serializer: ValueSerializer) : PrimitiveArraySerializer(serializer) {

  override fun size(obj: Any?): Int {
    return (obj as IntArray).size
  }

  override fun readElement(decoder: ElementDecoder, index: Int, builder: Any?) {
    val intBuilder = builder as IntArrayBuilder
    val value = decoder.decodeIntElement(descriptor, index)
    Cursor2.increment(intBuilder)
    // Cursor2.increment runs before the write, and the post-increment stores the value at the old
    // size and then advances size by one.
    intBuilder.data[intBuilder.size++] = value
  }

  override fun toBuilder(obj: Any?): Any {
    val content = obj as IntArray
    val builder = IntArrayBuilder()
    builder.data = content
    builder.size = content.size
    builder.ensureCapacity(10)
    return builder
  }

  override fun empty(): Any {
    return IntArray(0)
  }

  override fun writeContent(encoder: ElementEncoder, content: Any?, size: Int) {
    val array = content as IntArray
    var i = 0
    while (i < size) {
      encoder.putInt(i, array[i], descriptor)
      i++
    }
  }

  companion object {
    @JvmField
    val Instance: IntArraySerializer = IntArraySerializer(IntSerializer)
  }
}
