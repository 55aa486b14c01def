/*
 * Answers the base class's iteration and count hooks with the collection's own iterator and size.
 */
package unnamed

import kotlinx.serialization.KSerializer

abstract class CollectionSerializer<E, C : Collection<E>, B>(element: KSerializer<E>) : kT<E, C, B>(element) {

	final override fun C.g(): Iterator<E> = iterator()
	final override fun C.h(): Int = size
}
