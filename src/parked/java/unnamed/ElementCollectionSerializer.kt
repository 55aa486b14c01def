/*
 * Encoding writes h(value) elements, each taken in turn with next() from what g(value) returns and
 * written at its index with the one elementSerializer; decoding reads the element at a given index
 * with that same serializer and passes it to insertElement.
 */
package unnamed

/**
 * Serializer for collections whose items are written with a single element serializer.
 */
abstract class ElementCollectionSerializer<Element, Collection, Builder>(
    val elementSerializer: Tx1<Element>
) : m0<Element, Collection, Builder>() {
    override fun a(encoder: t0, value: Collection) {
        val size = h(value)
        val structDescriptor = b()
        val fields = encoder.D(structDescriptor)
        val iterator = g(value)
        repeat(size) {
            fields.o(b(), it, elementSerializer, iterator.next())
        }
        fields.a(structDescriptor)
    }

    override fun j(decoder: LZ, index: Int, builder: Builder) {
        insertElement(index, builder, decoder.y(b(), index, elementSerializer, null))
    }

    abstract fun insertElement(index: Int, builder: Builder, element: Element)
}
