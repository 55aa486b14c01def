/*
 * Gives kotlinx.serialization a HashSet builder for decoding: elements are added to a fresh set,
 * and that set is itself the result.
 */
package unnamed

import java.util.HashSet

internal class HashSetSerializer<E>(eSerializer: KSerializer<E>) : uT<E, HashSet<E>, HashSet<E>>(eSerializer) {
    override val descriptor: SerialDescriptor = F71(eSerializer.descriptor)

    override fun builder(): HashSet<E> = HashSet()
    override fun HashSet<E>.builderSize(): Int = size
    override fun HashSet<E>.toResult(): HashSet<E> = this
    override fun HashSet<E>.toBuilder(): HashSet<E> = HashSet(this)
    /**
     * The index is ignored; a duplicate element is dropped by the set, so the result can hold
     * fewer items than were decoded.
     */
    override fun HashSet<E>.insertElement(index: Int, element: E) {
        add(element)
    }
}
