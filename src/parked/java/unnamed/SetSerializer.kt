/*
 * Serializes sets through a LinkedHashSet builder, so decoded elements keep their encounter order.
 */
package unnamed

import java.util.LinkedHashSet

public class SetSerializer<E>(eSerializer: KSerializer<E>) :
    CollectionSerializer<E, Set<E>, LinkedHashSet<E>>(eSerializer) {
    override val descriptor: SerialDescriptor = KLinkedHashSetDescriptor(
        eSerializer.descriptor
    )

    override fun builderSize(collection: LinkedHashSet<E>) = collection.size

    override fun toBuilder(collection: Set<E>): LinkedHashSet<E> = LinkedHashSet(collection)

    /**
     * The builder itself is returned as the result, without a copy.
     */
    override fun toResult(collection: LinkedHashSet<E>): Set<E> = collection

    override fun insertElement(
        result: LinkedHashSet<E>,
        index: Int,
        element: E
    ) {
        // The index is ignored, and a duplicate element is silently collapsed, so the set can be
        // smaller than the encoded count.
        result.add(element)
    }

    override fun createBuilder(): LinkedHashSet<E> = LinkedHashSet()
}
