/*
 * Writes a collection as its size followed by each element at its index, encoded with the element
 * serializer, and then closes the group. Reading happens one element at a time: the element at
 * index i is decoded and handed to the abstract insert with the builder.
 */
package unnamed

public abstract class EncodingCollectionSerializer<Element, Collection, Builder>(
    @JvmField public val serializer: Serializer<Element>,
) : CollectionSerializerBase<Element, Collection, Builder>() {
    public override fun serialize(encoder: Encoder, value: Collection) {
        val size = collectionSize(value)
        val desc = descriptor
        val output: EncodingWriter = encoder.beginCollection(desc, size)
        val iterator: Iterator<Element> = elementIterator(value)
        // Exactly size elements are written, so the iterator must yield at least that many or next
        // throws NoSuchElementException.
        for (index in 0 until size) {
            output.putParcelable(descriptor, index, serializer, iterator.next())
        }
        output.endGroup(desc)
    }

    public override fun deserializeElement(decoder: DecodingDecoder, i: Int, builder: Any) {
        insert(
            i,
            builder,
            decoder.decodeSerializableElement(
                descriptor,
                i,
                serializer,
                null,
            ),
        )
    }

    public abstract fun insert(index: Int, builder: Any?, element: Any?)
}
