/*
 * Serializes a LinkedHashSet as a list-like collection of elements, decoding straight into the set
 * so the result keeps the order elements first appeared.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.ListLikeSerializer

internal class LinkedHashSetSerializer<E>(
    eSerializer: KSerializer<E>,
) : ListLikeSerializer<E, LinkedHashSet<E>, LinkedHashSet<E>>(
    eSerializer,
) {
    override val descriptor: SerialDescriptor = LinkedHashSetDescriptor(eSerializer.descriptor)

    override fun builder(): LinkedHashSet<E> = LinkedHashSet()

    override fun LinkedHashSet<E>.builderSize(): Int = size

    override fun LinkedHashSet<E>.toResult(): LinkedHashSet<E> = this

    override fun Collection<E>.toBuilder(): LinkedHashSet<E> = LinkedHashSet(this)

    override fun LinkedHashSet<E>.insert(
        index: Int,
        element: E,
    ) {
        // The index is ignored and a repeated element is not added again, so decoding [a, b, a]
        // yields {a, b}.
        this.add(element)
    }
}
