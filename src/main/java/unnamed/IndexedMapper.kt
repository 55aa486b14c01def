/*
 * Applies mapper to the item at a given index of items.
 */
package unnamed

class IndexedMapper<T, R>(
    val mapper: (T) -> R,
    val items: List<T>
) : (Int) -> R {
    override fun invoke(index: Int): R {
        return mapper(items[index])
    }
}
