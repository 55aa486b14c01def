/*
 * Takes a numeric index, truncates it to Int and calls transform with that index and the list item
 * at it.
 */
package unnamed

class IndexedItemMapper(
    val transform: ItemTransform,
    val items: List<*>,
) : (Any) -> Any? {
    override fun invoke(index: Any): Any? {
        val idx = (index as Number).toInt()
        val item = items[idx]
        return transform(idx, item)
    }
}
