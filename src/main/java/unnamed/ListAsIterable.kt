/*
 * Function that returns the given list unchanged, typed as an Iterable.
 */
package unnamed

class ListAsIterable : Function1<List<*>, Iterable<*>> {
    override fun invoke(item: List<*>): Iterable<*> = item
}
