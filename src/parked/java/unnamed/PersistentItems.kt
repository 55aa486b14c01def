/*
 * Extends a read-only item collection with add, remove, set and filter methods that each return a
 * PersistentItems result, plus a builder. @UnsafeVariance lets the covariant E appear as a
 * parameter type.
 */
package unnamed

interface PersistentItems<out E> :
    ImmutableItems<E>,
    Collection<E> {
    fun add(element: @UnsafeVariance E): PersistentItems<E>

    fun remove(element: @UnsafeVariance E): PersistentItems<E>

    fun addAll(elements: Collection<@UnsafeVariance E>): PersistentItems<E>

    fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentItems<E>

    fun removeAt(index: Int): PersistentItems<E>

    fun set(
        index: Int,
        element: @UnsafeVariance E,
    ): PersistentItems<E>

    fun add(
        index: Int,
        element: @UnsafeVariance E,
    ): PersistentItems<E>

    fun removeMatching(predicate: ItemFilter<@UnsafeVariance E>): PersistentItems<E>

    fun builder(): PersistentItemsBuilder<@UnsafeVariance E>
}
