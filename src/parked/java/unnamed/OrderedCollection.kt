/*
 * Read-only ordered collection whose changing operations each return an OrderedCollection, which
 * callers must keep. copyWith takes an EventDispatcher, and toImmutable returns a builder.
 */
package unnamed

interface OrderedCollection<out E> : ImmutableSequence<E>, Collection<E>, IteratorMarker {
    fun copyWith(event: EventDispatcher) : OrderedCollection<E>
    fun add(index: Int, element: @UnsafeVariance E): OrderedCollection<E>
    fun add(element: @UnsafeVariance E) : OrderedCollection<E>
    fun addAll(elements: Collection<@UnsafeVariance E>) : OrderedCollection<E>
    fun toImmutable() : OrderedCollectionBuilder<@UnsafeVariance E>
    fun remove(element: @UnsafeVariance E) : OrderedCollection<E>
    fun removeAll(elements: Collection<@UnsafeVariance E>) : OrderedCollection<E>
    fun removeAt(index: Int) : OrderedCollection<E>
    operator fun set(index: Int, element: @UnsafeVariance E) : OrderedCollection<E>
}
