/*
 * Serializes a ShortArray as a sized collection of Short elements, writing each element by index,
 * and decodes by appending each read value to a growable jb3 buffer.
 */
package unnamed

object ShortArraySerializer : sE2<Short, ShortArray, jb3>(mb3.a) {
    override fun h(content: ShortArray): Int = content.size

    override fun k(content: ShortArray): jb3 {
        val builder = jb3()
        builder.a = content
        builder.b = content.size
        builder.b(10)
        return builder
    }

    /**
     * The empty array is the starting value when nothing has been built.
     */
    override fun n(): ShortArray = ShortArray(0)

    override fun o(encoder: NZ, content: ShortArray, size: Int) {
        for (index in 0 until size) {
            encoder.l(b, index, content[index])
        }
    }

    override fun j(decoder: LZ, index: Int, builder: jb3) {
        val value = decoder.x(b, index)
        // Grow the buffer before appending.
        qE2.c(builder)
        // The b field is the next free slot, so the value is stored there before the count
        // advances by one.
        builder.a[builder.b++] = value
    }
}
