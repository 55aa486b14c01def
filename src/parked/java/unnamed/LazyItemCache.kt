/*
 * Measures the items for an index once and caches the resulting placeables by index; subclasses
 * build the item objects.
 */
package unnamed

abstract class LazyItemCache<T : HashTableCursor> {
    val cache = NodeMap<List<Placeable>>()

    abstract fun createItem(index: Int, offset: Int, count: Int, constraints: Long): T

    fun getOrMeasure(measurer: LazyListMeasurer, index: Int, constraints: Long): List<Placeable> {
        // The cache is keyed by index alone, so a later call with different constraints gets the
        // first measurement.
        return cache.get(index)
            ?: measurer.measure(index).map { it.measure(constraints) }.also { placeables ->
                cache.set(index, placeables)
            }
    }
}
