package unnamed

class LazyListMeasurer(val itemFactory: ItemFactory, val measureScope: ContentProvider) : LazyMeasureSource,
    LayoutScope by measureScope {
    /** The [ItemProvider2] created by [ItemFactory.itemProvider]. */
    val itemProvider: ItemProvider2 = itemFactory.itemProvider.invoke() as ItemProvider2

    init {
        ObjectPools.initBuffer()
    }

    /**
     * Keyed by item index, so a cached entry is reused without subcomposing again.
     */
    val placeablesCache = NodeMap<List<Measurable>>()

    /** Returns the measurables of the item at [item], subcomposing and caching them on first use. */
    fun measure(item: Int): List<Measurable> {
        val cachedValue = placeablesCache.get(item)
        // A hit skips the key lookup, the content-type lookup and subcomposition.
        if (cachedValue != null) return cachedValue

        val inputs = this.itemProvider
        val key = inputs.getKey(item)
        val contentGenerator = inputs.getContentType(item)

        val content = itemFactory.getContent(item, key, contentGenerator)

        val measurables = measureScope.subcompose(key, content)

        placeablesCache.set(item, measurables)

        return measurables
    }
}
